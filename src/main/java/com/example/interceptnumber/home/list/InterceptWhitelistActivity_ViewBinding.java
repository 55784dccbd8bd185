/*
 * Fills the whitelist activity's six view fields from a view tree and nulls them again in unbind.
 * With only the activity given, the window's decor view serves as the tree. findRequiredViewAsType
 * throws when an id is missing or bound to another view type, so the shared layout has to provide
 * all six. Because unbind clears its target reference before nulling the fields, calling it a
 * second time raises IllegalStateException.
 */
package com.example.interceptnumber.home.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.interceptnumber.R;

public class InterceptWhitelistActivity_ViewBinding implements Unbinder {
  private InterceptWhitelistActivity target;

  public InterceptWhitelistActivity_ViewBinding(InterceptWhitelistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InterceptWhitelistActivity_ViewBinding(InterceptWhitelistActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
    target.tvAddData = Utils.findRequiredViewAsType(source, R.id.tv_add_data, "field 'tvAddData'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_else_add, "field 'llEmptyData'", LinearLayout.class);
    target.ivEmptyData = Utils.findRequiredViewAsType(source, R.id.iv_empty_data, "field 'ivEmptyData'", ImageView.class);
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", TextView.class);
  }

  @Override
  public void unbind() {
    InterceptWhitelistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvAddData = null;
    target.llData = null;
    target.llEmptyData = null;
    target.ivEmptyData = null;
    target.tvEmptyData = null;
  }
}
