/*
 * Binds the top-level comment rows of a news comment list, each showing the commenter, the like
 * state and a nested RecyclerView of that comment's replies fed by a NewsCommentRvAdapter. Taps on
 * a row open the subscription detail, personal page or level screen. Liking goes through Priase,
 * which updates the row's own views from the server reply. A long press on the text opens a popup
 * to copy it or report its author through a wheel picker and ReportUser. The adapter and list
 * fields are overwritten on every bind. Requests run on the io scheduler and deliver on the main
 * thread, and the inner ReplyDialog is a bottom-anchored reply input that checks login and empty
 * text.
 */
package com.belvaren.dining.module.news.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.custorm.RecycleViewDivider;
import com.belvaren.dining.model.news.ComResultEntity;
import com.belvaren.dining.model.news.CommBean;
import com.belvaren.dining.model.usercenter.EmptyEntity;
import com.belvaren.dining.module.news.dialog.CommPop;
import com.belvaren.dining.module.personal.acticity.LevelActivity;
import com.belvaren.dining.module.personal.acticity.PersonPageActivity;
import com.belvaren.dining.module.subscribe.activity.SubscribeDetailActivity;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.AAnim;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.PageCtrl;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.SPUtil;
import com.belvaren.dining.utils.TUtils;
import com.belvaren.dining.utils.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Item clicks from every nested reply adapter are routed to this class's own onItemClick, so it
 * acts as their shared listener.
 */
public class NewsCommentAdapter extends BaseMultiItemQuickAdapter<CommBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private SPUtil spu = SPUtil.getInstance();
    /**
     * Holds the nested reply adapter of the row bound most recently; setListData writes to it.
     */
    private NewsCommentRvAdapter adapter;
    /**
     * Reply list of the row bound most recently; each bind replaces it with a fresh list.
     */
    private List<CommBean.ChildrenEntity> list;
    private String nid;
    private String cid;
    private String type;
    private TextView textView;
    /**
     * Must be an Activity: it is cast to Activity for login navigation, transition animations, the
     * popup and the picker, and a plain Context would throw ClassCastException.
     */
    private Context context;

    public NewsCommentAdapter(List<CommBean> data, String nid, String type, Context context) {
        super(data);
        this.nid = nid;
        this.type = type;
        this.context = context;
        list = new ArrayList<>();
        // Only layout type 0 is registered, so bound items are expected to report item type 0.
        addItemType(0, R.layout.item_newscomm);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommBean item) {
        // The VIP badge shows only for media type "1" and is hidden otherwise, so a recycled row
        // does not keep it.
        helper.getView(R.id.vip).setVisibility("1".equals(item.getMediatype()) ? View.VISIBLE : View.GONE);
        // Only type 0 is handled; any other type gets nothing past the VIP badge.
        switch (helper.getItemViewType()) {
            case 0:
                Glide.with(mContext).load(item.getAvatar_path()).into((ImageView) helper.getView(R.id.iv_user_comm));
                // Nickname goes through getLengthText with a limit of 8, and the level gets a
                // trailing space before display.
                helper.setText(R.id.tv_name_comm, TextUtils.getLengthText(item.getNickname(), 8)).setText(R.id.tv_lv_comm, item.getUlevel() + " ")
                        .setText(R.id.tv_content_comm, item.getContent()).setText(R.id.tv_time_comm, item.getDateline())
                        .setText(R.id.tv_dianzan_comm, item.getPraise());
                final ImageView iv_Praise = helper.getView(R.id.iv_dianzan);
                final TextView tv_Praise = helper.getView(R.id.tv_dianzan_comm);
                // When ispraise is null, neither the color nor the icon is set, so the views keep
                // whatever state they already had.
                if (item.getIspraise() != null) {
                    if (item.getIspraise().equals("0")) {
                        tv_Praise.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        iv_Praise.setImageResource(R.drawable.dianzan);
                    } else {
                        tv_Praise.setTextColor(mContext.getResources().getColor(R.color.color_df3031));
                        iv_Praise.setImageResource(R.drawable.dianzan_selected);
                    }
                }
                helper.setNestView(R.id.item_comm);
                RecyclerView recyclerView = helper.getView(R.id.recycler_item_comm);
                // The new adapter starts on the previous bind's list, but setListData below swaps
                // in this row's children, so the order of these steps matters.
                adapter = new NewsCommentRvAdapter(list, nid, type, context);
                adapter.setOnItemClickListener(this);
                // Each bind fills a new child list, so every row's nested adapter keeps its own
                // comment's replies.
                list = new ArrayList<>();
                list.addAll(item.getChildren());
                // Must follow the adapter creation above, since setListData writes to the adapter
                // field.
                setListData(list);

                // Divider thickness comes from the x2 dimension, converted to whole pixels.
                int padding = (int) mContext.getResources().getDimension(R.dimen.x2);
                RecycleViewDivider recycleViewDivider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                        padding, mContext.getResources().getColor(R.color.color_d9d9d9));// 自定义分隔线
                // The divider is added once per RecyclerView, so a reused row does not stack them.
                if (recyclerView.getItemDecorationCount() == 0)
                    recyclerView.addItemDecoration(recycleViewDivider);   //添加分隔线
                // A new vertical layout manager is set on each bind, replacing any left from a
                // recycled row.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);//设置布局方式是线性布局
                recyclerView.setAdapter(adapter);
                // Reply taps are reported as a child click to whichever child-click listener the
                // owner of this adapter sets.
                helper.addOnClickListener(R.id.tv_reply_comm);
                helper.getView(R.id.ll_dianzan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A guest goes to login. Only an explicit "0" allows liking; null or any
                        // other value is treated as already liked and shows a toast instead of
                        // sending a request.
                        if (spu.getUser() == null) {
                            PageCtrl.start2LoginActivity((Activity) context);
                        } else if ("0".equals(item.getIspraise())) {
                            // This row's text and icon views are passed along, so a successful
                            // like updates them directly without a rebind.
                            Priase(item.getCid(), tv_Praise, iv_Praise);
                        } else {
                            TUtils.toast("您已点赞");
                        }
                    }
                });
                helper.getView(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Subscription accounts pass the id as focusUid to the subscription detail
                        // screen, and others pass it as uid to the personal page.
                        if ("1".equals(item.getMediatype())) {//订阅号
                            intent.putExtra("focusUid", item.getUid());
                            intent.setClass(context, SubscribeDetailActivity.class);
                        } else {
                            intent.putExtra("uid", item.getUid());
                            intent.setClass(context, PersonPageActivity.class);
                        }

                        mContext.startActivity(intent);
                        // Runs after startActivity so the transition animation applies to the
                        // screen just started.
                        AAnim.ActivityStartAnimation((Activity) context);
                    }
                });

                helper.getView(R.id.tv_lv_comm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LevelActivity.class);
                        intent.putExtra("uid", item.getUid());
                        mContext.startActivity(intent);
                        AAnim.ActivityStartAnimation((Activity) context);
                    }
                });

                final TextView tv = helper.getView(R.id.tv_content_comm);
                helper.getView(R.id.tv_content_comm).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Highlights the text while the popup is shown.
                        tv.setBackgroundColor(mContext.getResources().getColor(R.color.color_d4d4d4));
                        // The text is captured at press time, so both copy and report use this
                        // exact string.
                        final String msg = tv.getText().toString();
                        CommPop cp = new CommPop((Activity) context, tv, new CommPop.OnClickListeners() {
                            @Override
                            public void OnClicked(View v) {
                                switch (v.getId()) {
                                    case R.id.tv_copy:
                                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setText(msg);
                                        TUtils.toast("已复制");
                                        break;
                                    case R.id.tv_report:
                                        // A new picker is built for every report action.
                                        final SinglePicker picker = ShowReport();
                                        picker.setOnItemPickListener(new OnItemPickListener<String>() {
                                            @Override
                                            public void onItemPicked(int index, String pickedItem) {
                                                // The zero-based index of the chosen reason is sent
                                                // as a string; picking the third reason sends "2".
                                                ReportUser(item.getUid(), msg, index + "");
                                            }
                                        });
                                        picker.show();
                                        break;
                                }
                            }
                        });

                        // Returning true consumes the long press, so no ordinary click fires after
                        // it.
                        cp.showAsPullUp(tv, 0, 0);
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * Replaces the data of the adapter field, so it needs convert to have run at least once;
     * before that the field is null.
     */
    public void setListData(List<CommBean.ChildrenEntity> list) {
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reply item clicks are accepted but do nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /*** 点赞*/
    public void Priase(String cid, final TextView tv, final ImageView iv) {
        // Builds the like request from the user id, the device UUID, the comment id and siteid
        // "1", then wraps it with ParamUtils.getRequestParam.
        Map<String, String> map = new HashMap<>();
        // Needs a logged-in user; the like button sends guests to login before calling this.
        map.put("uid", spu.getUser().getUid());
        map.put("device", DeviceUtils.getMyUUID(mContext));
        map.put("cid", cid);
        map.put("siteid", "1");
        // The filter lets every response through, so both success and error codes reach the
        // subscriber on the main thread.
        Factory.provideHttpService().PraiseOnComment(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer().subscribeOn(Schedulers.io()).filter(new Func1<ComResultEntity, Boolean>() {
            @Override
            public Boolean call(ComResultEntity entity) {
                return true;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComResultEntity>() {
                    @Override
                    public void call(ComResultEntity entity) {
                        LogUtils.e("code---" + entity.code);
                        // On "200" the count is set from the server's praisenum, and the text
                        // color and icon switch to the liked style; any other code shows the
                        // server message.
                        if (entity.code.equals("200")) {
                            tv.setText(entity.data.getPraisenum());
                            tv.setTextColor(mContext.getResources().getColor(R.color.color_df3031));
                            iv.setImageResource(R.drawable.dianzan_selected);
                        } else {
                            TUtils.toast(entity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network errors are only logged, so the views stay as they were.
                        LogUtils.e("praise--" + throwable.getMessage());
                    }
                });
    }

    //举报
    public SinglePicker ShowReport() {
        int padding = (int) context.getResources().getDimension(R.dimen.x32);
        int offset = (int) context.getResources().getDimension(R.dimen.x84);

        // Reason order matters: the picked index, not the text, is sent as the report type.
        ArrayList<String> list = new ArrayList<>();
        list.add("淫秽色情");
        list.add("营销广告");
        list.add("恶意攻击谩骂");
        list.add("其他");

        // The cast requires context to be an Activity.
        final SinglePicker<String> picker = new SinglePicker<String>((Activity) context, list);
        picker.setCanLoop(false);//禁用循环
        picker.setLineVisible(true);
        picker.setShadowVisible(true);
        //头部
        picker.setTitleText("举报理由");
        picker.setTopHeight(50);
        picker.setTopLineColor(context.getResources().getColor(R.color.color_dddddd));
        picker.setTopLineHeight(1);
        picker.setTitleTextColor(context.getResources().getColor(R.color.color_333333));
        picker.setCancelTextColor(context.getResources().getColor(R.color.color_108ee9));
        picker.setCancelTextSize(14);
        picker.setSubmitTextColor(context.getResources().getColor(R.color.color_108ee9));
        picker.setSubmitTextSize(14);
        picker.setTitleTextSize(14);
        //body
        picker.setTextSize(14);
        // Opens with the second reason preselected (index 1).
        picker.setSelectedIndex(1);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);//权重为1
        picker.setSelectedTextColor(context.getResources().getColor(R.color.color_333333));
        picker.setUnSelectedTextColor(context.getResources().getColor(R.color.color_a9a9a9));
        // Wheel movement is ignored; the final choice comes through the OnItemPickListener that
        // the caller sets.
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        return picker;
    }

    //举报
    private void ReportUser(final String uid, final String content, String type) {
        // The request carries the author's uid, the reason index as optionsRadios and siteid "1".
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("optionsRadios", type);
        map.put("siteid", "1");
        Factory.provideHttpService().reportUser(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer().subscribeOn(Schedulers.io())
                .filter(new Func1<EmptyEntity, Boolean>() {
                    @Override
                    public Boolean call(EmptyEntity entity) {
                        LogUtils.i("200-->" + entity.code);
                        // Only code "200" passes the filter, so the subscriber below sees
                        // successful reports only and shows the server's message.
                        if ("200".equals(entity.code)) {
                            LogUtils.i("200-->成功");
                        } else {
                            LogUtils.i("200失败");
                        }
                        return "200".equals(entity.code);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EmptyEntity>() {
                    @Override
                    public void call(EmptyEntity entity) {
                        if ("200".equals(entity.code)) {
                            TUtils.toast(entity.msg);
                        } else {
                            TUtils.toast(entity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Failed requests are dropped without any message to the user.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /*** 回复*/
    class ReplyDialog extends Dialog implements View.OnClickListener {
        EditText et_reply;
        TextView tv_send;

        /**
         * Set only by the three-argument constructor; with the one-argument constructor it stays
         * null, and onClick would then fail when it reads it.
         */
        CommBean.ChildrenEntity item;


        public ReplyDialog(Context context) {
            super(context);
            init();
        }

        public ReplyDialog(@NonNull Context context, @StyleRes int themeResId, CommBean.ChildrenEntity item) {
            super(context, themeResId);
            init();
            // Assigned after init, which is fine because init does not read item.
            this.item = item;
        }

        private void init() {
            // The dialog width is set to the full width of the default display.
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // Inflated with no parent, so it takes its layout params from the dialog window set
            // below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.et_reply_laout, null);
            setContentView(view);
            et_reply = view.findViewById(R.id.et_reply);
            tv_send = view.findViewById(R.id.tv_send);
            tv_send.setOnClickListener(this);

            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Anchors the dialog to the bottom and end edge of the screen.
            dialogWindow.setGravity(Gravity.END | Gravity.BOTTOM);
            lp.width = width;
            dialogWindow.setAttributes(lp);
        }

        @Override
        public void onClick(View v) {
            // Input is trimmed, so text of only spaces counts as empty.
            String msg = et_reply.getText().toString().trim();
            // Guests are sent to login before the input is checked.
            if (spu.getUser() == null) {
                PageCtrl.start2LoginActivity((Activity) mContext);
            } else {
                if (msg.isEmpty()) {
                    TUtils.toast("请输入内容");
                } else {
                    // A non-empty message from a logged-in user only logs the reply's uid.
                    LogUtils.e("cid----" + item.getUid());
                }
            }
        }

        /**
         * Posts a reply with the news id (also sent as the title), the user id, the list type, the
         * text, the parent comment id and siteid "1".
         */
        private void sendComment(String content, String cid) {
            Map<String, String> map = new HashMap<>();
            map.put("nid", nid);
            // Requires a logged-in user; getUser() returning null would throw here.
            map.put("uid", spu.getUser().getUid());
            map.put("type", type);
            map.put("title", nid);
            map.put("content", content);
            map.put("cid", cid);
            map.put("json_url", "fsdfsdfsfs");
            map.put("siteid", "1");
            Factory.provideHttpService().newsComment(ParamUtils.getRequestParam(map))
                    .onBackpressureBuffer().subscribeOn(Schedulers.io())
                    .filter(new Func1<ComResultEntity, Boolean>() {
                        @Override
                        public Boolean call(ComResultEntity entity) {
                            LogUtils.i("200-->" + entity.code);
                            if ("200".equals(entity.code)) {
                                LogUtils.i("200-->成功");
                            } else {
                                LogUtils.i("200失败");
                            }
                            // Only "200" passes, so the subscriber sees only successes and clears
                            // the input field after a toast.
                            return "200".equals(entity.code);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ComResultEntity>() {
                        @Override
                        public void call(ComResultEntity entity) {
                            if ("200".equals(entity.code)) {
                                TUtils.toast("评论成功");
                                et_reply.setText("");
                            } else {
                                TUtils.toast(entity.msg);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any network or parsing error shows a generic failure toast.
                            TUtils.toast("评论失败");
                        }
                    });
        }

    }
}
