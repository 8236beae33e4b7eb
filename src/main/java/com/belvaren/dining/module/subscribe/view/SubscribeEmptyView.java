/*
 * Builds an empty-state view in code: a vertical, centered LinearLayout with a grey tip line and a
 * red tappable line that opens the subscribe-more screen. Each instance builds its tree once in
 * the constructor and hands it out through getView for the caller to attach.
 */
package com.belvaren.dining.module.subscribe.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaren.dining.R;
import com.belvaren.dining.utils.PageCtrl;

/**
 * 没有订阅内容时的空页面：提示文字 + “去订阅”入口（打开订阅更多）
 */
public class SubscribeEmptyView {
    private View rootView;

    /**
     * Same as calling the constructor. Each call builds a new view tree.
     */
    public static SubscribeEmptyView instance(Activity activity) {
        return new SubscribeEmptyView(activity);
    }

    public SubscribeEmptyView(final Activity activity) {
        // 16dp in pixels, for example 48px at density 3.0. The top padding below is four times
        // that, which pushes the content down from the top.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding * 4, padding, padding);
        // match_parent in both directions lets the centered content sit in the middle of the space
        // the host gives it.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView tip = new TextView(activity);
        tip.setText("还没有订阅内容");
        tip.setTextColor(activity.getResources().getColor(R.color.color_999999));
        tip.setGravity(Gravity.CENTER);
        layout.addView(tip);

        TextView go = new TextView(activity);
        go.setText("去订阅");
        go.setTextColor(activity.getResources().getColor(R.color.color_df3031));
        go.setGravity(Gravity.CENTER);
        // Padding enlarges the tap area around the short label.
        go.setPadding(padding, padding, padding, padding);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageCtrl.start2SubscribeMoreActivity(activity);
            }
        });
        layout.addView(go);
        rootView = layout;
    }

    public View getView() {
        return rootView;
    }
}
