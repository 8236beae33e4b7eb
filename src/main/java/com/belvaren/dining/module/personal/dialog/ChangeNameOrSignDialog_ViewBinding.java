/*
 * Binds the nickname edit field and title of ChangeNameOrSignDialog from a view tree and clears
 * them on unbind. init assigns these same fields again through findViewById.
 */
package com.belvaren.dining.module.personal.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class ChangeNameOrSignDialog_ViewBinding implements Unbinder {
  private ChangeNameOrSignDialog target;

  @UiThread
  public ChangeNameOrSignDialog_ViewBinding(ChangeNameOrSignDialog target) {
    // The decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNameOrSignDialog_ViewBinding(ChangeNameOrSignDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type.
    target.changname_edit = Utils.findRequiredViewAsType(source, R.id.changname_edit, "field 'changname_edit'", EditText.class);
    target.changename_title = Utils.findRequiredViewAsType(source, R.id.changename_title, "field 'changename_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNameOrSignDialog target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changname_edit = null;
    target.changename_title = null;
  }
}
