/*
 * Shows news search results as a vertical list that fills page by page. refreshData starts a new
 * query at page 1 in replace mode and stores the query in con. The adapter's load-more callback
 * moves page on, switches to append mode and asks again for the stored query. getSearchData sends
 * the request on an IO thread and passes the reply, on the main thread, to setListData.
 * setListData replaces or appends by mFlagRefresh and ends load-more once a page comes back short.
 */
package com.belvaren.dining.module.news.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.app.MyActivitymanager;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.news.NewsListEntity;
import com.belvaren.dining.module.news.adapter.NewsItemListViewAdapterNew;
import com.belvaren.dining.module.news.listener.RefreshDataListener;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchNewsFragment extends BaseFragment implements RefreshDataListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rc_searchnews_id)
    RecyclerView rcSearchnewsId;
    /**
     * True means the next response replaces the list, and false means it is appended.
     * onLoadMoreRequested sets it to false, a new query back to true.
     */
    private boolean mFlagRefresh = true;
    private NewsItemListViewAdapterNew adapter;
    /**
     * The page is 1-based; load-more moves it on and a new search starts again at 1.
     */
    private int page = 1;
    /**
     * Used both as the page size sent with each request and as the threshold in setListData that
     * decides whether another page may exist.
     */
    private static final int pageSize = 15;
    /**
     * Holds the last query given to refreshData, which onLoadMoreRequested reuses; it stays empty
     * until the first refreshData call.
     */
    private String con = "";

    @Override
    public int setMyContentView() {
        return R.layout.fragment_searchnews_layout;
    }

    @Override
    public void initView() {
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rcSearchnewsId.setLayoutManager(llm);
        initAdapter();
    }

    private void initAdapter() {
        // The list starts with no data; the first successful reply fills it through setNewData.
        adapter = new NewsItemListViewAdapterNew(null, false);
        adapter.setOnItemChildClickListener(this);
        // Binding load-more to the RecyclerView makes the adapter call onLoadMoreRequested when
        // the user scrolls near the end of the list.
        adapter.setOnLoadMoreListener(this, rcSearchnewsId);
        rcSearchnewsId.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Each row holds a NewsBean, so the cast matches what setListData puts in the adapter.
        NewsBean newsBean = (NewsBean) adapter.getItem(position);
        switch (view.getId()) {
            // Only a tap on the row's root view opens the item; other child ids fall through the
            // switch and do nothing.
            case R.id.newsItem_root:
                MyActivitymanager.pushActivity(activity, newsBean, "", "newsitem", newsBean.getRvalue());
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mFlagRefresh = false;
        // Raising the page before the request makes getSearchData ask for the next page; the error
        // handler lowers it again if that request fails.
        page++;
        // The dialog opened here is closed by both the success and the error callback in
        // getSearchData.
        showDialog();
        getSearchData(con);
    }

    /**
     * Sends one page of results for content using the current page and pageSize. On a network
     * error it closes the dialog, rolls a load-more page back and marks load-more as failed.
     */
    private void getSearchData(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("siteid", "1");
        map.put("content", content);
        // Page and PageSize go into the request map as decimal strings.
        map.put("Page", page + "");
        map.put("PageSize", pageSize + "");
        Factory.provideHttpService()
                .newsSearch(map)
                .subscribeOn(Schedulers.io())
                .filter(new Func1<NewsListEntity, Boolean>() {
                    @Override
                    public Boolean call(NewsListEntity newsListEntity) {
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsListEntity>() {
                    @Override
                    public void call(NewsListEntity newsListEntity) {
                        disMissDialog();
                        // Only the string code "200" counts as success. Any other code sends an
                        // empty list, which in append mode adds nothing and, at 0 < 15, ends
                        // load-more.
                        if ("200".equals(newsListEntity.code)) {
                            setListData(newsListEntity.data);
                        } else {
                            setListData(new ArrayList<NewsBean>());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        disMissDialog();
                        // On a failed load-more the page counter is rolled back, so a retry asks
                        // for the page that failed.
                        if (!mFlagRefresh) {
                            page--;
                        }
                        // This runs after both a failed refresh and a failed load-more.
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Replaces the list on a refresh and appends on a load-more.
     */
    public void setListData(List<NewsBean> list) {
        if (mFlagRefresh) {
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
            // Clears the adapter's loading state so that scrolling to the end can trigger
            // onLoadMoreRequested again.
            adapter.loadMoreComplete();
        }
        LogUtils.i("size-->" + adapter.getData().size());
        // A short page means the results are used up. For example, if page 3 brings 7 items, 7 <
        // 15, so load-more stops. A full page of 15 leaves load-more on, even if the next page
        // turns out to be empty.
        if (list == null || list.size() < pageSize) {
            // In BaseQuickAdapter, passing true hides the end-of-list footer instead of showing
            // it.
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void refreshData(String con) {
        // A new query always restarts at page 1 and replaces the list instead of appending to it.
        page = 1;
        mFlagRefresh = true;
        getSearchData(con);
        // getSearchData gets the argument directly, so saving con after the call still sends the
        // new query. The saved value is what later load-more requests use.
        this.con = con;
    }
}
