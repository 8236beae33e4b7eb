/*
 * Lists hot search words as grid tags. addData passes new words to ListBaseAdapter.appendData with
 * the flag false, where the history adapter passes true. getMyView fills a reused or newly
 * inflated cell with each bean's content.
 */
package com.belvaren.dining.module.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ListBaseAdapter;
import com.belvaren.dining.model.news.HotSearchBean;

import java.util.List;

/**
 * 热门搜索词标签
 */
public class TagBaseAdapter extends ListBaseAdapter<HotSearchBean> {

    public TagBaseAdapter(Context context) {
        super(context);
    }

    public void addData(List<HotSearchBean> data) {
        appendData(data, false);
    }

    @Override
    public HotSearchBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no view is given for reuse; the text is set on every call, so a
            // reused cell shows the current word.
            convertView = inflater.inflate(R.layout.gride_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.gride_item_id)).setText(list.get(position).getContent());
        return convertView;
    }
}
