/*
 * Connects RegisterFragment's views and click handlers. The constructor finds each view by id in
 * the inflated root, stores six of them in the fragment's fields, and attaches
 * DebouncingOnClickListener wrappers that call getCode, register, userAgree and goBack. Each view
 * that gets a listener is also kept in a field of this object, so unbind can detach the listener.
 * unbind nulls the fragment fields and those listeners, and it may be called only once.
 */
package com.belvaren.dining.module.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View view2131296396;

  private View view2131296344;

  private View view2131296938;

  private View view2131296311;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.title_stilte_layout = Utils.findRequiredViewAsType(source, R.id.title_stilte_layout, "field 'title_stilte_layout'", TextView.class);
    target.account_et_register_fragment = Utils.findRequiredViewAsType(source, R.id.account_et_register_fragment, "field 'account_et_register_fragment'", EditText.class);
    target.code_et_register_fragment = Utils.findRequiredViewAsType(source, R.id.code_et_register_fragment, "field 'code_et_register_fragment'", EditText.class);
    // findRequiredView throws if the id is absent; castView then checks the class, so one lookup
    // serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.code_tv_registre_fragment, "field 'code_tv_registre_fragment' and method 'getCode'");
    target.code_tv_registre_fragment = Utils.castView(view, R.id.code_tv_registre_fragment, "field 'code_tv_registre_fragment'", TextView.class);
    view2131296396 = view;
    // The debouncing wrapper ignores further clicks until it re-enables itself after the current
    // one, limiting repeated code requests from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    target.pw_et_register_fragment = Utils.findRequiredViewAsType(source, R.id.pw_et_register_fragment, "field 'pw_et_register_fragment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_fragment, "field 'btn_register_fragment' and method 'register'");
    target.btn_register_fragment = Utils.castView(view, R.id.btn_register_fragment, "field 'btn_register_fragment'", Button.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    // This view and the back view have no field in the fragment; they are looked up only to attach
    // a listener.
    view = Utils.findRequiredView(source, R.id.user_agreement_register_fragment, "method 'userAgree'");
    view2131296938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userAgree(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_stitle_layout, "method 'goBack'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // The target is cleared first, so a second call throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_stilte_layout = null;
    target.account_et_register_fragment = null;
    target.code_et_register_fragment = null;
    target.code_tv_registre_fragment = null;
    target.pw_et_register_fragment = null;
    target.btn_register_fragment = null;

    // Removing each listener drops the reference it holds to the fragment before the stored view
    // is released.
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296938.setOnClickListener(null);
    view2131296938 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}
