/*
 * Binds ZhuantiActivity's list and two toolbar image views by id from a root view, and unbind
 * nulls those three fields.
 */
package com.belvaren.dining.module.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class ZhuantiActivity_ViewBinding implements Unbinder {
  private ZhuantiActivity target;

  @UiThread
  public ZhuantiActivity_ViewBinding(ZhuantiActivity target) {
    // The window's decor view is the search root, so the views are found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhuantiActivity_ViewBinding(ZhuantiActivity target, View source) {
    this.target = target;

    // Each lookup throws naming the field if the id is missing or the view is not of the requested
    // type.
    target.rvId = Utils.findRequiredViewAsType(source, R.id.rv_id, "field 'rvId'", RecyclerView.class);
    target.collection_tool_bar = Utils.findRequiredViewAsType(source, R.id.collection_tool_bar, "field 'collection_tool_bar'", ImageView.class);
    target.share_tool_bar = Utils.findRequiredViewAsType(source, R.id.share_tool_bar, "field 'share_tool_bar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuantiActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvId = null;
    target.collection_tool_bar = null;
    target.share_tool_bar = null;
  }
}
