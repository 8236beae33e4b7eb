/*
 * Connects WodeFragment's layout to its fields and click handlers through ButterKnife. The
 * constructor looks up each required view in source and assigns the seven annotated fields. It
 * gives the clickable views a debouncing listener that forwards to Click, or to QianDao for the
 * sign-in button. The clickable views are kept in private fields so that unbind can detach their
 * listeners and clear everything. unbind may be called only once.
 */
package com.belvaren.dining.module.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class WodeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already cleared.
   */
  private WodeFragment target;

  /**
   * Each view field keeps one clickable view, so unbind can remove its listener. There are nine of
   * them, covering the eight ids routed to Click plus the sign-in button.
   */
  private View view2131296666;

  private View view2131296423;

  private View view2131296399;

  private View view2131296696;

  private View view2131296606;

  private View view2131296602;

  private View view2131296765;

  private View view2131296476;

  private View view2131296613;

  @UiThread
  public WodeFragment_ViewBinding(final WodeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.photo_usercenter_main, "field 'photo_usercenter_main' and method 'Click'");
    target.photo_usercenter_main = Utils.castView(view, R.id.photo_usercenter_main, "field 'photo_usercenter_main'", ImageView.class);
    view2131296666 = view;
    // The debouncing listener ignores further taps until its reset runs, so a quick double tap
    // reaches Click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // The two name views have no click handler, so they are only looked up and cast, and they get
    // no view field.
    target.name_usercenter_main = Utils.findRequiredViewAsType(source, R.id.name_usercenter_main, "field 'name_usercenter_main'", TextView.class);
    target.name_1_usercenter_main = Utils.findRequiredViewAsType(source, R.id.name_1_usercenter_main, "field 'name_1_usercenter_main'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dingyue_usercenter_main, "field 'dingyue_usercenter_main' and method 'Click'");
    target.dingyue_usercenter_main = Utils.castView(view, R.id.dingyue_usercenter_main, "field 'dingyue_usercenter_main'", RelativeLayout.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_usercenter_main, "field 'collection_usercenter_main' and method 'Click'");
    target.collection_usercenter_main = Utils.castView(view, R.id.collection_usercenter_main, "field 'collection_usercenter_main'", RelativeLayout.class);
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // The sign-in button is the only view routed to QianDao rather than Click.
    view = Utils.findRequiredView(source, R.id.qiandao_user_main, "field 'qiandao_user_main' and method 'QianDao'");
    target.qiandao_user_main = Utils.castView(view, R.id.qiandao_user_main, "field 'qiandao_user_main'", TextView.class);
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.QianDao(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_usercenter_main, "field 'lv_usercenter_main' and method 'Click'");
    target.lv_usercenter_main = Utils.castView(view, R.id.lv_usercenter_main, "field 'lv_usercenter_main'", TextView.class);
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // The login, settings, history and message views have no fields in the fragment, so they are
    // only kept here for their listeners.
    view = Utils.findRequiredView(source, R.id.login_usercenter_main, "method 'Click'");
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_usercenter_main, "method 'Click'");
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_usercenter_main, "method 'Click'");
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_usercenter_main, "method 'Click'");
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and then nulled, so a second unbind throws instead of clearing
    // things twice.
    WodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the views.
    target.photo_usercenter_main = null;
    target.name_usercenter_main = null;
    target.name_1_usercenter_main = null;
    target.dingyue_usercenter_main = null;
    target.collection_usercenter_main = null;
    target.qiandao_user_main = null;
    target.lv_usercenter_main = null;

    // Removing each listener drops the view's reference to a listener that holds the fragment, and
    // nulling the field releases the view held here.
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
  }
}
