/*
 * Shows news tags as toggle buttons and collects the ids of the selected ones. appendData keeps
 * the boolean array isCheck the same length as the list. choiceState flips one entry and records
 * or drops that tag's id in map, and getTaglist joins the recorded ids with commas. getView colors
 * each button by its isCheck entry, so appendData must have run with data before the grid draws.
 */
package com.belvaren.dining.module.news.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ListBaseAdapter;
import com.belvaren.dining.model.news.NewsTagBean;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ViewHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NewsCancelGridAdapter extends ListBaseAdapter<NewsTagBean> {
	private Activity activity;
	private boolean[] isCheck;
	/**
	 * Maps a row position to the tag id chosen there; a position is present exactly while its
	 * isCheck entry is true.
	 */
	private HashMap<Integer, String> map;

	public NewsCancelGridAdapter(Activity activity) {
		super(activity);
		this.activity = activity;
		map = new HashMap<Integer, String>();
	}

	@Override
	public void appendData(List<NewsTagBean> data, boolean isClearOld) {
		super.appendData(data, isClearOld);
		// Clearing the old data clears the chosen ids too.
		if (isClearOld) {
			// Clearing the old data clears the chosen ids too.
			map.clear();
		}
		if (data != null) {
			// isCheck covers the whole list: earlier rows keep their selection when appending, and
			// the rows of this batch start unselected.
			isCheck = isCheck == null || isClearOld ? new boolean[list.size()] : Arrays.copyOf(isCheck, list.size());
			// For example, with 3 rows shown and 2 appended, the array is copied to length 5 and
			// this loop sets entries 3 and 4 to false.
			for (int i = list.size() - data.size(); i < list.size(); i++) {
				isCheck[i] = false;
			}
		}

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsTagBean ntb = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_cancel_grid_item, parent, false);

		}
		Button btn = ViewHolder.get(convertView, R.id.btn_pop_item_id);
		btn.setText(ntb.getTagname());
		LogUtils.i("adapter item hight-->" + convertView.getMeasuredHeight());

		// The selected and normal states differ in both background and text color, and both are
		// set every time, so a recycled button never keeps its earlier look.
		if (isCheck[position]) {

			btn.setBackgroundResource(R.drawable.pop_item_bg_select);
			btn.setTextColor(activity.getResources().getColor(
					R.color.color_dd3030));
		} else {
			btn.setBackgroundResource(R.drawable.pop_item_bg_normal);
			btn.setTextColor(activity.getResources().getColor(
					R.color.color_1a1a1a));
		}

		return convertView;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	public void choiceState(int position) {

		// position must lie inside the list; the entry flips and the map follows it, so a second
		// tap on the same tag removes its id again.
		isCheck[position] = !isCheck[position];
		if (isCheck[position]) {
			map.put(position, list.get(position).getTagid());
		} else {
			map.remove(position);
		}
		notifyDataSetChanged();
	}

	public String getTaglist() {
		StringBuilder sb = new StringBuilder();
		// Iterates in HashMap order, so the ids come out in no guaranteed row order.
		for (Integer position : map.keySet()) {

			sb.append(map.get(position));
			sb.append(",");
		}
		// 去掉末尾的逗号，未选择任何标签时返回空串
		String result = sb.length() > 0 ? sb.toString().substring(0,
				sb.toString().length() - 1) : "";
		// For example, ids 5 and 8 build "5,8,", and the last character is cut off, giving "5,8".
		return result;
	}
}
