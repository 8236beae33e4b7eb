/*
 * Builds the header of a video detail screen from a VideoItemBean: title, play count, like or
 * dislike state, and an optional author row with subscribe controls. Tapping the cover plays the
 * video through the shared VideoPlayerHelper, choosing between playing at once or showing a
 * mobile-data prompt from the network and preference values kept in SPUtil. Subscribe,
 * unsubscribe, like and dislike each post a parameter map to the HTTP service on the io scheduler
 * and update icons on the main thread only when the response code is "200". The constructor
 * registers a connectivity receiver, so release() has to be called once when the host is
 * destroyed.
 */
package com.belvaren.dining.module.news.view;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvaren.dining.R;
import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.model.news.WriterInfoBean;
import com.belvaren.dining.model.video.VideoItemBean;
import com.belvaren.dining.module.video.utils.VideoPlayerHelper;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.services.NetWorkChangeReceiver;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.PageCtrl;
import com.belvaren.dining.utils.SPUtil;
import com.belvaren.dining.utils.TUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoHeadView implements View.OnClickListener {

    private View root;

    private Activity mActivity;

    private RelativeLayout rl_toppic_id;
    private ImageView iv_start;
    private TextView tv_start;
    private TextView tv_message;
    private ImageView img_toppic_id;
    private TextView tv_title_id;
    private TextView tv_vnum_id;

    private LinearLayout ll_root_id;
    private ImageView img_icon_id;
    private TextView tv_writertitle_id;
    private TextView tv_date_id;
    private ImageView img_subscribe_id;
    private ImageView img_remove_subscribe_id;

    private ImageView img_zan_id;
    private ImageView img_cai_id;
    private VideoItemBean mbean;
    private String tid;
    private SPUtil spu;
    private boolean isneed;
    private NetWorkChangeReceiver netWorkChangeReceiver;
    private LocalBroadcastManager manager;
    private IntentFilter intentFilter;

    public static VideoHeadView instance(Activity activity, VideoItemBean bean, String tid, boolean isneed) {
        return new VideoHeadView(activity, bean, tid, isneed);
    }

    /**
     * initView runs before spu, tid and isneed are assigned, so it must only store them in click
     * listeners that read them later and never use them directly.
     */
    public VideoHeadView(Activity activity, VideoItemBean bean, String tid, boolean isneed) {
        mActivity = activity;
        initView(bean);
        spu = SPUtil.getInstance();
        this.tid = tid;
        this.isneed = isneed;
        initNetWork();
    }

    private void initNetWork() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netWorkChangeReceiver = new NetWorkChangeReceiver();
        // The receiver is registered on the activity here; the activity's onDestroy unregisters
        // it through release().
        mActivity.registerReceiver(netWorkChangeReceiver, intentFilter);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so this
     * must run exactly once per constructed instance.
     */
    public void release() {
        mActivity.unregisterReceiver(netWorkChangeReceiver);
    }

    public View getView() {
        return root;
    }

    /**
     * Either flag being true blocks both vote buttons, which then only show a toast; they start
     * from the bean's ispraise value and are set again only after a successful vote request.
     */
    private boolean isPraise = false;
    private boolean isDownPraise = false;

    private void initView(final VideoItemBean bean) {
        mbean = bean;
        root = mActivity.getLayoutInflater().inflate(R.layout.view_videodetail_head, null);
        rl_toppic_id = (RelativeLayout) root.findViewById(R.id.rl_toppic_id);
        img_toppic_id = (ImageView) root.findViewById(R.id.img_toppic_id);
        iv_start = (ImageView) root.findViewById(R.id.iv_start);
        tv_start = (TextView) root.findViewById(R.id.tv_start);
        tv_message = (TextView) root.findViewById(R.id.tv_message);

        tv_title_id = (TextView) root.findViewById(R.id.tv_title_id);
        tv_vnum_id = (TextView) root.findViewById(R.id.tv_vnum_id);

        ll_root_id = (LinearLayout) root.findViewById(R.id.ll_root_id);
        img_icon_id = (ImageView) root.findViewById(R.id.img_icon_id);
        tv_writertitle_id = (TextView) root.findViewById(R.id.tv_writertitle_id);
        tv_date_id = (TextView) root.findViewById(R.id.tv_date_id);
        img_subscribe_id = (ImageView) root.findViewById(R.id.img_subscribe_id);
        img_remove_subscribe_id = (ImageView) root.findViewById(R.id.img_remove_subscribe_id);
        img_zan_id = (ImageView) root.findViewById(R.id.img_zan_id);
        img_cai_id = (ImageView) root.findViewById(R.id.img_cai_id);

        Glide.with(mActivity).load(bean.getMainpic()).crossFade().placeholder(R.drawable.default_bg).into(img_toppic_id);
        rl_toppic_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wifi status "wifi" plays at once. With "mobile", a getWifi() value of "1" always
                // shows the warning and the tv_start button instead of the play icon. With "0",
                // the warning appears (on a black background) only when isneed is true; otherwise
                // the video plays directly. Any other status or getWifi() value leaves the tap
                // without effect.
                if (spu.getWifiStatus().equals("wifi")) {
                    VideoPlayerHelper.getInstance().play(rl_toppic_id, bean.getVideourl(), 0);
                } else {
                    if (spu.getWifiStatus().equals("mobile")) {
                        if (spu.getWifi().equals("1")) {
                            tv_message.setText("正在使用非wifi网络,播放将产生流量费用");
                            iv_start.setVisibility(View.GONE);
                            tv_start.setVisibility(View.VISIBLE);
                        } else if (spu.getWifi().equals("0")) {
                            if (isneed) {
                                rl_toppic_id.setBackgroundColor(mActivity.getResources().getColor(R.color.black));
                                tv_message.setText("正在使用非wifi网络,播放将产生流量费用");
                                iv_start.setVisibility(View.GONE);
                                tv_start.setVisibility(View.VISIBLE);
                            } else if (!isneed) {
                                tv_start.setVisibility(View.GONE);
                                tv_message.setVisibility(View.GONE);
                                VideoPlayerHelper.getInstance().play(rl_toppic_id, bean.getVideourl(), 0);
                            }
                        }
                    }
                }
            }
        });
        // Both accepted values play the video and hide the prompt; only the "0" case also stores
        // setIsNeedNotity(false). Any other getWifi() value only shows the toast.
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TUtils.toast("当前使用移动网络");
                if (spu.getWifi().equals("1")) {
                    VideoPlayerHelper.getInstance().play(rl_toppic_id, bean.getVideourl(), 0);
                    tv_start.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                } else if (spu.getWifi().equals("0")) {
                    VideoPlayerHelper.getInstance().play(rl_toppic_id, bean.getVideourl(), 0);
                    tv_start.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    spu.setIsNeedNotity(false);
                }
            }
        });
        img_subscribe_id.setOnClickListener(this);
        img_remove_subscribe_id.setOnClickListener(this);
        img_zan_id.setOnClickListener(this);
        img_cai_id.setOnClickListener(this);
        ll_root_id.setOnClickListener(this);

        tv_title_id.setText(bean.getTitle());
        tv_vnum_id.setText(bean.getVNum() + "次播放");

        // A null ispraise leaves the layout's default icons and both flags false. "1" marks the
        // item liked, "-1" marks it disliked, and "0" or any other value shows both icons
        // unselected.
        if (bean.getIspraise() != null) {
            switch (bean.getIspraise()) {
                case "0":
                    img_cai_id.setImageResource(R.drawable.cai);
                    img_zan_id.setImageResource(R.drawable.zan);
                    break;
                case "1":
                    isPraise = true;
                    img_cai_id.setImageResource(R.drawable.cai);
                    img_zan_id.setImageResource(R.drawable.zan_select);
                    break;
                case "-1":
                    isDownPraise = true;
                    img_cai_id.setImageResource(R.drawable.cai_select);
                    img_zan_id.setImageResource(R.drawable.zan);
                    break;
                default:
                    img_cai_id.setImageResource(R.drawable.cai);
                    img_zan_id.setImageResource(R.drawable.zan);
                    break;
            }
        }

        // The author row is hidden when wemedia is exactly "0" or writerinfo is null.
        if ("0".equals(bean.getWemedia()) || bean.getWriterinfo() == null) {
            ll_root_id.setVisibility(View.GONE);
        } else {
            ll_root_id.setVisibility(View.VISIBLE);
            if (bean.getWriterinfo() != null) {
                WriterInfoBean infoBean = bean.getWriterinfo();
                Glide.with(mActivity).load(infoBean.getHeadimg()).crossFade().placeholder(R.drawable.default_bg).into(img_icon_id);
                tv_writertitle_id.setText(infoBean.getNickname());
                tv_date_id.setText(infoBean.getPublishTime());

                // Only an isfocus of exactly "0" offers the subscribe button; any other value,
                // including null, shows the unsubscribe button instead.
                if ("0".equals(infoBean.getIsfocus())) {
                    img_subscribe_id.setVisibility(View.VISIBLE);
                    img_remove_subscribe_id.setVisibility(View.GONE);
                } else {
                    img_subscribe_id.setVisibility(View.GONE);
                    img_remove_subscribe_id.setVisibility(View.VISIBLE);
                }
            }
        }

    }


    @Override
    public void onClick(View v) {
        // The subscribe, unsubscribe and author-row cases call mbean.getWriterinfo() without a
        // null check; the author row is shown only when it is non-null.
        switch (v.getId()) {
            case R.id.img_subscribe_id:
                focusUser(mbean.getWriterinfo().getUid());
                break;
            case R.id.img_remove_subscribe_id:
                removeFocusUser(mbean.getWriterinfo().getUid());
                break;
            case R.id.img_zan_id:
                if (isPraise) {
                    TUtils.toast("您已经赞过");
                } else if (isDownPraise) {
                    TUtils.toast("您已经踩过");
                } else {
                    praiseContent();
                }

                break;
            case R.id.img_cai_id:
                if (isPraise) {
                    TUtils.toast("您已经赞过");
                } else if (isDownPraise) {
                    TUtils.toast("您已经踩过");
                } else {
                    praiseDownContent();
                }
                break;
            case R.id.ll_root_id:
                PageCtrl.start2SubscribeDetailActivity(mActivity, mbean.getWriterinfo().getUid());
                break;
            default:
                break;
        }
    }

    /**
     * The uid entry is added only when a user is stored, so anonymous requests carry just the
     * device id and focusid. A non-"200" reply or an error leaves the buttons as they were, since
     * the error handler does nothing.
     */
    private void removeFocusUser(String focusid) {
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(mActivity));
        map.put("focusid", focusid);
        Factory.provideHttpService().removeFocusUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        if ("200".equals(baseEntity.code)) {
                            img_subscribe_id.setVisibility(View.VISIBLE);
                            img_remove_subscribe_id.setVisibility(View.GONE);

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Mirrors removeFocusUser with the focusUser endpoint; on "200" it swaps to the unsubscribe
     * button.
     */
    private void focusUser(String focusid) {
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(mActivity));
        map.put("focusid", focusid);
        Factory.provideHttpService().focusUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        if ("200".equals(baseEntity.code)) {
                            img_subscribe_id.setVisibility(View.GONE);
                            img_remove_subscribe_id.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * The map sends nid from the bean's vid, tid from the constructor, and the fixed values type
     * "3" and siteid "1". isPraise is set only when the reply arrives with "200", and failures are
     * silently ignored.
     */
    private void praiseContent() {
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(mActivity));
        map.put("nid", mbean.getVid());
        map.put("tid", tid);
        map.put("type", "3");
        map.put("siteid", "1");
        Factory.provideHttpService().praiseContent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        if ("200".equals(baseEntity.code)) {
                            isPraise = true;
                            img_cai_id.setImageResource(R.drawable.cai);
                            img_zan_id.setImageResource(R.drawable.zan_select);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Same parameters as praiseContent, sent to the praiseDownContent endpoint; success sets
     * isDownPraise and selects the dislike icon.
     */
    private void praiseDownContent() {
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(mActivity));
        map.put("nid", mbean.getVid());
        map.put("tid", tid);
        map.put("type", "3");
        map.put("siteid", "1");
        Factory.provideHttpService().praiseDownContent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        if ("200".equals(baseEntity.code)) {
                            isDownPraise = true;
                            img_cai_id.setImageResource(R.drawable.cai_select);
                            img_zan_id.setImageResource(R.drawable.zan);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Stops the shared VideoPlayerHelper instance, which also serves other callers, rather than a
     * player owned by this header.
     */
    public void stopVideo() {
        VideoPlayerHelper.getInstance().stop();
    }


}
