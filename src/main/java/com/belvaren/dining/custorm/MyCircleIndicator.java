/*
 * CircleIndicator subclass with only the layout-inflation constructor, adding no behaviour of its
 * own.
 */
package com.belvaren.dining.custorm;

import android.content.Context;
import android.util.AttributeSet;

import me.relex.circleindicator.CircleIndicator;

/**
 * 轮播图圆点指示器，setViewPager(TopPicViewPager) 用父类的 setViewPager(ViewPager)。
 */
public class MyCircleIndicator extends CircleIndicator {

    public MyCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
