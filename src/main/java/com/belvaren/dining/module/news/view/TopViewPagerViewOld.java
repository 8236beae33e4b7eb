/*
 * Same carousel as TopViewPagerView: inflate, bind adapter and MyCircleIndicator, then
 * reFreshFlashData loads data and starts the self-reposting MyRun autoplay on viewHandler. The
 * difference is the page listener, which redirects the outermost pages to inner ones so swiping
 * wraps around, and the autoplay task, which logs the current index and page count on every tick.
 * Field initializers give viewHandler, interval and isContinue their values before initView runs.
 */
package com.belvaren.dining.module.news.view;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.belvaren.dining.R;
import com.belvaren.dining.custorm.MyCircleIndicator;
import com.belvaren.dining.custorm.TopPicViewPager;
import com.belvaren.dining.model.news.NewsFlashBean;
import com.belvaren.dining.module.news.adapter.TopviewpagerAdapter;
import com.belvaren.dining.utils.LogUtils;

import java.util.List;

public class TopViewPagerViewOld {

    private View rootView;
    TopPicViewPager testPager;
    private TopviewpagerAdapter topAdapter;
    private MyCircleIndicator mGuideIndicator;
    private Activity mActivity;

    public static TopViewPagerViewOld instance(Activity activity) {
        return new TopViewPagerViewOld(activity);
    }

    public TopViewPagerViewOld(Activity activity) {
        mActivity = activity;
        initView(activity);
    }

    private Handler viewHandler = new Handler();

    public View getView() {
        return rootView;
    }

    private void initView(final Activity context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_news_topviewpager, null);
        testPager = (TopPicViewPager) rootView.findViewById(R.id.test_pager);
        mGuideIndicator = (MyCircleIndicator) rootView.findViewById(R.id.indicator);
        topAdapter = new TopviewpagerAdapter(context);
        testPager.setAdapter(topAdapter);
        viewHandler.removeCallbacksAndMessages(null);
        switchTask = new MyRun();
        // The autoplay posts stop when the carousel leaves the window (its screen is closed) and
        // start again when it comes back.
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Cancelling before posting keeps repeated attaches from queuing duplicate tasks;
                // the post happens only after MyRun has been armed.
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
                // Landing on either end page jumps, without animation, to an inner page: with
                // getCount() 6, selecting 5 moves to 1 and selecting 0 moves to 4, so the user
                // never rests on index 0 or the last index.
                if (position == topAdapter.getCount() - 1) {
                    testPager.setCurrentItem(1, false);
                } else if (position == 0) {
                    testPager.setCurrentItem(topAdapter.getCount() - 2, false);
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
     * The indicator is bound after setData so it picks up the new page count. Autoplay needs more
     * than one list item; pending posts are removed before run() so only one task stays queued.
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

    class MyRun implements Runnable {

        private boolean isStart = false;

        @Override
        public void run() {
            // The first call only sets isStart and schedules; later calls advance. At the last
            // index it jumps to 0 without animation; otherwise it smooth-scrolls to current + 1
            // (total 6, current 3 scrolls to 4). It always re-posts itself after interval * 1000
            // ms.
            if (isContinue && isStart) {

                int current = testPager.getCurrentItem();

                LogUtils.i("current-->" + current);
                int total = testPager.getAdapter().getCount();
                LogUtils.i("1total-->" + total);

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
