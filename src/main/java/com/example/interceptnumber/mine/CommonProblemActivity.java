/*
 * Shows a fixed list of frequently asked questions in which tapping a row shows or hides its
 * answer. onCreate binds the views, fills dataBeans with two entries and hands that same list to
 * MyAdapter. Each row's open or closed state lives in its bean's type string. A tap flips that
 * string and redraws the whole list from dataBeans, so convert re-reads every row's state.
 */
package com.example.interceptnumber.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.interceptnumber.R;
import com.example.interceptnumber.bean.UploadParticularsBean;
import com.example.interceptnumber.custom.view.BaseRecedeActivity;

import java.util.ArrayList;
import java.util.List;

public class CommonProblemActivity extends BaseRecedeActivity {

    @BindView(R.id.rv_problem_list)
    RecyclerView recyclerView;

    private MyAdapter adapter;
    /**
     * Backing list shared by the adapter and the click handler; the handler passes this same list
     * back to setNewData on every tap.
     */
    private List<UploadParticularsBean> dataBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        dataBeans.add(new UploadParticularsBean("1.为什么有些电话还是不能识别？", "由于需要识别的号码数量庞大或是私人号码无法识别等因素，来电狗现阶段无法保证对所有来电进行识别，但我们会致力提高来电的识别率，同时也希望各位用户多多标记", "1"));
        dataBeans.add(new UploadParticularsBean("2.为什么还能接到不想接的电话?", "由于号码库过期或者个人防护设置的改变未能及时生效等原因，会导致无法进行有效的防护，为了更好的防护，请及时更新号码库和防护设置", "1"));

        adapter = new MyAdapter(R.layout.item_special_suggestion, dataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected String getAppBarTitle() {
        return "常见问题";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    private class MyAdapter extends BaseQuickAdapter<UploadParticularsBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<UploadParticularsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UploadParticularsBean item) {
            // The listener is set again on every bind because rows are recycled; each listener
            // captures the bean for the position just bound.
            RelativeLayout rlDocument = helper.getView(R.id.rl_document);
            rlDocument.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the state: "1" becomes "0", and any other value, including "0",
                    // becomes "1".
                    if (item.getType().equals("1")){
                        item.setType("0");
                    }else {
                        item.setType("1");
                    }
                    if (adapter != null) {
                        // A full refresh makes convert run again for every row, so the tapped row
                        // picks up its new type value.
                        adapter.setNewData(dataBeans);
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            TextView tvLeft = helper.getView(R.id.tv_left);
            tvLeft.setText(item.getTitle());
            TextView tvContent = helper.getView(R.id.tv_content);
            tvContent.setText(item.getName());
            ImageView ivRight = helper.getView(R.id.iv_right);
            // Type "1" shows the answer with icon_arrows_off; any other value hides it and shows
            // icon_arrows_on.
            if (item.getType().equals("1")){
                tvContent.setVisibility(View.VISIBLE);
                ivRight.setImageResource(R.drawable.icon_arrows_off);
            }else {
                tvContent.setVisibility(View.GONE);
                ivRight.setImageResource(R.drawable.icon_arrows_on);
            }
        }
    }
}
