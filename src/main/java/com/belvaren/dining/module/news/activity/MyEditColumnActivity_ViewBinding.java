/*
 * Connects MyEditColumnActivity's two DragGridView fields to views found by id under a root view,
 * and sets them back to null on unbind.
 */
package com.belvaren.dining.module.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;
import com.belvaren.dining.custorm.editcolumn.DragGridView;

public class MyEditColumnActivity_ViewBinding implements Unbinder {
  private MyEditColumnActivity target;

  @UiThread
  public MyEditColumnActivity_ViewBinding(MyEditColumnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEditColumnActivity_ViewBinding(MyEditColumnActivity target, View source) {
    this.target = target;

    // Throws if either grid id is missing or is not a DragGridView, naming the field in the
    // message.
    target.choiseSv = Utils.findRequiredViewAsType(source, R.id.choise_sv, "field 'choiseSv'", DragGridView.class);
    target.nochoiseSv1 = Utils.findRequiredViewAsType(source, R.id.nochoise_sv_1, "field 'nochoiseSv1'", DragGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEditColumnActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choiseSv = null;
    target.nochoiseSv1 = null;
  }
}
