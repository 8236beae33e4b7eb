/*
 * Shows reading history grouped by day. Each outer row is a HistoryDataEntity with a header line
 * and a nested vertical list, whose HistoryAdapter renders that day's entries. The Context is
 * passed down to each nested HistoryAdapter, so it must be an Activity there as well.
 */
package com.belvaren.dining.module.personal.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.custorm.RecycleViewDivider;
import com.belvaren.dining.model.usercenter.HistoryDataEntity;

import java.util.List;

public class HistoryDayAdapter extends BaseMultiItemQuickAdapter<HistoryDataEntity, BaseViewHolder> {

    private Context context;
    /**
     * Holds the nested adapter created for the row bound most recently; each bind replaces it.
     */
    private HistoryAdapter adapter;

    public HistoryDayAdapter(List<HistoryDataEntity> data, Context context) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryDataEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_item_history, GetDate(item.getFlag(), item.getCount()));
                RecyclerView recyclerView = helper.getView(R.id.recyclerview_history_item);
                adapter = new HistoryAdapter(item.getNewslist(), context);
                recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
                // The divider thickness comes from the x2 dimension in pixels, as getDimension
                // returns it, truncated to an int.
                int hight = (int) mContext.getResources().getDimension(R.dimen.x2);
                // The divider is added once per RecyclerView; a recycled row keeps the one it has.
                if (recyclerView.getItemDecorationCount() == 0)
                    recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, hight, mContext.getResources().getColor(R.color.color_e8e8e8)));
                recyclerView.setAdapter(adapter);
                break;
        }
    }

    /**
     * Turns the day offset into the header text. "0" gives the today text and "1" the yesterday
     * text. Any other value is put in front of the days-ago text, so day "3" with count "5" gives
     * "3天前阅读了 5 篇文章". The day value must be non-null.
     */
    private String GetDate(String day, String count) {
        if (day.equals("0")) {
            return "今天阅读了 " + count + " 篇文章";
        } else if (day.equals("1")) {
            return "昨天阅读了 " + count + " 篇文章";
        } else {
            return day + "天前阅读了 " + count + " 篇文章";
        }

    }

}
