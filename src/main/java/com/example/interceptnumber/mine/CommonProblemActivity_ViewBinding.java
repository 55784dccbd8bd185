/*
 * Fills CommonProblemActivity's recyclerView from a view tree when constructed, and nulls it again
 * on unbind.
 */
package com.example.interceptnumber.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.interceptnumber.R;

public class CommonProblemActivity_ViewBinding implements Unbinder {
  private CommonProblemActivity target;

  public CommonProblemActivity_ViewBinding(CommonProblemActivity target) {
    // Without an explicit root, the search starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommonProblemActivity_ViewBinding(CommonProblemActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_problem_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommonProblemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call reaches the throw above.
    this.target = null;

    target.recyclerView = null;
  }
}
