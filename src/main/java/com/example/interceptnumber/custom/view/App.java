package com.example.interceptnumber.custom.view;

import android.app.Application;

import update.UpdateAppUtils;

/**
 * @description: 程序入口
 */
public class App extends Application {
    private static boolean isAgreePrivacy;


    /**
     * Hands the application to UpdateAppUtils, which shows its update prompt on the activity in
     * front.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        UpdateAppUtils.init(this);
    }
}
