/*
 * Connects WelcomeActivity's image field and skip-text field to views found in its layout, and
 * clears both again on unbind.
 */
package com.belvaren.dining.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // With no root view given, lookups search the activity's window decor view, so the content
    // view must already be set. Otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.adflashImgAd = Utils.findRequiredViewAsType(source, R.id.adflash_img_ad, "field 'adflashImgAd'", ImageView.class);
    target.tv_welcome_skip = Utils.findRequiredViewAsType(source, R.id.tv_welcome_skip, "field 'tv_welcome_skip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adflashImgAd = null;
    target.tv_welcome_skip = null;
  }
}
