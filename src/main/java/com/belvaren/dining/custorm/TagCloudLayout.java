/*
 * ViewGroup that builds one child per adapter item and flows them left to right. It starts a new
 * row when the next child would pass the right padding. Setting an adapter registers an observer,
 * so each data change rebuilds every child through drawLayout. Each child's click is reported to
 * the listener with its adapter position. onMeasure and onLayout use the same wrap rule, so the
 * measured height matches the rows actually laid out.
 */
package com.belvaren.dining.custorm;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 标签云：子 View 由 BaseAdapter 提供，从左到右排列，一行放不下时换行。
 */
public class TagCloudLayout extends ViewGroup {

    private int mSpacing;
    private BaseAdapter mAdapter;
    private TagItemClickListener mListener;
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            drawLayout();
        }

        @Override
        public void onInvalidated() {
            drawLayout();
        }
    };

    public TagCloudLayout(Context context, AttributeSet attrs) {
        // The spacing set below adds 0.5 before the int cast to round to the nearest pixel; 8dp at
        // density 1.5 gives 12.
        super(context, attrs);
        // 标签之间横向、纵向间距 8dp
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter is detached first so that its changes stop rebuilding this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // The adapter must not be null, since it is used right away.
        mAdapter.registerDataSetObserver(mObserver);
        drawLayout();
    }

    public void setItemClickListener(TagItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 清空所有标签
     */
    public void clearData() {
        // Only the views are removed; the adapter and observer stay, so the next data change
        // builds the tags again.
        removeAllViews();
    }

    private void drawLayout() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // Each view is requested with no convertView, so earlier child views are never reused.
            View view = mAdapter.getView(i, null, this);
            // position is a per-iteration final copy, so each listener reports its own index.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.itemClick(position);
                    }
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The lineWidth > 0 check keeps the first child of a row on that row even if it is
            // wider than the space, so no row is left empty.
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                height += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Spacing is added after every child, so the next check includes the gap; with
            // maxWidth 300, spacing 12 and three 100px tags, the third sees 224 + 100 > 300 and
            // wraps.
            lineWidth += w + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The loop adds a row's height only when a later child wraps, so the last row is added
        // here; with no visible children the height is just the padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // Width always takes the spec size, even for wrap_content.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in this view's own coordinates, inside the right padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap rule as onMeasure: x still at the left padding means the row is empty, so
            // an over-wide child stays on it.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public interface TagItemClickListener {
        void itemClick(int position);
    }
}
