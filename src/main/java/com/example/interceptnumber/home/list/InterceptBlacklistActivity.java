/*
 * Lists the stored blacklist numbers, showing an empty-state layout when there are none, and lets
 * the user add or delete numbers. Adding opens a dialog from tv_add_data, and the entered number
 * comes back as an EventBus event. That number is checked against the whitelist before it is
 * inserted. After every insert or delete, onBlacklistData re-queries the whole table and redraws.
 * The activity registers on the bus in onCreate and unregisters in onDestroy.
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
import com.example.interceptnumber.dao.beandao.Blacklist;
import com.example.interceptnumber.dao.utility.BlacklistDao;
import com.example.interceptnumber.dao.utility.WhitelistDao;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InterceptBlacklistActivity extends BaseRecedeActivity implements View.OnClickListener {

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

    private BlacklistDao blacklistDao;
    private MyAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The isRegistered check avoids a second registration of the same subscriber, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_intercept_blacklist;
    }

    @Override
    protected String getAppBarTitle() {
        return "黑名单";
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
        tvAddData.setText("添加黑名单");

        // The DAO must exist before the first load, because onBlacklistData and the row delete
        // listeners all go through it.
        blacklistDao = new BlacklistDao(mContext);
        onBlacklistData();
    }

    /**
     * A null or empty result hides the list, shows the empty layout and a toast, which also
     * happens after the last row is deleted. Otherwise the adapter is built once, with its layout
     * manager, and later loads only hand it the new list.
     */
    private void onBlacklistData() {
        List<Blacklist> blacklists = blacklistDao.queryAll();
        if (blacklists == null || blacklists.size() == 0) {
            this.llData.setVisibility(View.GONE);
            this.llEmptyData.setVisibility(View.VISIBLE);
            ToastUtil.showToast(mContext, "暂无记录");
        } else {
            this.llData.setVisibility(View.VISIBLE);
            this.llEmptyData.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new MyAdapter(R.layout.item_phone_list_view, blacklists);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(blacklists);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_data) {
            // The title literal passed here must equal the tag that onEventMainThread checks.
            bottomDialogCenter.onAddDataDialog(mContext, "添加黑名单", "输入黑名单号码", "取消", "确定");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        if (anyEventType == null) return;
        // Reacts only to events tagged with the same literal as the dialog title, and dataB
        // carries the entered number. No check against existing blacklist rows is made here.
        if (anyEventType.getDataA().equals("添加黑名单")) {
            if (TextUtils.isEmpty(anyEventType.getDataB())) {
                ToastUtil.showToast(mContext, "添加黑名单失败，请重试!");
                return;
            }
            WhitelistDao whitelistDao = new WhitelistDao(mContext);
            // A number already on the whitelist is refused, so it cannot appear on both lists.
            if (whitelistDao.queryPhone(anyEventType.getDataB())) {
                ToastUtil.showToast(mContext, "此号码存在于白名单中，不可添加!");
                return;
            }
            // The row is stamped with the current time from FormatUtil, inserted, and the list is
            // then reloaded.
            Blacklist blacklist = new Blacklist(anyEventType.getDataB(), FormatUtil.currentTimestamp());
            blacklistDao.insert(blacklist);
            onBlacklistData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    private class MyAdapter extends BaseItemDraggableAdapter<Blacklist, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<Blacklist> data) {
            super(layoutResId, data);
        }

        /**
         * Every bind sets a fresh delete listener that captures that row's item. A recycled view
         * therefore deletes the number it currently shows. Deletion is by number and is followed
         * by a full reload.
         */
        @Override
        protected void convert(BaseViewHolder helper, Blacklist data) {
            ImageView imageView = helper.getView(R.id.iv_phone_list);
            Glide.with(mContext).load(R.drawable.icon_black_phone_list).into(imageView);
            TextView textView = helper.getView(R.id.tv_phone_list);
            textView.setText(data.getPhone());
            TextView tvDelete = helper.getView(R.id.tv_phone_list_delete);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    blacklistDao.deletePhone(data.getPhone());
                    onBlacklistData();
                }
            });
        }

    }


}
