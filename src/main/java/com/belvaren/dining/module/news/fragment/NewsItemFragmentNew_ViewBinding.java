/*
 * Binds NewsItemFragmentNew's RecyclerView and SmartRefreshLayout by id from the inflated view,
 * failing when either view is missing or of another type. Unbinding clears both fields.
 */
package com.belvaren.dining.module.news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsItemFragmentNew_ViewBinding implements Unbinder {
    private NewsItemFragmentNew target;

    @UiThread
    public NewsItemFragmentNew_ViewBinding(NewsItemFragmentNew target, View source) {
        this.target = target;

        target.recyclerNewslistId = Utils.findRequiredViewAsType(source, R.id.recycler_newslist_id, "field 'recyclerNewslistId'", RecyclerView.class);
        target.swipeNewsId = Utils.findRequiredViewAsType(source, R.id.swipe_news_id, "field 'swipeNewsId'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsItemFragmentNew target = this.target;
        // A second unbind throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerNewslistId = null;
        target.swipeNewsId = null;
    }
}
