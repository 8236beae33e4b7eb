// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served here): the header shown
// above the content while pulling and refreshing. Own code written from the app's callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Only getView is required. The two default hooks let a header start and stop its animation;
 * SmartRefreshLayout calls them when a refresh starts and when it finishes.
 */
public interface RefreshHeader {
    View getView();

    /** A refresh has started; the header is shown at its full height. */
    default void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {
    }

    /**
     * The refresh has finished; the header will be hidden.
     *
     * @return extra milliseconds to keep the header shown before it slides away
     */
    default int onFinish(RefreshLayout layout, boolean success) {
        return 0;
    }
}
