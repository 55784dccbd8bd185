/*
 * Lists stored intercept records and lets each one be deleted. Setup hides the add button,
 * prepares the empty view and loads the records once. Every delete runs through onRecordData
 * again, so the list shown always matches the table after each change. Either the list or the
 * empty view is visible, never both.
 */
package com.example.interceptnumber.home.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.interceptnumber.R;
import com.example.interceptnumber.custom.ToastUtil;
import com.example.interceptnumber.custom.view.BaseRecedeActivity;
import com.example.interceptnumber.dao.beandao.InterceptRecord;
import com.example.interceptnumber.dao.utility.InterceptRecordDao;

import java.util.List;

/**
 * 拦截记录：被拒接的来电，最新的在前，可逐条删除
 */
public class InterceptRecordActivity extends BaseRecedeActivity {

    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add_data)
    TextView tvAddData;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_else_add)
    LinearLayout llEmptyData;
    @BindView(R.id.iv_empty_data)
    ImageView ivEmptyData;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;

    /**
     * Opened once in setup and used for both the query and each delete.
     */
    private InterceptRecordDao interceptRecordDao;
    /**
     * Stays null until the first non-empty load; later loads reuse it.
     */
    private MyAdapter adapter;

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        tvEmptyData.setText("暂无记录");
        Glide.with(mContext).load(R.drawable.icon_data_null).into(ivEmptyData);
        // 记录由来电拦截写入，这里不能添加
        tvAddData.setVisibility(View.GONE);

        interceptRecordDao = new InterceptRecordDao(mContext);
        onRecordData();
    }

    /**
     * 重新查询全部记录(按时间倒序)；没有记录时显示空页面
     */
    private void onRecordData() {
        List<InterceptRecord> records = interceptRecordDao.queryAll();
        // A null result is treated like an empty one. Both hide the list, show the empty view and
        // show a toast each time it happens, including after the last record is deleted.
        if (records == null || records.size() == 0) {
            llData.setVisibility(View.GONE);
            llEmptyData.setVisibility(View.VISIBLE);
            ToastUtil.showToast(mContext, "暂无记录");
            return;
        }
        llData.setVisibility(View.VISIBLE);
        llEmptyData.setVisibility(View.GONE);
        // The first load with data sets the layout manager and adapter. Later loads only swap in
        // the newly queried list.
        if (adapter == null) {
            adapter = new MyAdapter(R.layout.item_intercept_record, records);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(records);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_intercept_blacklist;
    }

    @Override
    protected String getAppBarTitle() {
        return "拦截记录";
    }

    /**
     * This screen has no right-hand bar text or listener, so both values are null.
     */
    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    /**
     * 一条记录：号码、拦截原因、时间和删除
     */
    private class MyAdapter extends BaseItemDraggableAdapter<InterceptRecord, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<InterceptRecord> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InterceptRecord item) {
            ((TextView) helper.getView(R.id.tv_record_phone)).setText(item.getPhone());
            ((TextView) helper.getView(R.id.tv_record_msg)).setText(item.getMsg());
            ((TextView) helper.getView(R.id.tv_record_time)).setText(item.getCreation());
            // A new listener is set on each bind, so a reused row view always deletes the record
            // it currently shows.
            helper.getView(R.id.tv_record_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 按id删除这一条，再重新加载
                    interceptRecordDao.deleteById(item.getId());
                    // Reloading queries the whole table again. Deleting the only record leaves an
                    // empty result, which switches to the empty view.
                    onRecordData();
                }
            });
        }
    }
}
