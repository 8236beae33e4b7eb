/*
 * Connects SystemSetActivity's fields and click handlers to views found under a root view, and
 * unbind undoes that connection. The constructor looks up each required view, casts it, and
 * assigns it to the matching activity field. Clickable views get a DebouncingOnClickListener that
 * forwards to the activity's handler. Each such view is also kept in a private field here so
 * unbind can detach its listener. unbind can succeed only once: it nulls target first, so a second
 * call throws IllegalStateException.
 */
package com.belvaren.dining.module.personal.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class SystemSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null in unbind, and that null is how a repeat unbind is
   * detected.
   */
  private SystemSetActivity target;

  /**
   * This and the twelve fields below each hold a view that received a click listener, so unbind
   * can remove every listener it added.
   */
  private View view2131296323;

  private View view2131296649;

  private View view2131296571;

  private View view2131296833;

  private View view2131296934;

  private View view2131296350;

  private View view2131296820;

  private View view2131296470;

  private View view2131296471;

  private View view2131296843;

  private View view2131296941;

  private View view2131296269;

  private View view2131296445;

  @UiThread
  public SystemSetActivity_ViewBinding(SystemSetActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemSetActivity_ViewBinding(final SystemSetActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing from the layout or the view is
    // not a TextView. The activity therefore never sees a null or mistyped field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'tv_title'", TextView.class);
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast into the field,
    // stored for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.big_textsize, "field 'big_textsize' and method 'ChangeTextSize'");
    target.big_textsize = Utils.castView(view, R.id.big_textsize, "field 'big_textsize'", TextView.class);
    view2131296323 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap runs ChangeTextSize once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeTextSize(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.normal_textsize, "field 'normal_textsize' and method 'ChangeTextSize'");
    target.normal_textsize = Utils.castView(view, R.id.normal_textsize, "field 'normal_textsize'", TextView.class);
    view2131296649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeTextSize(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.little_textsize, "field 'little_textsize' and method 'ChangeTextSize'");
    target.little_textsize = Utils.castView(view, R.id.little_textsize, "field 'little_textsize'", TextView.class);
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeTextSize(p0);
      }
    });
    target.tv_wifi_type = Utils.findRequiredViewAsType(source, R.id.tv_wifi_type, "field 'tv_wifi_type'", TextView.class);
    target.tv_iv_type = Utils.findRequiredViewAsType(source, R.id.tv_iv_type, "field 'tv_iv_type'", TextView.class);
    // The night-mode button's clicks go to ClickNoactivity, which sets its checked state from
    // isDayOrNight.
    view = Utils.findRequiredView(source, R.id.togglebutton_huyan, "field 'toggleButton_huyan' and method 'ClickNoactivity'");
    target.toggleButton_huyan = Utils.castView(view, R.id.togglebutton_huyan, "field 'toggleButton_huyan'", ToggleButton.class);
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickNoactivity(p0);
      }
    });
    // Bound as a field only, with no click listener here. Its check-change listener is attached in
    // onCreate.
    target.togglebtn = Utils.findRequiredViewAsType(source, R.id.togglebtn, "field 'togglebtn'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.unlogin, "field 'unlogin' and method 'UnLogin'");
    target.unlogin = Utils.castView(view, R.id.unlogin, "field 'unlogin'", Button.class);
    view2131296934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UnLogin(p0);
      }
    });
    // Both handlers are bound to this row. ClickNoactivity runs first and opens the clear-cache
    // dialog; click then finds no screen for this id and does nothing.
    view = Utils.findRequiredView(source, R.id.cache_set_activity, "method 'ClickNoactivity' and method 'click'");
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickNoactivity(p0);
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textsize_set_activity, "method 'ClickNoactivity'");
    view2131296820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickNoactivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwifi_set_activity, "method 'ClickNoactivity'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickNoactivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwifivideo_set_activity, "method 'ClickNoactivity'");
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickNoactivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuisong_set_activity, "method 'ClickNoactivity'");
    view2131296843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickNoactivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_set_activity, "method 'click'");
    view2131296941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_set_activity, "method 'click'");
    view2131296269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fankui_set_activity, "method 'click'");
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSetActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity no longer holds views after unbinding.
    target.tv_title = null;
    target.tv_cache_size = null;
    target.big_textsize = null;
    target.normal_textsize = null;
    target.little_textsize = null;
    target.tv_wifi_type = null;
    target.tv_iv_type = null;
    target.toggleButton_huyan = null;
    target.togglebtn = null;
    target.unlogin = null;

    // Detaches each listener before dropping the view reference. The anonymous listeners capture
    // target, so a remaining listener would keep the activity reachable from its view.
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131296934.setOnClickListener(null);
    view2131296934 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296820.setOnClickListener(null);
    view2131296820 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
    view2131296269.setOnClickListener(null);
    view2131296269 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
  }
}
