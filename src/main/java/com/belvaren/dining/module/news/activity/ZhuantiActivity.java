/*
 * Shows a news topic: it loads the topic's columns, puts the topic photo above the list as a
 * header, then fetches the first column's news into a vertical RecyclerView. The topic id, share
 * url and an optional NewsBean come from the launching Intent in initData. initData starts both
 * the column request and, for a logged-in user, the favourite-status check. Each request runs on
 * the io scheduler and hands results back on the main thread, where the shared adapter and toolbar
 * icon are updated. The favourite button sends the add-favourite request, the share button shares
 * the passed NewsBean, and tapping an item's root opens it.
 */
package com.belvaren.dining.module.news.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.MyActivitymanager;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.model.news.IsCollectionEntity;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.news.NewsListEntity;
import com.belvaren.dining.model.news.SubJectTypeBean;
import com.belvaren.dining.model.news.SubjectItemColumnsBean;
import com.belvaren.dining.model.news.SubjectTypeEntity;
import com.belvaren.dining.module.news.adapter.NewsItemListViewAdapterNew;
import com.belvaren.dining.module.news.view.TopImageView;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.TUtils;
import com.belvaren.dining.wxapi.SharedUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ZhuantiActivity extends ToolBarActivity implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    private String nid;
    private NewsItemListViewAdapterNew adapter;
    /**
     * page and pageSize are sent as Page and PageSize; pageSize is also the size below which a
     * response counts as the last page.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * When true, setListData replaces the list instead of appending to it.
     */
    private boolean mFlagRefresh;
    /**
     * Taken from the Intent's "newbean" extra and may be null, in which case the share button does
     * nothing.
     */
    private NewsBean newsBean;
    @BindView(R.id.collection_tool_bar)
    ImageView collection_tool_bar;
    @BindView(R.id.share_tool_bar)
    ImageView share_tool_bar;
    private String ShareUrl;
    @BindView(R.id.rv_id)
    RecyclerView rvId;

    @Override
    public int setMyContentView() {
        return R.layout.activity_zhuanti;
    }

    @Override
    public void initView() {
        // Both toolbar icons start visible; the favourite icon switches to its selected image only
        // once the server reports the topic as favourited.
        collection_tool_bar.setVisibility(View.VISIBLE);
        share_tool_bar.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvId.setLayoutManager(manager);
        // The adapter starts without data; setListData and the header from getColumns fill it
        // later, so it must exist before any response arrives.
        adapter = new NewsItemListViewAdapterNew(null, false);
        adapter.setOnItemChildClickListener(this);
        rvId.setAdapter(adapter);
        collection_tool_bar.setOnClickListener(this);
        share_tool_bar.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // nid is read first because getColumns and isCollection both send it, as sid and typeid.
        nid = getIntent().getStringExtra("nid");
        ShareUrl = getIntent().getStringExtra("url");
        newsBean = (NewsBean) getIntent().getSerializableExtra("newbean");
        getColumns();
        isCollection();
    }

    public void getColumns() {
        Map<String, String> map = new HashMap<>();
        map.put("sid", nid);
        // The filter drops every response whose code is not "200"; a network error goes to the
        // logging handler instead.
        Factory.provideHttpService().newsSubjectColumn(map).subscribeOn(Schedulers.io()).filter(new Func1<SubjectTypeEntity, Boolean>() {
            @Override
            public Boolean call(SubjectTypeEntity entity) {
                return "200".equals(entity.code) ? true : false;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SubjectTypeEntity>() {
            @Override
            public void call(SubjectTypeEntity entity) {
                if ("200".equals(entity.code)) {
                    String imgurl = entity.data.getPhoto();
                    // The topic photo url becomes an image header above the news rows.
                    adapter.addHeaderView(TopImageView.instance(ZhuantiActivity.this, imgurl).getView());
                    SubJectTypeBean subJectTypeBean = entity.data;
                    // Only the first column's news is loaded; its cid drives the request in
                    // getServerList.
                    getServerList(subJectTypeBean.getColumns().get(0));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.i("getColumns-->faild-->" + throwable);
            }
        });
    }

    private void getServerList(SubjectItemColumnsBean sicb) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", sicb.getCid());
        // With page 1 and pageSize 15 the request asks for the first 15 items of that column.
        map.put("Page", page + "");
        map.put("PageSize", pageSize + "");
        Factory.provideHttpService().newsSubjectNewsList(map).subscribeOn(Schedulers.io()).filter(new Func1<NewsListEntity, Boolean>() {
            @Override
            public Boolean call(NewsListEntity entity) {
                return "200".equals(entity.code) ? true : false;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NewsListEntity>() {
            @Override
            public void call(NewsListEntity entity) {
                setListData(entity.data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }


    public void setListData(List<NewsBean> list) {
        // Both branches call notifyDataSetChanged after changing the data; the append branch also
        // ends the adapter's current load-more state.
        if (mFlagRefresh) {
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }
        LogUtils.i("size-->" + adapter.getData().size());
        // A short page marks the end: 9 items against a pageSize of 15 calls loadMoreEnd, while
        // exactly 15 leaves loading more open.
        if (list.size() < pageSize) {
            adapter.loadMoreEnd(true);
        }

    }

    private void isCollection() {
        Map<String, String> map = new HashMap<>();
        // Without a logged-in user no request is sent and the favourite icon keeps its default
        // image.
        if (spu.getUser() != null) {
            map.put("typeid", nid);
            map.put("uid", spu.getUser().getUid());
            map.put("type", "1");
            // type "1" with typeid set to the topic id asks about this topic; the map goes through
            // ParamUtils.getRequestParam before sending.
            Factory.provideHttpService().newsIsCollection(ParamUtils.getRequestParam(map)).onBackpressureBuffer().subscribeOn(Schedulers.io()).filter(new Func1<IsCollectionEntity, Boolean>() {
                @Override
                public Boolean call(IsCollectionEntity entity) {
                    LogUtils.i("200-->" + entity.code);
                    if ("200".equals(entity.code)) {
                        LogUtils.i("200-->" + "成功");
                        return true;
                    } else {
                        LogUtils.i("200失败");
                        return false;
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IsCollectionEntity>() {
                @Override
                public void call(IsCollectionEntity entity) {
                    if ("200".equals(entity.code)) {
                        // Status "1" means favourited; any other status leaves the icon as it was.
                        if ("1".equals(entity.data.getStatus())) {
                            collection_tool_bar.setImageResource(R.drawable.collection_selected_white);
                        }
                    } else {
                        TUtils.toast(entity.msg);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }

    }

    /**
     * 添加收藏
     */
    private void addCollection() {
        if (spu.getUser() != null) {
            showDialog();
            Map<String, String> map = new HashMap<>();
            map.put("typeid", nid);
            map.put("uid", spu.getUser().getUid());
            map.put("type", "1");
            map.put("siteid", "1");
            // Sends the same fields as isCollection plus siteid "1"; the response status, not the
            // current icon, decides the new icon state.
            Factory.provideHttpService().newsAddCollection(ParamUtils.getRequestParam(map)).onBackpressureBuffer().subscribeOn(Schedulers.io()).filter(new Func1<IsCollectionEntity, Boolean>() {
                // Every response passes this filter, which lets the subscriber's non-200 branch
                // run.
                @Override
                public Boolean call(IsCollectionEntity entity) {
                    LogUtils.i("200-->" + entity.code);
                    if ("200".equals(entity.code)) {
                        return true;
                    } else {
                        return true;
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IsCollectionEntity>() {
                @Override
                public void call(IsCollectionEntity entity) {
                    // The dialog is closed on success and on error; a non-200 response shows the
                    // server's message.
                    disMissDialog();
                    if ("200".equals(entity.code)) {
                        // Status "1" shows the selected icon with a success toast; any other
                        // status resets the icon to unselected and reports the removal.
                        if ("1".equals(entity.data.getStatus())) {
                            TUtils.toast("收藏成功");
                            collection_tool_bar.setImageResource(R.drawable.collection_selected_white);
                        } else {
                            collection_tool_bar.setImageResource(R.drawable.collection_white);
                            TUtils.toast("收藏取消");
                        }
                    } else {
                        TUtils.toast(entity.msg);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    LogUtils.i("addCollection-->收藏失败");
                    disMissDialog();
                }
            });
        } else {
            // A logged-out user only sees a login prompt; no dialog or request is started.
            TUtils.toast("请登录");
        }

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to NewsBean, the type setListData puts into the adapter.
        NewsBean item = (NewsBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.newsItem_root:
                // Only clicks on an item's root view open it, passing the item with its tid, the
                // "newsitem" tag and its rvalue.
                MyActivitymanager.pushActivity(activity, item, item.getTid(), "newsitem", item.getRvalue());
                LogUtils.e("rtype--" + item.getRtype());
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.collection_tool_bar:
                addCollection();
                break;
            case R.id.share_tool_bar:
                // Sharing uses the passed NewsBean's title and news url and is skipped when no
                // NewsBean was passed.
                if (newsBean != null) {
                    SharedUtil.showShares(true, null, newsBean.getTitle(), newsBean.getNewsurl(), null, activity);
                }
                break;
            default:
                break;
        }
    }
}
