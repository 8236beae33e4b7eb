/*
 * Lists past search terms as tags. addData hands records to ListBaseAdapter.appendData with the
 * flag true, clearData empties the list through clear, and getMyView shows each record's content
 * in a row that is either inflated or reused.
 */
package com.belvaren.dining.module.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ListBaseAdapter;
import com.belvaren.dining.model.news.SearchHisBean;

import java.util.List;

/**
 * 搜索历史标签；addData 用新记录替换旧记录
 */
public class TagHistoryAdapter extends ListBaseAdapter<SearchHisBean> {

    public TagHistoryAdapter(Context context) {
        super(context);
    }

    public void addData(List<SearchHisBean> data) {
        appendData(data, true);
    }

    public void clearData() {
        clear();
    }

    @Override
    public SearchHisBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A reused row keeps its layout, so only its text is reset below.
            convertView = inflater.inflate(R.layout.item_search_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_content_id)).setText(list.get(position).getContent());
        return convertView;
    }
}
