/*
 * Lists the news articles of one writer. refresh takes the tid from a FocusUserDetailBean,
 * getNewsList posts it with paging values to writerNewsList, and the response's list replaces the
 * adapter rows on the main thread. Tapping an article's root view opens it through
 * MyActivitymanager.
 */
package com.belvaren.dining.module.subscribe.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.app.MyActivitymanager;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.subscribe.FocusUserDetailBean;
import com.belvaren.dining.model.subscribe.WriterListEntity;
import com.belvaren.dining.module.news.adapter.NewsItemListViewAdapterNew;
import com.belvaren.dining.module.subscribe.RefreshSubScribeListListener;
import com.belvaren.dining.net.Factory;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SubscribeNewsListFragment extends BaseFragment implements RefreshSubScribeListListener,BaseQuickAdapter.OnItemChildClickListener{
    @BindView(R.id.rv_list_id)
    RecyclerView rvListId;
    private NewsItemListViewAdapterNew adapter;
    /**
     * Not changed anywhere here, so each request is for page 1 with 15 items.
     */
    private int page=1;
    private int pageSize=15;


    @Override
    public int setMyContentView() {
        return R.layout.fragment_subscribe_newslist;
    }

    @Override
    public void initView() {
        LinearLayoutManager manager=new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvListId.setLayoutManager(manager);
        // Starts with no rows; setData fills it after the first response.
        adapter=new NewsItemListViewAdapterNew(null,false);
        rvListId.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * There is no pending-bean fallback here, so the adapter created in initView must exist by the
     * time the response is handled.
     */
    @Override
    public void refresh(FocusUserDetailBean bean) {
        getNewsList(bean.getTid());
    }

    private void getNewsList(String tid){
        HashMap<String,String> map=new HashMap<>();
        map.put("tid",tid);
        map.put("Page",page+"");
        map.put("PageSize",pageSize+"");
        Factory.provideHttpService().writerNewsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WriterListEntity>() {
                    @Override
                    public void call(WriterListEntity writerListEntity) {
                        setData(writerListEntity.data.getList());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    private void setData(List<NewsBean> newsBeanList){
        // Replaces the rows: every refresh requests page 1 again.
        adapter.setNewData(newsBeanList);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked adapter holds NewsBean rows; only taps on an item's root view act, and other
        // child ids fall through.
        NewsBean newsBean= (NewsBean)adapter.getItem(position);
        switch (view.getId()){
            case R.id.newsItem_root:
                // This class only forwards the bean and its rvalue, without reading them itself.
                MyActivitymanager.pushActivity(activity,newsBean,"","newsitem", newsBean.getRvalue());
                break;
        }
    }
}
