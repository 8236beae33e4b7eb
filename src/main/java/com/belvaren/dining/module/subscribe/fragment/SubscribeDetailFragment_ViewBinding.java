/*
 * Looks up the description text and the list view in the inflated layout and stores them in the
 * detail fragment's fields; unbind nulls them, which is how refresh there detects an unbound view
 * and holds its bean.
 */
package com.belvaren.dining.module.subscribe.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class SubscribeDetailFragment_ViewBinding implements Unbinder {
  private SubscribeDetailFragment target;

  @UiThread
  public SubscribeDetailFragment_ViewBinding(SubscribeDetailFragment target, View source) {
    this.target = target;

    target.tvDescribeId = Utils.findRequiredViewAsType(source, R.id.tv_describe_id, "field 'tvDescribeId'", TextView.class);
    target.rvListId = Utils.findRequiredViewAsType(source, R.id.rv_list_id, "field 'rvListId'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeDetailFragment target = this.target;
    // Unbinding twice throws, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescribeId = null;
    target.rvListId = null;
  }
}
