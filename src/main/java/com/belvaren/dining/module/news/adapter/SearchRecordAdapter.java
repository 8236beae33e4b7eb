/*
 * Lists saved search records in a ListBaseAdapter, reusing convertView and fetching views through
 * ViewHolder.get. Each row's delete button removes the keyword from LitePal storage and from the
 * in-memory list, then redraws the list.
 */
package com.belvaren.dining.module.news.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ListBaseAdapter;
import com.belvaren.dining.model.news.SearchHisBean;
import com.belvaren.dining.utils.ViewHolder;

import org.litepal.crud.DataSupport;

public class SearchRecordAdapter extends ListBaseAdapter<SearchHisBean> {


    public SearchRecordAdapter(Activity context) {
        super(context);
    }


    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_record_item, parent, false);
        }

        final String content = list.get(position).getContent();
        // Position is captured for the listener so the delete removes the entry this row was bound
        // to; notifyDataSetChanged rebinds rows, so later taps use fresh positions.
        final int p = position;
        TextView tv = ViewHolder.get(convertView, R.id.keyword_tv);
        RelativeLayout cancel_rl = ViewHolder.get(convertView, R.id.delete_bt);

        tv.setText(list.get(position).getContent());
        cancel_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored row whose content equals this keyword, so duplicates in
                // storage also go. Only the one list entry at p is removed.
                DataSupport.deleteAll(SearchHisBean.class, "content=?", content);
                list.remove(p);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


}
