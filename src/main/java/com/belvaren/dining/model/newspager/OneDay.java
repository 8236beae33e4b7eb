/*
 * Holds two text views and a date for one calendar cell. A click on either view does one of two
 * things: it toasts that the date has no paper, or it posts a DateEvent carrying the date on the
 * default EventBus.
 */
package com.belvaren.dining.model.newspager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvaren.dining.utils.TUtils;

import de.greenrobot.event.EventBus;

/**
 * 描述的是报纸日历中一天的内容, 点击后切换到该天的报纸
 */
public class OneDay implements View.OnClickListener {
    private TextView tv1;
    private TextView tv2;
    private String date;
    /**
     * Starts false, so clicks only report a missing paper until setFlag(true) is called.
     */
    private boolean flag = false;
    private Context context;

    public OneDay(Context context) {
        this.context = context;
    }

    public TextView getTv1() {
        return tv1;
    }

    public void setTv1(TextView tv1) {
        this.tv1 = tv1;
    }

    public TextView getTv2() {
        return tv2;
    }

    public void setTv2(TextView tv2) {
        this.tv2 = tv2;
    }

    public String getDate() {
        return date;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setDate(String date) {
        this.date = date;
        // setTv1 and setTv2 must run before this, or these calls throw a NullPointerException.
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!flag) {
            TUtils.toast(date + "没有报纸");
        } else {
            DateEvent de = new DateEvent();
            de.setDate(date);
            EventBus.getDefault().post(de);
            TUtils.toast("正在切换...");
        }
    }
}
