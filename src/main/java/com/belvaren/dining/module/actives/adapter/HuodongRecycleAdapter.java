/*
 * Fills each row of a quick-adapter list with an activity item's title, adds the header picture
 * only for type "0", and registers the row container for child-click callbacks.
 */
package com.belvaren.dining.module.actives.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.active.ActiveListBean;

import java.util.List;

public class HuodongRecycleAdapter extends BaseQuickAdapter<ActiveListBean, BaseViewHolder> {


    private String type;

    private List<ActiveListBean> list;

    public HuodongRecycleAdapter(List<ActiveListBean> list, String type) {
        super(R.layout.recycle_huodong_main, list);
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, ActiveListBean item) {
        // Types other than "0" leave the image view untouched; type must not be null or equals
        // throws.
        if (type.equals("0")) {
            Glide.with(mContext).load(item.getHeadpic()).crossFade().placeholder(R.drawable
                    .default_bg).into
                    ((ImageView) helper.getView(R.id.img_bg_id));
        }

        // Clicks on rl_id are reported through the adapter's item-child-click listener rather than
        // a per-row listener.
        helper.setText(R.id.title, item.getTitle())
                .addOnClickListener(R.id.rl_id);

    }

}
