/*
 * Looks up the activity's WebView by id and stores it in the activity's field, using the window's
 * decor view as the search root when no view is given; unbind clears the field.
 */
package com.belvaren.dining.module.actives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class HuodongDetailActivity_ViewBinding implements Unbinder {
  private HuodongDetailActivity target;

  @UiThread
  public HuodongDetailActivity_ViewBinding(HuodongDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuodongDetailActivity_ViewBinding(HuodongDetailActivity target, View source) {
    this.target = target;

    target.webviewId = Utils.findRequiredViewAsType(source, R.id.webview_id, "field 'webviewId'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuodongDetailActivity target = this.target;
    // Unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewId = null;
  }
}
