/*
 * Renders one account per row: nickname, subscriber count, avatar, subscribe/unsubscribe buttons
 * and an optional count badge. It reports clicks on the two buttons and the row root. Button
 * visibility is decided in two steps: first by isfocus, then the mediatype check may hide both
 * buttons.
 */
package com.belvaren.dining.module.subscribe.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.subscribe.SubscribeListSecondBean;

import java.util.List;

public class SubscribeMoreListAdapter extends BaseQuickAdapter<SubscribeListSecondBean, BaseViewHolder>{
    private List<SubscribeListSecondBean> list;

    public SubscribeMoreListAdapter(@Nullable List<SubscribeListSecondBean> list) {
        super(R.layout.item_subscribemore_list);
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeListSecondBean item) {
        // Example: fans of 230 shows "230人已订阅".
        helper.setText(R.id.tv_title_id,item.getNickname()).
                setText(R.id.tv_subscribe_num_id,item.getFans()+"人已订阅")
                .addOnClickListener(R.id.img_subscribe_id)
                .addOnClickListener(R.id.ll_root_id)
                .addOnClickListener(R.id.img_remove_subscribe_id);
        Glide.with(mContext).
                load(item.getAvatarPath()).
                placeholder(R.drawable.default_bg).crossFade().
                into((ImageView) helper.getView(R.id.img_icon_id));

        //是否订阅 1已订阅
        if("1".equals(item.getIsfocus())){
            // Both buttons are always set explicitly, because recycled rows keep the visibility
            // from an earlier item.
            helper.setVisible(R.id.img_remove_subscribe_id,true);
            helper.setVisible(R.id.img_subscribe_id,false);
        }else{
            helper.setVisible(R.id.img_subscribe_id,true);
            helper.setVisible(R.id.img_remove_subscribe_id,false);
        }
        //mediatype为0时不显示订阅按钮
        if(!TextUtils.isEmpty(item.getMediatype()) &&
                item.getMediatype().equals("0")){
            // Coming after the isfocus branch, this overrides it and hides both buttons for
            // mediatype "0".
            helper.setVisible(R.id.img_remove_subscribe_id,false);
            helper.setVisible(R.id.img_subscribe_id,false);
        }

        // A count of "0" hides the tv_count badge; any other value is shown as text. Example: "5"
        // shows the badge reading 5.
        if(item.getSeewriterinforeCount().equals("0")){
            helper.setVisible(R.id.tv_count,false);
        }else{
            helper.setVisible(R.id.tv_count,true);
            helper.setText(R.id.tv_count,item.getSeewriterinforeCount());
        }

    }
}
