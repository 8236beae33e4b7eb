/*
 * Renders a user's comment feed in a single layout type; each row shows the commenter, the
 * comment, a like counter and the title of the article it was left on. Tapping the like area sends
 * a praise request and, on success, updates both the bound data and the row's views in place.
 * Tapping the level opens that user's level page, and tapping the title opens the article in a
 * page chosen from its type codes. The inner reply dialog posts a comment using the adapter-wide
 * cid field and the nid and type fields that the most recent convert call wrote, so it is tied to
 * those fields rather than to a particular row.
 */
package com.belvaren.dining.module.personal.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.news.ComResultBean;
import com.belvaren.dining.model.news.ComResultEntity;
import com.belvaren.dining.model.news.CommBean;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.module.news.activity.NewsAlbum_Activity;
import com.belvaren.dining.module.news.activity.NewsDetailActivity;
import com.belvaren.dining.module.news.activity.NewsVideoActivity;
import com.belvaren.dining.module.news.activity.ZhuantiActivity;
import com.belvaren.dining.module.personal.acticity.LevelActivity;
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

public class DynamicsAdapter extends BaseMultiItemQuickAdapter<CommBean, BaseViewHolder> {
    /**
     * A null result from getUser means no one is logged in; that check gates liking and replying.
     */
    private SPUtil spu = SPUtil.getInstance();
    /**
     * Used as the Activity for the start animation after a page is opened, while the startActivity
     * calls go through mContext.
     */
    private Context context;
    private String cid;
    /**
     * nid and type are overwritten by each convert call, so they hold the values of the row bound
     * most recently, not those of the row the user tapped.
     */
    private String nid;
    private String type;
    private List<CommBean.ChildrenEntity> list;
    /**
     * Set by every branch of OnClick that picks a page to open.
     */
    private boolean flag;

    /**
     * Registers a single layout for type code 0; data items must report that type for the switch
     * in convert to fill them.
     */
    public DynamicsAdapter(List<CommBean> data, Context context) {
        super(data);
        this.context = context;
        list = new ArrayList<>();
        addItemType(0, R.layout.item_dynamic);
    }


    @Override
    protected void convert(BaseViewHolder helper, final CommBean item) {
        // The VIP badge is shown for media type "1" and hidden otherwise, so a recycled row does
        // not keep it from an earlier item.
        if (item.getMediatype().equals("1")){
            helper.getView(R.id.vip).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.vip).setVisibility(View.GONE);
        }

        switch (helper.getItemViewType()) {
            case 0:
                nid = item.getData().getNid();
                type = item.getData().getType();
                Glide.with(mContext).load(item.getAvatar_path()).into((ImageView) helper.getView(R.id.iv_user_comm));
                helper.setText(R.id.tv_name_comm, TextUtils.getLengthText(item.getNickname(), 8));
                helper.setText(R.id.tv_lv_comm, item.getUlevel());
                helper.setText(R.id.tv_content_comm, item.getData().getComment());
                helper.setText(R.id.tv_time_comm, item.getCreate_time());
                helper.setText(R.id.tv_dianzan_comm, item.getData().getP_num());
                helper.setText(R.id.tv_title, "原文："+item.getData().getTitle());
                // Both views are final so that the like listener, and Priase after its request
                // returns, can change this row's views.
                final ImageView iv_Praise = (ImageView) helper.getView(R.id.iv_dianzan);
                final TextView tv_Praise = (TextView) helper.getView(R.id.tv_dianzan_comm);
                // Ispraise "0" means not yet liked and gives a grey count with the plain icon; any
                // other value gives a red count with the selected icon. Both branches run, so a
                // recycled row never keeps the previous item's state.
                if (item.getData().getIspraise().equals("0")){
                    tv_Praise.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    iv_Praise.setImageResource(R.drawable.dianzan);
                }else {
                    tv_Praise.setTextColor(mContext.getResources().getColor(R.color.color_df3031));
                    iv_Praise.setImageResource(R.drawable.dianzan_selected);
                }

                // Reply taps go to the adapter's item-child click listener instead of being
                // handled here.
                helper.addOnClickListener(R.id.tv_reply_comm);
                helper.getView(R.id.ll_dianzan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A guest is sent to login, as the reply box does. Only an item not yet
                        // liked sends a request; a success marks the item as liked, so a second
                        // tap on the same row only toasts.
                        if (spu.getUser() == null) {
                            PageCtrl.start2LoginActivity((Activity) mContext);
                        } else if ("0".equals(item.getData().getIspraise())) {
                            Priase(item.getData(),tv_Praise, iv_Praise);
                        } else {
                            TUtils.toast("您已点赞");
                        }
                    }
                });
                helper.getView(R.id.tv_lv_comm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, LevelActivity.class);
                        // Passes the uid of this row's commenter, so the level page opens for that
                        // user.
                        intent.putExtra("uid", item.getUid());
                        mContext.startActivity(intent);
                        AAnim.ActivityStartAnimation((Activity) context);
                    }
                });
                helper.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OnClick(item);
                    }
                });
                break;
        }

    }

    //点击原文标题，按类型打开对应的新闻页面
    private void OnClick(CommBean item) {
        // Every target page gets the same extras; only the class set below differs.
        Intent intent = new Intent();
        NewsBean nb = new NewsBean();
        nb.setNid(item.getData().getNid());
        nb.setImgs(item.getData().getImgs());
        nb.setTid(item.getData().getTid());
        intent.putExtra("rvalue", item.getData().getRvalue());
        intent.putExtra("tid", item.getData().getTid());
        intent.putExtra("newbean", nb);
        intent.putExtra("nid", item.getData().getNid());
        intent.putExtra("from", "history");
        // The checks run in order and the first match wins. For example, rtype "2" with
        // contenttype "6" opens NewsAlbum_Activity. Contenttype "6" leads to ZhuantiActivity only
        // when rtype is not "1", "2" or "4", and it is checked ahead of rtype "6" for the video
        // page. Any other combination falls back to NewsDetailActivity.
        if ("1".equals(item.getData().getRtype())) {
            flag = true;
            intent.setClass(mContext, NewsDetailActivity.class);
        } else if ("2".equals(item.getData().getRtype())) {
            flag = true;
            intent.setClass(mContext, NewsAlbum_Activity.class);
        } else if ("4".equals(item.getData().getRtype())) {
            flag = true;
            intent.setClass(mContext, ZhuantiActivity.class);
        } else if ("6".equals(item.getData().getContenttype())) {
            flag = true;
            intent.setClass(mContext, ZhuantiActivity.class);
        } else if ("6".equals(item.getData().getRtype())) {
            flag = true;
            intent.setClass(mContext, NewsVideoActivity.class);
        } else {
            flag = true;
            intent.setClass(mContext, NewsDetailActivity.class);
        }
        if (flag) {
            mContext.startActivity(intent);
            AAnim.ActivityStartAnimation((Activity) context);
        }
    }

    //点赞
    public void Priase(final CommBean.DataEntity comm, final TextView tv, final ImageView iv) {
        ComResultBean[] data = new ComResultBean[]{new ComResultBean()};
        Map<String, String> map = new HashMap<>();

        // spu.getUser must be non-null here; the like listener calls this method only after
        // checking it.
        map.put("uid", spu.getUser().getUid());
        map.put("device", DeviceUtils.getMyUUID(mContext));

        // The comment id comes from the data entity; siteid is fixed at "1".
        map.put("cid", comm.getCid());
        map.put("siteid", "1");

        // The request runs on an io thread and its result is delivered on the main thread, where
        // the success callback updates views.
        Factory.provideHttpService()
                .PraiseOnComment(ParamUtils.getRequestParam(map))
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
                        // Only code "200" counts as success. The entity is then marked liked and
                        // its count is replaced by the server's, so a rebind of this row shows the
                        // new state and a second tap only toasts. Other codes show the server
                        // message.
                        if (entity.code.equals("200")) {
                            comm.setIspraise("1");
                            comm.setP_num(entity.data.getPraisenum());
                            tv.setText(entity.data.getPraisenum());
                            tv.setTextColor(mContext.getResources()
                                    .getColor(R.color.color_df3031));
                            iv.setImageResource(R.drawable.dianzan_selected);
                        } else {
                            TUtils.toast(entity.msg);

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Request errors are only logged; the row keeps its unliked look, so the
                        // user can tap again.
                        LogUtils.e("praise--" + throwable.getMessage());
                    }
                });
    }



    /**
     * A reply box anchored to the bottom of the screen, whose send button posts the typed text as
     * a comment through sendComment.
     */
    class ReplyDialog extends Dialog implements View.OnClickListener {
        EditText et_reply;
        TextView tv_send;

        public ReplyDialog(Context context) {
            super(context);
            // Both constructors run the same setup, so the theme choice does not change layout or
            // listeners.
            init();
        }

        public ReplyDialog(@NonNull Context context, @StyleRes int themeResId) {
            super(context, themeResId);
            init();
        }


        private void init() {

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            // The dialog is later made as wide as the default display, measured in pixels.
            int width = wm.getDefaultDisplay().getWidth();

            View view = LayoutInflater.from(mContext).inflate(R.layout.et_reply_laout, null);


            // The content view is set before its child views are looked up and before the window
            // attributes change.
            setContentView(view);


            et_reply = (EditText) view.findViewById(R.id.et_reply);
            tv_send = (TextView) view.findViewById(R.id.tv_send);
            tv_send.setOnClickListener(this);

            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Bottom gravity plus the full display width makes the box span the foot of the
            // screen.
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.END);
            lp.width = width;
            dialogWindow.setAttributes(lp);
        }

        @Override
        public void onClick(View view) {
            // Trimmed, so input made only of spaces counts as empty.
            String msg = et_reply.getText().toString().trim();
            // Login is checked before content, so a guest is sent to login even with text typed.
            if (spu.getUser() == null) {
                PageCtrl.start2LoginActivity((Activity) mContext);
            } else {
                if (msg.isEmpty()) {
                    TUtils.toast("请输入内容");
                } else {
                    // cid, nid and type here are the adapter's fields, so the comment targets the
                    // row bound most recently by convert.
                    sendComment(msg, cid, nid, type);
                }
            }
        }

        private void sendComment(String content, String cid, String nid, String type) {
            Map<String, String> map = new HashMap<>();
            map.put("nid", nid);
            map.put("uid", spu.getUser().getUid());
            map.put("type", type);
            // title also receives the nid; json_url and siteid are fixed values.
            map.put("title", nid);
            map.put("content", content);
            map.put("cid", cid);
            map.put("json_url", "fsdfsdfsfs");
            map.put("siteid", "1");

            Factory.provideHttpService()
                    .newsComment(ParamUtils.getRequestParam(map))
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
                                return false;
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ComResultEntity>() {
                                   @Override
                                   public void call(ComResultEntity entity) {
                                       if ("200".equals(entity.code)) {
                                           TUtils.toast("评论成功");
                                           // The box is cleared only on success, so a send that
                                           // fails keeps the text for another try.
                                           et_reply.setText("");
                                       } else {
                                           TUtils.toast(entity.msg);
                                       }
                                   }
                               }
                            , new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Request errors, such as network failures, show a generic
                                    // failure toast.
                                    TUtils.toast("评论失败");
                                }
                            });

        }
    }


}
