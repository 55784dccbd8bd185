/*
 * Lets a HomeActivity reach its two tab TextViews: the constructors look both ids up under a root
 * view and fail at once if either is absent or not a TextView, and unbind drops both references.
 */
package com.example.interceptnumber;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills the activity's two tab fields, and clears them again on unbind.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // With no root given, the search covers the whole window, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.tvHomeProtect = Utils.findRequiredViewAsType(source, R.id.tv_home_protect, "field 'tvHomeProtect'", TextView.class);
    target.tvHomeMine = Utils.findRequiredViewAsType(source, R.id.tv_home_mine, "field 'tvHomeMine'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw instead of clearing the fields twice.
    this.target = null;

    target.tvHomeProtect = null;
    target.tvHomeMine = null;
  }
}
