/*
 * Generic BaseAdapter that keeps its rows in a list it creates itself and leaves row view creation
 * to subclasses through getMyView. Callers fill it with appendData, which can replace or extend
 * the rows and then refreshes the view. They empty it with clear, which refreshes, or removeOld,
 * which does not.
 */
package com.belvaren.dining.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，子类实现getMyView
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> list;

    public ListBaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getMyView(position, convertView, parent);
    }

    public abstract View getMyView(int position, View convertView, ViewGroup parent);

    /**
     * 添加数据
     *
     * @param isClearOld 是否先清空旧数据
     */
    public void appendData(List<T> data, boolean isClearOld) {
        if (isClearOld) {
            list.clear();
        }
        // A null list is skipped, so appendData(null, true) simply empties the rows and refreshes.
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 移除旧数据
     */
    public void removeOld() {
        // Unlike clear, this does not call notifyDataSetChanged, so the attached view only learns
        // of it on a later refresh such as appendData.
        list.clear();
    }

    public List<T> getAdapterData() {
        // Returns the adapter's own list, so changes made through it skip notifyDataSetChanged.
        return list;
    }
}
