/*
 * Fills the four MenuStyleTextView fields of MineCustomerServiceActivity from a view tree when
 * constructed, and nulls them all on unbind.
 */
package com.example.interceptnumber.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.interceptnumber.R;
import com.example.interceptnumber.custom.MenuStyleTextView;

public class MineCustomerServiceActivity_ViewBinding implements Unbinder {
  private MineCustomerServiceActivity target;

  public MineCustomerServiceActivity_ViewBinding(MineCustomerServiceActivity target) {
    // The single-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MineCustomerServiceActivity_ViewBinding(MineCustomerServiceActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from the tree or the view found is not a
    // MenuStyleTextView.
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", MenuStyleTextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", MenuStyleTextView.class);
    target.tvPersonalInformationList = Utils.findRequiredViewAsType(source, R.id.tv_personal_information_list, "field 'tvPersonalInformationList'", MenuStyleTextView.class);
    target.tvThirdPartyList = Utils.findRequiredViewAsType(source, R.id.tv_third_party_list, "field 'tvThirdPartyList'", MenuStyleTextView.class);
  }

  @Override
  public void unbind() {
    MineCustomerServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind throws instead of running twice.
    this.target = null;

    target.tvUserAgreement = null;
    target.tvPrivacyPolicy = null;
    target.tvPersonalInformationList = null;
    target.tvThirdPartyList = null;
  }
}
