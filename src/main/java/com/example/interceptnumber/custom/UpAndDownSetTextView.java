/*
 * Builds a block of two stacked labels, inflated from item_up_down_set_layout into this
 * FrameLayout. init finds both labels and fills them from the up_text and down_text attributes
 * through private helpers that skip null, so a missing attribute keeps the layout's text. Because
 * those helpers are private, text is changed after construction through the TextViews returned by
 * the getters.
 */
package com.example.interceptnumber.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.interceptnumber.R;

/**
 * 仅仅左边上下结构文字
 */
public class UpAndDownSetTextView extends FrameLayout {

    private Context mContext;
    private TextView tv_up, tv_down;
    private String hintUpText;
    private String hintDownText;

    public UpAndDownSetTextView(Context context) {
        this(context,null);
    }

    public UpAndDownSetTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UpAndDownSetTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    /**
     * Called once from the three-argument constructor, after the FrameLayout is set up, so the
     * children exist before any text is applied.
     */
    private void init(Context context, AttributeSet attrs) {
        //xml
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_up_down_set_layout, this, true);
        tv_up = inflate.findViewById(R.id.tv_up);
        tv_down = inflate.findViewById(R.id.tv_down);

        //自定义View属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        upText(ta.getString(R.styleable.MenuItemLayout_up_text));
        downText(ta.getString(R.styleable.MenuItemLayout_down_text));
        ta.recycle();
    }

    /**
     * A null argument, which getString returns for an absent attribute, leaves the label as
     * inflated.
     */
    private void upText(String hintText) {
        if (hintText != null) {
            this.hintUpText = hintText;
            tv_up.setText(hintText);
        }
    }

    private void downText(String hintText) {
        if (hintText != null) {
            this.hintDownText = hintText;
            tv_down.setText(hintText);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    public TextView getTvUp() {
        return tv_up;
    }

    public TextView getTvDown() {
        return tv_down;
    }
}
