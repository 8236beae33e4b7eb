/*
 * Binds AccountSetActivity's views and click handling through ButterKnife's Utils helpers. The
 * constructor looks up eight views by id and writes them into the activity's fields. It then wires
 * seven row views to the activity's single Click method through debouncing listeners, keeping each
 * row view so it can be detached later. unbind reverses both steps once and clears the target; a
 * second call throws.
 */
package com.belvaren.dining.module.personal.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;
import com.belvaren.dining.custorm.CircleImageView;

public class AccountSetActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private AccountSetActivity target;

  /**
   * This and the six fields below exist only so unbind can remove the click listener from each row
   * view.
   */
  private View introduceActivityAccountSetView;

  private View phontoActivityAccountSetView;

  private View phontoActivityBgSetView;

  private View nicknameActivityAccountSetView;

  private View sexActivityAccountSetView;

  private View brithActivityAccountSetView;

  private View locateActivityAccountSetView;

  /**
   * Uses the window's decor view as the lookup root, so any view in the whole window can be found
   * by id.
   */
  @UiThread
  public AccountSetActivity_ViewBinding(AccountSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSetActivity_ViewBinding(final AccountSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'tv_title'", TextView.class);
    // Both image fields are typed CircleImageView, so the layout must hold that class at these two
    // ids.
    target.iv_user_account_activity = Utils.findRequiredViewAsType(source, R.id.iv_user_account_activity, "field 'iv_user_account_activity'", CircleImageView.class);
    target.iv_user_bg_activity = Utils.findRequiredViewAsType(source, R.id.iv_user_bg_activity, "field 'iv_user_bg_activity'", CircleImageView.class);
    target.tv_nickname_account_activity = Utils.findRequiredViewAsType(source, R.id.tv_nickname_account_activity, "field 'tv_nickname_account_activity'", TextView.class);
    target.tv_introduce_activity_account = Utils.findRequiredViewAsType(source, R.id.tv_introduce_activity_account, "field 'tv_introduce_activity_account'", TextView.class);
    target.tv_brith_account_activity = Utils.findRequiredViewAsType(source, R.id.tv_brith_account_activity, "field 'tv_brith_account_activity'", TextView.class);
    target.tv_sex_account_activity = Utils.findRequiredViewAsType(source, R.id.tv_sex_account_activity, "field 'tv_sex_account_activity'", TextView.class);
    target.tv_locate_account_activity = Utils.findRequiredViewAsType(source, R.id.tv_locate_account_activity, "field 'tv_locate_account_activity'", TextView.class);
    // All seven rows call the same Click(View); only the view passed in tells the activity which
    // row was tapped.
    view = Utils.findRequiredView(source, R.id.introduce_activity_account_set, "method 'Click'");
    introduceActivityAccountSetView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click has been
    // handled, so one fast double tap yields one Click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phonto_activity_account_set, "method 'Click'");
    phontoActivityAccountSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phonto_activity_bg_set, "method 'Click'");
    phontoActivityBgSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_activity_account_set, "method 'Click'");
    nicknameActivityAccountSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_activity_account_set, "method 'Click'");
    sexActivityAccountSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brith_activity_account_set, "method 'Click'");
    brithActivityAccountSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.locate_activity_account_set, "method 'Click'");
    locateActivityAccountSetView = view;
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
    AccountSetActivity target = this.target;
    // A second unbind reaches this check because the field is nulled just below, and fails instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views that outlive this binding.
    target.tv_title = null;
    target.iv_user_account_activity = null;
    target.iv_user_bg_activity = null;
    target.tv_nickname_account_activity = null;
    target.tv_introduce_activity_account = null;
    target.tv_brith_account_activity = null;
    target.tv_sex_account_activity = null;
    target.tv_locate_account_activity = null;

    // Removing each listener breaks the view-to-listener-to-activity reference chain, so the views
    // no longer keep the activity reachable.
    introduceActivityAccountSetView.setOnClickListener(null);
    introduceActivityAccountSetView = null;
    phontoActivityAccountSetView.setOnClickListener(null);
    phontoActivityAccountSetView = null;
    phontoActivityBgSetView.setOnClickListener(null);
    phontoActivityBgSetView = null;
    nicknameActivityAccountSetView.setOnClickListener(null);
    nicknameActivityAccountSetView = null;
    sexActivityAccountSetView.setOnClickListener(null);
    sexActivityAccountSetView = null;
    brithActivityAccountSetView.setOnClickListener(null);
    brithActivityAccountSetView = null;
    locateActivityAccountSetView.setOnClickListener(null);
    locateActivityAccountSetView = null;
  }
}
