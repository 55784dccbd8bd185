/*
 * Settings screen for call interception. Two switches save 1 or 0 under keys from ParamConstant. A
 * city picker sends an event that downloads the chosen city's prefixes into the area table and
 * saves the province and city codes. A list of labels writes each switch change straight to the
 * label table, and a row opens the segment screen. The screen is registered with EventBus in
 * onCreate and unregistered in onDestroy, so area events reach it only while it exists.
 */
package com.example.interceptnumber.home.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.interceptnumber.R;
import com.example.interceptnumber.custom.AnyEventType;
import com.example.interceptnumber.custom.SPUtil;
import com.example.interceptnumber.custom.SwitchStyleTextView;
import com.example.interceptnumber.custom.ToastUtil;
import com.example.interceptnumber.custom.TopAndBottomTextView;
import com.example.interceptnumber.custom.dialog.CitySelector;
import com.example.interceptnumber.custom.view.BaseRecedeActivity;
import com.example.interceptnumber.dao.beandao.Area;
import com.example.interceptnumber.dao.beandao.LabelList;
import com.example.interceptnumber.dao.utility.AreaDao;
import com.example.interceptnumber.dao.utility.LabelDao;
import com.example.interceptnumber.okgo.ParamConstant;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拦截设置：通讯录以外号码、外地号码、本地区域、标记号码和号码段
 */
public class InterceptSetActivity extends BaseRecedeActivity implements View.OnClickListener {

    /**
     * Switch row for the directory-except setting; onSwitchData ties it to its key.
     */
    @BindView(R.id.sst_directory_except)
    SwitchStyleTextView sstDirectoryExcept;
    @BindView(R.id.sst_home_telephone)
    SwitchStyleTextView sstHomeTelephone;
    @BindView(R.id.tbt_home_area)
    TopAndBottomTextView tbtHomeArea;
    @BindView(R.id.rv_label)
    RecyclerView recyclerView;
    @BindView(R.id.tbt_number_segment)
    TopAndBottomTextView tbtNumberSegment;

    /**
     * Created in setup on the main thread. The area row's click and onAreaText both rely on it, so
     * it must exist before either runs.
     */
    private CitySelector citySelector;
    /**
     * Used by the adapter to save each label switch change as it happens.
     */
    private LabelDao labelDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 接收选择地区的事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // ScreeningService 来电时读取这两个开关，1 为开启
        onSwitchData(sstDirectoryExcept, ParamConstant.directoryExcept);
        onSwitchData(sstHomeTelephone, ParamConstant.homeTelephone);

        // CitySelector 的 Handler 绑定创建它的线程，须在主线程创建；先发加载消息(1)解析省市数据
        citySelector = new CitySelector(mContext);
        citySelector.mHandler.sendEmptyMessage(CitySelector.MSG_LOAD_DATA);
        // The load message sent just above is only queued, and its handler runs after this setup
        // returns.
        onAreaText();
        tbtHomeArea.setOnClickListener(this);
        tbtNumberSegment.setOnClickListener(this);

        //标记号码，每个标签一个开关
        labelDao = new LabelDao(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        // The label list is queried once here; switch changes update these same objects and the
        // table together.
        recyclerView.setAdapter(new MyAdapter(R.layout.item_label_switch, labelDao.queryAll()));
    }

    /**
     * 开关显示保存的状态，切换时保存 1(开启) 或 0(关闭)
     */
    private void onSwitchData(SwitchStyleTextView view, final String key) {
        Switch aSwitch = view.getHintRightSwitch();
        // The default is 0, so a key never saved shows as off; a stored 1 shows as on. The
        // listener is set after setChecked, so the first display does not trigger a save.
        aSwitch.setChecked((int) SPUtil.getData(mContext, key, 0) == 1);
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The int is stored as an int, which matches the Integer default used when
                // reading.
                SPUtil.saveData(mContext, key, isChecked ? 1 : 0);
            }
        });
    }

    /**
     * 显示保存的地区名称，未设置时提示
     */
    private void onAreaText() {
        // Both keys default to "", and only province decides whether a name is shown. A saved
        // province with an empty city is still passed to the picker for a name.
        String province = (String) SPUtil.getData(mContext, "province", "");
        String city = (String) SPUtil.getData(mContext, "city", "");
        if (TextUtils.isEmpty(province)) {
            tbtHomeArea.setHintLeftBottomText("未设置，点击选择");
        } else {
            tbtHomeArea.setHintLeftBottomText(citySelector.getProvinceCityName(province, city));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tbt_home_area://本地区域
                citySelector.showPickerView();
                break;
            case R.id.tbt_number_segment://号码段
                enterActivity(NumberSegmentActivity.class);
                break;
        }
    }

    /**
     * CitySelector 选定后发出"设置地区"：DataB 省编码，DataC 市编码。下载该市的号码前7位替换本地区号段
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType eventType) {
        // Other events are ignored. DataA must not be null, since equals is called on it.
        if (eventType == null || !eventType.getDataA().equals("设置地区")) return;
        final String province = eventType.getDataB();
        final String city = eventType.getDataC();
        // The codes are put into the inherited mapParam, replacing any earlier province and city
        // values.
        mapParam.put("province", province);
        mapParam.put("city", city);
        requestGet("ldg/areaImport", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                JSONObject result = JSON.parseObject(response);
                // A non-zero code only shows the server message; the old area rows and the saved
                // codes stay as they were.
                if (result.getIntValue("code") != 0) {
                    ToastUtil.showToast(mContext, result.getString("msg"));
                    return;
                }
                AreaDao areaDao = new AreaDao(mContext);
                // The whole area table is cleared before inserting, so it holds only the new city.
                // For example, a data array of two prefixes leaves exactly two rows. An empty
                // array leaves the table empty, but the codes are still saved.
                areaDao.deleteAll();
                JSONArray data = result.getJSONArray("data");
                for (int i = 0; i < data.size(); i++) {
                    areaDao.insert(new Area(data.getString(i)));
                }
                // The codes are saved only after the table is replaced, so the name shown always
                // matches the rows stored.
                SPUtil.saveData(mContext, "province", province);
                SPUtil.saveData(mContext, "city", city);
                onAreaText();
                ToastUtil.showToast(mContext, "地区设置成功");
            }

            // The error, start and finish callbacks are empty, so a failed request shows nothing
            // and changes nothing.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so no events reach a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_intercept_set;
    }

    @Override
    protected String getAppBarTitle() {
        return "拦截设置";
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
     * 一个标签一行：显示标题，开关保存到标签表
     */
    private class MyAdapter extends BaseQuickAdapter<LabelList, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<LabelList> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LabelList item) {
            // Each row shows the label title and its switch from the row's saved state.
            SwitchStyleTextView sstLabel = helper.getView(R.id.sst_label);
            sstLabel.setHintLeftTopText(item.getTitle());
            Switch aSwitch = sstLabel.getHintRightSwitch();
            // 复用的视图先解除旧监听，避免设置状态时改动上一条数据
            aSwitch.setOnCheckedChangeListener(null);
            aSwitch.setChecked(item.getType());
            aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The object in the list is updated first, so a reused row still shows the new
                    // state. amendData then saves the whole row.
                    item.setType(isChecked);
                    labelDao.amendData(item);
                }
            });
        }
    }
}
