/*
 * Lists the comments on one news item page by page and lets a logged-in user reply to a comment.
 * initList sends the current Page with PageSize 15, and its response handler uses mFlagRefresh to
 * decide, through setListData, whether rows replace the list or are appended. Pull-to-refresh and
 * a sent reply both reset to page 1 in refresh mode, while load-more advances Page in append mode.
 * Replies go out through sendComment, whose result is only shown as a toast.
 */
package com.belvaren.dining.module.news.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.custorm.RecycleViewDivider;
import com.belvaren.dining.custorm.smartrefreshalayout.ClassHeader_other;
import com.belvaren.dining.model.news.ComResultEntity;
import com.belvaren.dining.model.news.CommBean;
import com.belvaren.dining.model.news.CommEntity;
import com.belvaren.dining.module.news.adapter.NewsCommentAdapter;
import com.belvaren.dining.module.news.dialog.ReplyDialog;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.ActionbarUtils;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.PageCtrl;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.TUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommentActivity extends ToolBarActivity implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Also the end-of-list test: a page with fewer than 15 rows means there is nothing more to
     * load.
     */
    private static final int PageSize = 15;
    @BindView(R.id.ptrlistview_activity_collection)
    RecyclerView recyclerview_comm;

    NewsCommentAdapter adapter;
    List<CommBean> list;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipe_layout;

    /**
     * One-based page number shared by the first load, refresh, load-more and the reply reload.
     */
    private int Page = 1;
    /**
     * nid is passed to the adapter and used as both nid and title of a reply, whereas the list
     * request sends newsid under the nid key.
     */
    private String nid;
    private String newsid;
    private String type;
    @BindView(R.id.img_back_id)
    ImageView img_back_id;
    @BindView(R.id.back_toolbar)
    TextView back_toolbar;
    private String newstype;
    /**
     * true: the response replaces the rows and closes the refresh header; false: it appends rows
     * and drives the load-more footer. It starts true so the first load replaces.
     */
    private boolean mFlagRefresh = true;


    @Override
    public int setMyContentView() {
        return R.layout.activity_collection;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionbarUtils.setMeizuStatusBarDarkIcon(activity, true);
        ActionbarUtils.setMiuiStatusBarDarkMode(activity, true);
        // init creates the adapter and issues the first request for page 1.
        init();
        settitleBg();
        img_back_id.setImageResource(R.drawable.black_back);
        back_toolbar.setTextColor(getResources().getColor(R.color.color_1a1a1a));
    }


    private void init() {
        nid = getIntent().getStringExtra("nid");
        newsid = getIntent().getStringExtra("newsid"); //详情页新闻id
        type = getIntent().getStringExtra("type"); //类类型   评论接口上的
        newstype = getIntent().getStringExtra("newstype"); //真实的新闻类型


        list = new ArrayList<>();

        adapter = new NewsCommentAdapter(list, nid, newstype, activity);

        initList();
        // Divider thickness in pixels, taken from the x2 dimension resource.
        int Space = (int) getResources().getDimension(R.dimen.x2);
        recyclerview_comm.addItemDecoration(new RecycleViewDivider(
                activity, LinearLayoutManager.HORIZONTAL, Space, getResources().getColor(R.color
                .color_e8e8e8)));
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_comm.setLayoutManager(manager);


        recyclerview_comm.setAdapter(adapter);
        swipe_layout.setRefreshHeader(new ClassHeader_other(this));
        swipe_layout.setOnRefreshListener(this);
        adapter.setOnItemChildClickListener(this);

        // Load-more is tied to recyclerview_comm; reaching the list end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerview_comm);

    }

    private void initList() {

        Map<String, String> map = new HashMap();
        map.put("nid", newsid);
        map.put("type", type);
        map.put("Page", "" + Page);
        map.put("PageSize", "" + PageSize);
        map.put("siteid", "1");
        // uid is sent only for a logged-in user, so guests can still read comments.
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("deivce", DeviceUtils.getMyUUID(activity));

        Factory.provideHttpService().AllNewsComment(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io()).filter(new Func1<CommEntity, Boolean>() {
            @Override
            public Boolean call(CommEntity commEntity) {
                // Every response passes; the code check happens in the subscriber.
                return true;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommEntity>() {
                    @Override
                    public void call(CommEntity commEntity) {
                        disMissDialog();
                        // Only refresh mode closes the header here; in append mode setListData
                        // completes or ends the footer.
                        if (mFlagRefresh)
                            swipe_layout.finishRefresh();
                        LogUtils.e("code---" + commEntity.code);
                        // Any code other than "200" leaves the rows as they are and shows the
                        // server message.
                        if (commEntity.code.equals("200")) {
                            setListData(commEntity.data);  //加入listadapter,放入不同的显示状态
                            LogUtils.e("code" + list.size());
                            adapter.notifyDataSetChanged();
                        } else {
                            TUtils.toast(commEntity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        disMissDialog();
                        if (mFlagRefresh) {
                            swipe_layout.finishRefresh();
                        } else {
                            // Example: if loading page 3 fails, Page goes back to 2, so the next
                            // load-more asks for page 3 again.
                            Page--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * The parameter hides the list field; data goes into the adapter directly. The list must not
     * be null, since its size is read. Example: a page of 8 rows is under 15, so loadMoreEnd(true)
     * stops further load-more calls; a full page of 15 leaves load-more on, and if the next page
     * is empty it ends then.
     */
    public void setListData(List<CommBean> list) {
        if (mFlagRefresh) {
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }
        LogUtils.i("size-->" + adapter.getData().size());
        if (list.size() < PageSize) {
            adapter.loadMoreEnd(true);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Page is advanced before the request; the error handler rolls it back if the request fails.
        Page++;
        mFlagRefresh = false;
        initList();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Guests are sent to login and no reply dialog opens.
        if (spu.getUser() == null) {
            PageCtrl.start2LoginActivity(activity);
            return;
        }
        // Final so the dialog's callback can read the replied-to comment's cid.
        final CommBean commBean = (CommBean) baseQuickAdapter.getItem(position);
        ReplyDialog dialog = new ReplyDialog(activity, R.style.ChangeNamedialog, new
                ReplyDialog.InputListener() {
                    @Override
                    public void inputstr(String string) {
                        showDialog();
                        // sendComment runs asynchronously and the reload below starts right away
                        // without waiting for its answer, so the two requests run independently.
                        sendComment(string, commBean.getCid());
                        //显示字体，修改本地评价,还是请求接口，再次刷新列表
                        LogUtils.e("cid--" + commBean.getCid());
                        swipe_layout.finishRefresh();
                        // Reloading page 1 in refresh mode replaces the data.
                        Page = 1;
                        mFlagRefresh = true;
                        list.clear();
                        initList();
                        adapter.notifyDataSetChanged();
                    }
                });
        dialog.show();
    }

    private void sendComment(String content, String cid) {
        Map<String, String> map = new HashMap();
        map.put("nid", nid);
        // Requires a logged-in user; onItemChildClick sends guests to the login page first.
        map.put("uid", spu.getUser().getUid());
        map.put("type", newstype);
        map.put("title", nid);
        map.put("content", content);
        // cid identifies the comment being replied to.
        map.put("cid", cid);
        map.put("json_url", "fsdfsdfsfs");
        // siteid matches the value used by the list request.
        map.put("siteid", "1");
        Factory.provideHttpService().newsComment(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<ComResultEntity, Boolean>() {
                    @Override
                    public Boolean call(ComResultEntity entity) {
                        LogUtils.i("200-->" + entity.code);
                        boolean b = false;
                        if ("200".equals(entity.code)) {
                            LogUtils.i("200-->成功");
                            b = true;
                        } else {
                            LogUtils.i("200失败");
                            b = true;
                        }

                        // Every reply passes, so the subscriber's else branch shows a refusal.
                        return b;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComResultEntity>() {
                    @Override
                    public void call(ComResultEntity entity) {
                        // Both branches show the server's msg, so success and refusal differ only
                        // in text.
                        if ("200".equals(entity.code)) {
                            TUtils.toast(entity.msg);

                        } else {
                            TUtils.toast(entity.msg);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors raised by the request show a fixed failure message instead.
                        TUtils.toast("评论失败");

                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // The reload of page 1 in refresh mode starts 2000 ms after the pull; the header stays
        // visible until the response or error handler calls finishRefresh.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                Page = 1;
                mFlagRefresh = true;
                initList();
            }
        }, 2000);
    }

}
