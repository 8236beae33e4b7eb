package com.belvaren.dining.module.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvaren.dining.R;
import com.belvaren.dining.model.news.HotSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索词标签
 */
public class TagBaseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<HotSearchBean> list = new ArrayList<>();

    public TagBaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addData(List<HotSearchBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HotSearchBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gride_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.gride_item_id)).setText(list.get(position).getContent());
        return convertView;
    }
}
