/*
 * Shows a paged, vertically scrolling list of videos with pull-to-refresh, load-more and inline
 * playback. initData, onRefresh and onLoadMoreRequested all lead to getVideoListData, which
 * requests the current page and passes the result to setListData. The shared page counter and
 * mFlagRefresh decide whether rows replace or extend the adapter's data, and whether the LitePal
 * copy of the list is rewritten. A failed refresh shows that stored copy instead. Tapping a row
 * either plays its video inline through the shared VideoPlayerHelper, or stops playback and opens
 * a separate play screen.
 */
package com.belvaren.dining.module.video;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.model.video.VideoItemBean;
import com.belvaren.dining.model.video.VideoItenEntity;
import com.belvaren.dining.module.video.adapter.VideoRecycleAdapter;
import com.belvaren.dining.module.video.utils.VideoPlayerHelper;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.PageCtrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter
        .OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_list_id)
    RecyclerView recyclerListId;
    @BindView(R.id.swipe_id)
    SwipeRefreshLayout swipeId;
    private static final int TOTAL_COUNTER = 18;
    /**
     * Page size sent to the server; a reply with fewer rows than this is taken as the last page.
     */
    private static final int pageSize      = 15;
    /**
     * One-based page number sent with each request: onRefresh resets it to 1 and
     * onLoadMoreRequested advances it.
     */
    private              int page          = 1;
    private              int mCurrentCounter  = 0;

    private boolean                 isErr         = false;
    /**
     * True while the pending request is a refresh, whose rows replace the list and the stored
     * copy; false for load-more, whose rows are appended.
     */
    private boolean                 mFlagRefresh  = true;
    private VideoRecycleAdapter adapter;
    private boolean                 mLoadMoreEndGone = false;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }


    @Override
    public int setMyContentView() {
        return R.layout.fragment_video;
    }

    @Override
    public void initView() {
        swipeId.setOnRefreshListener(this);
        swipeId.setColorSchemeColors(Color.parseColor("#4395DB"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerListId.setLayoutManager(layoutManager);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new VideoRecycleAdapter(null);
        adapter.setOnItemChildClickListener(this);
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the
        // user scrolls near the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerListId);
        recyclerListId.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Runs the first fetch 200 ms after setup as a refresh, so its rows replace the empty
        // adapter data and are written to the store.
        swipeId.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFlagRefresh = true;
                getVideoListData();
            }
        }, 200);
    }

    private void getVideoListData() {
        Map<String,String> map =new HashMap<>();
        map.put("siteid", "1");
        map.put("Page", "" + page);
        map.put("PageSize", "" + pageSize);
        // The request runs on an IO thread and the callbacks run on the main thread, so both of
        // them may touch the adapter and the swipe view directly.
        Factory.provideHttpService().videoList(map).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VideoItenEntity>() {
                    @Override
                    public void call(final VideoItenEntity videoItenEntity) {
                        setListData(videoItenEntity.data);
                        // a fresh first page replaces the offline cache
                        if (mFlagRefresh) {
                            LogUtils.i("200-->saveAll");
                            DataSupport.deleteAll(VideoItemBean.class);
                            DataSupport.saveAll(videoItenEntity.data);
                        }
                        swipeId.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // fall back to the cached list when refreshing fails
                        if (mFlagRefresh) {
                            List<VideoItemBean> list = DataSupport.findAll(VideoItemBean.class);
                            setListData(list);
                        } else {
                            // a failed load-more asks for the same page again on retry
                            page--;
                            swipeId.setEnabled(true);
                        }
                        LogUtils.i("异常-->" + throwable.toString());
                        swipeId.setRefreshing(false);
                        // Runs on both paths; after a failed load-more it lets the adapter offer a
                        // retry, which asks for the lowered page again.
                        adapter.loadMoreFail();
                    }
                });
    }


    public void setListData(List<VideoItemBean> list) {
        int size = 0;
        if (mFlagRefresh) {
            // On refresh the new rows replace the adapter data; on load-more they are appended and
            // the loading footer is cleared.
            adapter.setNewData(list);
            size = list.size();
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
            size = list.size();
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }
        LogUtils.i("size-->" + adapter.getData().size());
        // For example, 12 rows against a page size of 15 ends loading, so no further page is
        // requested; exactly 15 rows leaves load-more enabled.
        if (size < pageSize) {
            adapter.loadMoreEnd(true);
        }
        // Turns pull-to-refresh back on after onLoadMoreRequested switched it off.
        swipeId.setEnabled(true);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Stops the shared player so a video does not keep playing while this list is hidden.
            VideoPlayerHelper.getInstance().stop();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        mFlagRefresh = true;
        getVideoListData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        VideoItemBean itemBean = (VideoItemBean)adapter.getItem(position);
        switch (view.getId()) {
            case R.id.rl_id:
                // The tapped view is cast to ViewGroup because the helper plays the video inside
                // it, using the row position.
                VideoPlayerHelper.getInstance().play((ViewGroup) view, itemBean.getVideourl(), position);
                break;
            case R.id.video_info_rl:
                // Stops inline playback before the play screen opens, so only one player runs at a
                // time.
                VideoPlayerHelper.getInstance().stop();
                PageCtrl.start2VideoPlayActivity(activity, "videoItemFragment", itemBean);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off while a page loads, so a refresh cannot reset mFlagRefresh
        // mid-request; both the success and the failure paths turn it back on.
        swipeId.setEnabled(false);
        mFlagRefresh = false;
        // The page is raised before the request; a failed request lowers it again.
        page++;
        getVideoListData();

    }
}
