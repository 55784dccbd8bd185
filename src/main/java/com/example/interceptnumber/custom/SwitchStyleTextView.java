/*
 * Builds a settings row with a top and a bottom label on the left and a switch on the right,
 * inflated from item_switch_layout into this FrameLayout. init finds the row container, both
 * labels and the switch. It then applies left_top_text and left_bottom_text through the public
 * setters, which skip null, so a missing attribute keeps the layout's text. The switch and the
 * container are handed out through getters, so callers attach their own listeners and read or set
 * the checked state.
 */
package com.example.interceptnumber.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.example.interceptnumber.R;

/**
 * 二级目录页:上下结构.  右边开关
 */
public class SwitchStyleTextView extends FrameLayout {

    private Context mContext;
    private TextView tvLeftTop, tvLeftBottom;
    private Switch aSwitch;
    private LinearLayout llSwitch;


    private String hintLeftTopText;
    private String hintLeftBottomText;

    public SwitchStyleTextView(Context context) {
        this(context, null);
    }

    public SwitchStyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //xml
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_switch_layout, this, true);
        llSwitch = inflate.findViewById(R.id.ll_switch);
        tvLeftTop = inflate.findViewById(R.id.tv_left_top);
        tvLeftBottom = inflate.findViewById(R.id.tv_left_bottom);
        // The switch is found by the switch_dial_ip id; TopAndBottomTextView inflates the same
        // layout.
        aSwitch = inflate.findViewById(R.id.switch_dial_ip);


        //自定义View属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        setHintLeftTopText(ta.getString(R.styleable.MenuItemLayout_left_top_text));
        setHintLeftBottomText(ta.getString(R.styleable.MenuItemLayout_left_bottom_text));
        ta.recycle();


    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Stores the text and shows it in the top-left label; a null argument changes neither.
     */
    public void setHintLeftTopText(String hintText) {
        if (hintText != null) {
            this.hintLeftTopText = hintText;
            tvLeftTop.setText(hintText);
        }
    }

    public void setHintLeftBottomText(String hintText) {
        if (hintText != null) {
            this.hintLeftBottomText = hintText;
            tvLeftBottom.setText(hintText);
        }
    }



    public TextView getHintLeftTopTv() {
        return tvLeftTop;
    }

    public TextView getHintLeftBottomTv() {
        return tvLeftBottom;
    }

    public Switch getHintRightSwitch() {
        return aSwitch;
    }

    public LinearLayout getLinearLayout() {
        return llSwitch;
    }

}
