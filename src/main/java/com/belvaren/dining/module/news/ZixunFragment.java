/*
 * Builds the news page as a tab strip over a ViewPager, with one NewsItemFragmentNew per channel
 * stored locally with ischoice "1", in sortOrder order. initData creates the shared adapter, so
 * the broadcast receiver for the SHOW/UNSHOW.IMAGEVIEW actions and the ChannelSortedList
 * subscriber, which both refresh it, rely on initData having run. Tab and page selection are kept
 * in step through listeners on both widgets. The receiver is registered in onCreate and the
 * event-bus subscription in initView; onDestroy releases both.
 */
package com.belvaren.dining.module.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.model.event.ChannelSortedList;
import com.belvaren.dining.model.news.NewsChannelBean;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.news.adapter.NewsFragmentPagerAdapter;
import com.belvaren.dining.module.news.fragment.NewsItemFragmentNew;
import com.belvaren.dining.utils.LogUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ZixunFragment extends BaseFragment {
    LoginQuitBR br;
    Unbinder unbinder;
    @BindView(R.id.news_tablepage_ll)
    RelativeLayout newsTablepageLl;
    @BindView(R.id.news_pager)
    ViewPager newsPager;
    @BindView(R.id.tablayout_id)
    TabLayout tablayoutId;
    private NewsFragmentPagerAdapter adapter;

    @Override
    public int setMyContentView() {
        return R.layout.fragment_news_main_new;

    }

    public static ZixunFragment newInstance() {
        return new ZixunFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the host activity, so it must be unregistered in onDestroy or the activity
        // keeps this fragment reachable.
        br = new LoginQuitBR();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SHOW.IMAGEVIEW");
        filter.addAction("UNSHOW.IMAGEVIEW");
        activity.registerReceiver(br, filter);
    }


    public class LoginQuitBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions only redraw the pages through notifyDataSetChanged; the action string
            // selects no different behaviour.
            if (action.equals("SHOW.IMAGEVIEW")) {
                adapter.notifyDataSetChanged();
            } else if (action.equals("UNSHOW.IMAGEVIEW")) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The cast requires the host activity to be a MainActivity; any other host throws
     * ClassCastException.
     */
    @OnClick(R.id.news_button)
    public void onViewClicked() {
        ((MainActivity) getActivity()).addEditChannelFragment();
    }

    @Override
    public void initView() {
        // Registers for ChannelSortedList events; onDestroy unregisters.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        List<NewsChannelBean> mList = DataSupport.where("ischoice=?", "1").order("sortOrder").find
                (NewsChannelBean.class);
        // The null check lets an empty result fall through to zero pages and no tab strip.
        if (mList == null)
            mList = new ArrayList<>();
        LogUtils.i("mlist_size-->" + mList.size());
        List<NewsItemFragmentNew> newsItemFragmentList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            NewsChannelBean ncb = mList.get(i);
            // The loop index becomes the page position, so page i shows the i-th channel in
            // sortOrder.
            NewsItemFragmentNew itemFragment = NewsItemFragmentNew.newInstance(i, ncb);
            itemFragment.setTitle(ncb.getCnname());
            newsItemFragmentList.add(itemFragment);
        }
        if (newsItemFragmentList.size() > 0) {
            newsTablepageLl.setVisibility(View.VISIBLE);
        }

        adapter = new NewsFragmentPagerAdapter(fm);
        newsPager.setAdapter(adapter);
        adapter.setFragments(newsItemFragmentList);
        // A limit equal to the page count keeps every channel fragment alive while swiping; with 6
        // channels, 6 pages on each side are retained, so none is recreated.
        newsPager.setOffscreenPageLimit(adapter.getCount());//够保证重用之前的fragment
        newsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.i("addOnPageChangeListener--" + position);
                // Selecting the matching tab fires onTabSelected below, which initialises that
                // page's fragment.
                tablayoutId.getTabAt(position).select();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tablayoutId.setupWithViewPager(newsPager);
        tablayoutId.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // The cast assumes every adapter item is a NewsItemFragmentNew; init is called on
                // each selection, and the adapter records the selected position.
                NewsItemFragmentNew frag = (NewsItemFragmentNew) adapter.getItem(tab.getPosition());
                frag.init();
                adapter.setSelectedPosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    /**
     * Reorders pages to the saved title order, then raises the offscreen limit to the new count so
     * all pages stay retained before redrawing.
     */
    @Subscribe
    public void onEventMainThread(ChannelSortedList csl) {
        adapter.sortChannel(csl.getSaveTitleList());
        newsPager.setOffscreenPageLimit(adapter.getCount());
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(br);
        EventBus.getDefault().unregister(this);
    }
}
