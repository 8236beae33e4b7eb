/*
 * Binds HuodongFragment's list view and refresh layout by id when constructed and clears both in
 * unbind. The target is dropped on the first unbind, so a second call throws.
 */
package com.belvaren.dining.module.actives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HuodongFragment_ViewBinding implements Unbinder {
  private HuodongFragment target;

  @UiThread
  public HuodongFragment_ViewBinding(HuodongFragment target, View source) {
    this.target = target;

    // These are required lookups: a missing id or a view of the wrong type fails here, at bind
    // time.
    target.recyclerListId = Utils.findRequiredViewAsType(source, R.id.recycler_list_id, "field 'recyclerListId'", RecyclerView.class);
    target.swipeId = Utils.findRequiredViewAsType(source, R.id.swipe_id, "field 'swipeId'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuodongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerListId = null;
    target.swipeId = null;
  }
}
