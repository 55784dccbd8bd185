/*
 * Builds a menu row with text and an optional icon on the left and text on the right, inflated
 * from a layout into this FrameLayout. init inflates the layout, finds both labels and the row
 * container, then feeds the XML attributes through the public setters, which callers can also use
 * later. The setters ignore null text and the 10000 icon value, so any attribute left out of the
 * XML keeps what the layout defines.
 */
package com.example.interceptnumber.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.interceptnumber.R;

/**
 * 自定义菜单项:左边文字和图标, 右边文字.
 */
public class MenuStyleTextView extends FrameLayout {

    private Context mContext;
    private TextView tvLeft, tvRight;
    private LinearLayout llMenu;


    private String hintLeftText;
    private String hintRightText;



    public MenuStyleTextView(Context context) {
        this(context,null);
    }

    public MenuStyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MenuStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //xml
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_menu_layout, this, true);
        tvLeft = inflate.findViewById(R.id.tv_left);
        tvRight = inflate.findViewById(R.id.tv_right);
        llMenu = inflate.findViewById(R.id.ll_menu);


        //自定义View属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        setHintLeftText(ta.getString(R.styleable.MenuItemLayout_left_text));


        //左边图标, 10000 表示未设置
        setHintLeftIcon(ta.getResourceId(R.styleable.MenuItemLayout_left_icon, 10000));


        setHintRightText(ta.getString(R.styleable.MenuItemLayout_right_text));
        ta.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setHintLeftText(String hintText) {
        if (hintText != null) {
            this.hintLeftText = hintText;
            tvLeft.setText(hintText);
        }
    }

    /**
     * menuImage is a drawable resource id. 10000 is the value init passes when left_icon is
     * absent; any other value is loaded and placed to the left of the text.
     */
    public void setHintLeftIcon(int menuImage) {
        if (menuImage != 10000) {
            Drawable drawable = ContextCompat.getDrawable(mContext, menuImage);
            // setCompoundDrawables draws using the drawable's current bounds, so they are set to
            // its minimum size here; without this the icon has empty bounds and does not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLeft.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void setHintRightText(String hintRightText) {
        if (hintRightText != null) {
            this.hintRightText = hintRightText;
            tvRight.setText(hintRightText);
        }
    }


    private LinearLayout getHintLinearLayout() {
        return llMenu;
    }

    public TextView getHintLeftTv() {
        return tvLeft;
    }

    public TextView getHintRightTv() {
        return tvRight;
    }


}
