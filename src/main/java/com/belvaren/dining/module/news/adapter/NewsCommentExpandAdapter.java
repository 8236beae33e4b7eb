/*
 * Drives an expandable comment list in which each group is a top-level comment and its children
 * are the replies stored in the map under that comment's cid. Group rows handle taps on praise,
 * the author, the level label and reply. A reply tap hands the group position to the onViewClick
 * callback. Priase sends the praise off the main thread, then on the main thread updates the item
 * and the row and sends the PRAISE broadcast. The groups list and the children map are kept by
 * reference, so the caller's later changes appear after notifyDataSetChanged.
 */
package com.belvaren.dining.module.news.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 评论列表：组是评论（item_newscomm），子项是该评论下的回复（item_comm_recycler，按评论 cid 取）。
 */
public class NewsCommentExpandAdapter extends BaseExpandableListAdapter {
    /**
     * This is the action string of the broadcast sent after a successful praise. Receivers must
     * register for this exact value.
     */
    public static final String PRAISE = "PRAISE.COMMONT";
    /**
     * A null from spu.getUser() is treated as logged out. It is checked when the row is tapped,
     * not when it is bound.
     */
    private SPUtil spu = SPUtil.getInstance();
    private List<CommBean> groups;
    /**
     * Replies are keyed by the parent comment's cid; a comment without an entry has no children.
     */
    private Map<String, List<CommBean.ChildrenEntity>> children;
    private Activity activity;
    private String nid;
    private String type;
    /**
     * Receives reply taps. It must be non-null, because the reply listener calls it without a
     * check.
     */
    private onViewClick onViewClick;

    public NewsCommentExpandAdapter(List<CommBean> groups, Map<String, List<CommBean.ChildrenEntity>> children,
                                    Activity activity, String nid, String type, onViewClick onViewClick) {
        this.groups = groups;
        this.children = children;
        this.activity = activity;
        this.nid = nid;
        this.type = type;
        this.onViewClick = onViewClick;
    }

    /**
     * Returns a fresh empty list when the map has no entry for the group's cid. A comment with cid
     * "12" that is absent from the map therefore reports 0 children. Adding items to that fresh
     * list changes nothing in the map.
     */
    private List<CommBean.ChildrenEntity> getChildList(int groupPosition) {
        List<CommBean.ChildrenEntity> list = children.get(groups.get(groupPosition).getCid());
        return list == null ? new ArrayList<CommBean.ChildrenEntity>() : list;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getChildList(groupPosition).size();
    }

    @Override
    public CommBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public CommBean.ChildrenEntity getChild(int groupPosition, int childPosition) {
        return getChildList(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so ids shift whenever items are
        // added or removed. Child ids also repeat across groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled, so every visibility, text, image and listener below is set on each
        // call. This overwrites whatever the previous comment left in the reused view.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_newscomm, parent, false);
        }
        final CommBean item = groups.get(groupPosition);
        // The badge shows only for mediatype "1"; null or any other value hides it.
        convertView.findViewById(R.id.vip).setVisibility("1".equals(item.getMediatype()) ? View.VISIBLE : View.GONE);
        //回复在子项里显示
        convertView.findViewById(R.id.recycler_item_comm).setVisibility(View.GONE);
        Glide.with(activity).load(item.getAvatar_path()).into((ImageView) convertView.findViewById(R.id.iv_user_comm));
        ((TextView) convertView.findViewById(R.id.tv_name_comm)).setText(TextUtils.getLengthText(item.getNickname(), 8));
        TextView tv_lv = (TextView) convertView.findViewById(R.id.tv_lv_comm);
        // String concatenation appends a space and turns a null level into "null ".
        tv_lv.setText(item.getUlevel() + " ");
        ((TextView) convertView.findViewById(R.id.tv_content_comm)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time_comm)).setText(item.getDateline());
        final TextView tv_Praise = (TextView) convertView.findViewById(R.id.tv_dianzan_comm);
        final ImageView iv_Praise = (ImageView) convertView.findViewById(R.id.iv_dianzan);
        tv_Praise.setText(item.getPraise());
        // setPraiseView takes notPraised, so ispraise "0" gives the grey style. "1", null or any
        // other value gives the red selected style.
        setPraiseView("0".equals(item.getIspraise()), tv_Praise, iv_Praise);

        convertView.findViewById(R.id.ll_dianzan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three outcomes: logged out opens the login screen, ispraise "0" sends
                // the praise, and any other value only shows a toast.
                if (spu.getUser() == null) {
                    TUtils.toast("请先登录");
                    PageCtrl.start2LoginActivity(activity);
                } else if ("0".equals(item.getIspraise())) {
                    Priase(item, tv_Praise, iv_Praise);
                } else {
                    TUtils.toast("您已点赞");
                }
            }
        });
        convertView.findViewById(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Subscription accounts receive the id under the extra focusUid; all other authors
                // receive it under uid.
                if ("1".equals(item.getMediatype())) {//订阅号
                    intent.putExtra("focusUid", item.getUid());
                    intent.setClass(activity, SubscribeDetailActivity.class);
                } else {
                    intent.putExtra("uid", item.getUid());
                    intent.setClass(activity, PersonPageActivity.class);
                }
                activity.startActivity(intent);
                AAnim.ActivityStartAnimation(activity);
            }
        });
        tv_lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LevelActivity.class);
                intent.putExtra("uid", item.getUid());
                activity.startActivity(intent);
                AAnim.ActivityStartAnimation(activity);
            }
        });
        convertView.findViewById(R.id.tv_reply_comm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the group position, not the comment, so the callback has to look the
                // comment up in its own list at that position.
                onViewClick.OnClicker(groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_comm_recycler, parent, false);
        }
        // Child rows set no click listeners, so replies show their praise state but cannot be
        // praised from here.
        CommBean.ChildrenEntity item = getChild(groupPosition, childPosition);
        convertView.findViewById(R.id.vip).setVisibility("1".equals(item.getMediatype()) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_name_comm_recycler)).setText(TextUtils.getLengthText(item.getNickname(), 8));
        ((TextView) convertView.findViewById(R.id.tv_lv_comm_recycler)).setText(item.getUlevel() + " ");
        TextView tv_Praise = (TextView) convertView.findViewById(R.id.tv_dianzan_comm);
        tv_Praise.setText(item.getPraise());
        setPraiseView("0".equals(item.getIspraise()), tv_Praise, (ImageView) convertView.findViewById(R.id.iv_dianzan));
        TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content_comm_recycler);
        // When there is a replied-to comment, the text becomes the content, the /回复/ marker, then
        // the replied-to nickname and content. For example, content "ok", nickname "N" and reply
        // "hi" give "ok /回复/ N : hi". A null replyto, or a null reply content, shows the content
        // alone.
        if (item.getReplyto() != null && item.getReplyto().getContent() != null) {
            tv_content.setText(item.getContent() + " /回复/ " + item.getReplyto().getNickname() + " : " + item.getReplyto().getContent());
        } else {
            tv_content.setText(item.getContent());
        }
        ((TextView) convertView.findViewById(R.id.tv_time_comm_recycler)).setText(item.getDateline());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list's child click events fire for reply rows.
        return true;
    }

    private void setPraiseView(boolean notPraised, TextView tv, ImageView iv) {
        if (notPraised) {
            tv.setTextColor(activity.getResources().getColor(R.color.color_999999));
            iv.setImageResource(R.drawable.dianzan);
        } else {
            tv.setTextColor(activity.getResources().getColor(R.color.color_df3031));
            iv.setImageResource(R.drawable.dianzan_selected);
        }
    }

    /*** 点赞*/
    private void Priase(final CommBean item, final TextView tv, final ImageView iv) {
        // Requires a logged-in user, because getUser().getUid() is read without a null check. The
        // praise click handler checks login before calling.
        Map<String, String> map = new HashMap<>();
        map.put("uid", spu.getUser().getUid());
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("cid", item.getCid());
        // siteid is always sent as "1".
        map.put("siteid", "1");
        // The request runs on the io scheduler, and its result is delivered on the main thread,
        // which the view updates in call need.
        Factory.provideHttpService().PraiseOnComment(ParamUtils.getRequestParam(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComResultEntity>() {
                    @Override
                    public void call(ComResultEntity entity) {
                        LogUtils.e("code---" + entity.code);
                        // Only the string "200" counts as success. The item is then marked
                        // praised, so a later tap toasts instead of sending again, and both the
                        // item and the row take the server's new praise count.
                        if ("200".equals(entity.code)) {
                            item.setIspraise("1");
                            item.setPraise(entity.data.getPraisenum());
                            tv.setText(entity.data.getPraisenum());
                            setPraiseView(false, tv, iv);
                            // Sent only on success, never on a failure code or an error.
                            activity.sendBroadcast(new Intent(PRAISE));
                        } else {
                            TUtils.toast(entity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged. The item stays at "0" and the row is unchanged,
                        // so the user can tap again.
                        LogUtils.e("praise--" + throwable.getMessage());
                    }
                });
    }

    public interface onViewClick {
        void OnClicker(int position);
    }
}
