/*
 * Binds comment rows for a news item and sends praise and reply requests for those comments to the
 * server. convert fills each row from a CommBean.ChildrenEntity: it sets the VIP badge, the
 * nickname, the praise count and state, the level and the time, and the text, which is extended
 * with the replied-to comment when there is one. It also registers the content text as a child
 * click target so the host can react to it. Priase and ReplyDialog.sendComment each build a
 * parameter map, wrap it with ParamUtils.getRequestParam, run the call on the RxJava io scheduler
 * and handle the result on the main thread, where they touch views. The nid and type given to the
 * constructor go into every reply request.
 */
package com.belvaren.dining.module.news.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Selection;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.news.ComResultEntity;
import com.belvaren.dining.model.news.CommBean;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Adapter with a single view type 0; convert only fills rows of that type.
 */
public class NewsCommentRvAdapter extends BaseMultiItemQuickAdapter<CommBean.ChildrenEntity, BaseViewHolder> {

    /**
     * Shared preference helper; its getUser() supplies the uid for praise and reply requests and
     * decides whether a reply needs a login first.
     */
    private SPUtil spu = SPUtil.getInstance();
    /**
     * News id from the constructor, sent as both nid and title in each reply request.
     */
    private String nid;
    /**
     * Sent unchanged as the type parameter of each reply request.
     */
    private String type;
    private String cid;
    /**
     * Used for colours and for starting activities; the click listeners cast it to Activity, so it
     * must be an Activity.
     */
    private Context context;

    public NewsCommentRvAdapter(List<CommBean.ChildrenEntity> data, String nid, String type, Context context) {
        super(data);

        this.nid = nid;
        this.type = type;
        this.context = context;

        // Registers the only layout; the id 0 here must match the case in convert.
        addItemType(0, R.layout.item_comm_recycler);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommBean.ChildrenEntity item) {
        // The VIP badge shows only for mediatype "1" and is hidden otherwise, so a recycled row
        // does not keep it.
        helper.getView(R.id.vip).setVisibility("1".equals(item.getMediatype()) ? View.VISIBLE : View.GONE);
        switch (helper.getItemViewType()) {
            case 0:
                // Passes 8 as the limit to TextUtils.getLengthText so long nicknames are shortened
                // before display.
                helper.setText(R.id.tv_name_comm_recycler, TextUtils.getLengthText(item.getNickname(), 8));
                helper.setText(R.id.tv_dianzan_comm, item.getPraise());
                // Appends a space after the level and sets the combined text.
                helper.setText(R.id.tv_lv_comm_recycler, item.getUlevel() + " ");
                final ImageView iv_Praise = helper.getView(R.id.iv_dianzan);
                final TextView tv_Praise = helper.getView(R.id.tv_dianzan_comm);
                // An ispraise of "0" means not yet praised: grey count and plain icon. Any other
                // value gives the red count and the selected icon. Both branches set colour and
                // icon, so a recycled row never keeps the previous comment's state.
                if (item.getIspraise().equals("0")) {
                    tv_Praise.setTextColor(context.getResources().getColor(R.color.color_999999));
                    iv_Praise.setImageResource(R.drawable.dianzan);
                } else {
                    tv_Praise.setTextColor(context.getResources().getColor(R.color.color_df3031));
                    iv_Praise.setImageResource(R.drawable.dianzan_selected);
                }

                // For a reply, the text becomes content + " /回复/ " + replied nickname + " : " +
                // replied content. For example, "Nice", "Ann" and "Hi" give "Nice /回复/ Ann : Hi".
                // A null replied content shows the plain content only.
                if (item.getReplyto().getContent() != null) {
                    helper.setText(R.id.tv_content_comm_recycler, item.getContent() + " /回复/ " + item.getReplyto().getNickname() + " : " + item.getReplyto().getContent());
                } else {
                    helper.setText(R.id.tv_content_comm_recycler, item.getContent());
                }
                helper.setText(R.id.tv_time_comm_recycler, item.getDateline());
                // Taps on the content text go to the adapter's child-click listener rather than
                // being handled here.
                helper.addOnClickListener(R.id.tv_content_comm_recycler);
        }

    }

    /**
     * Sends a praise for comment cid. On code "200" it shows the server's new count in tv and
     * switches tv and iv to the praised look. It reads getUser().getUid() directly, so a user must
     * be logged in before calling.
     */
    public void Priase(String cid, final TextView tv, final ImageView iv) {
        Map<String, String> map = new HashMap<>();

        map.put("uid", spu.getUser().getUid());
        map.put("device", DeviceUtils.getMyUUID(mContext));
        map.put("cid", cid);
        // Site id is fixed at "1", as in the reply request.
        map.put("siteid", "1");

        Factory.provideHttpService().PraiseOnComment(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<ComResultEntity, Boolean>() {
                    @Override
                    public Boolean call(ComResultEntity entity) {
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComResultEntity>() {
                    @Override
                    public void call(ComResultEntity entity) {
                        LogUtils.e("code---" + entity.code);
                        // On success the count comes from the response (data.getPraisenum), not
                        // from adding one locally. Any other code shows the server's msg and
                        // leaves the views as they were.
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
                        // Network or parsing errors are only logged; the views keep their current
                        // state.
                        LogUtils.e("praise--" + throwable.getMessage());
                    }
                });


    }

    // Opens the commenter's subscription page or personal page
    class UserPageClickListener implements View.OnClickListener {
        final CommBean.ChildrenEntity item;

        UserPageClickListener(CommBean.ChildrenEntity child) {
            this.item = child;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Uses the same mediatype "1" test as the VIP badge. Those accounts open
            // SubscribeDetailActivity keyed by "focusUid"; all others open PersonPageActivity
            // keyed by "uid".
            if ("1".equals(item.getMediatype())) {
                intent.putExtra("focusUid", item.getUid());
                intent.setClass(context, SubscribeDetailActivity.class);
            } else {
                intent.putExtra("uid", item.getUid());
                intent.setClass(context, PersonPageActivity.class);
            }
            mContext.startActivity(intent);
            AAnim.ActivityStartAnimation((Activity) context);
        }
    }

    // Opens the commenter's level page
    class LevelClickListener implements View.OnClickListener {
        final CommBean.ChildrenEntity item;

        LevelClickListener(CommBean.ChildrenEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Opens LevelActivity for the commenter's uid, with the same start animation as the
            // user page.
            Intent intent = new Intent(context, LevelActivity.class);
            intent.putExtra("uid", item.getUid());
            mContext.startActivity(intent);
            AAnim.ActivityStartAnimation((Activity) context);
        }
    }

    /**
     * Bottom-anchored input dialog for replying to one comment; the send button is its click
     * handler.
     */
    class ReplyDialog extends Dialog implements View.OnClickListener {

        CommBean.ChildrenEntity item;
        TextView tv_send;
        EditText et_reply;

        public ReplyDialog(Context context) {
            super(context);
            init();
        }

        /**
         * item is assigned before init() because init reads the nickname for the prefilled text.
         */
        public ReplyDialog(@NonNull Context context, @StyleRes int themeResId, CommBean.ChildrenEntity item) {
            super(context, themeResId);
            this.item = item;
            init();
        }

        /**
         * Inflates the reply layout, wires the send button, prefills the input and sizes the
         * window. It must run after item is set.
         */
        private void init() {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // Full display width in pixels, applied to the dialog window below.
            int width = wm.getDefaultDisplay().getWidth();

            View view = LayoutInflater.from(mContext).inflate(R.layout.et_reply_laout, null);
            setContentView(view);

            et_reply = (EditText) view.findViewById(R.id.et_reply);
            tv_send = (TextView) view.findViewById(R.id.tv_send);
            tv_send.setOnClickListener(this);
            // Prefills a reply prefix with the target's nickname. The trimmed text is therefore
            // non-empty unless the user deletes the prefix, and the prefix is sent as part of the
            // reply.
            et_reply.setText("回复 " + item.getNickname() + "：");

            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Pins the dialog to the bottom end of the screen; with the width set to the display
            // width it spans the screen.
            dialogWindow.setGravity(Gravity.END | Gravity.BOTTOM);
            lp.width = width; // 宽度
            dialogWindow.setAttributes(lp);
        }

        @Override
        public void onClick(View view) {
            CharSequence input = et_reply.getText().toString().trim();
            if (input instanceof Spannable) {
                Spannable spanText = (Spannable) input;
                Selection.setSelection(spanText, input.length());
            }
            // The cursor goes to the end of the trimmed text; a trimmed length is never longer
            // than the field's text, so the index stays in range.
            String msg = et_reply.getText().toString().trim();
            et_reply.setSelection(msg.length());

            // Without a logged-in user this opens the login screen and nothing is sent.
            if (spu.getUser() == null) {
                PageCtrl.start2LoginActivity((Activity) mContext);
            } else {
                // Empty input only shows a prompt toast; no request is made.
                if (msg.isEmpty()) {
                    TUtils.toast("请输入内容");
                } else {
                    LogUtils.e("msg--" + msg + item.getCid());
                    sendComment(msg, item.getCid());

                }
            }
        }

        /**
         * Posts a reply to comment cid under news nid. The user's uid, the adapter's type and the
         * site id "1" are added to the map.
         */
        private void sendComment(String content, String cid) {

            Map<String, String> map = new HashMap<>();
            map.put("nid", nid);
            map.put("title", nid);
            map.put("uid", spu.getUser().getUid());
            map.put("type", type);
            map.put("content", content);
            map.put("cid", cid);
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
                            }
                            LogUtils.i("200失败");
                            return false;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ComResultEntity>() {
                        @Override
                        public void call(ComResultEntity entity) {

                            // Success shows a toast and clears the input; the dialog stays open
                            // and the list is not refreshed here.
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
