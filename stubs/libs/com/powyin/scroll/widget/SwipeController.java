// Stand-in for powyin scroll 3.x (com.powyin.scroll, not served here): the controller interface that
// supplies a swipe head/foot and receives swipe states. Own code written from the app's callers
// (custorm/swiperefreshhelper); no powyin widget is used by the app, so only the interface is here.
package com.powyin.scroll.widget;

import android.view.View;

public interface SwipeController {

    /** States reported to onSwipeStatue. */
    enum SwipeStatus {
        SWIPE_HEAD_OVER,
        SWIPE_HEAD_TOAST,
        SWIPE_HEAD_LOADING,
        SWIPE_HEAD_COMPLETE_OK,
        SWIPE_HEAD_COMPLETE_ERROR,
        SWIPE_HEAD_COMPLETE_ERROR_NET,
        SWIPE_LOAD_LOADING,
        SWIPE_LOAD_NO_MORE,
        SWIPE_LOAD_ERROR
    }

    /** The view shown above the content while pulling down. */
    View getSwipeHead();

    /** The view shown below the content while loading more. */
    View getSwipeFoot();

    /** Pull distance beyond which releasing starts a refresh. */
    int getOverScrollHei();

    void onSwipeStatue(SwipeStatus status, int visibleHei, int wholeHei);
}
