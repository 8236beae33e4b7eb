package com.belvaren.dining.module.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvaren.dining.R;
import com.belvaren.dining.model.news.SearchHisBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史标签；addData 用新记录替换旧记录
 */
public class TagHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SearchHisBean> list = new ArrayList<>();

    public TagHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addData(List<SearchHisBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchHisBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_content_id)).setText(list.get(position).getContent());
        return convertView;
    }
}
