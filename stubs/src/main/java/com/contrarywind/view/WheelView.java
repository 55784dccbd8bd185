// Stand-in for Android-PickerView's WheelView: one wheel of the options picker, on NumberPicker.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class WheelView extends NumberPicker {

    public enum DividerType { WRAP }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
