/*
 * Renders account rows of two kinds, chosen by each item's view type. Type 0 shows an account's
 * name, description, avatar and subscribe/unsubscribe buttons, and reports clicks on the buttons
 * and the row root. Type 1 shows only how many visitors follow the account. spu is used to hide
 * the buttons on the signed-in user's own row.
 */
package com.belvaren.dining.module.subscribe.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.subscribe.SubscribeListSecondBean;
import com.belvaren.dining.utils.SPUtil;

import java.util.List;

public class HimFansAndFocusListAdapter extends BaseMultiItemQuickAdapter<SubscribeListSecondBean, BaseViewHolder> {

    SPUtil spu;

    /**
     * Maps view type 0 and 1 to their layouts; the type comes from each SubscribeListSecondBean.
     */
    public HimFansAndFocusListAdapter(List<SubscribeListSecondBean> data, SPUtil spu) {
        super(data);
        this.spu = spu;
        addItemType(0, R.layout.item_him_fans_focus);
        addItemType(1, R.layout.item_other_him_fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeListSecondBean item) {

        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_title_id, item.getNickname()).
                        setText(R.id.tv_subscribe_num_id, item.getDesc())
                        .addOnClickListener(R.id.img_subscribe_id)
                        .addOnClickListener(R.id.ll_root_id)
                        .addOnClickListener(R.id.img_remove_subscribe_id);

                Glide.with(mContext).load(item.getAvatarPath()).
                        placeholder(R.drawable.default_bg).crossFade().
                        into((ImageView) helper.getView(R.id.img_icon_id));

                // isfocus "1" shows only the unsubscribe button, and any other value, null
                // included, shows only subscribe.
                if ("1".equals(item.getIsfocus())) {
                    helper.setVisible(R.id.img_remove_subscribe_id, true);
                    helper.setVisible(R.id.img_subscribe_id, false);
                } else {
                    helper.setVisible(R.id.img_subscribe_id, true);
                    helper.setVisible(R.id.img_remove_subscribe_id, false);
                }
                //自己不显示订阅按钮
                if (spu.getUser() != null && item.getUid().equals(spu.getUser().getUid())) {
                    helper.setVisible(R.id.img_subscribe_id, false);
                    helper.setVisible(R.id.img_remove_subscribe_id, false);
                }
                break;

            case 1:
                // Example: a player value of 12 shows "12位游客关注了TA".
                helper.setText(R.id.tv_other, item.getPlayer() + "位游客关注了TA");
                break;
        }
    }
}
