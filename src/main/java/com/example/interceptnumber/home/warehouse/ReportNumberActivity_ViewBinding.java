/*
 * Binds ReportNumberActivity's three fields (the number input, the category list and the submit
 * button) to views found by id under a root view. unbind clears them again and throws if it is
 * called a second time.
 */
package com.example.interceptnumber.home.warehouse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.interceptnumber.R;

public class ReportNumberActivity_ViewBinding implements Unbinder {
  private ReportNumberActivity target;

  public ReportNumberActivity_ViewBinding(ReportNumberActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReportNumberActivity_ViewBinding(ReportNumberActivity target, View source) {
    this.target = target;

    target.etPhoneReport = Utils.findRequiredViewAsType(source, R.id.et_phone_report, "field 'etPhoneReport'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_phone_report, "field 'recyclerView'", RecyclerView.class);
    target.tvReportNumberSubmit = Utils.findRequiredViewAsType(source, R.id.tv_report_number_submit, "field 'tvReportNumberSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder drops the activity and any later unbind hits the
    // check above.
    this.target = null;

    target.etPhoneReport = null;
    target.recyclerView = null;
    target.tvReportNumberSubmit = null;
  }
}
