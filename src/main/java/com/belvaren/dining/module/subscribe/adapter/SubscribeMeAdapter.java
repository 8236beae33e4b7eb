/*
 * Shows each subscribed account as a row with its avatar (with a placeholder while loading), its
 * nickname and description. Only taps on the row root are reported to the adapter's child-click
 * listener.
 */
package com.belvaren.dining.module.subscribe.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.subscribe.MySubListBean;

import java.util.List;

public class SubscribeMeAdapter extends BaseQuickAdapter<MySubListBean, BaseViewHolder> {
    private List<MySubListBean> list;

    public SubscribeMeAdapter(List<MySubListBean> list) {
        super(R.layout.item_subscribe_me_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySubListBean item) {
        Glide.with(mContext).
                load(item.getAvatarPath()).
                crossFade().
                placeholder(R.drawable.default_bg).
                into((ImageView) helper.getView(R.id.image_icon));
        helper.setText(R.id.tv_title, item.getNickname());
        // rl_root is the only clickable child registered, so an item-child listener on this
        // adapter receives taps only for it.
        helper.setText(R.id.tv_content, item.getDesc()).
                addOnClickListener(R.id.rl_root);
    }
}
