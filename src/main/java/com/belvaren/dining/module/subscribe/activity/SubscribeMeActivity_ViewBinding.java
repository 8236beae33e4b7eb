/*
 * Binds three views of a SubscribeMeActivity by id into its fields: a RecyclerView, a
 * SmartRefreshLayout and a TextView. unbind clears them again. The one-argument constructor
 * searches the activity's window decor view, while the two-argument one searches whatever root
 * view it is given.
 */
package com.belvaren.dining.module.subscribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubscribeMeActivity_ViewBinding implements Unbinder {
    private SubscribeMeActivity target;

    @UiThread
    public SubscribeMeActivity_ViewBinding(SubscribeMeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscribeMeActivity_ViewBinding(SubscribeMeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, if the id is missing
        // under source or the view is not of the requested type.
        target.recyclerListId = Utils.findRequiredViewAsType(source, R.id.recycler_list_id, "field 'recyclerListId'", RecyclerView.class);
        target.swipeId = Utils.findRequiredViewAsType(source, R.id.swipe_id, "field 'swipeId'", SmartRefreshLayout.class);
        target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeMeActivity target = this.target;
        // unbind works once per binding: the first call nulls target, so a second call ends here
        // with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerListId = null;
        target.swipeId = null;
        target.title_toolbar = null;
    }
}
