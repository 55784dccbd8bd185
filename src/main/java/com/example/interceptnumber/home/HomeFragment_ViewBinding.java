/*
 * Fills HomeFragment's view fields from the inflated layout and clears them again on unbind. The
 * constructor looks up eleven views by id, and findRequiredViewAsType fails when a view is missing
 * or has a different type. unbind nulls the same fields and drops the target, so a second call
 * throws instead of running twice.
 */
package com.example.interceptnumber.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.interceptnumber.R;
import com.example.interceptnumber.custom.MenuInterceptTextView;

/**
 * Implements Unbinder, so the object ButterKnife.bind returns in HomeFragment.initView can later
 * release these references.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private HomeFragment target;

  /**
   * The field descriptions passed below appear only in the error raised when a lookup fails.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.tvOpenIntercept = Utils.findRequiredViewAsType(source, R.id.tv_open_intercept, "field 'tvOpenIntercept'", TextView.class);
    target.rlInterceptSetting = Utils.findRequiredViewAsType(source, R.id.rl_intercept_set, "field 'rlInterceptSetting'", RelativeLayout.class);
    target.mivInterceptBlacklist = Utils.findRequiredViewAsType(source, R.id.miv_intercept_blacklist, "field 'mivInterceptBlacklist'", MenuInterceptTextView.class);
    target.mivInterceptWhiteList = Utils.findRequiredViewAsType(source, R.id.miv_intercept_white_list, "field 'mivInterceptWhiteList'", MenuInterceptTextView.class);
    target.rlInterceptRecord = Utils.findRequiredViewAsType(source, R.id.rl_intercept_record, "field 'rlInterceptRecord'", RelativeLayout.class);
    target.llInterceptPercentage = Utils.findRequiredViewAsType(source, R.id.ll_intercept_percentage, "field 'llInterceptPercentage'", LinearLayout.class);
    target.tvInterceptPercentage = Utils.findRequiredViewAsType(source, R.id.tv_intercept_percentage, "field 'tvInterceptPercentage'", TextView.class);
    target.ivInterceptPercentage = Utils.findRequiredViewAsType(source, R.id.iv_intercept_percentage, "field 'ivInterceptPercentage'", ImageView.class);
    target.tvInterceptHint = Utils.findRequiredViewAsType(source, R.id.tv_intercept_hint, "field 'tvInterceptHint'", TextView.class);
    target.rlNumberDatabase = Utils.findRequiredViewAsType(source, R.id.rl_number_database, "field 'rlNumberDatabase'", RelativeLayout.class);
    // The iv_exit_register view is bound to the TextView field tvMore, so the layout must declare
    // a TextView or a subclass for this id.
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.iv_exit_register, "field 'tvMore'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so even a partly finished unbind counts as done.
    this.target = null;

    // Nulling each field releases the fragment's hold on its views after the layout is gone.
    target.tvOpenIntercept = null;
    target.rlInterceptSetting = null;
    target.mivInterceptBlacklist = null;
    target.mivInterceptWhiteList = null;
    target.rlInterceptRecord = null;
    target.llInterceptPercentage = null;
    target.tvInterceptPercentage = null;
    target.ivInterceptPercentage = null;
    target.tvInterceptHint = null;
    target.rlNumberDatabase = null;
    target.tvMore = null;
  }
}
