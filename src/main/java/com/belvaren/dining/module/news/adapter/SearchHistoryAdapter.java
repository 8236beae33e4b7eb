/*
 * Shows each search-history entry as one text row from item_search_history and makes that text a
 * child click target, so the host adapter listener handles taps on the entry.
 */
package com.belvaren.dining.module.news.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.news.SearchHisBean;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchHisBean , BaseViewHolder> {
    public SearchHistoryAdapter( @Nullable List<SearchHisBean> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHisBean item) {

        helper.setText(R.id.tv_content_id, item.getContent())
                .addOnClickListener(R.id.tv_content_id);

    }


}
