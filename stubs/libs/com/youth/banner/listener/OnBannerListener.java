// Stand-in for banner 1.4.x (com.youth.banner, not served here): page-tap callback. Own code written
// from the app's caller (TopViewNews).
package com.youth.banner.listener;

public interface OnBannerListener {
    /** Called when the page at this position (0-based, in the images list) is tapped. */
    void OnBannerClick(int position);
}
