/*
 * Reuses the switch row layout to build a row with two stacked labels on the left and a text label
 * on the right in place of the switch. init inflates item_switch_layout, hides the switch and
 * shows tv_right. It then applies left_top_text and left_bottom_text through the setters, which
 * skip null values. The right label gets no text here, so it shows whatever the layout gives it.
 */
package com.example.interceptnumber.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.example.interceptnumber.R;

/**
 * 自定义  二级目录页:左边上下结构文字.  右边文字, 开关隐藏.
 */
public class TopAndBottomTextView extends FrameLayout {

    private Context mContext;
    private TextView tvLeftTop, tvLeftBottom,tvRight;
    private Switch aSwitch;


    private String hintLeftTopText;
    private String hintLeftBottomText;

    public TopAndBottomTextView(Context context) {
        this(context, null);
    }

    public TopAndBottomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopAndBottomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //xml
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_switch_layout, this, true);
        tvLeftTop = inflate.findViewById(R.id.tv_left_top);
        tvLeftBottom = inflate.findViewById(R.id.tv_left_bottom);
        aSwitch = inflate.findViewById(R.id.switch_dial_ip);
        tvRight = inflate.findViewById(R.id.tv_right);

        // GONE hides the switch and also takes it out of layout, so it holds no space in the row.
        aSwitch.setVisibility(GONE);
        // Set explicitly so the right label is visible whatever visibility the shared layout gives
        // it.
        tvRight.setVisibility(VISIBLE);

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

    public void setHintLeftTopText(String hintText) {
        if (hintText != null) {
            this.hintLeftTopText = hintText;
            tvLeftTop.setText(hintText);
        }
    }

    /**
     * A null argument leaves both the stored text and the label unchanged.
     */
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
}
