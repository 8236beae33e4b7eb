/*
 * A full-width dialog anchored at the bottom that offers two choices. Type 0 sets image loading on
 * mobile data, and any other type sets a playback reminder. A click on either choice writes the
 * setting to SPUtil and dismisses. A broadcast follows every click, and it carries an image
 * show/hide action only for type-0 choices. Every dismiss posts a ChangeVideoStartEvent.
 */
package com.belvaren.dining.module.personal.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.belvaren.dining.R;
import com.belvaren.dining.model.event.ChangeVideoStartEvent;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.SPUtil;

import de.greenrobot.event.EventBus;

public class WifiDialog
        extends Dialog implements View.OnClickListener {

    /**
     * init later reassigns this field from the wifi_title id.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    /**
     * Found in init by the cancel id; a click on it only dismisses.
     */
    TextView cancel;
    private View view;
    private Activity activity;
    private SPUtil spu;
    private int type;

    /**
     * type keeps its default 0. init runs only from onCreate.
     */
    public WifiDialog(Context context) {
        super(context);
        activity = (Activity) context;
        spu = SPUtil.getInstance();
    }

    public WifiDialog(Context context, int theme, int type) {
        super(context, theme);
        activity = (Activity) context;
        spu = SPUtil.getInstance();
        this.type = type;
        // init runs here and again from onCreate, and the later call replaces the content view and
        // listeners.
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LogUtils.i("width-->" + width);
        view = LayoutInflater.from(activity).inflate(
                R.layout.dialog_wifi, null);
        setContentView(view);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_title = (TextView) view.findViewById(R.id.wifi_title);
        cancel = (TextView) view.findViewById(R.id.cancel);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        cancel.setOnClickListener(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.END);

        lp.width = width;
        dialogWindow.setAttributes(lp);
        // Any type other than 0 gets the reminder texts.
        if (type == 0) {
            tv_title.setText("非Wifi网络流量");
            tv_1.setText("最佳效果(下载大图)");
            tv_2.setText("极省流量(不下载图)");
        } else {
            tv_title.setText("非Wifi网络播放提醒");
            tv_1.setText("每次提醒");
            tv_2.setText("提醒一次");

        }
    }

    @Override
    public void onClick(View v) {
        // The intent has no action unless a choice below sets one. It is broadcast after the
        // switch for every clicked view.
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.cancel:
                dismiss();
                break;
            case R.id.tv_1:
                // Type 1: the first choice stores wifi "1" and sets the notify flag; the second
                // stores "0" and leaves the flag unchanged.
                if (type == 1) {
                    spu.setWifi("1");
                    spu.setIsNeedNotity(true);
                } else {
                    // Any type other than 1: the first choice stores showImage "0" with the SHOW
                    // action, and the second stores "1" with UNSHOW.
                    spu.setShowImage("0");
                    intent.setAction("SHOW.IMAGEVIEW");
                }
                dismiss();
                break;
            case R.id.tv_2:
                if (type == 1) {
                    spu.setWifi("0");
                } else {

                    spu.setShowImage("1");
                    intent.setAction("UNSHOW.IMAGEVIEW");
                }

                dismiss();
                break;
        }
        // Sent after dismiss, so receivers get it once the ChangeVideoStartEvent has already been
        // posted.
        activity.sendBroadcast(intent);
    }

    @Override
    public void dismiss() {
        // Posts the event with videoChange true on every dismissal, including cancel.
        super.dismiss();
        ChangeVideoStartEvent event = new ChangeVideoStartEvent();
        event.setVideoChange(true);
        EventBus.getDefault().post(event);
    }
}
