/*
 * Base activity that removes the window title, keeps itself as mContext next to the shared SPUtil,
 * and subscribes to the default EventBus so a DayNightEvent reapplies the stored brightness.
 */
package com.belvaren.dining.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.belvaren.dining.model.event.DayNightEvent;
import com.belvaren.dining.utils.SPUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected SPUtil spu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content view is set, so it runs here, before
        // subclasses call setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        spu = SPUtil.getInstance();

        //日/夜间模式
        EventBus.getDefault().register(this);
    }

    //日/夜间模式
    @Subscribe
    public void onEventMainThread(DayNightEvent event) {
        event.ismFlagSelectNight();
        // Brightness follows the night flag stored in SPUtil, not the value read from the event.
        spu.changeAppBrightness(this, spu.getIsNight());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
