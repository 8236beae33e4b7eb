/*
 * Shows one news channel's article list in a RecyclerView, with pull-to-refresh, paged load-more
 * and a banner header. A refresh or first load sets mFlagRefresh and calls getServerList and
 * getFlash; load-more increments page and calls getServerList alone. getServerList passes its
 * result to setListData, which replaces or appends the adapter data depending on mFlagRefresh. A
 * successful refresh also replaces the channel's cached NewsBean rows, which are read back when a
 * refresh fails. Child clicks on an item either open the article or send a not-interested report
 * that removes the row.
 */
package com.belvaren.dining.module.news.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.app.MyActivitymanager;
import com.belvaren.dining.custorm.smartrefreshalayout.ClassHeader_index;
import com.belvaren.dining.custorm.swiperefreshhelper.SwipeRefreshHelper_index;
import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.news.NewsChannelBean;
import com.belvaren.dining.model.news.NewsFlashDataEntity;
import com.belvaren.dining.model.news.NewsFlashEntity;
import com.belvaren.dining.model.news.NewsListEntity;
import com.belvaren.dining.module.news.adapter.NewsItemListViewAdapterNew;
import com.belvaren.dining.module.news.utils.FitPopupUtil;
import com.belvaren.dining.module.news.view.TopViewNews;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 内容板块
 */
public class NewsItemFragmentNew extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_newslist_id)
    RecyclerView recyclerNewslistId;
    @BindView(R.id.swipe_news_id)
    SmartRefreshLayout swipeNewsId;

    /**
     * Decides whether a successful getFlash adds a new header view or reuses the existing
     * topViewNews.
     */
    private Boolean isFirstLoadFlash = true;
    private NewsItemListViewAdapterNew adapter;
    private NewsChannelBean channelbean;
    private TopViewNews topViewNews;
    /**
     * Channel index from the arguments; index 0 loads its list from initData without waiting for
     * init.
     */
    private int position = -1;
    private String mTitle;
    private boolean mFlagRefresh;    // false 表示加载更多，true 表示刷新
    /**
     * Page size sent to the server and also the end-of-list threshold: a page with fewer than 15
     * items ends load-more.
     */
    private static final int pageSize = 15;
    /**
     * 1-based page number sent as Page. Load-more increments it, a failed load-more decrements it,
     * and only onRefresh resets it to 1.
     */
    private int page = 1;
    /**
     * Set by setIsNeedRefresh so that the next initData loads the list even when position is not
     * 0.
     */
    private boolean isNeedRefresh = false;
    /**
     * Once true, init does nothing, so init schedules a fetch at most once.
     */
    private boolean isRefresh = false;	//是否已经加载数据了

    @Override
    public int setMyContentView() {
        return R.layout.news_prlistview_new;
    }

    /**
     * Stores the channel index and channel bean as arguments, which initView reads back. A
     * fragment built any other way has no channel for its requests.
     */
    public static final NewsItemFragmentNew newInstance(int position, NewsChannelBean newsChannelBean) {
        NewsItemFragmentNew f = new NewsItemFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("bean", newsChannelBean);
        f.setArguments(bundle);
        return f;
    }

    SwipeRefreshHelper_index refreshHelper;

    @Override
    public void initView() {
        // The "bean" argument must be a NewsChannelBean, because every request reads its tid.
        channelbean = (NewsChannelBean) getArguments().getSerializable("bean");
        position = getArguments().getInt("position");
        refreshHelper = new SwipeRefreshHelper_index(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerNewslistId.setLayoutManager(layoutManager);
        initAdapter();


        swipeNewsId.setRefreshHeader(new ClassHeader_index(activity));
        swipeNewsId.setOnRefreshListener(this);


    }

    private void initAdapter() {
        // The adapter starts with no data until the first load fills it. Load-more is attached to
        // recyclerNewslistId, so scrolling to the end calls onLoadMoreRequested.
        adapter = new NewsItemListViewAdapterNew(null,true);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerNewslistId);
        recyclerNewslistId.setAdapter(adapter);
    }

    @Override
    public void initData() {
        LogUtils.i("position-->" + position);
        LogUtils.i("isNeedRefresh-->" + isNeedRefresh);
        // The fetch is posted with an 800 ms delay on the refresh layout, but isRefresh is set at
        // once, so a call to init during that delay schedules no second fetch.
        if (position == 0 || isNeedRefresh) {
            swipeNewsId.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFlagRefresh = true;

                    getServerList();
                    getFlash();
                }
            }, 800);
            isRefresh = true;
            isNeedRefresh = false;
        }
    }

    /**
     * Loads the list once for a channel that did not load in initData. While the views are unbound
     * the null check skips the load and leaves isRefresh false, so a later call can still load.
     */
    public void init() {
        if (!isRefresh) {
            if (recyclerNewslistId != null) {
                swipeNewsId.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFlagRefresh=true;

                        getServerList();
                        getFlash();
                    }
                }, 800);
                isRefresh = true;
                isNeedRefresh = false;
            }
        }
    }

    public void setIsNeedRefresh() {
        isNeedRefresh = true;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final NewsBean newsBean = (NewsBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.lose_interest_id:
                FitPopupUtil fitPopupUtil = new FitPopupUtil(activity, newsBean.getNid());
                fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                    @Override
                    public void onClick(String s) {
                        // The text the popup commits is sent as the tagid of the not-interested
                        // report.
                        notLikeNews(newsBean.getNid(), s, position);
                    }
                });
                fitPopupUtil.getData(view);
                break;

            case R.id.newsItem_root:
                // Opens the article through MyActivitymanager with the item, its tid, the
                // "newsitem" tag and its rvalue.
                MyActivitymanager.pushActivity(activity, newsBean, newsBean.getTid(), "newsitem", newsBean.getRvalue());
                LogUtils.e("rtype--" + newsBean.getRtype());
                break;
            default:
                break;
        }
    }

    /**
     * 不感兴趣
     */
    private void notLikeNews(String nid, String tagid, final int position) {
        // The device id is always sent, and uid is added only when spu holds a user.
        Map<String, String> map = new HashMap<>();
        map.put("nid", nid);
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("tagid", tagid);
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        Factory.provideHttpService().newsLoseInterest(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        LogUtils.i("notLike-->" + baseEntity.code);
                        // Removes the row at the position captured at click time, whatever code
                        // the server returns; on an error the row stays.
                        adapter.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.i("异常-->" + throwable.toString());

                    }
                });


    }


    @Override
    public void onLoadMoreRequested() {
        mFlagRefresh = false;
        // The page is incremented before the request and rolled back if it fails, so a retry asks
        // for the same page. A refresh resets the page to 1.
        page++;
        showDialog();
        getServerList();
    }

    /**
     * Builds the paged request from page, pageSize and the channel tid, wrapped by ParamUtils. The
     * callbacks branch on mFlagRefresh, so each caller sets that flag before calling.
     */
    public void getServerList() {
        LogUtils.i("init", "getNewslist");
        Map<String, String> map = new HashMap<>();
        map.put("siteid", "1");
        map.put("tid", channelbean.getTid());
        map.put("Page", page + "");
        map.put("PageSize", pageSize + "");
        map.put("device", DeviceUtils.getMyUUID(activity));
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
            LogUtils.i("uid-->" + spu.getUser().getUid());
        }
        LogUtils.i("device-->" + DeviceUtils.getMyUUID(activity));

        Factory.provideHttpService().newslist(ParamUtils.getRequestParam(map))
                .subscribeOn(Schedulers.io())
                .filter(new Func1<NewsListEntity, Boolean>() {
                    @Override
                    public Boolean call(NewsListEntity newsListEntity) {
                        if ("200".equals(newsListEntity.code)) {
                            LogUtils.i("200--list>" + "成功");
                            return true;
                        } else {
                            LogUtils.i("200--list>" + "失败");
                            return true;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsListEntity>() {
                    @Override
                    public void call(NewsListEntity newsListEntity) {
                        // Both dialogs are dismissed because a refresh shows showDialog_index and
                        // load-more shows showDialog.
                        disMissDialog_index();
                        disMissDialog();
                        if (mFlagRefresh) {
                            swipeNewsId.finishRefresh();
                        }

                        // Only a successful first page replaces this channel's NewsBean cache.
                        // deleteAll runs before saveAll so old rows do not pile up. Load-more
                        // pages are never cached.
                        if ("200".equals(newsListEntity.code)) {
                            setListData(newsListEntity.data);
                            if (mFlagRefresh) {
                                LogUtils.i("200-->" + "saveAll");
                                DataSupport.deleteAll(NewsBean.class, "tid=?", channelbean.getTid());
                                DataSupport.saveAll(newsListEntity.data);
                            }

                        } else if (!mFlagRefresh) {
                            page--;
                            adapter.loadMoreFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        disMissDialog_index();
                        disMissDialog();
                        // On a failed refresh the list falls back to the channel's cached NewsBean
                        // rows. On a failed load-more the page is rolled back and loadMoreFail is
                        // signalled.
                        if (mFlagRefresh) {
                            swipeNewsId.finishRefresh();

                            List<NewsBean> list = DataSupport.where("tid=?", channelbean.getTid()).find(NewsBean.class);
                            setListData(list);
                        } else {
                            page--;
                        }
                        LogUtils.i("异常-->" + throwable.toString());
                        // loadMoreFail runs after both a failed refresh and a failed load-more.
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * A refresh replaces the adapter data; load-more appends and marks loading complete. In both
     * cases a list shorter than pageSize ends load-more: 9 items with pageSize 15 calls
     * loadMoreEnd(true).
     */
    public void setListData(List<NewsBean> list) {
        if (mFlagRefresh) {
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }
        LogUtils.i("size-->" + adapter.getData().size());
        if (list.size() < pageSize) {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * Sends the article nid to the count endpoint and only logs the result or the error.
     */
    private void addCount(final NewsBean nb) {
        Map<String, String> map = new HashMap<>();
        map.put("nid", nb.getNid());
        Factory.provideHttpService().newsAddCount(ParamUtils.getRequestParam(map)).subscribeOn(Schedulers.io())
                .filter(new Func1<BaseEntity, Boolean>() {
                    @Override
                    public Boolean call(BaseEntity baseEntity) {
                        LogUtils.i("addcount-->" + baseEntity.code);
                        if ("200".equals(baseEntity.code)) {
                            return true;
                        } else {
                            return true;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        LogUtils.i("addcount-->" + baseEntity.msg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.i("addcount-->" + "失败" + throwable.toString());
                    }
                });
    }

    private void getFlash() {
        LogUtils.i("init", "getflash");
        Map<String, String> map = new HashMap<>();
        map.put("siteid", "1");
        map.put("tid", channelbean.getTid());
        // Requests the banner items for the channel tid. The filter drops non-200 responses, so
        // they reach neither callback and the current header stays.
        Factory.provideHttpService().newsFlashlist(ParamUtils.getRequestParam(map)).subscribeOn(Schedulers.io())
                .filter(new Func1<NewsFlashEntity, Boolean>() {
                    @Override
                    public Boolean call(NewsFlashEntity newsFlashEntity) {
                        LogUtils.i("flash--200-->" + newsFlashEntity.code);
                        if ("200".equals(newsFlashEntity.code)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsFlashEntity>() {
                    @Override
                    public void call(NewsFlashEntity newsFlashEntity) {
                        // The header view is added only on the first successful flash load; later
                        // successes refresh the banner it holds.
                        LogUtils.i("flash--200-->" + "成功" + "-first");
                        if (isFirstLoadFlash) {
                            topViewNews = TopViewNews.instance(activity);
                            isFirstLoadFlash = false;
                            adapter.addHeaderView(topViewNews.getView());
                            topViewNews.reFreshFlashData(newsFlashEntity.data.flash);

                        } else {
                            topViewNews.reFreshFlashData(newsFlashEntity.data.flash);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed flash request removes every header view, so a later success
                        // adds the header again.
                        adapter.removeAllHeaderView();
                        isFirstLoadFlash = true;
                        LogUtils.i("flash--200-->" + "失败" + throwable.toString());
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // refreshHelper is created in initView, so onDestroy assumes initView has run.
        refreshHelper.animationDrawable.stop();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // After a 2000 ms delay, page goes back to 1 and the banner and the first page are
        // requested again. The refresh header closes when getServerList's callbacks call
        // finishRefresh.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                mFlagRefresh = true;
                //刷新旋转动画开启
                showDialog_index();
                getFlash();
                getServerList();

            }
        }, 2000);
    }
}
