/*
 * LinearLayout that reserves the system status bar height, read from the framework dimen
 * status_bar_height. With use_type 0, the default, the view is measured exactly that tall whatever
 * its children need. With 1 it measures normally but takes the height as top padding, so its
 * content sits below the bar. Each constructor calls init, so type and height are fixed when the
 * view is inflated.
 */
package com.example.interceptnumber.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.interceptnumber.R;

public class StatusBarHeightView extends LinearLayout {

    private int statusBarHeight;
    private int type;

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        //获取status_bar_height资源的ID
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Below KITKAT, or when the resource is missing, the height stays 0, so type 0 collapses
        // to nothing and type 1 adds no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resId > 0) {
                //根据资源ID获取相应的尺寸值
                statusBarHeight = getResources().getDimensionPixelSize(resId);
            }
        } else {
            statusBarHeight = 0;
        }
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            type = a.getInt(R.styleable.StatusBarHeightView_use_type, 0);
            a.recycle();
        }
        // Any top padding from XML is replaced by the status bar height; left, right and bottom
        // padding are kept.
        if (type == 1) {
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any type other than 0, not only 1, takes the normal measuring path.
        if (type == 0) {
            // Width follows the spec as usual, but heightMeasureSpec is ignored; for example, a
            // 1080 px wide parent with a 63 px status bar gives 1080 x 63.
            int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            int h = statusBarHeight;
            setMeasuredDimension(w, h);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
