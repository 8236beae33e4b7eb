/*
 * Wires ZixunFragment's three layout fields and the news_button click to the fragment; the
 * constructor looks each view up by id in the source view, and unbind clears the fields and
 * detaches the click listener.
 */
package com.belvaren.dining.module.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class ZixunFragment_ViewBinding implements Unbinder {
  private ZixunFragment target;

  /**
   * Holds the clicked view so unbind can remove its listener.
   */
  private View view2131296634;

  @UiThread
  public ZixunFragment_ViewBinding(final ZixunFragment target, View source) {
    this.target = target;

    View view;
    target.newsTablepageLl = Utils.findRequiredViewAsType(source, R.id.news_tablepage_ll, "field 'newsTablepageLl'", RelativeLayout.class);
    target.newsPager = Utils.findRequiredViewAsType(source, R.id.news_pager, "field 'newsPager'", ViewPager.class);
    target.tablayoutId = Utils.findRequiredViewAsType(source, R.id.tablayout_id, "field 'tablayoutId'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.news_button, "method 'onViewClicked'");
    view2131296634 = view;
    // The debouncing listener filters out rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZixunFragment target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsTablepageLl = null;
    target.newsPager = null;
    target.tablayoutId = null;

    // Removing the listener stops the button from keeping the fragment reachable after unbind.
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
  }
}
