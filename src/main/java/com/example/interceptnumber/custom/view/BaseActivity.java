/*
 * Base activity that, on creation, hides the window title, keeps a context, inflater and
 * BottomDialogCenter for subclasses, and applies the white status-bar style. Subclasses may call
 * onTheFirstLayout again with "activity" or "login" to switch style. Every touch-down first asks
 * KeyboardUtils to hide the soft keyboard. Helper methods check runtime permissions and start
 * activities.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.interceptnumber.R;
import com.example.interceptnumber.custom.KeyboardUtils;
import com.example.interceptnumber.custom.StatusBarUtil;
import com.example.interceptnumber.custom.dialog.BottomDialogCenter;

/**
 * @Description:BaseActivity
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected static final String TAG = "BaseActivity";
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected BottomDialogCenter bottomDialogCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Must run before any content view is set, because AppCompat rejects window features
        // requested after its decor is installed; running here puts it ahead of any subclass
        // setContentView call.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mInflater = LayoutInflater.from(mContext);
        bottomDialogCenter = new BottomDialogCenter();
        // Default style for every subclass; a later call with another name overwrites these system
        // UI flags, since setSystemUiVisibility replaces the whole flag set.
        onTheFirstLayout("white");
    }

    /**
     * 按样式设置状态栏："white"、"activity"、"login"
     *
     * @param style 样式名
     */
    protected void onTheFirstLayout(String style) {
        // A null style throws here; a name matching none of the three branches changes nothing.
        if (style.equals("white")) {
            //修改状态栏颜色
            StatusBarUtil.setColor((Activity) mContext, getResources().getColor(R.color.colorFF), 0);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 设置状态栏为黑字体
        }

        if (style.equals("activity")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets content draw under the status bar, which the transparent color set below
                // then shows through.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }

        if (style.equals("login")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取触摸动作，如果ACTION_DOWN，自动隐藏键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Runs before dispatch, and the event is still passed on below, so the touched view
            // receives it too.
            KeyboardUtils.hideKeyboard(ev, getCurrentFocus(), this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 权限判断是否有权限
     *
     * @param permissions 权限列表
     * @return 全部已授权时为 true
     */
    public boolean checkSelfPermission(String[] permissions) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mContext, permission)) {
                return false;
            }
        }
        return true;
    }


    protected void enterActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    protected void enterActivity(Bundle bundle, Class<?> activity) {
        // Fails before any Intent is built, unlike the one-argument overload, which passes no
        // extras.
        if (bundle == null) {
            throw new NullPointerException("param bundle is null");
        }
        Intent intent = new Intent(this, activity);
        intent.putExtras(bundle);
        startActivity(intent);

    }

}
