/*
 * Binds the suggestion screen's title, right-hand toolbar button and two text inputs into the
 * activity's fields, and routes that button's clicks to the activity's commit method through a
 * debouncing listener. unbind reverses this by nulling each field and removing the click listener.
 * It can run only once, because a second call finds the target already cleared and throws.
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

public class UserSuggestActivity_ViewBinding implements Unbinder {
  private UserSuggestActivity target;

  private View view2131296917;

  @UiThread
  public UserSuggestActivity_ViewBinding(UserSuggestActivity target) {
    // Uses the window's decor view as the root, so all four ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSuggestActivity_ViewBinding(final UserSuggestActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_toolbar, "field 'tv_right_toolbar' and method 'commit'");
    target.tv_right_toolbar = Utils.castView(view, R.id.tv_right_toolbar, "field 'tv_right_toolbar'", TextView.class);
    // Kept so that unbind can detach the click listener from this same view.
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
    target.email_user_suggest = Utils.findRequiredViewAsType(source, R.id.email_user_suggest, "field 'email_user_suggest'", EditText.class);
    target.content_user_suggest = Utils.findRequiredViewAsType(source, R.id.content_user_suggest, "field 'content_user_suggest'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSuggestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_right_toolbar = null;
    target.email_user_suggest = null;
    target.content_user_suggest = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
  }
}
