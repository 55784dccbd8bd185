/*
 * Fills the record activity's six bound view fields from its window, and unbind clears them again.
 */
package com.example.interceptnumber.home.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.interceptnumber.R;

/**
 * Fills the activity's bound view fields, and clears them again on unbind.
 */
public class InterceptRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind sets it to null; that null is how a second unbind is detected.
   */
  private InterceptRecordActivity target;

  public InterceptRecordActivity_ViewBinding(InterceptRecordActivity target) {
    // Uses the window's decor view as root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another type, and the error names the
   * field.
   */
  public InterceptRecordActivity_ViewBinding(InterceptRecordActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
    target.tvAddData = Utils.findRequiredViewAsType(source, R.id.tv_add_data, "field 'tvAddData'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    // The id ll_else_add fills the field llEmptyData, so the layout id and the field name differ
    // here.
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_else_add, "field 'llEmptyData'", LinearLayout.class);
    target.ivEmptyData = Utils.findRequiredViewAsType(source, R.id.iv_empty_data, "field 'ivEmptyData'", ImageView.class);
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", TextView.class);
  }

  @Override
  public void unbind() {
    InterceptRecordActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so the activity no longer holds the views once it is unbound.
    target.recyclerView = null;
    target.tvAddData = null;
    target.llData = null;
    target.llEmptyData = null;
    target.ivEmptyData = null;
    target.tvEmptyData = null;
  }
}
