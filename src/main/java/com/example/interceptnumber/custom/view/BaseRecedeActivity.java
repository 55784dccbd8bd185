/*
 * Activity shell that wraps each subclass layout in activity_base_recede and, when the subclass
 * gives a non-empty title, adds a title bar from a ViewStub. onCreate builds the view and sets it
 * as content, binds ButterKnife, then calls initView, initView(Bundle), initListener, initData and
 * onInstantiation in that order. Subclasses supply the title, the right-side text and its
 * listener, and either a resource id or a view for the body.
 */
package com.example.interceptnumber.custom.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.interceptnumber.R;

public abstract class BaseRecedeActivity extends BaseMapActivity {


    private View mRootView;
    private static BaseRecedeActivity mInstance;

    View rootAppBar;
    ImageView ivBack;
    TextView mTitle, mRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mRootView == null) {
            // Inflated without a parent and attached later by setContentView; the subclass body is
            // then placed inside it.
            mRootView = mInflater.inflate(R.layout.activity_base_recede, null, false);

            // A non-zero id wins, and getLayoutView is then never called.
            if (getLayoutResId() != 0) {
                mInflater.inflate(getLayoutResId(), (ViewGroup) mRootView, true);
            } else {
                View layoutView = getLayoutView();
                // Null fails fast; otherwise the view is added filling the shell, which needs a
                // LinearLayout root.
                if (layoutView == null) {
                    throw new IllegalStateException("布局不能为空");
                }
                ((LinearLayout) mRootView).addView(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            // 有标题时才加载标题栏
            if (!TextUtils.isEmpty(getAppBarTitle())) {
                // With an empty title the stub is never inflated, so mTitle, ivBack and mRight
                // stay null and setAppBarTitle may only be used when getAppBarTitle returns text.
                initTitle(mRootView);
            }
        }

        setContentView(mRootView);
        // Binding follows setContentView so the annotated views exist in the window; the hooks
        // after it can rely on them.
        ButterKnife.bind(this);
        initView();
        initView(savedInstanceState);
        initListener();
        initData();
        onInstantiation();
        // Set only while empty, so it keeps the first live instance; onDestroy clears it.
        if (mInstance == null) {
            mInstance = this;
        }
    }

    @Override
    protected void onDestroy() {
        // 销毁的实例不再作为全局上下文
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /**
     * 全局上下文环境（首个创建且未销毁的实例）
     */
    public static BaseRecedeActivity getInstance() {
        // Null when no instance is alive; a second live instance is not returned while the first
        // exists.
        return mInstance;
    }

    protected View getLayoutView() {
        return null;
    }

    protected abstract int getLayoutResId();

    protected void setStatus() {

    }

    protected void setAppBarTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 标题栏背景颜色
     */
    protected int getAppBarColor() {
        return getResources().getColor(R.color.colorFF);
    }

    /**
     * 标题文字颜色
     */
    protected int getAppBarTitleColor() {
        return getResources().getColor(R.color.color333);
    }

    protected abstract String getAppBarTitle();

    private void initTitle(View view) {
        ViewStub viewStub = view.findViewById(R.id.view_stub_base_app_bar);
        // Views are looked up from the root after the stub inflates, because before that the bar's
        // children are not in the tree.
        rootAppBar = viewStub.inflate();//填充数据
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_app_bj);
        mTitle = view.findViewById(R.id.tv_app_bar_title);//标题
        ivBack = view.findViewById(R.id.iv_app_bar_back);//返回
        mRight = view.findViewById(R.id.tv_app_bar_right);//右边
        rootAppBar.setBackgroundColor(getAppBarColor());
        mTitle.setText(getAppBarTitle());
        mTitle.setTextColor(getAppBarTitleColor());

        mRight.setText(getAppBarRight());//右边文字
        // The subclass listener may be null, which leaves the text without a click handler.
        mRight.setOnClickListener(getClickBarRight());//右边文字点击事件

        //设置是否支持返回
        if (isBack()) {
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            ivBack.setVisibility(View.GONE);
        }
    }

    /**
     * 返回按钮
     */
    public ImageView onImageView() {
        return ivBack;
    }


    /**
     * 右边文字点击事件
     */
    protected abstract View.OnClickListener getClickBarRight();

    /**
     * 动态设置是否返回
     */
    protected boolean isBack() {
        // Return false to hide the back arrow; true shows it, and tapping it finishes the
        // activity.
        return true;
    }

    /**
     * 动态设置右边文字
     */
    protected abstract String getAppBarRight();


    /**
     * 外部设置标题
     *
     * @param title 标题，为空时忽略
     */
    public void setTitle(String title) {
        // Null or empty text leaves the current title; this overload takes a String and is
        // separate from Activity's setTitle(CharSequence).
        if (TextUtils.isEmpty(title)) return;
        mTitle.setText(title);
    }


    /**
     * 动态类生产
     */
    protected void onInstantiation() {

    }

    protected void initView() {

    }

    protected void initView(Bundle savedInstanceState) {

    }

    protected void initListener() {

    }

    protected void initData() {

    }

}
