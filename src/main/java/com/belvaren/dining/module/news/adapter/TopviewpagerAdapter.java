/*
 * Shows one center-cropped image per flash item in a ViewPager, loading each image from its URL
 * with Glide. setData copies the given list into its own list, treats null as empty, and notifies
 * the pager. Because getItemPosition always answers POSITION_NONE, every page is rebuilt after
 * that.
 */
package com.belvaren.dining.module.news.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belvaren.dining.model.news.NewsFlashBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部轮播图：每页一张焦点图
 */
public class TopviewpagerAdapter extends PagerAdapter {
    private Activity activity;
    private List<NewsFlashBean> list = new ArrayList<>();

    public TopviewpagerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<NewsFlashBean> data) {
        // Clearing first means a null argument leaves the carousel empty instead of keeping the
        // old items.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public int getListSize() {
        return list.size();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every page builds a fresh ImageView; destroyItem only detaches it and keeps nothing for
        // reuse.
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(list.get(position).getImgurl()).into(imageView);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
