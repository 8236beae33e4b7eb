/*
 * Serves the search result pages passed to setFragments and titles them from a fixed two-entry
 * array.
 */
package com.belvaren.dining.module.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果的两页：新闻、达人号
 */
public class SearchFragmentPagerAdapter extends FragmentPagerAdapter {
    private String titles[] = new String[]{"新闻", "达人号"};
    private List<Fragment> fragments = new ArrayList<>();

    public SearchFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes the array directly: 0 gets the first title and 1 gets the second;
        // there is no third entry.
        return titles[position];
    }
}
