/*
 * Binds the password-change screen's title and three text inputs into the activity's fields, and
 * sends clicks on the button view to the activity's changePW handler. unbind must be called at
 * most once. It drops those field references and detaches the click listener.
 */
package com.belvaren.dining.module.personal.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class ChangePwActivity_ViewBinding implements Unbinder {
  private ChangePwActivity target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View changePwView;

  @UiThread
  public ChangePwActivity_ViewBinding(ChangePwActivity target) {
    // With no view given, the search starts at the window's decor view, so the whole activity
    // layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwActivity_ViewBinding(final ChangePwActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'tv_title'", TextView.class);
    target.oldpw_activity_pw = Utils.findRequiredViewAsType(source, R.id.oldpw_activity_pw, "field 'oldpw_activity_pw'", EditText.class);
    target.new1_pw_activity_change = Utils.findRequiredViewAsType(source, R.id.new1_pw_activity_change, "field 'new1_pw_activity_change'", EditText.class);
    target.new2_pw_activity_change = Utils.findRequiredViewAsType(source, R.id.new2_pw_activity_change, "field 'new2_pw_activity_change'", EditText.class);
    View view;
    // Throws at bind time if the layout lacks this id, so a layout change that drops the button
    // fails early instead of silently losing the handler.
    view = Utils.findRequiredView(source, R.id.forgetpwbtn, "method 'changePW'");
    changePwView = view;
    // Butter Knife's debouncing listener ignores extra taps that arrive before the first click has
    // been handled, so changePW is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePW(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwActivity target = this.target;
    // target is cleared before the fields, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.oldpw_activity_pw = null;
    target.new1_pw_activity_change = null;
    target.new2_pw_activity_change = null;

    // Detaching the listener releases the anonymous class, which captures target.
    changePwView.setOnClickListener(null);
    changePwView = null;
  }
}
