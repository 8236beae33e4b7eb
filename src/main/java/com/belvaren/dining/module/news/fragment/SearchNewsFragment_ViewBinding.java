/*
 * Binds SearchNewsFragment's RecyclerView field to the view with id rc_searchnews_id in the
 * inflated layout, and clears it on unbind. Butter Knife's findRequiredViewAsType throws if that
 * view is missing or of another type. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.belvaren.dining.module.news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class SearchNewsFragment_ViewBinding implements Unbinder {
    private SearchNewsFragment target;

    @UiThread
    public SearchNewsFragment_ViewBinding(SearchNewsFragment target, View source) {
        this.target = target;

        target.rcSearchnewsId = Utils.findRequiredViewAsType(source, R.id.rc_searchnews_id, "field 'rcSearchnewsId'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchNewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the field, so a repeated unbind reaches the null check
        // above and throws.
        this.target = null;

        target.rcSearchnewsId = null;
    }
}
