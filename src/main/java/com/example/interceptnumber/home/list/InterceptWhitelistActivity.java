/*
 * Lists the stored whitelist numbers, falling back to an empty-state layout when there are none,
 * and supports adding and deleting numbers. The add dialog opened from tv_add_data returns its
 * number through EventBus. That number is refused if it is already on the blacklist, and otherwise
 * inserted. Each change re-queries the full table through onWhitelistData and redraws. Bus
 * registration happens in onCreate and is undone in onDestroy.
 */
package com.example.interceptnumber.home.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.interceptnumber.dao.beandao.Whitelist;
import com.example.interceptnumber.dao.utility.BlacklistDao;
import com.example.interceptnumber.dao.utility.WhitelistDao;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InterceptWhitelistActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.iv_empty_data)
    ImageView ivEmptyData;
    @BindView(R.id.tv_add_data)
    TextView tvAddData;
    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;
    @BindView(R.id.ll_else_add)
    LinearLayout llEmptyData;

    private WhitelistDao whitelistDao;
    private MyAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Guarding with isRegistered prevents EventBus from rejecting a duplicate registration of
        // this subscriber.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }


    @Override
    protected int getLayoutResId() {
        // Reuses the blacklist screen's layout, so both activities bind the same six view ids.
        return R.layout.activity_intercept_blacklist;
    }

    @Override
    protected String getAppBarTitle() {
        return "白名单";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }


    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        tvEmptyData.setText("暂无记录");
        Glide.with(mContext).load(R.drawable.icon_data_null).into(ivEmptyData);
        tvAddData.setOnClickListener(this);
        tvAddData.setText("添加白名单");

        // Created before the first load, since onWhitelistData and every row delete listener use
        // it.
        whitelistDao = new WhitelistDao(mContext);
        onWhitelistData();
    }

    /**
     * For a null or empty table, the list is hidden and the empty layout and a toast are shown,
     * including after the last row is removed. The adapter and its layout manager are set up on
     * the first non-empty load, and later loads replace only its data.
     */
    private void onWhitelistData() {
        List<Whitelist> whitelists = whitelistDao.queryAll();
        if (whitelists == null || whitelists.size() == 0) {
            this.llData.setVisibility(View.GONE);
            this.llEmptyData.setVisibility(View.VISIBLE);
            ToastUtil.showToast(mContext, "暂无记录");
        } else {
            this.llData.setVisibility(View.VISIBLE);
            this.llEmptyData.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new MyAdapter(R.layout.item_phone_list_view, whitelists);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(whitelists);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_data) {
            // The dialog title must stay identical to the tag tested in onEventMainThread.
            bottomDialogCenter.onAddDataDialog(mContext, "添加白名单", "输入白名单号码", "取消", "确定");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        if (anyEventType == null) return;
        // Handles only events carrying the dialog's title as dataA, with the typed number in
        // dataB. Numbers already in the whitelist are not checked here.
        if (anyEventType.getDataA().equals("添加白名单")) {
            if (TextUtils.isEmpty(anyEventType.getDataB())) {
                ToastUtil.showToast(mContext, "添加白名单失败，请重试!");
                return;
            }
            BlacklistDao blacklistDao = new BlacklistDao(mContext);
            // Refusing numbers that are on the blacklist keeps a number off both lists at once.
            if (blacklistDao.queryPhone(anyEventType.getDataB())) {
                ToastUtil.showToast(mContext, "此号码存在于黑名单中，不可添加!");
                return;
            }
            // Stamped with FormatUtil's current timestamp, inserted, and then the list is rebuilt
            // from the table.
            Whitelist whitelist = new Whitelist(anyEventType.getDataB(), FormatUtil.currentTimestamp());
            whitelistDao.insert(whitelist);
            onWhitelistData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate, so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private class MyAdapter extends BaseItemDraggableAdapter<Whitelist, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<Whitelist> data) {
            super(layoutResId, data);
        }

        /**
         * A new delete listener is attached on each bind and captures the row's current item, so
         * recycled rows delete the number they display. The delete removes by number and then
         * reloads everything.
         */
        @Override
        protected void convert(BaseViewHolder helper, Whitelist data) {
            ImageView imageView = helper.getView(R.id.iv_phone_list);
            Glide.with(mContext).load(R.drawable.icon_white_phone_list).into(imageView);
            TextView textView = helper.getView(R.id.tv_phone_list);
            textView.setText(data.getPhone());
            TextView tvDelete = helper.getView(R.id.tv_phone_list_delete);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whitelistDao.deletePhone(data.getPhone());
                    onWhitelistData();
                }
            });
        }

    }


}
