// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served here): load-more callback
// (1.0.x spelling "Loadmore"). Own code written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
