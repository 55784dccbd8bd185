/*
 * Binds the five view fields of InterceptSetActivity to views looked up by id under a root view,
 * and sets them back to null on unbind. The one-argument constructor passes the window's decor
 * view to the two-argument one, which does the lookups. A binding can be unbound once; a second
 * unbind throws because the stored target is already gone.
 */
package com.example.interceptnumber.home.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.interceptnumber.R;
import com.example.interceptnumber.custom.SwitchStyleTextView;
import com.example.interceptnumber.custom.TopAndBottomTextView;

/**
 * Fills the activity's bound view fields, and clears them again on unbind.
 */
public class InterceptSetActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity's fields; it is null after unbind, which marks the
   * binding as used up.
   */
  private InterceptSetActivity target;

  public InterceptSetActivity_ViewBinding(InterceptSetActivity target) {
    // Uses the window's decor view as root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public InterceptSetActivity_ViewBinding(InterceptSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class, so a layout change fails here at bind time. The quoted field name appears in that
    // error.
    target.sstDirectoryExcept = Utils.findRequiredViewAsType(source, R.id.sst_directory_except, "field 'sstDirectoryExcept'", SwitchStyleTextView.class);
    target.sstHomeTelephone = Utils.findRequiredViewAsType(source, R.id.sst_home_telephone, "field 'sstHomeTelephone'", SwitchStyleTextView.class);
    target.tbtHomeArea = Utils.findRequiredViewAsType(source, R.id.tbt_home_area, "field 'tbtHomeArea'", TopAndBottomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'recyclerView'", RecyclerView.class);
    target.tbtNumberSegment = Utils.findRequiredViewAsType(source, R.id.tbt_number_segment, "field 'tbtNumberSegment'", TopAndBottomTextView.class);
  }

  @Override
  public void unbind() {
    InterceptSetActivity target = this.target;
    // Reading and clearing target before nulling the fields makes a repeated unbind throw instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sstDirectoryExcept = null;
    target.sstHomeTelephone = null;
    target.tbtHomeArea = null;
    target.recyclerView = null;
    target.tbtNumberSegment = null;
  }
}
