/*
 * Connects InterceptWarehouseActivity to seventeen views from its layout. The constructor looks up
 * each id under a root view and stores the typed view in the activity's matching field. unbind
 * later sets every one of those fields back to null. One instance serves a single bind and unbind
 * cycle: after unbind the activity's view fields are null, and a second unbind throws.
 */
package com.example.interceptnumber.home.warehouse;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.interceptnumber.R;

public class InterceptWarehouseActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, so it also tells unbind
   * whether the bindings were already cleared.
   */
  private InterceptWarehouseActivity target;

  public InterceptWarehouseActivity_ViewBinding(InterceptWarehouseActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // window. The activity's content must already be set for the lookups below to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public InterceptWarehouseActivity_ViewBinding(InterceptWarehouseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view is not of the
    // given class, and the quoted field description names the field in that error. A layout
    // missing any of these ids therefore fails here instead of leaving a null field.
    target.ivLoginResetReturn = Utils.findRequiredViewAsType(source, R.id.iv_login_reset_return, "field 'ivLoginResetReturn'", ImageView.class);
    target.tvNumberQuantity = Utils.findRequiredViewAsType(source, R.id.tv_number_quantity, "field 'tvNumberQuantity'", TextView.class);
    target.etPhoneSearch = Utils.findRequiredViewAsType(source, R.id.et_phone_search, "field 'etPhoneSearch'", EditText.class);
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'imgScan'", ImageView.class);
    target.tvNumberReport = Utils.findRequiredViewAsType(source, R.id.tv_number_report, "field 'tvNumberReport'", TextView.class);
    target.previewLayout = Utils.findRequiredViewAsType(source, R.id.preview_layout, "field 'previewLayout'", FrameLayout.class);
    target.scanFrameView = Utils.findRequiredViewAsType(source, R.id.scan_frame_image_view, "field 'scanFrameView'", ImageView.class);
    target.rlPreviewLayout = Utils.findRequiredViewAsType(source, R.id.rl_preview_layout, "field 'rlPreviewLayout'", RelativeLayout.class);
    target.ivScanClose = Utils.findRequiredViewAsType(source, R.id.iv_scan_close, "field 'ivScanClose'", ImageView.class);
    target.tvQueryImmediately = Utils.findRequiredViewAsType(source, R.id.tv_query_immediately, "field 'tvQueryImmediately'", TextView.class);
    target.llInquireImport = Utils.findRequiredViewAsType(source, R.id.ll_inquire_import, "field 'llInquireImport'", LinearLayout.class);
    target.llInquireResult = Utils.findRequiredViewAsType(source, R.id.ll_inquire_result, "field 'llInquireResult'", LinearLayout.class);
    target.ivInquireResultClose = Utils.findRequiredViewAsType(source, R.id.iv_inquire_result_close, "field 'ivInquireResultClose'", ImageView.class);
    target.tvSearchPhone = Utils.findRequiredViewAsType(source, R.id.tv_search_phone, "field 'tvSearchPhone'", TextView.class);
    target.tvSearchProvinceCity = Utils.findRequiredViewAsType(source, R.id.tv_search_province_city, "field 'tvSearchProvinceCity'", TextView.class);
    target.ivWarehouseBackdropB = Utils.findRequiredViewAsType(source, R.id.iv_warehouse_backdrop_b, "field 'ivWarehouseBackdropB'", ImageView.class);
    target.tvSearchType = Utils.findRequiredViewAsType(source, R.id.tv_search_type, "field 'tvSearchType'", TextView.class);
  }

  @Override
  public void unbind() {
    InterceptWarehouseActivity target = this.target;
    // Checked before anything is cleared, so a second unbind fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so this binder stops holding the activity. The local copy is used for the
    // nulling below.
    this.target = null;

    // Nulling these releases the activity's references to the view tree. Code that touches these
    // fields after unbind sees null.
    target.ivLoginResetReturn = null;
    target.tvNumberQuantity = null;
    target.etPhoneSearch = null;
    target.imgScan = null;
    target.tvNumberReport = null;
    target.previewLayout = null;
    target.scanFrameView = null;
    target.rlPreviewLayout = null;
    target.ivScanClose = null;
    target.tvQueryImmediately = null;
    target.llInquireImport = null;
    target.llInquireResult = null;
    target.ivInquireResultClose = null;
    target.tvSearchPhone = null;
    target.tvSearchProvinceCity = null;
    target.ivWarehouseBackdropB = null;
    target.tvSearchType = null;
  }
}
