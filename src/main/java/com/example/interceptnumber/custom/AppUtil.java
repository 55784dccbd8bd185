/*
 * Reads this app's own versionCode from the PackageManager and gives 0 if the lookup fails.
 */
package com.example.interceptnumber.custom;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    //当前应用的版本号，取不到时为 0
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
