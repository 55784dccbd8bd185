/*
 * Hides the soft keyboard when a touch lands outside a text field. The caller passes the touch
 * event, the view that has focus and the activity that owns the input method service. Any
 * exception along the way is caught and printed, so a failed hide never reaches the caller.
 */
package com.example.interceptnumber.custom;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    public static void hideKeyboard(MotionEvent event, View view, Activity activity) {
        try {
            if (view != null && view instanceof EditText) {
                // Filled with the window coordinates of the field's top-left corner; the box to
                // test is built from these plus the view's width and height.
                int[] leftTop = {0, 0};
                //获取当前activity， 对应EditText处于同一窗口的所有位置；
                view.getLocationInWindow(leftTop);
                int left = leftTop[0], top = leftTop[1], right = left + view.getWidth(), bottom = top + view.getHeight();
                //判定当前触摸点位置如果不位于EditText本身，则处理此次触摸事件；
                if (event.getRawX() < left || event.getRawX() > right || event.getY() < top || event.getRawY() > bottom) {
                    //获取输入法管理器，并隐藏输入法；
                    IBinder token = view.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // HIDE_NOT_ALWAYS leaves the keyboard up if the user forced it open.
                    inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
