/*
 * Plain Dialog subclass that adds nothing to the platform dialog.
 */
package com.example.interceptnumber.custom.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 页面的加载对话框
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
