/*
 * Shows the home screen of a call-blocking app: whether it holds the Android call-screening role,
 * plus shortcuts to the blacklist, whitelist, records, settings, number database and customer
 * service screens. initView binds the views, registers with EventBus, sets the status button and
 * hint from the role state, and seeds the label and segment tables. The status button's own text
 * serves as its state: onClick reads it to choose between requesting the role, checking again for
 * a number-database update, or opening the download screen with the dataBean saved by
 * onLdgCheckPhoneUpdate. onActivityResult handles the role grant, and EventBus events report the
 * end of an update and set the button back to "check for updates".
 */
package com.example.interceptnumber.home;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.example.interceptnumber.R;
import com.example.interceptnumber.bean.CheckPhoneUpdateBean;
import com.example.interceptnumber.custom.AnyEventType;
import com.example.interceptnumber.custom.FormatUtil;
import com.example.interceptnumber.custom.MenuInterceptTextView;
import com.example.interceptnumber.custom.SPUtil;
import com.example.interceptnumber.custom.ToastUtil;
import com.example.interceptnumber.custom.view.ProgressBaseFragment;
import com.example.interceptnumber.dao.beandao.LabelList;
import com.example.interceptnumber.dao.beandao.Segment;
import com.example.interceptnumber.dao.utility.LabelDao;
import com.example.interceptnumber.dao.utility.SegmentDao;
import com.example.interceptnumber.dao.utility.TaggedListDao;
import com.example.interceptnumber.home.download.DownloadUpdateActivity;
import com.example.interceptnumber.home.list.InterceptBlacklistActivity;
import com.example.interceptnumber.home.list.InterceptWhitelistActivity;
import com.example.interceptnumber.home.record.InterceptRecordActivity;
import com.example.interceptnumber.home.setting.InterceptSetActivity;
import com.example.interceptnumber.home.warehouse.InterceptWarehouseActivity;
import com.example.interceptnumber.mine.MineCustomerServiceActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class HomeFragment extends ProgressBaseFragment implements View.OnClickListener {
    private static final int REDIRECT_ROLE_REQUEST_CODE = 0;
    /**
     * Request code sent with the role-request intent; onActivityResult acts only on results that
     * carry this value.
     */
    private static final int REQUEST_ID = 9527;
    @BindView(R.id.tv_open_intercept)
    TextView tvOpenIntercept;
    @BindView(R.id.rl_intercept_set)
    RelativeLayout rlInterceptSetting;
    @BindView(R.id.miv_intercept_blacklist)
    MenuInterceptTextView mivInterceptBlacklist;
    @BindView(R.id.miv_intercept_white_list)
    MenuInterceptTextView mivInterceptWhiteList;
    @BindView(R.id.rl_intercept_record)
    RelativeLayout rlInterceptRecord;
    @BindView(R.id.ll_intercept_percentage)
    LinearLayout llInterceptPercentage;
    @BindView(R.id.tv_intercept_percentage)
    TextView tvInterceptPercentage;
    @BindView(R.id.iv_intercept_percentage)
    ImageView ivInterceptPercentage;
    @BindView(R.id.tv_intercept_hint)
    TextView tvInterceptHint;
    @BindView(R.id.rl_number_database)
    RelativeLayout rlNumberDatabase;
    @BindView(R.id.iv_exit_register)
    TextView tvMore;
    private Unbinder unbinder;
    /**
     * Update details from the last checkPhoneUpdate response whose code was 0. It stays null until
     * such a response arrives, and while it is null a tap on the "update" button does nothing.
     */
    private CheckPhoneUpdateBean.DataBean dataBean;



    @Override
    public View initView() {
        View inflate = View.inflate(mContext, R.layout.fragment_home, null);
        // The @BindView fields are null until this bind runs, so it must come before any listener
        // below is set.
        unbinder = ButterKnife.bind(this, inflate);
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvMore.setOnClickListener(this);
        tvOpenIntercept.setOnClickListener(this);
        rlInterceptSetting.setOnClickListener(this);
        mivInterceptBlacklist.setOnClickListener(this);
        mivInterceptWhiteList.setOnClickListener(this);
        rlInterceptRecord.setOnClickListener(this);
        rlNumberDatabase.setOnClickListener(this);
        // Only a role holder checks for updates; otherwise the button gets the exact "立即开启" text
        // that onClick matches to start the role request.
        if (isDefaultPhoneCallApp()) {
            tvOpenIntercept.setVisibility(View.INVISIBLE);
            tvInterceptHint.setText("安全防护中");
            //持有角色时检查号码库更新
            onLdgCheckPhoneUpdate();
        } else {
            tvOpenIntercept.setVisibility(View.VISIBLE);
            tvOpenIntercept.setText("立即开启");
            tvInterceptHint.setText("开启防护享受清净");
        }
        //添加基础需要的数据,包括标记信息和必拦号码段信息
        onAddEssentialData();
        return inflate;
    }

    /**
     * 查询当前版本号是否可更新
     */
    private void onLdgCheckPhoneUpdate() {
        // Defaults to "" when no version has been saved; onActivityResult stores "0" after the
        // role is granted, so the server sees "" before the first grant.
        String taggedListDaoVersions = (String) SPUtil.getData(mContext, "TaggedListDaoVersions", "");
        //taggedListDao的版本号
        mapParam.put("phoneVersion", taggedListDaoVersions);
        requestGet("ldg/checkPhoneUpdate", mapParam, false, new ProgressBaseFragment.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                CheckPhoneUpdateBean checkPhoneUpdateBean = JSON.parseObject(data, CheckPhoneUpdateBean.class);
                // Code 0 means an update exists: the button reads "立即更新", which matches neither
                // branch in onClick, so the next tap opens the download screen using dataBean.
                if (checkPhoneUpdateBean.getCode() == 0) {
                    //可以更新
                    tvOpenIntercept.setVisibility(View.VISIBLE);
                    tvOpenIntercept.setText("立即更新");
                    tvInterceptHint.setText("号码库或防护规则有变动");
                    dataBean = checkPhoneUpdateBean.getData();
                } else {
                    //不可以更新
                    tvOpenIntercept.setVisibility(View.INVISIBLE);
                    tvInterceptHint.setText("安全防护中");
                    ToastUtil.showToast(mContext, checkPhoneUpdateBean.getMsg());
                }
            }

            // Errors are ignored, so the button and hint keep whatever they showed before the
            // request.
            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_number_database:
                enterActivity(InterceptWarehouseActivity.class);
                break;
            case R.id.iv_exit_register:
                enterActivity(MineCustomerServiceActivity.class);
                break;
            case R.id.miv_intercept_blacklist:
                enterActivity(InterceptBlacklistActivity.class);
                break;
            case R.id.miv_intercept_white_list:
                enterActivity(InterceptWhitelistActivity.class);
                break;
            case R.id.rl_intercept_record:
                enterActivity(InterceptRecordActivity.class);
                break;
            case R.id.rl_intercept_set:
                enterActivity(InterceptSetActivity.class);
                break;
            case R.id.tv_open_intercept:
                // The label picks the action. For example, "立即开启" on API 29 or higher requests the
                // role, "检查更新" (set by onEventMainThread) checks again, and any other text such as
                // "立即更新" opens DownloadUpdateActivity when dataBean is set.
                if (tvOpenIntercept.getText().toString().equals("立即开启")) {
                    //判断手机版本号是否为10,如果达到则再进行判断
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        requestRole();
                    }else{
                        ToastUtil.showToast(mContext,"暂不支持此版本手机");
                    }
                }else if (tvOpenIntercept.getText().toString().equals("检查更新")) {
                    //更新结束后再次检查号码库版本
                    onLdgCheckPhoneUpdate();
                }else{
                    if(dataBean!=null){
                        Bundle bundle = new Bundle();
                        //前往升级下载页面
                        bundle.putString("textUrl",dataBean.getTextUrl());
                        //升级版本
                        bundle.putString("phoneVersion",dataBean.getPhoneVersion()+"");
                        enterActivity(bundle,DownloadUpdateActivity.class);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * 申请角色
     */
    public void requestRole(){
        // Callers must check the API level first, as onClick does, because ROLE_SERVICE and
        // RoleManager exist only from API 29.
        RoleManager roleManager = (RoleManager) mContext.getSystemService(Context.ROLE_SERVICE);
        Intent roleRequestIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
        // A null intent ends in a toast and no request is sent.
        if (roleRequestIntent != null) {
            // The outcome comes back through onActivityResult with REQUEST_ID.
            startActivityForResult(roleRequestIntent, REQUEST_ID);
        }else{
            ToastUtil.showToast(mContext,"暂不支持此版本手机!");
        }
    }

    /**
     * 处理申请电话筛选角色的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断请求返回
        if (requestCode == REQUEST_ID) {
            // On a grant the UI switches to the protected state without an update check. The
            // tagged-list database is prepared, and version "0" is saved so the next
            // onLdgCheckPhoneUpdate sends "0".
            if (resultCode == Activity.RESULT_OK) {
                ToastUtil.showToast(mContext, "用户授予了电话筛选角色权限!");
                tvOpenIntercept.setVisibility(View.INVISIBLE);
                tvInterceptHint.setText("安全防护中");
                //同意后准备号码库表
                TaggedListDao taggedListDao = new TaggedListDao(mContext);
                taggedListDao.copyDatabaseIfNeeded();
                SPUtil.saveData(mContext, "TaggedListDaoVersions", "0");
            } else {
                // On refusal the button keeps "立即开启", so another tap asks again.
                ToastUtil.showToast(mContext, "用户拒绝了电话筛选角色权限!");
            }
        }
    }

    /**
     * 当我们的App持有电话筛选角色时，返回true
     */
    public boolean isDefaultPhoneCallApp() {
        // Stays false below API 29, so those devices always show the "enable" state.
        boolean isScreeningAgent = false;
        //判断手机版本号是否为10,如果达到则再进行判断
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                RoleManager roleManager = (RoleManager) mContext.getSystemService(Context.ROLE_SERVICE);
                isScreeningAgent = roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING);
            }
            return isScreeningAgent;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType typeEvent) {
        // getDataA "标记数据" means the update succeeded and "标记数据失败" means it failed. Both branches
        // reset the UI the same way and differ only in the toast. The button text becomes "检查更新",
        // which routes the next tap to onLdgCheckPhoneUpdate.
        if (typeEvent != null && typeEvent.getDataA().equals("标记数据")) {
            ToastUtil.showToast(mContext, "号码库更新完成");
            tvOpenIntercept.setText("检查更新");
            // The hint is a fixed string, not a time computed from the update.
            tvInterceptHint.setText("1天前更新");
            // Closes the base class's blank dialog and swaps the percentage row for its icon.
            dismissBlankDialog();
            ivInterceptPercentage.setVisibility(View.VISIBLE);
            llInterceptPercentage.setVisibility(View.GONE);
        }
        if (typeEvent != null && typeEvent.getDataA().equals("标记数据失败")) {
            ToastUtil.showToast(mContext, "号码库更新失败");
            tvOpenIntercept.setText("检查更新");
            tvInterceptHint.setText("1天前更新");
            dismissBlankDialog();
            ivInterceptPercentage.setVisibility(View.VISIBLE);
            llInterceptPercentage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);//反注册EventBus
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    /**
     * 第一次进行App启动时，将基础应该添加到表单内
     */
    private void onAddEssentialData(){
        // Labels are seeded in three cases. An empty table gets seven labels and version "1". A
        // non-empty table whose saved version is not "1" (for example "" on first run) is cleared
        // and gets two labels. Rows with version "1" are left as they are.
        LabelDao labelDao = new LabelDao(mContext);
        List<LabelList> labelLists = labelDao.queryAll();
        String labelDaoVersion = (String) SPUtil.getData(mContext, "LabelDaoVersions", "");
        if(labelLists == null || labelLists.size() == 0){
            //只会添加一次
            SPUtil.saveData(mContext, "LabelDaoVersions", "1");
            List<LabelList> listAdd = new ArrayList<>();
            listAdd.add(new LabelList("拦截疑似诈骗电话","拦截疑似诈骗电话",true));
            listAdd.add(new LabelList("拦截贷款服务电话","拦截贷款服务电话",true));
            listAdd.add(new LabelList("拦截房产服务电话","拦截房产服务电话",true));
            listAdd.add(new LabelList("拦截法律服务电话","拦截法律服务电话",true));
            listAdd.add(new LabelList("拦截财税服务电话","拦截财税服务电话",true));
            listAdd.add(new LabelList("拦截招商加盟电话","拦截招商加盟电话",true));
            listAdd.add(new LabelList("拦截一般骚扰电话","一般骚扰电话",true));
            labelDao.insert(listAdd);
        }else{
            if(!labelDaoVersion.equals("1")){
                //版本号不符时重置数据
                labelDao.deleteAll();
                SPUtil.saveData(mContext, "LabelDaoVersions", "1");
                List<LabelList> listAdd = new ArrayList<>();
                listAdd.add(new LabelList("拦截疑似诈骗电话","拦截疑似诈骗电话",true));
                listAdd.add(new LabelList("拦截贷款服务电话","拦截贷款服务电话",true));
                labelDao.insert(listAdd);
            }
        }
        // Segments follow the same version rule: three prefixes when the table is empty, and a
        // single prefix after a reset when the saved version is not "1".
        SegmentDao segmentDao = new SegmentDao(mContext);
        List<Segment> segmentLists = segmentDao.queryAll();
        String segmentDaoVersion = (String) SPUtil.getData(mContext, "SegmentDaoVersions", "");
        if(segmentLists == null || segmentLists.size() == 0){
            //只会添加一次
            SPUtil.saveData(mContext, "SegmentDaoVersions", "1");
            List<Segment> listAdd = new ArrayList<>();
            // Each entry is stamped with the current time from FormatUtil.
            listAdd.add(new Segment("拦截951开头的电话",FormatUtil.currentTimestamp(),true));
            listAdd.add(new Segment("拦截952开头的电话",FormatUtil.currentTimestamp(),true));
            listAdd.add(new Segment("拦截954开头的电话",FormatUtil.currentTimestamp(),true));
            segmentDao.insert(listAdd);
        }else{
            if(!segmentDaoVersion.equals("1")){
                segmentDao.deleteAll();
                SPUtil.saveData(mContext, "SegmentDaoVersions", "1");
                List<Segment> listAdd = new ArrayList<>();
                listAdd.add(new Segment("拦截951开头的电话",FormatUtil.currentTimestamp(),true));
                segmentDao.insert(listAdd);
            }
        }
    }
}
