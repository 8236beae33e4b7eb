/*
 * Serves two pages from a fragment list the caller supplies, titled 关注 and 粉丝 by position.
 */
package com.belvaren.dining.module.subscribe.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 他的关注 / 他的粉丝两页；页数固定为 2，列表可在设置给 ViewPager 之后再填。
 */
public class HimFansAndFousAdapter extends FragmentStatePagerAdapter {
    private String titles[] = new String[]{"关注", "粉丝"};
    private List<Fragment> list;
    private Context context;

    public HimFansAndFousAdapter(FragmentManager fm, List<Fragment> list, Context context) {
        super(fm);
        this.list = list;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // Fixed at 2 whatever the list holds. The list must contain two fragments by the time the
        // pager asks for a page, or list.get throws IndexOutOfBoundsException.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
