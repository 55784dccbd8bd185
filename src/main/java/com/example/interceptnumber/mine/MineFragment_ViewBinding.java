/*
 * Fills the six view fields of MineFragment from the fragment's inflated root when constructed,
 * and nulls all six on unbind.
 */
package com.example.interceptnumber.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.interceptnumber.R;
import com.example.interceptnumber.custom.MenuStyleTextView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Only a constructor with an explicit source exists; MineFragment passes the view it inflated in
   * initView.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The id iv_exit_register is bound to the field tvMore as a TextView; the lookup fails if the
    // view is not a TextView.
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.iv_exit_register, "field 'tvMore'", TextView.class);
    target.mstInstructionBook = Utils.findRequiredViewAsType(source, R.id.mst_instruction_book, "field 'mstInstructionBook'", MenuStyleTextView.class);
    target.mstCommonProblem = Utils.findRequiredViewAsType(source, R.id.mst_common_problem, "field 'mstCommonProblem'", MenuStyleTextView.class);
    target.mstMineShare = Utils.findRequiredViewAsType(source, R.id.mst_mine_share, "field 'mstMineShare'", MenuStyleTextView.class);
    target.mstMineService = Utils.findRequiredViewAsType(source, R.id.mst_mine_service, "field 'mstMineService'", MenuStyleTextView.class);
    target.tvSetUpdate = Utils.findRequiredViewAsType(source, R.id.tv_set_update, "field 'tvSetUpdate'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling the fields again.
    this.target = null;

    target.tvMore = null;
    target.mstInstructionBook = null;
    target.mstCommonProblem = null;
    target.mstMineShare = null;
    target.mstMineService = null;
    target.tvSetUpdate = null;
  }
}
