/*
 * Shows the comments on one news item as an expandable list, with each top-level comment as a
 * group and its replies as its children. Pages of comments are loaded into list and list_child,
 * which the adapter reads, and every change to them is followed by notifyDataSetChanged.
 * Pull-to-refresh resets Page and calls initList. Replies are typed into a ReplyDialog, sent by
 * sendComment, and then the cleared list is loaded again through initList. mFlagRefresh decides
 * whether a response replaces the list or is appended to it. A receiver registered in onCreate and
 * unregistered in onDestroy redraws the list when a PRAISE broadcast arrives.
 */
package com.belvaren.dining.module.news.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.custorm.smartrefreshalayout.ClassHeader_other;
import com.belvaren.dining.model.news.ComResultEntity;
import com.belvaren.dining.model.news.CommBean;
import com.belvaren.dining.model.news.CommEntity;
import com.belvaren.dining.module.news.adapter.NewsCommentExpandAdapter;
import com.belvaren.dining.module.news.dialog.ReplyDialog;
import com.belvaren.dining.module.personal.acticity.LoginActivity;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.ActionbarUtils;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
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

/**
 * 新的评论类
 */
public class CommentNewActivity extends ToolBarActivity implements ExpandableListView.OnGroupClickListener, OnRefreshListener, View.OnLongClickListener, ExpandableListView.OnChildClickListener, NewsCommentExpandAdapter.onViewClick {

    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipe_layout;
    @BindView(R.id.expand_common)
    ExpandableListView expandableListView;
    @BindView(R.id.img_back_id)
    ImageView img_back_id;
    @BindView(R.id.back_toolbar)
    TextView back_toolbar;
    /**
     * The adapter is given list and list_child at construction, and this class changes those two
     * objects in place and never reassigns them, so calling notifyDataSetChanged is enough to show
     * new data.
     */
    NewsCommentExpandAdapter adapter;
    private static final int PageSize = 15;//每页条数
    /**
     * Page numbering starts at 1, and onRefresh puts it back to 1.
     */
    private int Page = 1;//页码
    /**
     * The intent carries two ids and two types: newsid and type are sent when listing comments,
     * while nid and newstype are sent when posting one.
     */
    private String nid;
    private String type;
    private String newstype;
    /**
     * When true, the next response replaces list and ends the refresh animation; when false, it is
     * appended. Every assignment in this class sets it to true.
     */
    private boolean mFlagRefresh = true;
    /**
     * Holds the list's vertical scroll offset, taken when scrolling stops and restored after a
     * comment is posted.
     */
    int position;
    private List<CommBean> list;
    /**
     * Maps each top-level comment's cid to its list of replies. It is filled in from the same
     * response that fills list.
     */
    private Map<String, List<CommBean.ChildrenEntity>> list_child;
    private String newsid;

    @Override
    public int setMyContentView() {
        return R.layout.activity_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //兼容魅族
        ActionbarUtils.setMeizuStatusBarDarkIcon(activity,true);
        //兼容小米
        ActionbarUtils.setMiuiStatusBarDarkMode(activity,true);
        // init must run before initBroadCast, because the receiver calls
        // adapter.notifyDataSetChanged and the adapter is only created in init; init also sends
        // the first page request.
        init();
        initBroadCast();
        settitleBg();
        img_back_id.setImageResource(R.drawable.black_back);
        back_toolbar.setTextColor(getResources().getColor(R.color.color_1a1a1a));
    }

    LoginQuitBR br;
    /**
     * Any broadcast with this action string only redraws the current data. It never fetches
     * anything.
     */
    public static final String PRAISE = "PRAISE.COMMONT";

    private void initBroadCast() {
        br = new LoginQuitBR();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PRAISE);
        activity.registerReceiver(br, filter);
    }

    private void init() {
        nid = getIntent().getStringExtra("nid");
        newsid = getIntent().getStringExtra("newsid");
        type = getIntent().getStringExtra("type");
        newstype = getIntent().getStringExtra("newstype");
        LogUtils.e("nid--" + nid + "--" + newsid + "--" + type + "--" + newstype);
        list = new ArrayList<CommBean>();
        list_child = new HashMap<String, List<CommBean.ChildrenEntity>>();
        // The adapter exists before initList is called, so the response callback always has an
        // adapter to notify.
        adapter = new NewsCommentExpandAdapter(list, list_child, activity, nid, type, this);
        initList();
        expandableListView.setAdapter(adapter);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        swipe_layout.setRefreshHeader(new ClassHeader_other(this));
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // Returning true consumes the header tap, so the groups that initList expanded
                // stay expanded.
                return true;
            }
        });
        swipe_layout.setOnRefreshListener(this);
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The offset saved here is what sendComment scrolls back
                // to after a post.
                if (scrollState == SCROLL_STATE_IDLE) {
                    position = expandableListView.getScrollY();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 请求评论列表（新评论接口）
     */
    private void initList() {
        // A logged-in user is identified by uid; otherwise the device UUID is sent under "device".
        // siteid is always 1.
        Map<String, String> map = new HashMap<String, String>();
        map.put("nid", newsid);
        map.put("type", type);
        map.put("Page", "" + Page);
        map.put("PageSize", PageSize + "");
        map.put("siteid", 1 + "");
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        } else {
            map.put("device", DeviceUtils.getMyUUID(activity));
        }
        LogUtils.e("nid--"+map.get("device") + newsid + " " + type + " " + Page + " " + PageSize + " ");
        // The request runs on the io scheduler and the result is delivered on the main thread. The
        // filter lets every response through, so both success and error codes reach the
        // subscriber.
        Factory.provideHttpService().AllNewsComment(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<CommEntity, Boolean>() {
                    @Override
                    public Boolean call(CommEntity commEntity) {
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommEntity>() {
                    @Override
                    public void call(CommEntity commEntity) {
                        disMissDialog();
                        // The refresh animation is stopped only in replace mode, because append
                        // loads are not started by a pull.
                        if (mFlagRefresh) {
                            swipe_layout.finishRefresh();
                        }
                        // On code "200" the rows are stored, each comment's replies are keyed by
                        // its cid (a repeated cid overwrites the earlier entry), and then every
                        // group is expanded. For example, 15 comments lead to expandGroup calls
                        // for 0 through 14.
                        if (commEntity.code.equals("200")) {
                            setListData(commEntity.data);
                            for (CommBean bean : commEntity.data) {
                                list_child.put(bean.getCid(), bean.getChildren());
                            }
                            adapter.notifyDataSetChanged();
                            for (int i = 0; i < list.size(); i++) {
                                expandableListView.expandGroup(i);
                            }
                        } else {
                            // On any other code the server's message is shown and the list is left
                            // as it was.
                            TUtils.toast(commEntity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        disMissDialog();
                        // On a network or parse error the refresh is stopped whatever mFlagRefresh
                        // is, so the spinner cannot stay on.
                        swipe_layout.finishRefresh();
                    }
                });
    }

    /**
     * In replace mode the list ends up holding exactly newList; otherwise newList is added after
     * the current rows.
     */
    public void setListData(List<CommBean> newList) {
        if (mFlagRefresh) {
            list.clear();
            list.addAll(newList);
            adapter.notifyDataSetChanged();
        } else {
            list.addAll(newList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 发送评论接口
     *
     * @param content
     */
    private void sendComment(String content, String cid) {
        // The caller must make sure spu.getUser() is non-null, because getUid is called on it
        // without a check.
        Map<String, String> map = new HashMap<String, String>();
        map.put("nid", nid);
        map.put("uid", spu.getUser().getUid());
        map.put("type", newstype);
        map.put("title", nid);
        map.put("content", content);
        // cid is the comment being answered, which is the group's cid or the reply's cid depending
        // on the caller.
        map.put("cid", cid);
        map.put("json_url", "fsdfsdfsfs");
        map.put("siteid", "1");

        // The filter passes every item, so the subscriber shows the server's message for success
        // and failure alike, and then scrolls back.
        Factory.provideHttpService().newsComment(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<ComResultEntity, Boolean>() {
                    @Override
                    public Boolean call(ComResultEntity item) {
                        Boolean f = false;
                        LogUtils.i("200-->" + item.code);
                        if ("200".equals(item.code)) {
                            LogUtils.i("200-->成功");
                            f = true;
                        } else {
                            LogUtils.i("200失败");
                            f = true;
                        }
                        return f;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComResultEntity>() {
                    @Override
                    public void call(ComResultEntity item) {
                        if ("200".equals(item.code)) {
                            TUtils.toast(item.msg);
                        } else {
                            TUtils.toast(item.msg);
                        }
                        // Scrolls back to the offset saved the last time scrolling became idle.
                        expandableListView.scrollTo(0, position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TUtils.toast("评论失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initBroadCast.
        unregisterReceiver(br);
    }

    /**
     * 长点击回调
     *
     * @param view
     * @return
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    /**
     * 子条目点击回调（评论父条目下的子条目）
     *
     * @param expandableListView
     * @param view
     * @param groupPosition
     * @param childPosition
     * @param id
     * @return
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, final int groupPosition, final int childPosition, long id) {
        try {
            // A guest is sent to LoginActivity with a prompt instead of getting a reply dialog.
            if (spu.getUser() != null) {
                // The group is the comment and the child the reply within it; the surrounding try
                // swallows index errors if the list changed since it was drawn.
                final CommBean commBean = list.get(groupPosition);
                final CommBean.ChildrenEntity reply = commBean.getChildren().get(childPosition);
                final ReplyDialog dialog = new ReplyDialog(activity, R.style.ChangeNamedialog,reply.getNickname(), new ReplyDialog.InputListener() {
                    @Override
                    public void inputstr(String string) {
                        showDialog();
                        // The text is prefixed with "回复 <nickname> :" and sent under the reply's
                        // own cid, so it attaches to that reply.
                        sendComment("回复 "+reply.getNickname()+" :"+string,reply.getCid());
                        LogUtils.e("cid--"+reply.getCid());
                        // Here the reload starts straight after sendComment, while the group and
                        // button paths wait 2000 ms before reloading.
                        mFlagRefresh = true;
                        list.clear();
                        initList();
                        adapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                TUtils.toast("请先登录");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true consumes the child tap in every case, including when an exception was
        // caught.
        return true;
    }

    /**
     * 父条目点击回调（评论新闻）
     *
     * @param expandableListView
     * @param view
     * @param groupPosition
     * @param id
     * @return
     */
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, final int groupPosition, long id) {
        // Builds a dialog with no nickname and, after sending, reloads in replace mode 2000 ms
        // later. The reload is posted on the refresh layout's view, so it runs on the main thread.
        final CommBean commBean = list.get(groupPosition);
        final ReplyDialog dialog = new ReplyDialog(activity, R.style.ChangeNamedialog, new ReplyDialog.InputListener() {
            @Override
            public void inputstr(String string) {
                showDialog();
                sendComment(string, commBean.getCid());
                LogUtils.e("cid--"+commBean.getCid());
                swipe_layout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFlagRefresh = true;
                        list.clear();
                        initList();
                        adapter.notifyDataSetChanged();
                    }
                }, 2000);
            }
        });
        dialog.show();
        return true;
    }

    /**
     * 点击按钮回调
     *
     * @param position
     */
    @Override
    public void OnClicker(int position) {
        // Called by the adapter with a group position. It needs a logged-in user, and its dialog
        // shows the comment author's nickname.
        if (spu.getUser() != null) {
            final CommBean commBean = list.get(position);
            final ReplyDialog dialog = new ReplyDialog(activity, R.style.ChangeNamedialog,commBean.getNickname(), new ReplyDialog.InputListener() {
                @Override
                public void inputstr(String string) {
                    showDialog();
                    sendComment(string, commBean.getCid());
                    LogUtils.e("cid--"+commBean.getCid());
                    swipe_layout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFlagRefresh = true;
                            list.clear();
                            initList();
                            adapter.notifyDataSetChanged();
                        }
                    }, 2000);
                }
            });
            dialog.show();
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            TUtils.toast("请先登录");
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Goes back to the first page in replace mode, so the response replaces all rows and ends
        // the pull animation.
        Page = 1;
        mFlagRefresh = true;
        initList();
    }

    /**
     * Redraws the list from the data already held when a PRAISE broadcast arrives.
     */
    public class LoginQuitBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(PRAISE)) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
