/*
 * Shows system notifications by reusing the message row layout. The reply button and avatar are
 * hidden, the sender name is fixed to "系统通知", and only the content and time come from each
 * NotifyBean.
 */
package com.belvaren.dining.module.personal.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.usercenter.NotifyBean;

import java.util.List;

public class NotifyAdapter extends BaseMultiItemQuickAdapter<NotifyBean, BaseViewHolder> {


    public NotifyAdapter(List<NotifyBean> data) {
        super(data);
        // Registers the same layout MessageAdapter uses, so the view ids below match that layout.
        addItemType(0, R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.getView(R.id.reply_message).setVisibility(View.GONE);
                helper.getView(R.id.iv_user_message).setVisibility(View.GONE);
                helper.setText(R.id.tv_content_message, item.getContent());
                helper.setText(R.id.time_message, item.getCreate_time());
                helper.setText(R.id.tv_name_message, "系统通知");
                break;

        }
    }


}
