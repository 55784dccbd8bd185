/*
 * Assigns the activity's progress TextView from a view tree and clears it again in unbind. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType fails if the
 * id is absent or holds another view type. unbind nulls the target first, so a second call throws.
 */
package com.example.interceptnumber.home.download;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.interceptnumber.R;

public class DownloadUpdateActivity_ViewBinding implements Unbinder {
  private DownloadUpdateActivity target;

  public DownloadUpdateActivity_ViewBinding(DownloadUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadUpdateActivity_ViewBinding(DownloadUpdateActivity target, View source) {
    this.target = target;

    target.tvProgressNumber = Utils.findRequiredViewAsType(source, R.id.tv_progress_number, "field 'tvProgressNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgressNumber = null;
  }
}
