/*
 * Binds each video bean to one list row. Glide loads the bean's main picture into the background
 * image, showing a placeholder until it arrives, and the title text is set. Both tap areas are
 * registered as child clicks, so taps on them reach the item-child listener set by VideoFragment.
 */
package com.belvaren.dining.module.video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.video.VideoItemBean;

import java.util.List;

public class VideoRecycleAdapter extends BaseQuickAdapter<VideoItemBean, BaseViewHolder> {
    private List<VideoItemBean> list;

    public VideoRecycleAdapter(List<VideoItemBean> list) {

        super(R.layout.recycle_daren_main, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoItemBean item) {
        Glide.with(mContext).load(item.getMainpic())
                .crossFade().placeholder(R.drawable.default_bg)
                .into((ImageView) helper.getView(R.id.img_bg_id));

        helper.setText(R.id.title, item.getTitle())
                .addOnClickListener(R.id.rl_id)
                .addOnClickListener(R.id.video_info_rl);


    }


}
