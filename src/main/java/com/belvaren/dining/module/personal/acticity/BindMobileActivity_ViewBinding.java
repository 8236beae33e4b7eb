/*
 * Binds BindMobileActivity's fields and click handlers with ButterKnife's Utils helpers. The
 * constructor finds seven views by id, and two of them also get click listeners that call the
 * activity's getCode and register methods. A third view, the back area, is only wired to goBack.
 * unbind clears the fields, detaches the three listeners and marks the binding cleared, so a
 * second call throws.
 */
package com.belvaren.dining.module.personal.acticity;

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

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  /**
   * The three stored views are kept only so unbind can remove their listeners.
   */
  private View codeTvRegistreFragmentView;

  private View btnRegisterFragmentView;

  private View backStitleLayoutView;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // The decor view serves as root, so lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.account_et_register_fragment = Utils.findRequiredViewAsType(source, R.id.account_et_register_fragment, "field 'account_et_register_fragment'", EditText.class);
    target.code_et_register_fragment = Utils.findRequiredViewAsType(source, R.id.code_et_register_fragment, "field 'code_et_register_fragment'", EditText.class);
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is a TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.code_tv_registre_fragment, "field 'code_tv_registre_fragment' and method 'getCode'");
    target.code_tv_registre_fragment = Utils.castView(view, R.id.code_tv_registre_fragment, "field 'code_tv_registre_fragment'", TextView.class);
    codeTvRegistreFragmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    target.pw_et_register_fragment = Utils.findRequiredViewAsType(source, R.id.pw_et_register_fragment, "field 'pw_et_register_fragment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_fragment, "field 'btn_register_fragment' and method 'register'");
    target.btn_register_fragment = Utils.castView(view, R.id.btn_register_fragment, "field 'btn_register_fragment'", Button.class);
    btnRegisterFragmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    // The back area is not kept as an activity field; only its listener is wired, to goBack.
    view = Utils.findRequiredView(source, R.id.back_stitle_layout, "method 'goBack'");
    backStitleLayoutView = view;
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
    BindMobileActivity target = this.target;
    // The target is cleared right after this check, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.tv_title = null;
    target.account_et_register_fragment = null;
    target.code_et_register_fragment = null;
    target.code_tv_registre_fragment = null;
    target.pw_et_register_fragment = null;
    target.btn_register_fragment = null;

    // Removing each listener drops the listener's reference to the activity held by views that may
    // outlive it.
    codeTvRegistreFragmentView.setOnClickListener(null);
    codeTvRegistreFragmentView = null;
    btnRegisterFragmentView.setOnClickListener(null);
    btnRegisterFragmentView = null;
    backStitleLayoutView.setOnClickListener(null);
    backStitleLayoutView = null;
  }
}
