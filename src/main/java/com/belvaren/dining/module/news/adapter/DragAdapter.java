/*
 * Backs a grid of news channels that can be reordered, added to and removed from, with an edit
 * mode that shows a close icon on each cell except the first. Callers change the list through
 * deleteDataAtPosition, addDataAtPosition and reorderItems, and set isEdit and animFlag before the
 * grid redraws. getView is overridden directly, so cells are built here rather than through
 * getMyView.
 */
package com.belvaren.dining.module.news.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ListBaseAdapter;
import com.belvaren.dining.model.news.NewsChannelBean;

import java.util.Collections;
import java.util.List;

public class DragAdapter extends ListBaseAdapter<NewsChannelBean> {

	/** 是否显示删除框 */
	private boolean isEdit;
	boolean animFlag = false; // dragGird动画的标记
	private int mHidePosition = -1; // 隐藏position
	private Activity activity;
	private int type;

	public DragAdapter(Activity activity, List<NewsChannelBean> list, int type) {
		super(activity);
		this.activity = activity;
		this.list = list;
		this.type = type;
		isEdit = false;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public void setList(List<NewsChannelBean> titleData) {
		this.list = titleData;
		notifyDataSetChanged();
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
		// The id is the position, so it changes whenever channels are reordered, added or removed.
		return position;
	}

	@Override
	public void appendData(List<NewsChannelBean> data, boolean isClearOld) {
		super.appendData(data, isClearOld);
	}

	/** 设置是否显示动画 */
	public void setAnim(boolean animFlag) {
		this.animFlag = animFlag;
	}

	/** 删除频道列表中的某一个元素 */
	public void deleteDataAtPosition(int position) {
		// List.remove shifts later channels left by one; a position outside the list throws
		// IndexOutOfBoundsException.
		list.remove(position);
		notifyDataSetChanged();
	}

	/** 添加频道列表中的某一个 */
	public void addDataAtPosition(NewsChannelBean ncb, int position) {
		// -1 appends at the end; any other value inserts there, shifting later channels right, and
		// must lie between 0 and the list size.
		if (position == -1) {
			list.add(ncb);
		} else {
			list.add(position, ncb);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NewsChannelBean ncb = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_channel_item, parent, false);

		}
		TextView tv = ((TextView) convertView
				.findViewById(R.id.news_cancel_griditem_tv));
		ImageView img = (ImageView) convertView
				.findViewById(R.id.img_channel_item_close_id);

		// Cell 0 gets a white background and no close icon both in and out of edit mode, so the
		// first channel never shows a close icon.
		if (position == 0) {
			tv.setBackgroundColor(context.getResources().getColor(
					R.color.white));
			img.setVisibility(View.GONE);
		}

		if (isEdit) {
			if (position == 0) {
				tv.setBackgroundColor(context.getResources().getColor(
						R.color.white));
				img.setVisibility(View.GONE);
			} else {
				img.setVisibility(View.VISIBLE);
			}
		} else {
			img.setVisibility(View.GONE);
		}

		/*
		 * 根据position设置View的Visibility属性，使能够正确显示动画
		 * 这里主要是对于新添加的Item，由INVISIBLE变为VISIBLE的过程
		 */
		if (position == list.size() - 1 && animFlag) {
			// INVISIBLE still takes part in layout, unlike GONE, so the last cell keeps its slot
			// in the grid while hidden.
			convertView.setVisibility(View.INVISIBLE);
		} else {
			convertView.setVisibility(View.VISIBLE);
		}
		tv.setText(ncb.getCnname());
		// The tag holds the cell's current position, which becomes stale after any reorder until
		// the grid redraws.
		tv.setTag(position);
		return convertView;
	}

	/**
	 * 重新排序
	 * 
	 * @param oldPosition
	 *            移动元素的原位置
	 * @param newPosition
	 *            移动元素的新位置
	 */
	public void reorderItems(int oldPosition, int newPosition) {
		// Moves one channel by swapping it step by step; for example, old 1 to new 3 in [a,b,c,d]
		// swaps 1-2 and then 2-3, giving [a,c,d,b], with the channels in between shifting one
		// place toward the gap.
		NewsChannelBean temp = list.get(oldPosition);
		if (oldPosition < newPosition) {
			for (int i = oldPosition; i < newPosition; i++) {
				Collections.swap(list, i, i + 1);
			}
		} else if (oldPosition > newPosition) {
			for (int i = oldPosition; i > newPosition; i--) {
				Collections.swap(list, i, i - 1);
			}
		}
		// No notifyDataSetChanged happens here; the grid shows the new order once reset,
		// setHideItem or another notifying call runs.
		list.set(newPosition, temp);
	}

	/**
	 * 设置隐藏的position
	 * 
	 * @param hidePosition
	 */
	public void setHideItem(int hidePosition) {
		this.mHidePosition = hidePosition;
		notifyDataSetChanged();
	}

	public void reset() {
		notifyDataSetChanged();
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
