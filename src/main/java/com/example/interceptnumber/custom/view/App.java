package com.example.interceptnumber.custom.view;

import android.app.Application;

/**
 * @description: 程序入口
 */
public class App extends Application {
    private static boolean isAgreePrivacy;


    /**
     * Adds no setup of its own; only the base Application startup runs.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
