/*
 * Pager adapter whose page count follows a fragment list that can be set after creation. Titles
 * come from a fixed array by position.
 */
package com.belvaren.dining.module.subscribe.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人主页的两页：文章、简介
 */
public class SubscribeFragmentPagerAdapter extends FragmentPagerAdapter {
    private String titles[] = new String[]{"文章", "简介"};
    /**
     * Starts empty, so getCount is 0 and the pager shows nothing until setFragmentList is called.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    public SubscribeFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        // Tells the pager the count changed. FragmentPagerAdapter reuses fragments it already
        // created at a position, so a new list does not replace pages that were already shown.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles cover positions 0 and 1 only, so the list may hold at most two fragments.
        return titles[position];
    }
}
