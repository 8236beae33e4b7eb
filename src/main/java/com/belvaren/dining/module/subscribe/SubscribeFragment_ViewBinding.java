/*
 * Finds SubscribeFragment's annotated views in a root view, stores them in its fields, and sends
 * clicks on both header rows to onViewClicked through debouncing listeners. unbind reverses all of
 * it, clearing the fields and listeners, and may run only once.
 */
package com.belvaren.dining.module.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubscribeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SubscribeFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment field is nulled.
   */
  private View llSubscribeMeView;

  private View llSubscribeMoreView;

  @UiThread
  public SubscribeFragment_ViewBinding(final SubscribeFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing or wrongly typed view fails here instead of leaving a null
    // field.
    target.recyclerListId = Utils.findRequiredViewAsType(source, R.id.recycler_list_id, "field 'recyclerListId'", RecyclerView.class);
    target.swipeId = Utils.findRequiredViewAsType(source, R.id.swipe_id, "field 'swipeId'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_subscribe_me, "field 'llSubscribeMe' and method 'onViewClicked'");
    target.llSubscribeMe = Utils.castView(view, R.id.ll_subscribe_me, "field 'llSubscribeMe'", LinearLayout.class);
    llSubscribeMeView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_subscribe_more, "field 'llSubscribeMore' and method 'onViewClicked'");
    target.llSubscribeMore = Utils.castView(view, R.id.ll_subscribe_more, "field 'llSubscribeMore'", LinearLayout.class);
    llSubscribeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeFragment target = this.target;
    // A second unbind throws, since the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerListId = null;
    target.swipeId = null;
    target.llSubscribeMe = null;
    target.llSubscribeMore = null;

    // Listeners are removed so the views no longer hold references to the fragment.
    llSubscribeMeView.setOnClickListener(null);
    llSubscribeMeView = null;
    llSubscribeMoreView.setOnClickListener(null);
    llSubscribeMoreView = null;
  }
}
