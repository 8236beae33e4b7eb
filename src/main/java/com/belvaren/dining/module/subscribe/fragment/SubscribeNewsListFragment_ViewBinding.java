/*
 * Finds the news list view in the inflated layout and stores it in the fragment's rvListId; unbind
 * nulls it and drops the held target, so a binding can be cleared only once.
 */
package com.belvaren.dining.module.subscribe.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class SubscribeNewsListFragment_ViewBinding implements Unbinder {
  private SubscribeNewsListFragment target;

  @UiThread
  public SubscribeNewsListFragment_ViewBinding(SubscribeNewsListFragment target, View source) {
    this.target = target;

    target.rvListId = Utils.findRequiredViewAsType(source, R.id.rv_list_id, "field 'rvListId'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeNewsListFragment target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListId = null;
  }
}
