/*
 * Binds the activity's views by id into its fields and routes clicks on the back container to
 * onViewClicked; unbind later undoes both. The constructor fills every field from a root view. It
 * keeps the target and the clicked view so that unbind can null the fields and detach the
 * listener.
 */
package com.example.interceptnumber.custom.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.interceptnumber.R;

public class WebViewHtmlActivity_ViewBinding implements Unbinder {
  private WebViewHtmlActivity target;

  private View rlAppBarBackView;

  public WebViewHtmlActivity_ViewBinding(WebViewHtmlActivity target) {
    // The window's decor view is the lookup root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewHtmlActivity_ViewBinding(final WebViewHtmlActivity target, View source) {
    this.target = target;

    target.ivAppBarBack = Utils.findRequiredViewAsType(source, R.id.iv_app_bar_back, "field 'ivAppBarBack'", ImageView.class);
    View view;
    // The view is held in a local because it fills the rlAppBarBack field and also receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.rl_app_bar_back, "field 'rlAppBarBack' and method 'onViewClicked'");
    target.rlAppBarBack = Utils.castView(view, R.id.rl_app_bar_back, "field 'rlAppBarBack'", RelativeLayout.class);
    // Kept only so unbind can remove the listener from the same view.
    rlAppBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvTitleWebview = Utils.findRequiredViewAsType(source, R.id.tv_app_bar_title, "field 'tvTitleWebview'", TextView.class);
    target.tvAppBarRight = Utils.findRequiredViewAsType(source, R.id.tv_app_bar_right, "field 'tvAppBarRight'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewHtmlActivity target = this.target;
    // A second unbind throws, because the line below clears target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppBarBack = null;
    target.rlAppBarBack = null;
    target.tvTitleWebview = null;
    target.tvAppBarRight = null;
    target.webView = null;

    // Detaching the listener stops the view from keeping a reference to the activity through the
    // anonymous listener.
    rlAppBarBackView.setOnClickListener(null);
    rlAppBarBackView = null;
  }
}
