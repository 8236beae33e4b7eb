/*
 * Renders the comment a message replied to, inside the nested list of a MessageAdapter row with
 * action "3". Every field is read from the item's replyto, so replyto must be non-null.
 */
package com.belvaren.dining.module.personal.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.usercenter.MessageBean;
import com.belvaren.dining.utils.TextUtils;

import java.util.List;

public class ReplyAdapter extends BaseMultiItemQuickAdapter<MessageBean, BaseViewHolder> {


    public ReplyAdapter(List<MessageBean> data) {
        super(data);
        addItemType(0, R.layout.item_message_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The replied-to nickname passes through TextUtils.getLengthText with 8, as in the
                // outer message row.
                helper.setText(R.id.tv_reply_name, TextUtils.getLengthText(item.getReplyto().getNickname(), 8));
                helper.setText(R.id.tv_reply_time, item.getReplyto().getCreate_time());
                helper.setText(R.id.tv_reply_content, item.getReplyto().getComment());
                break;

        }
    }


}
