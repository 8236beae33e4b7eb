/*
 * Shows the user's comments in a pull-to-refresh list. A delayed first load and a pull-down both
 * fetch page 1 and replace the rows, while a pull-up fetches the next page and appends. Every
 * fetch goes through getCommForServer, and addDataList passes mFlagRefresh to the adapter to
 * choose replace or append. Page and mFlagRefresh are set by the pull handlers and read again when
 * the reply arrives. Tapping a row opens a news, video or topic screen chosen by the comment's
 * contenttype.
 */
package com.belvaren.dining.module.personal.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.usercenter.ComBean;
import com.belvaren.dining.model.usercenter.ComEntity;
import com.belvaren.dining.model.video.VideoItemBean;
import com.belvaren.dining.module.news.activity.NewsDetailActivity;
import com.belvaren.dining.module.news.activity.NewsVideoActivity;
import com.belvaren.dining.module.news.activity.NewsZhuanTiActivity;
import com.belvaren.dining.module.personal.adapter.CommAdapter;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.AAnim;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommActivity extends ToolBarActivity {

    @BindView(R.id.title_toolbar)
    TextView tv_title;
    CommAdapter adapter;
    /**
     * 1-based page number sent as "Page". Pull-down resets it to 1, pull-up raises it, and a
     * failed load-more lowers it back.
     */
    private int Page = 1;
    @BindView(R.id.ptrlistview_activity_comm)
    PullToRefreshListView ptrlistview_activity_comm;
    private List<ComBean> list;
    private static final int PageSize = 15;
    /**
     * Starts true so the reply to the delayed first load replaces the rows.
     */
    private boolean mFlagRefresh = true;

    @Override
    public int setMyContentView() {
        return R.layout.activity_comm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("我的评论");
        list = new ArrayList<ComBean>();
        adapter = new CommAdapter(activity);
        ptrlistview_activity_comm.setAdapter(adapter);
        // The item listener goes on the inner ListView returned by getRefreshableView, so the
        // positions it reports are that list's own positions.
        ptrlistview_activity_comm.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mycommItemclick(parent, view, position, id);
            }
        });
        ptrlistview_activity_comm.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The pull label is set to suit each direction: a text for pull-down, and blank
                // for pull-up.
                ptrlistview_activity_comm.getLoadingLayoutProxy().setPullLabel(
                        "下拉刷新");
                Page = 1;
                mFlagRefresh = true;
                getCommForServer();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                ptrlistview_activity_comm.getLoadingLayoutProxy().setPullLabel(
                        "");
                // The request sends Page and PageSize; a failed load rolls Page back.
                Page++;
                mFlagRefresh = false;
                getCommForServer();
            }
        });
        // The first load begins after a 500 ms delay by showing the refresh state; setRefreshing
        // of pulltorefresh 2.1.1 does not call onPullDownToRefresh, so the first page is asked here.
        ptrlistview_activity_comm.postDelayed(new Runnable() {

            @Override
            public void run() {
                // setRefreshing(true) shows the header spinner. The reply or error handler hides
                // it with onRefreshComplete.
                ptrlistview_activity_comm.setRefreshing(true);
                getCommForServer();
            }
        }, 500);

    }

    /**
     * Content type "1" opens the news detail screen with a NewsBean holding nid and imgs. Type "3"
     * opens the video screen with a VideoItemBean holding vid, title and video url. Type "4" opens
     * the topic screen with a NewsBean whose comflag is "1". Any other type leaves flag false, so
     * nothing is opened.
     */
    private void mycommItemclick(AdapterView<?> parent, View view, int position, long id) {

        // The inner ListView counts the pull-to-refresh header as row 0, so one is subtracted to
        // get the adapter index.
        ComBean cb = (ComBean) adapter.getItem(position - 1);
        boolean flag = false;
        Intent intent = new Intent();
        intent.putExtra("from", "comm");// 判断来自comm页面还是me个人中心
        // The log shows rtype, while the branches below read contenttype.
        LogUtils.e("type-->" + cb.getInfo().getRtype());
        if ("1".equals(cb.getInfo().getContenttype())) {// 普通新闻
            NewsBean nb = new NewsBean();
            nb.setNid(cb.getInfo().getContentid());
            nb.setImgs(cb.getInfo().getImgs());
            intent.putExtra("newbean", nb);
            flag = true;
            intent.setClass(this, NewsDetailActivity.class);
        } else if ("3".equals(cb.getInfo().getContenttype())) {// 视频
            VideoItemBean nb = new VideoItemBean();
            nb.setVid(cb.getInfo().getContentid());
            nb.setTitle(cb.getInfo().getTitle());
            nb.setVideourl(cb.getInfo().getVideourl());
            intent.putExtra("videoItemBean", nb);
            flag = true;
            intent.setClass(this, NewsVideoActivity.class);
        } else if ("4".equals(cb.getInfo().getContenttype())) {// 专题
            NewsBean nb = new NewsBean();
            nb.setNid(cb.getInfo().getContentid());
            nb.setImgs(cb.getInfo().getImgs());
            nb.setComflag("1");
            intent.putExtra("newbean", nb);

            flag = true;
            intent.setClass(this, NewsZhuanTiActivity.class);
        }
        if (flag) {
            startActivity(intent);
            AAnim.startScreen(activity);
        }
    }

    /**
     * Sends uid, a fixed siteid of "1", Page and PageSize to the comment endpoint on the io
     * scheduler, and handles the reply on the main thread. Code "200" hands the rows to
     * addDataList, "209" empties the adapter, and any other code on a pull-up rolls Page back.
     */
    private void getCommForServer() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", spu.getUser().getUid());
        map.put("siteid", "1");
        map.put("Page", "" + Page);
        map.put("PageSize", PageSize + "");
        Factory.provideHttpService()
                .my_comm(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io()).filter(new Func1<ComEntity, Boolean>() {
            @Override
            public Boolean call(ComEntity comentity) {
                return true;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComEntity>() {
                    @Override
                    public void call(ComEntity comentity) {
                        LogUtils.e("code--" + comentity.code);
                        // Called before the code is checked, so the spinner stops whatever the
                        // server answers.
                        ptrlistview_activity_comm.onRefreshComplete();
                        if ("200".equals(comentity.code)) {//有数据
                            LogUtils.e("code--" + comentity.msg);
                            // A "200" response's data is a list of ComBean, so that code must
                            // always carry one.
                            addDataList(comentity.data);

                            LogUtils.e(list.size() + "");
                        } else if ("209".equals(comentity.code)) {//已经加载完所有数据
                            // Both clear and removeOld are called on the adapter, and the local
                            // list is emptied too, before the list is redrawn empty.
                            adapter.clear();
                            adapter.removeOld();
                            list.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            if (!mFlagRefresh) //加载更多的时候加载失败
                                Page--;
                        }
                        // Reset after each successful reply. The pull handlers set it again before
                        // their next request, while the error handler leaves it unchanged.
                        mFlagRefresh = false;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.i("throwable--" + throwable.getMessage());
                        ptrlistview_activity_comm.onRefreshComplete();
                        // Example: a pull-up moved Page from 2 to 3 and the request fails. Page
                        // returns to 2, so the next pull-up asks for page 3 again.
                        if (!mFlagRefresh) //加载更多的时候加载失败
                            Page--;
                    }
                });
    }

    private void addDataList(List<ComBean> mlist) {
        // A refresh replaces the shown rows and a pull-up appends its page; the local list field
        // is never filled, so the logged size stays 0.
        adapter.appendData(mlist, mFlagRefresh);
        LogUtils.e(list.size() + "");
        adapter.notifyDataSetChanged();
        ptrlistview_activity_comm.setAdapter(adapter);
    }
}
