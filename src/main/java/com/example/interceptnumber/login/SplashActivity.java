/*
 * Launch screen that shows a statement dialog on first run and then moves to HomeActivity after a
 * one-second delay. The stored Statement value decides the path. If it is YES, the jump is
 * scheduled at once. Otherwise, a click on the view returned by onStatement closes the dialog,
 * schedules the jump and saves YES, so later launches skip the dialog. The jump is a delayed
 * message on a Handler, and onDestroy cancels it.
 */
package com.example.interceptnumber.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.ButterKnife;

import com.example.interceptnumber.HomeActivity;
import com.example.interceptnumber.R;
import com.example.interceptnumber.custom.SPUtil;
import com.example.interceptnumber.custom.view.BaseMapActivity;

// 启动页
public class SplashActivity extends BaseMapActivity {

    private Handler handler;
    private Handler.Callback callback; // 回调


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        String statement = (String) SPUtil.getData(mContext, "Statement", "");
        if (statement.equals("YES")){
            jumpSplash();
        }else {
            bottomDialogCenter.onStatement(mContext).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialogCenter.bottomDialog.dismiss();
                    jumpSplash();
                    SPUtil.saveData(mContext,"Statement","YES");
                }
            });
        }
    }

    private void jumpSplash() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE) {
            callback = new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Finishing right after starting HomeActivity removes this screen from the
                    // back stack, so Back from the home screen does not return here.
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    SplashActivity.this.finish();

                    // Returning false lets the Handler also run its own handleMessage, which does
                    // nothing for a plain Handler.
                    return false;
                }
            };
        }
        handler = new Handler(callback);
        // Posts an empty message with what 0 that reaches the callback after 1000 ms. Only its
        // arrival matters, not its content.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 1 秒内离开启动页时取消待发的跳转
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}
