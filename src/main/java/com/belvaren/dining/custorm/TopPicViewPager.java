/*
 * ViewPager subclass with only the layout-inflation constructor, behaving as a plain ViewPager.
 */
package com.belvaren.dining.custorm;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 头部轮播图的 ViewPager。
 */
public class TopPicViewPager extends ViewPager {

    public TopPicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
