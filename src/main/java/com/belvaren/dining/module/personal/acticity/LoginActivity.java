/*
 * Hosts the login and register forms in one container. onCreate adds the login form once. A click
 * on the register entry swaps in the register form on the back stack, and a back-stack listener
 * hides the entry while that form shows. Pressing back pops the transaction, which brings back the
 * login form and, through the same listener, the entry.
 */
package com.belvaren.dining.module.personal.acticity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseActivity;
import com.belvaren.dining.module.personal.fragment.LoginFragment;
import com.belvaren.dining.module.personal.fragment.RegisterFragment;

import de.greenrobot.event.EventBus;

/**
 * 登录页容器：先显示 LoginFragment，点“注册”时换成 RegisterFragment（进回退栈，返回回到登录）。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private View tv_login_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        tv_login_register = findViewById(R.id.tv_login_register);
        tv_login_register.setOnClickListener(this);
        final FragmentManager fm = getSupportFragmentManager();
        // Runs only on first creation. After a recreation the FragmentManager restores the
        // fragment itself, and adding it again would put a second login form in the container.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.fl_login_container, new LoginFragment()).commit();
        }
        //注册页显示时隐藏注册入口
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The count is 0 only while the login form shows, so any entry on the stack means
                // the register form is up.
                tv_login_register.setVisibility(fm.getBackStackEntryCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each click pushes a new back-stack entry. Once the stack is non-empty the listener hides
        // the entry, so a second click cannot come from it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_login_container, new RegisterFragment())
                .addToBackStack(null)
                .commit();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
