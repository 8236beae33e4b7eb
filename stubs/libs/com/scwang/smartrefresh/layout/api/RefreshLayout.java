// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served here): the layout handed
// to the refresh / load-more listeners. Own code written from the app's callers.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    /** The refresh layout as a view (callers post delayed work on it). */
    ViewGroup getLayout();
}
