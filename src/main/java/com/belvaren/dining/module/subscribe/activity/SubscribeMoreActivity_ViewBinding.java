/*
 * Binds three views of a SubscribeMoreActivity by id into its fields: the category list, the
 * account list and the toolbar title. unbind nulls them again. The one-argument constructor
 * searches the activity's window decor view, while the other searches a given root view.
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

public class SubscribeMoreActivity_ViewBinding implements Unbinder {
    private SubscribeMoreActivity target;

    @UiThread
    public SubscribeMoreActivity_ViewBinding(SubscribeMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscribeMoreActivity_ViewBinding(SubscribeMoreActivity target, View source) {
        this.target = target;

        // Throws with the field name in its message if the id is absent under source or the view
        // has a different type.
        target.recyclerListId = Utils.findRequiredViewAsType(source, R.id.recycler_list_id, "field 'recyclerListId'", RecyclerView.class);
        target.recyclerList2Id = Utils.findRequiredViewAsType(source, R.id.recycler_list2_id, "field 'recyclerList2Id'", RecyclerView.class);
        target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeMoreActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerListId = null;
        target.recyclerList2Id = null;
        target.title_toolbar = null;
    }
}
