/*
 * Builds a menu row with two stacked labels and an image on the right, inflated from a layout into
 * this FrameLayout. Each constructor chains down to init, which inflates the layout and looks up
 * the child views. It then reads the MenuItemLayout attributes and applies the text, colors and
 * image through the public setters. The child views are found before any attribute is applied, so
 * the setters have views to write to. Callers can later change text and color through the same
 * setters or through the returned TextViews.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.interceptnumber.R;

/**
 * 自定义  二级目录页:上下结构.  右边图片.
 */
public class MenuInterceptTextView extends FrameLayout {

    private Context mContext;
    private TextView tvTop, tvBottom;
    private ImageView ivRight;
    private Drawable myImage;


    private String hintTopText;
    private String hintBottomText;



    public MenuInterceptTextView(Context context) {
        this(context,null);
    }

    public MenuInterceptTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Every constructor ends here, so inflation and attribute reading run once per instance
     * whichever constructor is used.
     */
    public MenuInterceptTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //xml
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_menu_intercept_layout, this, true);
        tvTop = inflate.findViewById(R.id.tv_top);
        tvBottom = inflate.findViewById(R.id.tv_bottom);
        ivRight = inflate.findViewById(R.id.iv_right);


        //自定义View属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        // A missing attribute yields null, and the setter then leaves the layout's text unchanged.
        setHintTopText(ta.getString(R.styleable.MenuItemLayout_top_text));
        setHintBottomText(ta.getString(R.styleable.MenuItemLayout_bottom_text));


        //设置文字颜色
        int topColor = ta.getColor(R.styleable.MenuItemLayout_top_text_color, context.getResources().getColor(R.color.color999));
        int bottomColor = ta.getColor(R.styleable.MenuItemLayout_bottom_text_color, context.getResources().getColor(R.color.color999));
        setTopTextColor(topColor);
        setBottomTextColor(bottomColor);

        //右边菜单的标志
        final int resourceId = ta.getResourceId(R.styleable.MenuItemLayout_right_image, 0);
        if (resourceId != 0) {
            myImage = ContextCompat.getDrawable(context, resourceId);
            ivRight.setImageDrawable(myImage);
        }
        // The TypedArray is recycled only after the last attribute read above.
        ta.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setHintTopText(String hintText) {
        if (hintText != null) {
            this.hintTopText = hintText;
            tvTop.setText(hintText);
        }
    }

    public void setHintBottomText(String hintText) {
        if (hintText != null) {
            this.hintBottomText = hintText;
            tvBottom.setText(hintText);
        }
    }

    /**
     * Null-checked because tvTop comes from findViewById during init; the check keeps a missing
     * child from throwing.
     */
    public void setTopTextColor(int textColor) {
        if (tvTop != null) {
            tvTop.setTextColor(textColor);
        }
    }

    public void setBottomTextColor(int textColor) {
        if (tvBottom != null) {
            tvBottom.setTextColor(textColor);
        }
    }



    private ImageView getIvRight() {
        return ivRight;
    }

    public TextView getHintTopTv() {
        return tvTop;
    }

    public TextView getHintBottomTv() {
        return tvBottom;
    }


}
