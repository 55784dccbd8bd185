/*
 * Shows a short toast with the given context and message.
 */
package com.example.interceptnumber.custom;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    //短时间提示
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
