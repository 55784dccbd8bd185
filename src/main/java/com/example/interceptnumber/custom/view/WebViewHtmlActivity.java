/*
 * Shows a web page in a screen with a title bar. The title and page address come from the intent
 * extras title and urlAddress, and the back area closes the screen.
 */
package com.example.interceptnumber.custom.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.interceptnumber.R;

/**
 * 网页：标题为 extras 的 title，加载 urlAddress
 */
public class WebViewHtmlActivity extends BaseMapActivity {

    @BindView(R.id.iv_app_bar_back)
    ImageView ivAppBarBack;
    @BindView(R.id.rl_app_bar_back)
    RelativeLayout rlAppBarBack;
    @BindView(R.id.tv_app_bar_title)
    TextView tvTitleWebview;
    @BindView(R.id.tv_app_bar_right)
    TextView tvAppBarRight;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_html);
        // Binding has to follow setContentView, because the views are looked up in the window that
        // the layout fills.
        ButterKnife.bind(this);
        // A missing title extra gives null, which shows as empty text.
        tvTitleWebview.setText(getIntent().getStringExtra("title"));
        // 页面内的链接也在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("urlAddress"));
    }

    //返回
    @OnClick(R.id.rl_app_bar_back)
    public void onViewClicked() {
        finish();
    }
}
