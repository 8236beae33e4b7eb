/*
 * Renders the replies that other users left for the current user. Each row shows the replier's
 * avatar, name, text and time, and tapping the row opens that user's personal page. The reply
 * button and the title are registered as child clicks for the host's item-child listener. Rows
 * whose action is "3" embed a ReplyAdapter list showing the replied-to comment; all other rows
 * show the original article's title instead.
 */
package com.belvaren.dining.module.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.usercenter.MessageBean;
import com.belvaren.dining.module.personal.acticity.PersonPageActivity;
import com.belvaren.dining.utils.SPUtil;
import com.belvaren.dining.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseMultiItemQuickAdapter<MessageBean, BaseViewHolder> {
    Context context;
    SPUtil spu;
    ReplyAdapter adapter;

    public MessageAdapter(List<MessageBean> data, Context context) {
        super(data);
        this.context = context;
        spu = SPUtil.getInstance();
        list = new ArrayList<>();
        addItemType(MessageBean.TEXT_TYPE, R.layout.item_message);
    }
    /**
     * Backing list for the nested adapter. It starts empty and is swapped for a fresh one-item
     * list on each bind of an action "3" row.
     */
    List<MessageBean> list;
    @Override
    protected void convert(BaseViewHolder helper, final MessageBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                Glide.with(mContext).load(spu.getUser().getAvatar_path()).into(((ImageView) helper.getView(R.id.iv_user_message)));
                // The nickname goes through TextUtils.getLengthText with a length argument of 8.
                helper.setText(R.id.tv_name_message, TextUtils.getLengthText(item.getNickname(), 8));
                helper.setText(R.id.tv_content_message, item.getReply());
                helper.setText(R.id.time_message, item.getCreate_time());
                helper.addOnClickListener(R.id.reply_message);
                helper.addOnClickListener(R.id.tv_title);
                Glide.with(mContext).load(item.getAvatar_path()).into(((ImageView) helper.getView(R.id.iv_user_message)));
                helper.getView(R.id.ll_item_message).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Media types "0" and "1" both open PersonPageActivity, which receives the
                        // replier's uid under "uid".
                        if ("0".equals(item.getMediatype())) {
                            intent.setClass(mContext, PersonPageActivity.class);
                        } else if ("1".equals(item.getMediatype())) {
                            intent.setClass(mContext, PersonPageActivity.class);
                        }
                        intent.putExtra("uid", item.getUid());
                        mContext.startActivity(intent);
                    }
                });
                // action must be non-null here. Any value other than "3" takes the title branch,
                // which also requires a non-null replyto.
                if (item.getAction().equals("3")) {
                    helper.getView(R.id.tv_title).setVisibility(View.GONE);
                    helper.setNestView(R.id.item_message);
                    RecyclerView recyclerView = helper.getView(R.id.recycler_item_message);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
                    // Each such row gets its own one-item list, so every nested ReplyAdapter keeps
                    // showing its own row's item.
                    adapter = new ReplyAdapter(list);
                    list = new ArrayList<>();
                    list.add(item);
                    setListData(list);
                    recyclerView.setAdapter(adapter);
                } else {
                    helper.getView(R.id.recycler_item_message).setVisibility(View.GONE);
                    helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                    // The title of the replied-to item is prefixed with a fixed "原文：" label.
                    helper.setText(R.id.tv_title, "原文：" + item.getReplyto().getTitle());
                }
                break;
        }

    }
    /**
     * Replaces the nested adapter's data and redraws it. adapter is only set once an action "3"
     * row has been bound, so this must not run before that.
     */
    public void setListData(List<MessageBean> list) {
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
    }
}
