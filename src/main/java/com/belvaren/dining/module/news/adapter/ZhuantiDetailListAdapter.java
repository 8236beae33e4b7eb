/*
 * Flattens topic columns into one list. Each appendData call adds a column row followed by that
 * column's news rows, and can wipe the earlier rows first. Rows are typed by their class, and news
 * rows split further by whether they carry images, which gives three view types. Column rows are
 * plain TextViews that cannot be clicked, and getItem returns null for them, so callers only ever
 * receive news. appendData does not notify the list, so the caller must call notifyDataSetChanged
 * after adding columns.
 */
package com.belvaren.dining.module.news.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvaren.dining.R;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.news.SubjectItemColumnsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题新闻列表：每个栏目先一行栏目名（类型 0，不可点），再接该栏目的新闻行。
 */
public class ZhuantiDetailListAdapter extends BaseAdapter {
    /**
     * These values must stay 0, 1 and 2, because getViewTypeCount returns 3 and ListView requires
     * every type to be below that count.
     */
    private static final int TYPE_COLUMN = 0;
    private static final int TYPE_NOPIC = 1;
    private static final int TYPE_PIC = 2;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * 行数据：SubjectItemColumnsBean 是栏目行，NewsBean 是新闻行
     */
    private List<Object> rows = new ArrayList<>();

    public ZhuantiDetailListAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Pass isClearOld as true for the first column to start a fresh list; for example, column A
     * with 2 news and then column B with 1 news gives the rows A, a1, a2, B, b1.
     */
    public void appendData(SubjectItemColumnsBean column, List<NewsBean> list, boolean isClearOld) {
        if (isClearOld) {
            rows.clear();
        }
        rows.add(column);
        if (list != null) {
            rows.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public NewsBean getItem(int position) {
        Object row = rows.get(position);
        // Column rows yield null, so click handlers must check the result before using it.
        return row instanceof NewsBean ? (NewsBean) row : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        if (row instanceof NewsBean) {
            List<String> imgs = ((NewsBean) row).getImgs();
            // A non-null, non-empty image list selects the picture layout; a missing or empty list
            // selects the text-only layout.
            return imgs != null && imgs.size() > 0 ? TYPE_PIC : TYPE_NOPIC;
        }
        return TYPE_COLUMN;
    }

    @Override
    public boolean isEnabled(int position) {
        // Column headings are disabled, so they ignore clicks and show no pressed state.
        return getItemViewType(position) != TYPE_COLUMN;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_COLUMN) {
            // ListView recycles views by type, so a convertView here can only be an earlier column
            // row, and the cast holds.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(activity);
                // Converts 10 dp to pixels for the current screen density; for example, 20 px at
                // density 2.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        activity.getResources().getDisplayMetrics());
                tv.setPadding(padding, padding, padding, padding);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setTextColor(activity.getResources().getColor(R.color.color_df3031));
            }
            tv.setText(((SubjectItemColumnsBean) rows.get(position)).getName());
            return tv;
        }
        NewsBean nb = (NewsBean) rows.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(type == TYPE_PIC ? R.layout.news_list_item_layout
                    : R.layout.news_list_item_nopic_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.newsitem_title)).setText(nb.getTitle());
        ((TextView) convertView.findViewById(R.id.newsitem_copyfrom)).setText(nb.getCopyfrom());
        ((TextView) convertView.findViewById(R.id.comment_num_id)).setText(nb.getComcount() + "跟帖");
        // Both news layouts carry these ids, so they are hidden on every news row.
        convertView.findViewById(R.id.lose_interest_id).setVisibility(View.GONE);
        convertView.findViewById(R.id.img_newstype_id).setVisibility(View.GONE);
        if (type == TYPE_PIC) {
            convertView.findViewById(R.id.img_play_id).setVisibility(View.GONE);
            // Only the first image is shown; the TYPE_PIC check guarantees the list has at least
            // one.
            Glide.with(activity).load(nb.getImgs().get(0)).into((ImageView) convertView.findViewById(R.id.newsitem_img));
        }
        return convertView;
    }
}
