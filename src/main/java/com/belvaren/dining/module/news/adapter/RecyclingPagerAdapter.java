/*
 * Recycles page views for a ViewPager: destroyItem parks a removed view in a scrap list, and
 * instantiateItem hands the most recently parked view to the subclass's getView as convertView, or
 * null when none is left. notifyDataSetChanged empties the scrap list, and because every page
 * reports POSITION_NONE, each page is rebuilt from getView after a data change.
 */
package com.belvaren.dining.module.news.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收页面视图的 PagerAdapter：移走的页面放进回收池，下次 getView 时作为 convertView 交给子类。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final List<View> scrapViews = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Takes the last scrap view, so the removal shifts no other entries.
        View convertView = scrapViews.isEmpty() ? null : scrapViews.remove(scrapViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        scrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // Old views are dropped so a view built for the previous data is never handed back as
        // convertView.
        scrapViews.clear();
        super.notifyDataSetChanged();
    }

    /**
     * 数据变化后让所有页面重建
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

    public abstract int getCount();
}
