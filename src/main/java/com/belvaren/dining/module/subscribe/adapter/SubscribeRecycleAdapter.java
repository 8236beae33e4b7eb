/*
 * Shows video items in one fixed layout, loading each main picture with a default placeholder and
 * setting the title. Taps on two regions are reported as child clicks to the host's listener.
 */
package com.belvaren.dining.module.subscribe.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.video.VideoItemBean;

import java.util.List;

public class SubscribeRecycleAdapter extends BaseQuickAdapter<VideoItemBean, BaseViewHolder> {
    private List<VideoItemBean> list;

    /**
     * The list goes straight to the base adapter, which holds the rows; every item uses the same
     * layout.
     */
    public SubscribeRecycleAdapter(List<VideoItemBean> list) {
        super(R.layout.recycle_daren_main, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoItemBean item) {

        Glide.with(mContext).load(item.getMainpic()).crossFade().placeholder(R.drawable.default_bg).into((ImageView) helper.getView(R.id.img_bg_id));
        // setText returns the holder, so the two child-click registrations chain onto it.
        helper.setText(R.id.title, item.getTitle()).addOnClickListener(R.id.rl_id).addOnClickListener(R.id.video_info_rl);
    }
}
