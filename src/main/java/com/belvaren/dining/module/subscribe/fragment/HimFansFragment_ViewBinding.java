/*
 * Connects HimFansFragment's two view fields to views found by id in the given root, failing if
 * either is absent or of the wrong type. unbind clears those fields again.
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

public class HimFansFragment_ViewBinding implements Unbinder {
  private HimFansFragment target;

  /**
   * Both lookups are required, so a layout lacking recycler_id or refresh_id makes construction
   * fail with the field name in the message.
   */
  @UiThread
  public HimFansFragment_ViewBinding(HimFansFragment target, View source) {
    this.target = target;

    target.recycler_id = Utils.findRequiredViewAsType(source, R.id.recycler_id, "field 'recycler_id'", RecyclerView.class);
    target.refresh_id = Utils.findRequiredViewAsType(source, R.id.refresh_id, "field 'refresh_id'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HimFansFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_id = null;
    target.refresh_id = null;
  }
}
