/*
 * Holds one news-list page per channel for a view pager, keyed by the channel tid read from each
 * page's "bean" argument. setFragments installs a starting page list and records every page in the
 * created map. sortChannel later rebuilds the list in a new channel order, reusing pages from that
 * map and creating pages only for tids it has not seen. Ids come from the tid hash and
 * getItemPosition reports each page's current index, so the pager can move the pages it keeps and
 * drop the ones no longer listed.
 */
package com.belvaren.dining.module.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvaren.dining.model.news.NewsChannelBean;
import com.belvaren.dining.module.news.fragment.NewsItemFragmentNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻频道页：每个频道一个 NewsItemFragmentNew，频道以 tid 区分；频道编辑后按保存的顺序重排。
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Current page order; getItem, getCount and getPageTitle all read it, and it is replaced whole
     * rather than edited in place.
     */
    private List<NewsItemFragmentNew> fragments = new ArrayList<>();
    /**
     * 建过的频道页都留在这里（按 tid），重新选回的频道沿用原来的页面
     */
    private Map<String, NewsItemFragmentNew> created = new HashMap<>();
    private int selectedPosition;

    public NewsFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<NewsItemFragmentNew> fragments) {
        this.fragments = fragments;
        for (NewsItemFragmentNew fragment : fragments) {
            created.put(getTid(fragment), fragment);
        }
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
        return fragments.get(position).getTitle();
    }

    @Override
    public long getItemId(int position) {
        // The id follows the tid, not the position, so a page keeps its id when its channel moves;
        // FragmentPagerAdapter finds an existing fragment by this id.
        return getTid(fragments.get(position)).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // A page that sortChannel left out is not found and gets POSITION_NONE, so the pager
        // destroys it; a kept page reports its new index.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * 按编辑后的频道顺序重建页面：已有的频道沿用原页面，新加的频道新建并在显示时加载
     */
    public void sortChannel(List<NewsChannelBean> list) {
        List<NewsItemFragmentNew> sorted = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            NewsChannelBean bean = list.get(i);
            // Uses the same String.valueOf(tid) key as getTid, so a page registered by
            // setFragments is matched and reused here.
            NewsItemFragmentNew fragment = created.get(String.valueOf(bean.getTid()));
            if (fragment == null) {
                // The new page receives its index in the edited list; for example, a channel added
                // third gets 2.
                fragment = NewsItemFragmentNew.newInstance(i, bean);
                fragment.setTitle(bean.getCnname());
                fragment.setIsNeedRefresh();
                created.put(String.valueOf(bean.getTid()), fragment);
            }
            sorted.add(fragment);
        }
        fragments = sorted;
        notifyDataSetChanged();
    }

    private String getTid(NewsItemFragmentNew fragment) {
        NewsChannelBean bean = (NewsChannelBean) fragment.getArguments().getSerializable("bean");
        return String.valueOf(bean.getTid());
    }
}
