/*
 * Hosts FindbackpwFragment in its layout's container and unregisters itself from the default
 * EventBus when it is destroyed.
 */
package com.belvaren.dining.module.personal.acticity;

import android.os.Bundle;

import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseActivity;
import com.belvaren.dining.module.personal.fragment.FindbackpwFragment;

import de.greenrobot.event.EventBus;

/**
 * 找回密码页容器：显示 FindbackpwFragment
 */
public class ForgetPWActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pw);
        // After a recreation the fragment manager restores the fragment itself, so adding it only
        // on a fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_forget_container, new FindbackpwFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
