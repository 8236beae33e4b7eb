/*
 * ButterKnife view binder for ReportActivity. The constructors look up each required view by id
 * under a root view, by default the window's decor view, and assign it, cast to its field type,
 * into the activity's fields. unbind reverses this: it drops the activity reference and sets every
 * bound field back to null, and it refuses to run twice.
 */
package com.belvaren.dining.model.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // The quoted field description ends up in ButterKnife's error message if the id is missing
    // from the layout or the view has a different type.
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", TextView.class);
    target.et_report_activity = Utils.findRequiredViewAsType(source, R.id.et_report_activity, "field 'et_report_activity'", EditText.class);
    target.btn_report_activity = Utils.findRequiredViewAsType(source, R.id.btn_report_activity, "field 'btn_report_activity'", Button.class);
    target.check_1_report = Utils.findRequiredViewAsType(source, R.id.check_1_report, "field 'check_1_report'", CheckBox.class);
    target.check_2_report = Utils.findRequiredViewAsType(source, R.id.check_2_report, "field 'check_2_report'", CheckBox.class);
    target.check_3_report = Utils.findRequiredViewAsType(source, R.id.check_3_report, "field 'check_3_report'", CheckBox.class);
    target.check_4_report = Utils.findRequiredViewAsType(source, R.id.check_4_report, "field 'check_4_report'", CheckBox.class);
    target.check_5_report = Utils.findRequiredViewAsType(source, R.id.check_5_report, "field 'check_5_report'", CheckBox.class);
    target.check_6_report = Utils.findRequiredViewAsType(source, R.id.check_6_report, "field 'check_6_report'", CheckBox.class);
    target.check_7_report = Utils.findRequiredViewAsType(source, R.id.check_7_report, "field 'check_7_report'", CheckBox.class);
    target.check_8_report = Utils.findRequiredViewAsType(source, R.id.check_8_report, "field 'check_8_report'", CheckBox.class);
    target.check_9_report = Utils.findRequiredViewAsType(source, R.id.check_9_report, "field 'check_9_report'", CheckBox.class);
    target.check_10_report = Utils.findRequiredViewAsType(source, R.id.check_10_report, "field 'check_10_report'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder no longer holds the activity even while the fields
    // are being reset.
    this.target = null;

    // After this, the activity holds no references to its views, and any later use of these fields
    // meets null.
    target.title_toolbar = null;
    target.et_report_activity = null;
    target.btn_report_activity = null;
    target.check_1_report = null;
    target.check_2_report = null;
    target.check_3_report = null;
    target.check_4_report = null;
    target.check_5_report = null;
    target.check_6_report = null;
    target.check_7_report = null;
    target.check_8_report = null;
    target.check_9_report = null;
    target.check_10_report = null;
  }
}
