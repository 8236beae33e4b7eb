/*
 * Looks up the comment screen's title text view and pull-to-refresh list in the given view tree
 * and stores them in the activity's fields. unbind nulls both fields and may run only once.
 */
package com.belvaren.dining.module.personal.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvaren.dining.R;

public class CommActivity_ViewBinding implements Unbinder {
  private CommActivity target;

  @UiThread
  public CommActivity_ViewBinding(CommActivity target) {
    // With no view given, the lookup starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommActivity_ViewBinding(CommActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'tv_title'", TextView.class);
    // Throws at bind time if the layout lacks this id or the view found there is not a
    // PullToRefreshListView.
    target.ptrlistview_activity_comm = Utils.findRequiredViewAsType(source, R.id.ptrlistview_activity_comm, "field 'ptrlistview_activity_comm'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ptrlistview_activity_comm = null;
  }
}
