/*
 * Sets the status bar to a given colour darkened by an alpha value.
 */
package com.example.interceptnumber.custom;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 设置状态栏颜色，statusBarAlpha(0-255) 越大颜色越暗，0 为原色
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and the bar-background flag is added so that
        // setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Example: alpha 112 gives a = 1 - 112/255 ≈ 0.561. A red of 200 becomes (int)(112.2 +
        // 0.5) = 112, and the +0.5 rounds to the nearest value. Color.rgb makes the result opaque.
        float a = 1 - statusBarAlpha / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * a + 0.5),
                (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5)));
    }
}
