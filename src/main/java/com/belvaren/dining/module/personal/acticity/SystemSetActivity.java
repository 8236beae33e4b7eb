/*
 * A settings screen that shows stored preferences and lets the user change them: cache size and
 * clearing, night mode, text size, push on or off, the Wi-Fi reminder and image-download labels,
 * navigation to the account, about and feedback screens, and logout. onCreate reads spu once to
 * set the starting state. Click handlers wired by SystemSetActivity_ViewBinding write changes back
 * to spu and recolour or relabel views. Clearing the cache starts ClearCacheService, and after a
 * fixed delay handler shows a success dialog and re-reads the size. A night-mode change is saved,
 * applied and then posted on EventBus as a DayNightEvent.
 */
package com.belvaren.dining.module.personal.acticity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.config.CODE;
import com.belvaren.dining.model.event.ChangeVideoStartEvent;
import com.belvaren.dining.model.event.DayNightEvent;
import com.belvaren.dining.module.personal.dialog.WifiDialog;
import com.belvaren.dining.services.ClearCacheService;
import com.belvaren.dining.utils.AAnim;
import com.belvaren.dining.utils.GlideCatchUtil;
import com.belvaren.dining.utils.LogUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class SystemSetActivity extends ToolBarActivity {
    @BindView(R.id.title_toolbar)
    TextView tv_title;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    @BindView(R.id.big_textsize)
    TextView big_textsize;
    @BindView(R.id.normal_textsize)
    TextView normal_textsize;
    @BindView(R.id.little_textsize)
    TextView little_textsize;
    @BindView(R.id.tv_wifi_type)
    TextView tv_wifi_type;
    @BindView(R.id.tv_iv_type)
    TextView tv_iv_type;
    @BindView(R.id.togglebutton_huyan)
    ToggleButton toggleButton_huyan;
    @BindView(R.id.togglebtn)
    ToggleButton togglebtn;
    @BindView(R.id.unlogin)
    Button unlogin;
    private AlertDialog.Builder mDeleteDialog;
    /**
     * Current night-mode choice, where true means night. It is seeded from spu in onCreate and
     * flipped on each tap of toggleButton_huyan. This field, not the button's checked state,
     * decides which state the next tap moves to.
     */
    private boolean isDayOrNight;
    /**
     * Reset to false at the start of every click call and set only when the tapped row maps to a
     * screen, so a tap with no target starts no Intent.
     */
    private boolean isflag;

    @Override
    public int setMyContentView() {
        return R.layout.activity_system_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logout button appears only while a user is stored. UnLogin clears that user.
        if (spu.getUser() != null) {
            unlogin.setVisibility(View.VISIBLE);
        } else {
            unlogin.setVisibility(View.GONE);
        }

        tv_title.setText("设置");

        // Shows the image cache size from GlideCatchUtil as it is when the screen opens.
        // deleteSuccess refreshes it.
        tv_cache_size.setText(GlideCatchUtil.getInstance().getCacheSize());

        isDayOrNight = spu.getIsNight();
        toggleButton_huyan.setChecked(isDayOrNight);
        // Unchecking stops JPush and checking resumes it. The setChecked calls inside the listener
        // pass the value the button already has, so CompoundButton makes no state change and the
        // listener does not fire again.
        togglebtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    togglebtn.setChecked(false);
                    JPushInterface.stopPush(activity);
                } else {
                    togglebtn.setChecked(true);
                    JPushInterface.resumePush(activity);
                }
            }
        });

        int textSize = spu.getTextSize();
        // All three labels are greyed first, then only the stored size is highlighted. If the
        // stored value matches none of the three CODE constants, all three stay grey.
        initTextsize();
        switch (textSize) {
            case CODE.textSize_small:
                little_textsize.setTextColor(getResources().getColor(R.color.color_df3031));
                break;
            case CODE.textSize_normal:
                normal_textsize.setTextColor(getResources().getColor(R.color.color_df3031));
                break;
            case CODE.textSize_big:
                big_textsize.setTextColor(getResources().getColor(R.color.color_df3031));
                break;
        }

        //wifi状态
        if (spu.getWifi() != null) {
            // "1" selects the every-time reminder label, and any other non-null value selects the
            // remind-once label. When the value is null, the label keeps its layout text.
            if (spu.getWifi().equals("1")) {
                tv_wifi_type.setText("每次提醒");
            } else {
                tv_wifi_type.setText("提醒一次");
            }
        }
        //配图
        if (spu.getShowImage() != null) {
            // "0" selects the large-image label and "1" the no-image label. Any other non-null
            // value, for example "2", falls through to the smart-download label.
            if (spu.getShowImage().equals("0")) {
                tv_iv_type.setText("最佳效果(下载大图)");
            } else if (spu.getShowImage().equals("1")) {
                tv_iv_type.setText("极省流量(不下载图)");
            } else {
                tv_iv_type.setText("较省流量(智能下图)");
            }

        }


    }

    /**
     * cache_set_activity is also bound to click, so a tap on it runs this method and then click.
     * The textsize and push rows are bound here but do nothing.
     */
    @OnClick({R.id.cache_set_activity, R.id.togglebutton_huyan, R.id.textsize_set_activity, R.id.fwifi_set_activity, R.id.fwifivideo_set_activity, R.id.tuisong_set_activity})
    public void ClickNoactivity(View view) {
        switch (view.getId()) {
            case R.id.cache_set_activity:
                deleteCache();
                break;
            case R.id.textsize_set_activity:

                break;
            case R.id.fwifi_set_activity:
                // Both Wi-Fi rows open the same dialog. The only difference is the last argument:
                // 0 for this row and 1 for the video row.
                WifiDialog dialog = new WifiDialog(activity, R.style.location_style, 0);
                dialog.show();
                break;
            case R.id.fwifivideo_set_activity:
                WifiDialog dialog_video = new WifiDialog(activity, R.style.location_style, 1);
                dialog_video.show();
                break;
            case R.id.togglebutton_huyan:
                // The next state comes from isDayOrNight, not from the button. For example, false
                // makes the button checked, stores true and calls setIsNight, which saves and
                // announces the change.
                if (!isDayOrNight) {
                    toggleButton_huyan.setChecked(true);
                    isDayOrNight = true;
                    setIsNight();
                } else {
                    toggleButton_huyan.setChecked(false);
                    isDayOrNight = false;
                    setIsNight();
                }
                break;
            case R.id.tuisong_set_activity:
                //关闭，打开推送 JPushInterface
                break;
        }
    }

    //EventBus
    @Subscribe
    public void onEventMainThread(ChangeVideoStartEvent event) {
        // Repeats onCreate's label mapping, so the two rows show the current spu values each time
        // a ChangeVideoStartEvent is delivered.
        if (spu.getWifi() != null) {
            if (spu.getWifi().equals("1")) {
                tv_wifi_type.setText("每次提醒");
            } else {
                tv_wifi_type.setText("提醒一次");
            }

        }
        //配图
        if (spu.getShowImage() != null) {
            if (spu.getShowImage().equals("0")) {
                tv_iv_type.setText("最佳效果(下载大图)");
            } else if (spu.getShowImage().equals("1")) {
                tv_iv_type.setText("极省流量(不下载图)");
            } else {
                tv_iv_type.setText("较省流量(智能下图)");
            }

        }
    }


    @OnClick({R.id.big_textsize, R.id.normal_textsize, R.id.little_textsize})
    public void ChangeTextSize(View v) {
        // Greys all three labels before highlighting the tapped one and saving its size, so
        // exactly one label is red after any tap.
        initTextsize();
        switch (v.getId()) {
            case R.id.big_textsize:
                spu.setTextSize(CODE.textSize_big);
                big_textsize.setTextColor(getResources().getColor(R.color.color_df3031));
                break;
            case R.id.little_textsize:
                spu.setTextSize(CODE.textSize_small);
                little_textsize.setTextColor(getResources().getColor(R.color.color_df3031));
                break;
            case R.id.normal_textsize:
                spu.setTextSize(CODE.textSize_normal);
                normal_textsize.setTextColor(getResources().getColor(R.color.color_df3031));
                break;
        }
    }

    /**
     * Sets all three size labels to the unselected grey. Callers then colour the chosen one.
     */
    public void initTextsize() {
        big_textsize.setTextColor(getResources().getColor(R.color.color_999999));
        normal_textsize.setTextColor(getResources().getColor(R.color.color_999999));
        little_textsize.setTextColor(getResources().getColor(R.color.color_999999));
    }

    /**
     * Saves the flag first, then applies brightness, then posts the event. Anything that reads spu
     * when the event arrives therefore sees the new value.
     */
    private void setIsNight() {
        spu.setIsNight(isDayOrNight);
        spu.changeAppBrightness(activity, isDayOrNight);

        DayNightEvent event = new DayNightEvent();
        event.setmFlagSelectNight(isDayOrNight);
        EventBus.getDefault().post(event);

    }

    /**
     * The positive button only dismisses the dialog. The negative button starts ClearCacheService
     * and queues message 111 after 2000 ms. No completion signal from the service is awaited; the
     * result appears after that fixed delay.
     */
    private void deleteCache() {
        mDeleteDialog = new AlertDialog.Builder(activity);
        mDeleteDialog.setTitle("确定清除缓存信息")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        activity.startService(new Intent(activity,ClearCacheService.class));
                        handler.sendEmptyMessageDelayed(111,2000);
                    }
                })
                .show();
    }

    /**
     * Shows the confirmation and re-reads the cache size from GlideCatchUtil, so the label shows
     * whatever size exists when the delayed message fires.
     */
    private void deleteSuccess() {
        AlertDialog.Builder dilaog = new AlertDialog.Builder(activity);
        dilaog.setMessage("删除成功");
        dilaog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dilaog.show();
        tv_cache_size.setText(GlideCatchUtil.getInstance().getCacheSize());
        LogUtils.e(GlideCatchUtil.getInstance().getCacheSize()+"0000000");
    }

    /**
     * Only what == 111 is handled, by calling deleteSuccess on this activity. Other message codes
     * are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 111:
                    deleteSuccess();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops a pending message 111, so the success dialog never shows on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * cache_set_activity also reaches this method, but it matches no case. isflag stays false and
     * no activity starts.
     */
    @OnClick({R.id.user_set_activity, R.id.cache_set_activity, R.id.about_set_activity, R.id.fankui_set_activity})
    public void click(View view) {
        Intent intent = new Intent();
        isflag = false;
        switch (view.getId()) {
            case R.id.user_set_activity:
                isflag = true;
                // A stored user goes to AccountSetActivity. Without one the same row opens
                // LoginActivity.
                if (spu.getUser() != null) {
                    intent.setClass(activity, AccountSetActivity.class);
                } else {
                    intent.setClass(activity, LoginActivity.class);
                }
                break;
            case R.id.about_set_activity:
                isflag = true;
                intent.setClass(activity, AboutActivity.class);
                break;
            case R.id.fankui_set_activity:
                isflag = true;
                intent.setClass(activity, UserSuggestActivity.class);
                break;
        }
        if (isflag) {
            activity.startActivity(intent);
            // Runs after startActivity so the transition applies to the screen just launched.
            AAnim.ActivityStartAnimation(activity);
        }
    }

    @OnClick(R.id.unlogin)
    public void UnLogin(View view) {
        // For each ShareSDK platform whose authorization is still valid, SSO is enabled and the
        // stored account is removed before the local user is cleared.
        if (ShareSDK.getPlatformList() != null) {
            for (Platform pl : ShareSDK.getPlatformList()) {
                if (pl.isAuthValid()) {
                    pl.SSOSetting(true);
                    pl.removeAccount(true);
                }
            }
        }
        spu.setUser(null);
        Intent intent = new Intent();
        // A click through the binding always passes the clicked view, which selects the quit
        // action. A null view selects the ".login" variant instead.
        if (view != null) {
            intent.setAction("com.belvaren.cms.quit");
        } else {
            intent.setAction("com.belvaren.cms.quit.login");
        }
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
