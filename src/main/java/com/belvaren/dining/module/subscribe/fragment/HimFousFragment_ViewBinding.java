/*
 * Binds the fragment's list view and pull-to-refresh layout from an inflated layout into its
 * fields, and clears them again on unbind; each binding can be unbound only once, because the
 * first call drops the target reference.
 */
package com.belvaren.dining.module.subscribe.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HimFousFragment_ViewBinding implements Unbinder {
  private HimFousFragment target;

  @UiThread
  public HimFousFragment_ViewBinding(HimFousFragment target, View source) {
    this.target = target;

    target.recycler_id = Utils.findRequiredViewAsType(source, R.id.recycler_id, "field 'recycler_id'", RecyclerView.class);
    target.refresh_id = Utils.findRequiredViewAsType(source, R.id.refresh_id, "field 'refresh_id'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HimFousFragment target = this.target;
    // A second unbind finds the target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_id = null;
    target.refresh_id = null;
  }
}
