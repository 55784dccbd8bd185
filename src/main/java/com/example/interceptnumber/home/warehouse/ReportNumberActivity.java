/*
 * Screen for reporting a phone number. The user types a number, picks one of seven report
 * categories shown in a two-column grid, and taps submit to send both to the ldg/reportPhone
 * request. The chosen category lives in checkIndex, which two parts share: the item-click listener
 * updates it and redraws the grid, and the adapter colors the cell whose position matches it red.
 * onClick checks the typed number and stores it in phone. onLdgReportPhone then sends phone
 * together with the label at checkIndex and shows the reply's message as a toast on success.
 */
package com.example.interceptnumber.home.warehouse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.interceptnumber.R;
import com.example.interceptnumber.bean.BaseBean;
import com.example.interceptnumber.custom.ToastUtil;
import com.example.interceptnumber.custom.view.BaseRecedeActivity;
import com.example.interceptnumber.custom.view.MyProgressBaseActivity;
import com.example.interceptnumber.custom.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截系统 - - 拦截仓库 - - 举报号码
 */
public class ReportNumberActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.et_phone_report)
    EditText etPhoneReport;         // 号码
    @BindView(R.id.rv_phone_report)
    RecyclerView recyclerView;      // 举报类型——Recycler
    @BindView(R.id.tv_report_number_submit)
    TextView tvReportNumberSubmit;     // 提交

    /**
     * Category labels in display order. The grid renders this list, and the request sends the
     * entry at checkIndex, so the shown position and the sent label must stay in step.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Position of the chosen category. Because it starts at 0, the first label is highlighted, and
     * is the one sent, if the user never taps a cell.
     */
    int checkIndex = 0;

    /**
     * Set by onClick just before onLdgReportPhone runs, and read there for the request.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        tvReportNumberSubmit.setOnClickListener(this);

        // 举报类型——适配器
        arrayList.add("疑似诈骗");
        arrayList.add("贷款服务");
        arrayList.add("房产服务");
        arrayList.add("法律服务");
        arrayList.add("财税服务");
        arrayList.add("招商加盟");
        arrayList.add("其他骚扰电话");

        MyAdapter myAdapter = new MyAdapter(R.layout.item_report_type, arrayList);
        // Seven labels in two columns give four rows, and the last row holds only the final label.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(myAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10, 10));
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the index changes here. notifyDataSetChanged rebinds every row, so convert
                // recolors both the newly chosen cell and the previously chosen one.
                checkIndex = position;
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report_number;
    }

    // 点击方法
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 提交
            case R.id.tv_report_number_submit:
                // The text is taken exactly as typed, without trimming.
                phone = etPhoneReport.getText().toString();

                // TextUtils.isEmpty is true only for null or zero-length text. When it is true, a
                // prompt is shown and no request is made.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(mContext, "请输入号码");
                    return;
                } else {
                    onLdgReportPhone();
                }
                break;
        }
    }

    private void onLdgReportPhone() {
        // mapParam is inherited, not created here. flag carries the label text itself: tapping
        // position 1 sends the second label, not the number 1.
        mapParam.put("flag", arrayList.get(checkIndex));
        mapParam.put("phone", phone );
        requestGet("ldg/reportPhone", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onError() { }

            @Override
            public void onStart() { }

            @Override
            public void onFinish() { }

            @Override
            public void onSuccess(String data) {
                // Only the msg field of the parsed reply is used. No other field is checked before
                // it is shown.
                BaseBean baseBean = JSON.parseObject(data,BaseBean.class);
                ToastUtil.showToast(mContext,baseBean.getMsg());
            }

        });
    }

    @Override
    protected String getAppBarTitle() {
        return "举报";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    /**
     * 举报适配器
     */
    private class MyAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvName = helper.getView(R.id.tv_name);
            // Comparing each holder's adapter position with checkIndex, rather than storing a flag
            // per item, keeps exactly one cell highlighted after every full rebind.
            if (helper.getAdapterPosition() == checkIndex) {
                tvName.setTextColor(mContext.getResources().getColor(R.color.colorFF0000));
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color333));
            }
            tvName.setText(item);
        }
    }
}
