/*
 * Binds the three WheelView pickers of ChangeLocationDialog from a view tree and clears them on
 * unbind. The one-argument constructor searches the dialog window's decor view. unbind may run
 * only once per binding.
 */
package com.belvaren.dining.module.personal.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;
import com.belvaren.dining.custorm.picker.WheelView;

public class ChangeLocationDialog_ViewBinding implements Unbinder {
  private ChangeLocationDialog target;

  @UiThread
  public ChangeLocationDialog_ViewBinding(ChangeLocationDialog target) {
    // The decor view is searched, so the dialog's content must already be set, or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLocationDialog_ViewBinding(ChangeLocationDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a WheelView. The quoted text names
    // the field in that error.
    target.mViewProvince = Utils.findRequiredViewAsType(source, R.id.id_province, "field 'mViewProvince'", WheelView.class);
    target.mViewCity = Utils.findRequiredViewAsType(source, R.id.id_city, "field 'mViewCity'", WheelView.class);
    target.mViewDistrict = Utils.findRequiredViewAsType(source, R.id.id_district, "field 'mViewDistrict'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLocationDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewProvince = null;
    target.mViewCity = null;
    target.mViewDistrict = null;
  }
}
