/*
 * Lists the stored number segments, each with an on/off switch, and adds new segments entered in a
 * dialog. onInstantiation creates the SegmentDao and calls onSegmentData. onSegmentData queries
 * every segment and shows either the list or an empty placeholder. The add dialog's result comes
 * back as an EventBus AnyEventType event. A non-empty entry is inserted and the list is
 * re-queried. Row switches write their state straight back through the same DAO.
 */
package com.example.interceptnumber.home.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.interceptnumber.R;
import com.example.interceptnumber.custom.AnyEventType;
import com.example.interceptnumber.custom.FormatUtil;
import com.example.interceptnumber.custom.ToastUtil;
import com.example.interceptnumber.custom.view.BaseRecedeActivity;
import com.example.interceptnumber.dao.beandao.Segment;
import com.example.interceptnumber.dao.utility.SegmentDao;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NumberSegmentActivity extends BaseRecedeActivity implements View.OnClickListener {
    /**
     * Built on the first non-empty query and kept afterwards, so later reloads only swap its data
     * through setNewData.
     */
    private MyAdapter adapter;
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
     * Assigned in onInstantiation; onSegmentData, the event handler and every row switch use it,
     * so they depend on onInstantiation having run first.
     */
    private SegmentDao segmentDao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when this instance is not already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        tvEmptyData.setText("暂无记录");
        Glide.with(mContext).load(R.drawable.icon_data_null).into(ivEmptyData);

        //添加号码段
        tvAddData.setVisibility(View.GONE);
        tvAddData.setOnClickListener(this);
        tvAddData.setText("添加号码段");
        segmentDao = new SegmentDao(mContext);
        onSegmentData();

    }

    private void onSegmentData() {
        //查询号码段
        List<Segment> segments = segmentDao.queryAll();
        // A null or empty result hides the list, shows the placeholder, toasts and returns before
        // the adapter is touched.
        if (segments == null || segments.size() == 0) {
            llData.setVisibility(View.GONE);
            llEmptyData.setVisibility(View.VISIBLE);
            ToastUtil.showToast(mContext, "暂无记录");
            return;
        } else {
            llData.setVisibility(View.VISIBLE);
            llEmptyData.setVisibility(View.GONE);
        }
        // Only the first non-empty result creates the adapter and attaches the layout manager.
        // Later calls replace the adapter's whole list with the fresh query.
        if (adapter == null) {
            adapter = new MyAdapter(R.layout.item_segment_list_view, segments);

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);

        } else {
            adapter.setNewData(segments);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_data://添加号码段
                // The handler below matches this same title string against getDataA, which is how
                // it recognizes the add-segment result.
                bottomDialogCenter.onAddDataDialog(mContext, "添加号码段", "输入号码段", "取消", "确定");
                break;
        }
    }

    /**
     * Events are delivered on the main thread, so the handler can change views and the adapter
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType eventType) {
        if (eventType != null) {
            if (eventType.getDataA().equals("添加号码段")) {
                // Blank input stores nothing and only shows the failure toast.
                if (TextUtils.isEmpty(eventType.getDataB())) {
                    ToastUtil.showToast(mContext, "添加号码段失败，请重试!");
                    return;
                }
                // The new segment is built from the entered text, the current timestamp and true.
                // The list is then re-queried rather than appended to, so it shows exactly what
                // the DAO holds.
                Segment segment = new Segment(eventType.getDataB(), FormatUtil.currentTimestamp(), true);
                segmentDao.insert(segment);

                onSegmentData();

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected String getAppBarTitle() {
        return "号码段拦截";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_intercept_blacklist;
    }

    private class MyAdapter extends BaseItemDraggableAdapter<Segment, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<Segment> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Segment item) {
            ((TextView) helper.getView(R.id.tv_number_segment_data)).setText(item.getPhone());
            Switch segmentSwitch = helper.getView(R.id.switch_number_segment);
            // 复用的视图先解除旧监听，避免设置状态时改动上一条数据
            segmentSwitch.setOnCheckedChangeListener(null);
            // Sets the stored state while no listener is attached, so binding a reused row never
            // writes to the database.
            segmentSwitch.setChecked(item.getType());
            segmentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle updates the bound item and persists it at once, one amendData
                    // call per change.
                    item.setType(isChecked);
                    segmentDao.amendData(item);
                }
            });

        }
    }
}
