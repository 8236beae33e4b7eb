/*
 * Builds an auto-advancing image carousel: the constructor inflates the layout, binds a
 * TopPicViewPager to a TopviewpagerAdapter and wires up the attach-state and page listeners. The
 * caller places getView() on screen and calls reFreshFlashData with the list to show. That call
 * starts the MyRun task on viewHandler. The task's first run only arms it, and each later run,
 * every interval seconds, moves one page forward and posts itself again. The attach listener and
 * reFreshFlashData both cancel pending posts before posting, so at most one copy of the task is
 * queued.
 */
package com.belvaren.dining.module.news.view;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.belvaren.dining.R;
import com.belvaren.dining.custorm.TopPicViewPager;
import com.belvaren.dining.model.news.NewsFlashBean;
import com.belvaren.dining.module.news.adapter.TopviewpagerAdapter;
import com.belvaren.dining.utils.LogUtils;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class TopViewPagerView {

    private View rootView;
    TopPicViewPager testPager;
    private TopviewpagerAdapter topAdapter;
    private CircleIndicator mGuideIndicator;
    private Activity mActivity;

    public static TopViewPagerView instance(Activity activity) {
        return new TopViewPagerView(activity);
    }

    public TopViewPagerView(Activity activity) {
        mActivity = activity;
        initView(activity);
    }

    /**
     * Field initializers run before the constructor body, so this Handler (bound to the
     * constructing thread's Looper) and the interval and isContinue values already exist when
     * initView uses them.
     */
    private Handler viewHandler = new Handler();

    public View getView() {
        return rootView;
    }

    private void initView(final Activity context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_news_topviewpager, null);
        testPager = (TopPicViewPager) rootView.findViewById(R.id.test_pager);
        mGuideIndicator = (CircleIndicator) rootView.findViewById(R.id.indicator);
        topAdapter = new TopviewpagerAdapter(context);
        testPager.setAdapter(topAdapter);
        viewHandler.removeCallbacksAndMessages(null);
        switchTask = new MyRun();
        // The autoplay posts stop when the carousel leaves the window (its screen is closed) and
        // start again when it comes back.
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing first keeps a repeated attach from queuing a second copy, and the
                // isStart check means autoplay resumes only if reFreshFlashData has already
                // started it.
                viewHandler.removeCallbacks(switchTask);
                if (switchTask.isStart)
                    viewHandler.postDelayed(switchTask, interval * 1000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                viewHandler.removeCallbacks(switchTask);
            }
        });

        testPager.setCurrentItem(0);
        testPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == topAdapter.getCount() - 1) {
                    testPager.setCurrentItem(topAdapter.getCount() - 1, false);
                } else if (position == 0) {
                    testPager.setCurrentItem(0, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private boolean isContinue = true;
    private int interval = 4;
    private MyRun switchTask;

    /**
     * The indicator is bound after setData so it reads the new page count; a null list throws at
     * size(). Autoplay starts only with more than one item: the first call runs MyRun once to arm
     * it (first page change 4000 ms later), while a later call advances one page at once and
     * restarts the 4-second wait.
     */
    public void reFreshFlashData(List<NewsFlashBean> mViewPagelist) {
        topAdapter.setData(mViewPagelist);
        mGuideIndicator.setViewPager(testPager);
        LogUtils.i("setflashdata-->" + mViewPagelist.size());

        if (mViewPagelist.size() > 1) {
            testPager.setCurrentItem(0, false);
        }

        if (topAdapter.getListSize() > 1) {
            if (switchTask.isStart)
                viewHandler.removeCallbacks(switchTask);
            switchTask.run();
        }
    }

    /**
     * Each run either sets isStart (first call) or advances a page, then posts itself again after
     * interval * 1000 ms, so the loop runs until a removeCallbacks stops it; with 5 pages, current
     * 4 jumps to 0 without animation, current 2 scrolls to 3.
     */
    class MyRun implements Runnable {

        /**
         * Stays false until the first run, and the attach listener reads it to decide whether
         * autoplay was ever started.
         */
        private boolean isStart = false;

        @Override
        public void run() {
            if (isContinue && isStart) {

                int current = testPager.getCurrentItem();

                int total = testPager.getAdapter().getCount();

                if (total == current + 1) {
                    testPager.setCurrentItem(0, false);
                } else {
                    testPager.setCurrentItem(current + 1, true);
                }

            } else {
                isStart = true;
            }
            viewHandler.postDelayed(switchTask, interval * 1000);
        }
    }


}
