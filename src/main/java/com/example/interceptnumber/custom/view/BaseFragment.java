/*
 * Base fragment whose view comes from the subclass's initView and whose initData runs once the
 * host activity is created. The host context is stored in onCreate, and onTheFirstLayout and the
 * helpers use it, so they work only after onCreate and with an Activity host. It also offers
 * status-bar styles, permission checks and activity launching. exit finishes every activity held
 * in ParamConstant.hashSet.
 */
package com.example.interceptnumber.custom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.interceptnumber.R;
import com.example.interceptnumber.custom.StatusBarUtil;
import com.example.interceptnumber.okgo.ParamConstant;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * 上下文对象
     */
    protected Context mContext;

    /**
     * 初始化子类的layout视图
     */
    public abstract View initView();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, so mContext is null before onCreate; onTheFirstLayout casts it to Activity.
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflater and container are unused; the subclass builds and returns the whole view.
        return initView();
    }

    /**
     * 按样式设置状态栏："white"、"color33CDD"、"activity"
     *
     * @param style 样式名
     */
    protected void onTheFirstLayout(String style) {
        if (style.equals("white")) {
            //修改状态栏颜色
            StatusBarUtil.setColor((Activity) mContext, getResources().getColor(R.color.colorFF), 0);
            //设置状态栏为黑字体
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        if (style.equals("color33CDD")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // This FULLSCREEN flag is replaced by the VISIBLE call below, which clears every
                // system UI flag, including the light-status-bar one, so the icons are drawn
                // light.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                StatusBarUtil.setColor((Activity) mContext, getResources().getColor(R.color.colorFF), 0);
                //设置状态栏为白字体
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

        }

        if (style.equals("activity")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }


    protected void enterActivity(Class<?> activity) {
        startActivity(new Intent(mContext, activity));
    }

    protected void enterActivity(Bundle bundle, Class<?> activity) {
        if (bundle == null) {
            throw new NullPointerException("param bundle is null");
        }
        Intent intent = new Intent(mContext, activity);
        intent.putExtras(bundle);
        startActivity(intent);

    }


    /**
     * 初始化数据，子类重写实现
     */
    public void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView has returned the subclass view, so initData can use it.
        initData();
    }


    /**
     * 权限判断是否有权限
     *
     * @param permissions 权限列表
     * @return 全部已授权时为 true
     */
    public boolean checkSelfPermission(String[] permissions) {
        for (String permission : permissions) {
            // Returns false at the first denied permission; an empty array gives true.
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mContext, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 关闭所有已记录的Activity
     */
    public void exit() {
        // Any exception thrown while looping is printed and ends the loop, so activities not yet
        // reached stay open; null entries are skipped.
        try {
            for (Activity activity : ParamConstant.hashSet) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
