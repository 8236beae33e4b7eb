/*
 * Looks up each view the fragment uses in the inflated layout and stores it in the matching field.
 * It also attaches click listeners that forward to getCode, Verify and goBack. unbind reverses all
 * of this once.
 */
package com.belvaren.dining.module.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class FindbackpwFragment_ViewBinding implements Unbinder {
  private FindbackpwFragment target;

  /**
   * Views that received listeners, kept so unbind can detach them; the numeric suffixes are only
   * field names.
   */
  private View view2131296880;

  private View view2131296719;

  private View view2131296311;

  /**
   * Each findRequired call throws if the id is absent from source, and the message string names
   * the field or method that needed it. DebouncingOnClickListener drops a second tap that arrives
   * before the first has been handled.
   */
  @UiThread
  public FindbackpwFragment_ViewBinding(final FindbackpwFragment target, View source) {
    this.target = target;

    View view;
    target.title_stilte_layout = Utils.findRequiredViewAsType(source, R.id.title_stilte_layout, "field 'title_stilte_layout'", TextView.class);
    target.phone_et_findpw_fragment = Utils.findRequiredViewAsType(source, R.id.phone_et_findpw_fragment, "field 'phone_et_findpw_fragment'", EditText.class);
    target.code_et_findpw_fragment = Utils.findRequiredViewAsType(source, R.id.code_et_findpw_fragment, "field 'code_et_findpw_fragment'", EditText.class);
    // Fetched as a plain View first because the same object is both cast into the field and given
    // the getCode listener.
    view = Utils.findRequiredView(source, R.id.tv_findpw_fragment, "field 'tv_findpw_fragment' and method 'getCode'");
    target.tv_findpw_fragment = Utils.castView(view, R.id.tv_findpw_fragment, "field 'tv_findpw_fragment'", TextView.class);
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    target.fpb_ll_veify = Utils.findRequiredViewAsType(source, R.id.fpb_ll_veify, "field 'fpb_ll_veify'", LinearLayout.class);
    target.reset_ll_findpw = Utils.findRequiredViewAsType(source, R.id.reset_ll_findpw, "field 'reset_ll_findpw'", LinearLayout.class);
    target.pw_1_findpw = Utils.findRequiredViewAsType(source, R.id.pw_1_findpw, "field 'pw_1_findpw'", EditText.class);
    target.pw_2_findpw = Utils.findRequiredViewAsType(source, R.id.pw_2_findpw, "field 'pw_2_findpw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.right_stitle_layout, "field 'right_stitle_layout' and method 'Verify'");
    target.right_stitle_layout = Utils.castView(view, R.id.right_stitle_layout, "field 'right_stitle_layout'", TextView.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Verify(p0);
      }
    });
    // Has a listener but no field, so only the local reference is kept.
    view = Utils.findRequiredView(source, R.id.back_stitle_layout, "method 'goBack'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw instead of silently re-nulling fields. Nulling
   * the fields releases the views from the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    FindbackpwFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_stilte_layout = null;
    target.phone_et_findpw_fragment = null;
    target.code_et_findpw_fragment = null;
    target.tv_findpw_fragment = null;
    target.fpb_ll_veify = null;
    target.reset_ll_findpw = null;
    target.pw_1_findpw = null;
    target.pw_2_findpw = null;
    target.right_stitle_layout = null;

    // Listeners are removed so the views no longer hold callbacks into the fragment.
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}
