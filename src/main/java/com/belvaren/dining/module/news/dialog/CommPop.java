/*
 * Pops a small copy/report menu above a long-pressed comment view. Tapping either entry dismisses
 * the popup and then passes the tapped view to OnClickListeners, so the callback runs with the
 * menu already closed. On every dismiss the anchor given to the constructor gets a transparent
 * background, which undoes any highlight the caller set.
 */
package com.belvaren.dining.module.news.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belvaren.dining.R;

/**
 * 评论长按菜单（复制 / 举报），显示在被长按的文字上方；关闭时去掉文字的长按高亮。
 */
public class CommPop extends PopupWindow implements View.OnClickListener {
    private OnClickListeners listener;

    public CommPop(Activity activity, final View anchor, OnClickListeners listener) {
        super(activity);
        this.listener = listener;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_comm, null);
        setContentView(view);
        view.findViewById(R.id.tv_copy).setOnClickListener(this);
        view.findViewById(R.id.tv_report).setOnClickListener(this);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                anchor.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    /**
     * 显示在 anchor 上方，水平居中
     */
    public void showAsPullUp(View anchor, int xoff, int yoff) {
        // The content is measured first because its size is needed for placement; for example, a
        // 200 px anchor with a 120 px popup starts 40 px right of the anchor's left edge, with the
        // popup's bottom on the anchor's top.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popWidth = getContentView().getMeasuredWidth();
        int popHeight = getContentView().getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + (anchor.getWidth() - popWidth) / 2 + xoff,
                location[1] - popHeight + yoff);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The listener tells copy from report by the view it receives.
        listener.OnClicked(v);
    }

    public interface OnClickListeners {
        void OnClicked(View v);
    }
}
