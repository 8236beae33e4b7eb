/*
 * Butter Knife binding for HimFansAndFousActivity: the constructor finds the tab layout and view
 * pager by id in the given root view and stores them in the activity's fields. The one-argument
 * form uses the window's decor view as that root. unbind clears both fields and drops the stored
 * activity.
 */
package com.belvaren.dining.module.subscribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class HimFansAndFousActivity_ViewBinding implements Unbinder {
  private HimFansAndFousActivity target;

  @UiThread
  public HimFansAndFousActivity_ViewBinding(HimFansAndFousActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HimFansAndFousActivity_ViewBinding(HimFansAndFousActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.tablayoutId = Utils.findRequiredViewAsType(source, R.id.tablayout_id, "field 'tablayoutId'", TabLayout.class);
    target.viewpager_id = Utils.findRequiredViewAsType(source, R.id.viewpager_id, "field 'viewpager_id'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HimFansAndFousActivity target = this.target;
    // Because target is nulled just below, a second unbind call ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayoutId = null;
    target.viewpager_id = null;
  }
}
