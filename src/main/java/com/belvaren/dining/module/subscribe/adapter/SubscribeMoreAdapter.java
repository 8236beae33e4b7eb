/*
 * Renders the category names and highlights one row, initially the first, through the selected
 * state of its text view. setPosition moves the highlight and redraws.
 */
package com.belvaren.dining.module.subscribe.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.subscribe.SubscribeListBean;

import java.util.List;

public class SubscribeMoreAdapter extends BaseQuickAdapter<SubscribeListBean, BaseViewHolder> {
    private int selectedPosition = 0;
    private List<SubscribeListBean> list;

    public SubscribeMoreAdapter(@Nullable List<SubscribeListBean> list) {
        // super receives only the layout, so the adapter starts with no rows whatever list is
        // passed in; rows come from addData or setNewData.
        super(R.layout.item_subscribemore_classify);
        this.list = list;
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeListBean item) {
        // A row is highlighted when its adapter position equals selectedPosition; other rows are
        // explicitly unselected, because recycled holders keep earlier state.
        helper.getView(R.id.tv_classify_item).
                setSelected(selectedPosition == helper.getAdapterPosition());
        helper.setText(R.id.tv_classify_item, item.getName()).
                addOnClickListener(R.id.rl_root_id);
    }

    public void setPosition(int position) {
        selectedPosition = position;
        // Rebinds every visible row so the previous highlight is cleared and the new one drawn.
        notifyDataSetChanged();
    }
}
