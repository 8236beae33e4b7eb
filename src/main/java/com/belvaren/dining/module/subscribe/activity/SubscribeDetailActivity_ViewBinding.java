/*
 * Butter Knife binding for SubscribeDetailActivity. The constructor finds each bound view by id in
 * the given root view (the decor view by default) and assigns it to the activity field. For the
 * five clickable ids it also keeps the view here and installs a DebouncingOnClickListener that
 * forwards to onViewClicked or goback. The ll_subscribe and ll_observer views have no activity
 * field, so only these listener fields hold them. unbind nulls the activity fields, removes the
 * five listeners and drops the target; a second call throws.
 */
package com.belvaren.dining.module.subscribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;
import com.belvaren.dining.custorm.CircleImageView;

public class SubscribeDetailActivity_ViewBinding implements Unbinder {
  private SubscribeDetailActivity target;

  /**
   * These five references exist so unbind can remove the click listeners it installed.
   */
  private View imgFocususerView;
  private View imgRemovefocususerView;
  private View llSubscribeView;
  private View llObserverView;
  private View backStitleLayoutView;

  @UiThread
  public SubscribeDetailActivity_ViewBinding(SubscribeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeDetailActivity_ViewBinding(final SubscribeDetailActivity target, View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_stilte_layout, "field 'title_toolbar'", TextView.class);
    target.rl_sub = Utils.findRequiredViewAsType(source, R.id.rl_sub, "field 'rl_sub'", RelativeLayout.class);
    target.imgIconId = Utils.findRequiredViewAsType(source, R.id.img_icon_id, "field 'imgIconId'", CircleImageView.class);
    // The lookup and the cast are separate here because the view is both a field and a click
    // target. The raw View gets the listener, and the cast value goes to the field.
    View view = Utils.findRequiredView(source, R.id.img_focususer_id, "field 'imgFocususerId' and method 'onViewClicked'");
    target.imgFocususerId = Utils.castView(view, R.id.img_focususer_id, "field 'imgFocususerId'", ImageView.class);
    imgFocususerView = view;
    // Butter Knife's debouncing listener drops a click that comes in right after another bound
    // click, so a fast double tap forwards once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNameId = Utils.findRequiredViewAsType(source, R.id.tv_name_id, "field 'tvNameId'", TextView.class);
    target.tvDescribeId = Utils.findRequiredViewAsType(source, R.id.tv_describe_id, "field 'tvDescribeId'", TextView.class);
    target.tvSubscribeNumId = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_num_id, "field 'tvSubscribeNumId'", TextView.class);
    target.fans = Utils.findRequiredViewAsType(source, R.id.tv_observer_num_id, "field 'fans'", TextView.class);
    target.tablayoutId = Utils.findRequiredViewAsType(source, R.id.tablayout_id, "field 'tablayoutId'", TabLayout.class);
    target.viewpagerId = Utils.findRequiredViewAsType(source, R.id.viewpager_id, "field 'viewpagerId'", ViewPager.class);
    // Unlike the follow button, the unfollow button is looked up after the tab layout and pager,
    // but it is wired the same way.
    view = Utils.findRequiredView(source, R.id.img_removefocususer_id, "field 'imgRemovefocususerId' and method 'onViewClicked'");
    target.imgRemovefocususerId = Utils.castView(view, R.id.img_removefocususer_id, "field 'imgRemovefocususerId'", ImageView.class);
    imgRemovefocususerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.share_subscribe = Utils.findRequiredViewAsType(source, R.id.share_subscribe, "field 'share_subscribe'", ImageView.class);
    // Only a click handler is bound here, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.ll_subscribe, "method 'onViewClicked'");
    llSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_observer, "method 'onViewClicked'");
    llObserverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back area is forwarded to goback, which finishes the activity.
    view = Utils.findRequiredView(source, R.id.back_stitle_layout, "method 'goback'");
    backStitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeDetailActivity target = this.target;
    // target is nulled on the next line, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.rl_sub = null;
    target.imgIconId = null;
    target.imgFocususerId = null;
    target.tvNameId = null;
    target.tvDescribeId = null;
    target.tvSubscribeNumId = null;
    target.fans = null;
    target.tablayoutId = null;
    target.viewpagerId = null;
    target.imgRemovefocususerId = null;
    target.share_subscribe = null;

    // Each listener is removed before its reference is dropped, so no bound view keeps calling
    // into the activity after unbind.
    imgFocususerView.setOnClickListener(null);
    imgFocususerView = null;
    imgRemovefocususerView.setOnClickListener(null);
    imgRemovefocususerView = null;
    llSubscribeView.setOnClickListener(null);
    llSubscribeView = null;
    llObserverView.setOnClickListener(null);
    llObserverView = null;
    backStitleLayoutView.setOnClickListener(null);
    backStitleLayoutView = null;
  }
}
