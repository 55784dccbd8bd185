/*
 * Loads the province and city list from the province.json asset and shows a two-level picker for
 * it, posting the chosen province and city code on EventBus. Loading starts when MSG_LOAD_DATA
 * reaches mHandler. A single worker thread then parses the asset with parseData, builds the city
 * name and code lists, and hands them back through the handler so the fields change only on the
 * handler's thread. showPickerView binds whatever lists are in place when it is called, so calling
 * it before loading finishes shows empty wheels. The two lookup methods read and parse the asset
 * again on every call, apart from the loaded lists.
 */
package com.example.interceptnumber.custom.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.example.interceptnumber.R;
import com.example.interceptnumber.bean.GetJsonDataUtil;
import com.example.interceptnumber.bean.JsonBean;
import com.example.interceptnumber.custom.AnyEventType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class CitySelector {

    /**
     * Public so that callers can send this message to mHandler to start loading, while the other
     * two are sent internally.
     */
    public static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    private Context mContext;
    /**
     * Created on the first MSG_LOAD_DATA, and later messages of that kind are ignored, so each
     * instance loads at most once.
     */
    private Thread thread;
    /**
     * Static, so all instances share it, and it becomes true once any instance's worker finishes
     * initJsonData.
     */
    private static boolean isLoaded = false;

    OptionsPickerView pvOptions;
    /**
     * Province entries, replaced as a whole by initJsonData on the handler's thread. Outer index p
     * in options2Items and cityCodeItems refers to the province at position p here.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityCodeItems = new ArrayList<>();

    public CitySelector(Context context) {
        mContext = context;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so a
     * CitySelector must be built on a thread that has one. Every message and posted runnable below
     * runs on that thread.
     */
    public Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    //展示城市
    public void showPickerView() {// 弹出选择器

        //返回的分别是三个级别的选中位置
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = "";
                String city = "";
                String cityCode = "";

                // province ends up as getPickerArea of the selected entry. An empty province list
                // yields an empty string instead of an index error.
                String tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText()
                        : "";

                tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerArea()
                        : "";
                province = tx;


                // The guard checks both the outer list and the selected province's list. For
                // example, with options1 = 2 and options2 = 0, city is options2Items[2][0], and
                // the code below reads cityCodeItems[2][0].
                tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";
                city = tx;

                // The city code stored at the same position as the city name. The event carries
                // province and this code.
                tx = cityCodeItems.size() > 0
                        && cityCodeItems.get(options1).size() > 0 ?
                        cityCodeItems.get(options1).get(options2)
                        : "";
                cityCode = tx;

                // The event carries the label, the province and the city code, but not the city
                // name.
                EventBus.getDefault().post(new AnyEventType("设置地区",province,cityCode));

            }
        };


        pvOptions = new OptionsPickerBuilder(mContext, listener)
                .setLayoutRes(R.layout.pickerview_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final View btnSubmit = v.findViewById(R.id.btnSubmit);
                        //取消按钮
                        View btnCancel = v.findViewById(R.id.btnCancel);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });


                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });
                    }
                })
               .setSubmitColor(mContext.getResources().getColor(R.color.color58C45E))
               .setCancelColor(mContext.getResources().getColor(R.color.color58C45E))
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setDividerType(WheelView.DividerType.WRAP)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();


        // Binds the province and city wheels from the lists current at this call, and these are
        // empty if loading has not finished.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }


    /**
     * Runs on the worker thread and builds the lists apart; the main thread then puts all three in
     * place at once, so the picker never reads lists that are still growing.
     */
    private void initJsonData() {//解析数据

        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(mContext, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        ArrayList<ArrayList<String>> cityLists = new ArrayList<>();
        ArrayList<ArrayList<String>> cityCodeLists = new ArrayList<>();


        // For each province, city names and codes are appended in the same order, so both inner
        // lists have equal length and share indexes.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<String> cityCodeList = new ArrayList<>();//该省的城市编码列表

            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCity().get(c).getTitle();
                cityList.add(CityName);//添加城市
                String cityCode = jsonBean.get(i).getCity().get(c).getCode();
                cityCodeList.add(cityCode);
            }
            cityCodeLists.add(cityCodeList);
            cityLists.add(cityList);
        }
        // Posted before MSG_LOAD_SUCCESS on the same handler, so the lists are in place by the
        // time isLoaded turns true.
        mHandler.post(() -> {
            options1Items = jsonBean;
            options2Items = cityLists;
            cityCodeItems = cityCodeLists;
        });

        // Sent whether or not parseData reported a failure, so this message only means the worker
        // has finished.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Parses a JSON array into JsonBean entries one element at a time. If anything throws, such as
     * on a non-object element, the error is printed, MSG_LOAD_FAILED is sent and the entries
     * parsed before it are returned. For example, a failure on the third element returns two
     * entries.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

//    返回 ：省,市
    public String getProvinceCityName(String provinceCode,String cityCode) {

        // Reads and parses the asset again on each call, and a parse failure here also sends
        // MSG_LOAD_FAILED to mHandler.
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(mContext, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体


        String Province = "";
        String City = "";

        // Scans every province without stopping, so if codes repeat, the last match wins, and a
        // city is searched for only inside a matched province. Both codes must be non-null,
        // because equals is called on them.
        for (int i = 0;i<jsonBean.size();i++){
            if (provinceCode.equals(jsonBean.get(i).getCode())){
                Province = jsonBean.get(i).getTitle();

                for (int j = 0;j<jsonBean.get(i).getCity().size();j++){
                    if (cityCode.equals(jsonBean.get(i).getCity().get(j).getCode())){
                        City = jsonBean.get(i).getCity().get(j).getTitle();
                    }
                }
            }
        }

        // A missing match leaves its part empty. An unknown city gives the province followed by a
        // comma, and an unknown province gives just the comma.
        return Province + "," + City;
    }


//    返回 ：省市
    public String getProvinceCityNameJoined(String provinceCode,String cityCode) {

        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(mContext, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        String Province = "";
        String City = "";

        for (int i = 0;i<jsonBean.size();i++){
            if (provinceCode.equals(jsonBean.get(i).getCode())){
                Province = jsonBean.get(i).getTitle();

                for (int j = 0;j<jsonBean.get(i).getCity().size();j++){
                    if (cityCode.equals(jsonBean.get(i).getCity().get(j).getCode())){
                        City = jsonBean.get(i).getCity().get(j).getTitle();
                    }
                }
            }
        }

        // Same lookup as getProvinceCityName but joined without a separator, so a pair with no
        // matches yields an empty string.
        return Province + City;
    }


}
