/*
 * Shows an image album in a full-screen pager and fills it from one of three sources chosen in
 * initView: image URLs passed by a news screen, a serialized album bean, or an album and news item
 * fetched from the server by id, which also covers links opened from a browser. initView always
 * builds the pager through initViewPage first, so the adapter exists before any branch hands it a
 * list. In the fetched case, getAlbum_ni fills the pager and comment counts while getNewsDetails
 * stores ndb, records a visit and checks favorite state. The click handler makes commenting and
 * sharing wait on ndb. Every request runs on the io scheduler and updates views on the main
 * thread; favorite, comment and level requests are chained after user actions.
 */
package com.belvaren.dining.module.news.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.custorm.DonutProgress;
import com.belvaren.dining.custorm.TouchImageView;
import com.belvaren.dining.model.news.AlbumDetailEntity;
import com.belvaren.dining.model.news.ComResultEntity;
import com.belvaren.dining.model.news.EmptyEntityList;
import com.belvaren.dining.model.news.ImageListSubBean;
import com.belvaren.dining.model.news.ImgListBean;
import com.belvaren.dining.model.news.IsCollectionEntity;
import com.belvaren.dining.model.news.NewsDetailBean;
import com.belvaren.dining.model.news.NewsDetailEntity;
import com.belvaren.dining.model.usercenter.LevelEntity;
import com.belvaren.dining.module.news.adapter.RecyclingPagerAdapter;
import com.belvaren.dining.module.news.dialog.ReplyDialog;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.PageCtrl;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.TUtils;
import com.belvaren.dining.wxapi.SharedUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 图片浏览：外部链接进入时 action=android.intent.action.VIEW；
 * from=news 时传入 imags、position；from=album 时传入 imgbean；
 * 其余情况传入 rvalue、nid，从网络获取图集和详情。
 */
public class NewsAlbum_Activity extends ToolBarActivity {

    @BindView(R.id.album_donutProgress)
    DonutProgress donutProgress;
    /**
     * Favorite icon; getNewsDetails, isCollection and addCollection switch it between the selected
     * and plain white drawables.
     */
    @BindView(R.id.xf_newshtmldetail_iv_collection)
    ImageView xfNewshtmldetailIvCollection;
    /**
     * Index of the visible page. It comes from the "position" extra in the news path, is reset to
     * 0 for album sources, and onPageSelected keeps it in step with swipes.
     */
    private int currentPosition = 0;
    @BindView(R.id.img_detail_content_id)
    TextView mTextViewContent;
    /**
     * Page counter in "n/total" form. addList sets it to "1/size" and onPageSelected rewrites it
     * on each page change.
     */
    @BindView(R.id.img_detial_number_id)
    TextView mTextViewNumber;
    @BindView(R.id.et_pinglun_id)
    EditText etPinglunId;
    @BindView(R.id.img_detail_test_pager)
    ViewPager mViewPager;
    @BindView(R.id.img_detail_title_id)
    TextView mTextViewTitle;
    @BindView(R.id.comment_number_tx)
    TextView comment_number_tx;
    /**
     * Created in initViewPage; every branch of initView calls setList on it, so it must exist
     * before they run.
     */
    private NewsAlbumAdapter simpleAdapter;

    private ArrayList<String> images;
    /**
     * "news", "album", "browser" for VIEW links, or any caller value; anything other than "news"
     * or "album", null included, takes the network path. addList also reads it to decide how to
     * set the title.
     */
    private String from;
    private boolean animationFlag = false;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;//共几跟评

    @BindView(R.id.album_rl_bottom)
    RelativeLayout album_rl_bottom;


    @BindView(R.id.album_rl_head)
    RelativeLayout album_rl_head;

    /**
     * Set only by a successful getNewsDetails, which runs only in the network path. Until then it
     * stays null, which is why the comment and share clicks return early.
     */
    private NewsDetailBean ndb;

    @Override
    public int setMyContentView() {

        return R.layout.news_detail_img_main_layout;
    }

    @Override
    public void initView() {
        // The screen uses its own head and bottom bars and the ll_back_1 control instead of the
        // base tool bar.
        setToolBarVisiable(false);
        // 根据外链接打开的内容，统一添加。
        Intent mIntent = getIntent();
        String action = mIntent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = mIntent.getData();
            if (uri != null) {
                String pid = uri.getPath();
                // Strips every separator from the link path, so a path "/123" gives "123" and
                // "/a/b" gives "ab".
                pid = pid.replace(File.separator, "");
                // "browser" matches neither "news" nor "album", so the fetch branch below runs
                // with the extras just added.
                from = "browser";
                // The link's id names both the album and its news item, read below as extras.
                mIntent.putExtra("rvalue", pid);
                mIntent.putExtra("nid", pid);
            }
        } else {
            // The equals checks below are called on the literals, so a missing "from" extra is
            // safe and falls through to the network path.
            from = mIntent.getStringExtra("from");
        }
        // Must come before the branches, because each of them calls simpleAdapter.setList.
        initViewPage();
        if ("news".equals(from)) {
            // The caller must supply "imags"; the loop below dereferences the list without a null
            // check.
            images = mIntent.getStringArrayListExtra("imags");
            currentPosition = mIntent.getIntExtra("position", 0);
            List<ImageListSubBean> mlist = new ArrayList<ImageListSubBean>();
            for (String im : images) {
                // Each URL becomes a bean with an empty description, so the content text stays
                // empty for these pages.
                ImageListSubBean ilsb = new ImageListSubBean("", im);
                mlist.add(ilsb);
            }
            // Goes through addList, which sets the counter to "1/n" and shows the first page's
            // description.
            simpleAdapter.setList(mlist);

            try {
                // imgListBean has not been assigned in this path, so the call throws and the empty
                // catch leaves the title as it was.
                mTextViewTitle.setText(imgListBean.getTitle());
            } catch (Exception e) {
            }

            // Only in-range positions are applied; with 5 images and position 7 the pager stays on
            // page 0. A real page change fires onPageSelected, which updates the counter.
            if (simpleAdapter.getCount() > currentPosition) {
                mViewPager.setCurrentItem(currentPosition);
            }
        } else if ("album".equals(from)) {
            currentPosition = 0;
            // If the extra is missing or not an ImgListBean-compatible object, the cast or null
            // check decides; a null bean leaves the pager empty.
            imgListBean = (ImgListBean) mIntent.getSerializableExtra("imgbean");
            if (imgListBean != null) {
                // setList ignores an empty list, so an album with no sub-photos leaves the pager
                // unchanged.
                simpleAdapter.setList(imgListBean.getSubphoto());
            }
        } else {
            // Both requests start together and neither waits for the other, so the album and the
            // detail may arrive in either order.
            rvalue = mIntent.getStringExtra("rvalue");
            nid = mIntent.getStringExtra("nid");
            LogUtils.e("nid---" + nid + rvalue);
            getAlbum_ni(rvalue);
            getNewsDetails(nid);
        }

    }

    /**
     * 访问量统计
     */
    public void addVisits(String tid) {
        // Records one view ("num" 1) of the news item held in the nid field. A uid is added only
        // for logged-in users, and the device UUID is always sent. The only caller is
        // getNewsDetails' success path, which supplies the tid.
        Map<String, String> map = new HashMap<>();
        map.put("nid", nid);
        map.put("type", "2");
        map.put("siteid", "1");
        map.put("num", "1");
        map.put("tid", tid);
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        Factory.provideHttpService()
                .addvisit(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<EmptyEntityList, Boolean>() {
                    @Override
                    public Boolean call(EmptyEntityList emptyEntityList) {

                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EmptyEntityList>() {
                    @Override
                    public void call(EmptyEntityList emptyEntityList) {
                        LogUtils.i("emptyEntityList----" + emptyEntityList.code);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 获取 详情
     */
    private void getNewsDetails(String nid) {
        // Only responses with code "200" pass the filter. Any other code or an error leaves ndb
        // null and is only logged, so commenting and sharing stay disabled.
        LogUtils.i("nid-->" + nid);
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());

        }
        map.put("nid", nid);
        Factory.provideHttpService().newsDetail(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<NewsDetailEntity, Boolean>() {
                    @Override
                    public Boolean call(NewsDetailEntity entity) {
                        LogUtils.i("detail-->" + entity.code);
                        if ("200".equals(entity.code)) {
                            LogUtils.i("200-->成功");
                            return true;
                        } else {
                            LogUtils.i("200失败");
                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsDetailEntity>() {
                    @Override
                    public void call(NewsDetailEntity entity) {
                        addVisits(entity.data.getTid());
                        // Must be assigned before isCollection, which reads ndb.getNid().
                        ndb = entity.data;

                        isCollection();
                        // The icon follows the detail's isfavorite flag first. isCollection's
                        // later reply can only turn it to selected, never back to plain.
                        if ("1".equals(entity.data.getIsfavorite())) {
                            xfNewshtmldetailIvCollection
                                    .setImageResource(R.drawable.collection_selected_white);
                        } else {
                            xfNewshtmldetailIvCollection
                                    .setImageResource(R.drawable.collection_white);

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.i("detail-->throwable-->" + throwable);
                    }
                });
    }

    /**
     * Runs only for a logged-in user and asks the server for this item's favorite status, using
     * type "2" and ndb's nid as typeid. Non-200 replies are dropped by the filter.
     */
    private void isCollection() {
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("typeid", ndb.getNid());
            map.put("uid", spu.getUser().getUid());
            map.put("type", "2");
            Factory.provideHttpService().newsIsCollection(ParamUtils.getRequestParam(map))
                    .onBackpressureBuffer()
                    .subscribeOn(Schedulers.io())
                    .filter(new Func1<IsCollectionEntity, Boolean>() {
                        @Override
                        public Boolean call(IsCollectionEntity entity) {
                            LogUtils.i("200-->" + entity.code);
                            if ("200".equals(entity.code)) {
                                LogUtils.i("200收藏-->成功");
                                return true;
                            } else {
                                LogUtils.i("200失败");
                                return false;
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<IsCollectionEntity>() {
                        @Override
                        public void call(IsCollectionEntity entity) {
                            if ("200".equals(entity.code)) {
                                // Only status "1" changes the icon. Any other status keeps
                                // whatever getNewsDetails set.
                                if ("1".equals(entity.data.getStatus())) {
                                    xfNewshtmldetailIvCollection
                                            .setImageResource(R.drawable.collection_selected_white);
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
     * 设置图片的显示参数
     */
    private void initViewPage() {
        // A fresh adapter replaces any earlier one, and the listener keeps the counter,
        // description and currentPosition in step with the visible page.
        simpleAdapter = new NewsAlbumAdapter();
        mViewPager.setAdapter(simpleAdapter);
        mViewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Converts the 0-based page to a 1-based count, so position 2 of 5 shows
                        // "3/5".
                        mTextViewNumber.setText((position + 1) + "/"
                                + simpleAdapter.getCount());
                        // getDes indexes directly without wrapping, so the position must be below
                        // the list size.
                        mTextViewContent.setText(simpleAdapter.getDes(position));
                        currentPosition = position;
                    }
                });
        // initView calls this before any branch sets currentPosition, so here it is still 0 and
        // the adapter is empty. The news branch moves to the real page later.
        mViewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.et_pinglun_id, R.id.rl_newdetail_collection, R.id.newdetail_share, R.id.tv_comment_count, R.id.newdetail_comments, R.id.ll_back_1})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.et_pinglun_id:
                // Nothing happens until getNewsDetails has set ndb. A comflag of "0" blocks
                // commenting, a guest is sent to login, and otherwise the reply dialog opens.
                if (ndb == null) {
                    break;
                }
                if ("0".equals(ndb.getComflag())) {
                    TUtils.toast(ndb.getComflag());
                    TUtils.toast("该条图集不可评论");
                } else if (spu.getUser() == null) {
                    PageCtrl.start2LoginActivity(activity);
                } else {
                    ReplyDialog dialog = new ReplyDialog(activity, R.style.ChangeNamedialog, new ReplyDialog.InputListener() {

                        @Override
                        public void inputstr(String string) {
                            sendComment(string);

                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }

                break;
            case R.id.newdetail_share:
                // The share link is built from rvalue, which is the album id, not from nid; the
                // title needs the loaded detail.
                if (ndb == null) {
                    break;
                }
                SharedUtil.showShares(true, null, ndb.getTitle(), "http://203.0.113.10/jhxt/index.php?s=/Public/photoview/id/" + rvalue,
                        null,
                        activity);
                break;
            // The server reply decides whether the item ends up favorited or removed; see
            // addCollection.
            case R.id.rl_newdetail_collection://收藏
                if (spu.getUser() != null) {
                    addCollection();
                } else {
                    PageCtrl.start2LoginActivity(activity);
                }
                break;
            case R.id.tv_comment_count:
            case R.id.newdetail_comments:
                // Both the count text and the comments button open the comment list with nid and
                // rvalue. Only the network path sets those two fields; in the news and album paths
                // they are null.
                PageCtrl.startCommActivity(activity, nid, "2", "ALBUM", rvalue);
                break;
            case R.id.ll_back_1:
                // Routed through onBackPressed so the activity's normal back handling applies.
                activity.onBackPressed();
                break;
        }
    }

    /**
     * 收藏
     */
    private void addCollection() {
        // Sends the nid field as typeid, not ndb's nid. The reply status decides the icon: "1"
        // means now favorited and also triggers a level refresh, and any other status means the
        // favorite was removed. Non-200 codes pass the filter and show the server message.
        Map<String, String> map = new HashMap<>();
        map.put("typeid", nid);
        map.put("uid", spu.getUser().getUid());
        map.put("type", "2");
        map.put("siteid", "1");
        Factory.provideHttpService().newsAddCollection(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<IsCollectionEntity, Boolean>() {
                    @Override
                    public Boolean call(IsCollectionEntity entity) {
                        LogUtils.i("200-->" + entity.code);
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IsCollectionEntity>() {
                    @Override
                    public void call(IsCollectionEntity entity) {
                        if ("200".equals(entity.code)) {
                            if ("1".equals(entity.data.getStatus())) {
                                TUtils.toast("收藏成功");
                                initlevel();
                                xfNewshtmldetailIvCollection
                                        .setImageResource(R.drawable.collection_selected_white);
                            } else {
                                xfNewshtmldetailIvCollection
                                        .setImageResource(R.drawable.collection_white);
                                TUtils.toast("收藏取消");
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

    /**
     * Requires a logged-in user, since it reads spu.getUser() directly. Its callers, addCollection
     * and sendComment, are only reachable after a login check.
     */
    private void initlevel() {
        String uid = spu.getUser().getUid();
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        Factory.provideHttpService().MyLevel(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<LevelEntity, Boolean>() {
                    @Override
                    public Boolean call(LevelEntity levelEntity) {
                        return true;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<LevelEntity>() {
            @Override
            public void call(LevelEntity levelEntity) {
                LogUtils.e("code--" + levelEntity.code);
                if ("200".equals(levelEntity.code)) {
                    // Stores the level on the cached user with a "Lv" prefix, so level 3 becomes
                    // "Lv3". It then broadcasts a user action so other screens can refresh.
                    spu.getUser().setUlevel("Lv" + levelEntity.data.getUserinfo().getLevel());
                    Intent intent = new Intent();
                    intent.setAction("com.belvaren.cms.user");
                    activity.sendBroadcast(intent);

                } else {
                    TUtils.toast(levelEntity.msg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.e("throwable------" + throwable.getMessage());

            }
        });
    }

    /**
     * Album id, taken from the "rvalue" extra or from a browser link's path; used for the album
     * fetch, the share link and the comment list.
     */
    private String rvalue;
    /**
     * News item id for the detail, visit, favorite and comment requests; it is the same value as
     * rvalue when opened from a link.
     */
    private String nid;
    /**
     * Source of the title for addList and sendComment. The album branch sets it from the intent
     * and getAlbum_ni sets it from the response.
     */
    private ImgListBean imgListBean;

    /**
     * 获取图集
     *
     * @param pid
     */
    private void getAlbum_ni(String pid) {
        // Unlike the other requests, the raw map is sent without ParamUtils.getRequestParam.
        // Non-200 replies are dropped silently, and a network error shows a toast and closes the
        // screen.
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid);
        LogUtils.i("pid-->" + pid);
        Factory.provideHttpService().albumDetail(map)
                .subscribeOn(Schedulers.io())
                .filter(new Func1<AlbumDetailEntity, Boolean>() {
                    @Override
                    public Boolean call(AlbumDetailEntity entity) {
                        return "200".equals(entity.code) ? true : false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AlbumDetailEntity>() {
                    @Override
                    public void call(AlbumDetailEntity entity) {
                        // Resets the position because the fetched album always opens on its first
                        // photo, matching the "1/n" that addList writes.
                        currentPosition = 0;
                        imgListBean = entity.data;
                        simpleAdapter.setList(imgListBean.getSubphoto());
                        // The same comment count is shown twice: with the "跟帖" suffix in the
                        // header text and bare in the bottom bar.
                        tv_comment_count.setText(entity.data.getComcount() + "跟帖");
                        comment_number_tx.setText(entity.data.getComcount());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.i("throwable-->" + throwable.toString());
                        TUtils.toast("获取图集失败");
                        finish();
                    }
                });
    }

    /**
     * Shows a progress dialog that is dismissed on both the success and the error path. It reads
     * imgListBean's title, so the album must have loaded before a comment is sent.
     */
    private void sendComment(String content) {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("nid", nid);
        map.put("uid", spu.getUser().getUid());
        map.put("type", "ALBUM");
        map.put("content", content);
        map.put("title", imgListBean.getTitle());
        map.put("json_url", "fsdfsdfsfs");
        map.put("siteid", "1");
        Factory.provideHttpService().newsComment(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<ComResultEntity, Boolean>() {
                    @Override
                    public Boolean call(ComResultEntity entity) {
                        LogUtils.i("200-->" + entity.code);
                        if ("200".equals(entity.code)) {
                            LogUtils.i("200-->成功");
                            return true;
                        } else {
                            LogUtils.i("200失败");
                            return true;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComResultEntity>() {
                    @Override
                    public void call(ComResultEntity entity) {
                        disMissDialog();
                        if ("200".equals(entity.code)) {
                            TUtils.toast("评论成功");
                            etPinglunId.setText("");
                            // Refreshes both count views from the server's new total, then the
                            // user's level through initlevel.
                            tv_comment_count.setText(entity.data.getComcount() + "跟帖");
                            comment_number_tx.setText(entity.data.getComcount());
                            initlevel();
                        } else {
                            TUtils.toast(entity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TUtils.toast("评论失败");
                        disMissDialog();
                    }
                });

    }


    /**
     * 详情页面的图片展示
     */
    class NewsAlbumAdapter extends RecyclingPagerAdapter {
        /**
         * Owned by the adapter and replaced only through setList; getCount reflects its size
         * directly.
         */
        private List<ImageListSubBean> list = new ArrayList<ImageListSubBean>();
        private LayoutInflater inflater = LayoutInflater.from(activity);

        public NewsAlbumAdapter() {

        }

        /**
         * Wraps the index with modulo, so with 4 items position 6 maps to index 2. An empty list
         * makes the modulo throw ArithmeticException.
         */
        public ImageListSubBean getCurrentBean(int position) {
            return list.get(position % list.size());
        }

        /**
         * An empty list is ignored and the current pages stay. A non-empty list replaces the old
         * one, so clearList and addList are never split by callers here.
         */
        public void setList(List<ImageListSubBean> mList) {
            if (mList.size() > 0) {
                clearList();
                addList(mList);
            }
        }

        public int getListSize() {
            return list.size();
        }

        /**
         * Appends, then also updates shared activity views: the "1/size" counter, the title, and
         * the first item's description.
         */
        public void addList(List<ImageListSubBean> mList) {
            list.addAll(mList);
            mTextViewNumber.setText("1/" + list.size());
            if ("news".equals(from)) {
                // from=news 时不传入 imgbean
                if (imgListBean != null) {
                    mTextViewTitle.setText(imgListBean.getTitle());
                }
            } else {
                try {
                    mTextViewTitle.setText(imgListBean.getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (list.size() > 0) {
                mTextViewContent.setText(list.get(0).getSubdesc());
            }
            // Must follow the list change so the ViewPager recounts pages and rebuilds its views.
            notifyDataSetChanged();
        }

        public void clearList() {
            list.clear();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public String getDes(int positon) {
            return list.get(positon).getSubdesc();
        }

        /**
         * Builds a new zoomable TouchImageView for every page instead of reusing convertView.
         * Glide loads the sub-photo URL into it with a cross-fade and default_bg as the
         * placeholder.
         */
        @Override
        public View getView(int position, View convertView,
                            ViewGroup container) {
            TouchImageView imgview = new TouchImageView(activity);
            Glide.with(activity).load(list.get(position).getSubphoto())
                    .crossFade().placeholder(R.drawable.default_bg)
                    .into(imgview);
            return imgview;
        }
    }


}
