/*
 * Binds the views of a LoginFragment's layout to that fragment's fields and wires their clicks to
 * its handler methods, as a ButterKnife Unbinder. The constructor looks up each view by id under
 * the given root and assigns it to a field on the target. For each clickable view it also keeps a
 * private reference and installs a DebouncingOnClickListener that forwards to accountLogin,
 * ThirdLogin, click or goback. unbind reverses this by clearing the target's view fields and
 * detaching every listener it installed, and it can succeed only once per binding.
 */
package com.belvaren.dining.module.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;
import com.belvaren.dining.custorm.CircleImageView;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private LoginFragment target;

    /**
     * Each of the View fields below holds a view that was given a click listener. It is kept only
     * so unbind can remove that listener and drop the reference.
     */
    private View loginAccountView;
    private View loginWeixinView;

    private View loginQqView;

    private View loginWeiboView;

    private View btnLoginView;
    private View btnFastloginView;

    private View closed01View;
    private View closed02View;
    private View closed03View;
    private View closed04View;
    private View codeFastloginView;

    /**
     * Must run on the UI thread, with source being the inflated root of the fragment's layout.
     * Every lookup here is required: if an id is absent under source, or the view is not of the
     * stated class, the Utils call throws. The description string, for example "field 'll_login'",
     * names the field or method in that message, so binding fails outright rather than leaving a
     * field null.
     */
    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
        target.ll_fast_login = Utils.findRequiredViewAsType(source, R.id.ll_fast_login, "field 'll_fast_login'", LinearLayout.class);
        target.account_et_login_fragment = Utils.findRequiredViewAsType(source, R.id.account_et_login_fragment,"field 'account_et_login_fragment'", EditText.class);
        target.pw_et_login_fragment = Utils.findRequiredViewAsType(source, R.id.pw_et_login_fragment, "field 'pw_et_login_fragment'", EditText.class);
        // A clickable view is first looked up as a plain View so the same instance can be both
        // cast into the target's field and given a listener. The description names both the field
        // and the handler that depend on this id.
        View view = Utils.findRequiredView(source, R.id.login_account_login_fragment, "field 'login_account_login_fragment' and method 'accountLogin'");
        target.login_account_login_fragment = Utils.castView(view, R.id.login_account_login_fragment, "field 'login_account_login_fragment'", LinearLayout.class);
        loginAccountView = view;
        // DebouncingOnClickListener ignores clicks that arrive in rapid succession and calls
        // doClick only for the ones it lets through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.accountLogin(clickedView);
            }
        });
        // The weixin, qq and weibo entries all forward to ThirdLogin with the clicked view, so
        // that method must tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.login_weixin_login_fragment, "field 'login_weixin_login_fragment' and method 'ThirdLogin'");
        target.login_weixin_login_fragment = Utils.castView(view, R.id.login_weixin_login_fragment, "field 'login_weixin_login_fragment'", LinearLayout.class);
        loginWeixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ThirdLogin(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.login_qq_login_fragment, "field 'login_qq_login_fragment' and method 'ThirdLogin'");
        target.login_qq_login_fragment = Utils.castView(view, R.id.login_qq_login_fragment, "field 'login_qq_login_fragment'", LinearLayout.class);
        loginQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ThirdLogin(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.login_weibo_login_fragment, "field 'login_weibo_login_fragment' and method 'ThirdLogin'");
        target.login_weibo_login_fragment = Utils.castView(view, R.id.login_weibo_login_fragment, "field 'login_weibo_login_fragment'", LinearLayout.class);
        loginWeiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ThirdLogin(clickedView);
            }
        });

        // btn_login, btn_fastlogin, code_fasrlogin_fragment and forget_tv_login_fragment all share
        // target.click, which likewise gets the clicked view to tell them apart.
        view = Utils.findRequiredView(source, R.id.btn_login_fragment,  "field 'btn_login' and method 'click'");
        target.btn_login = Utils.castView(view, R.id.btn_login_fragment, "field 'btn_login'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });


        view = Utils.findRequiredView(source, R.id.btn_fastlogin_fragment,  "field 'btn_fastlogin' and method 'click'");
        target.btn_fastlogin = Utils.castView(view, R.id.btn_fastlogin_fragment, "field 'btn_fastlogin'", Button.class);
        btnFastloginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });

        // closed01 to closed04 and iv_closed all route to goback. The four closed views are cast
        // to CircleImageView, so the target's fields must accept that type.
        view = Utils.findRequiredView(source, R.id.closed01,  "field 'closed01' and method 'goback'");
        target.closed01 = Utils.castView(view, R.id.closed01, "field 'closed01'", CircleImageView.class);
        closed01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goback(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.closed02,  "field 'closed02' and method 'goback'");
        target.closed02 = Utils.castView(view, R.id.closed02, "field 'closed02'", CircleImageView.class);
        closed02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goback(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.closed03,  "field 'closed03' and method 'goback'");
        target.closed03 = Utils.castView(view, R.id.closed03, "field 'closed03'", CircleImageView.class);
        closed03View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goback(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.closed04,  "field 'closed04' and method 'goback'");
        target.closed04 = Utils.castView(view, R.id.closed04, "field 'closed04'", CircleImageView.class);
        closed04View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goback(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.code_fasrlogin_fragment,  "field 'code_fasrlogin_fragment' and method 'click'");
        target.code_fasrlogin_fragment = Utils.castView(view, R.id.code_fasrlogin_fragment, "field 'code_fasrlogin_fragment'", TextView.class);
        codeFastloginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });

        // These two are bound as TextView, while the account and password inputs above use
        // EditText. The target's fields must be declared as TextView or a supertype for these
        // assignments to compile.
        target.code_et_fastlogin_fragment = Utils.findRequiredViewAsType(source, R.id.code_et_fastlogin_fragment, "field 'code_et_fastlogin_fragment'", TextView.class);
        target.account_et_fastlogin_fragment = Utils.findRequiredViewAsType(source, R.id.account_et_fastlogin_fragment, "field 'account_et_fastlogin_fragment'", TextView.class);
        // iv_closed and forget_tv_login_fragment have no target field; only a listener is bound.
        // The view is kept solely in ivClosedView or forgetView so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.iv_closed, "method 'goback'");
        ivClosedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goback(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_tv_login_fragment, "method 'click'");
        forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    private View ivClosedView;

    private View forgetView;

    /**
     * Takes the target and refuses a second call with IllegalStateException. It nulls the stored
     * target first, so any later call fails fast, then nulls every view field on the fragment and
     * removes each installed click listener. After this the fragment must not use those fields,
     * which are now null, and any override must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.account_et_login_fragment = null;
        target.ll_login=null;
        target.ll_fast_login=null;
        target.pw_et_login_fragment = null;
        target.login_account_login_fragment = null;
        target.login_weixin_login_fragment = null;

        target.login_qq_login_fragment = null;

        target.login_weibo_login_fragment = null;
        target.btn_login = null;
        target.btn_fastlogin = null;
        target.closed01 = null;
        target.closed02 = null;
        target.closed03 = null;
        target.closed04 = null;
        target.code_fasrlogin_fragment = null;
        target.code_et_fastlogin_fragment = null;
        target.account_et_fastlogin_fragment = null;
        // Setting the listener to null drops the anonymous DebouncingOnClickListener, which holds
        // the fragment through the captured target. The view then no longer keeps the fragment
        // reachable.
        loginAccountView.setOnClickListener(null);
        loginAccountView = null;

        loginWeixinView.setOnClickListener(null);
        loginWeixinView = null;
        loginQqView.setOnClickListener(null);
        loginQqView = null;
        loginWeiboView.setOnClickListener(null);
        loginWeiboView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        btnFastloginView.setOnClickListener(null);
        btnFastloginView = null;
        closed01View.setOnClickListener(null);
        closed01View = null;
        closed02View.setOnClickListener(null);
        closed02View = null;
        closed03View.setOnClickListener(null);
        closed03View = null;
        closed04View.setOnClickListener(null);
        closed04View = null;
        codeFastloginView.setOnClickListener(null);
        codeFastloginView = null;
        ivClosedView.setOnClickListener(null);
        ivClosedView = null;
        forgetView.setOnClickListener(null);
        forgetView = null;
    }
}
