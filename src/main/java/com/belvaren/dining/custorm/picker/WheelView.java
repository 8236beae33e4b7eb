/*
 * Wheel picker that draws adapter item views straight onto its own canvas instead of adding them
 * as children. It puts currentItem in the centre row and its neighbours above and below, all
 * shifted by scrollingOffset. Drags and Scroller-driven flings pass pixel deltas to doScroll,
 * which turns whole row heights into changes of currentItem and notifies listeners. doScroll keeps
 * the remainder in scrollingOffset. When movement stops, justify animates that remainder to zero
 * or on to the next row, and finishScrolling clears the flags. itemHeight is set only in onDraw,
 * so touches are ignored until the first draw.
 */
package com.belvaren.dining.custorm.picker;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.belvaren.dining.custorm.picker.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示 visibleItems 个条目，当前条目在正中（上下有两条线）。
 * 上下拖动或甩动切换当前条目，停下后对齐到最近的条目。
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    /**
     * Index of the centred item, kept within 0 to count-1 by clampCurrentItem, and 0 when there
     * are no items.
     */
    private int currentItem = 0;
    private int visibleItems = 5;
    /**
     * Row height in pixels, recomputed on every draw as the view height divided by visibleItems.
     */
    private int itemHeight;
    /** 拖动中未满一个条目高度的偏移，正数表示内容向下移 */
    private int scrollingOffset;
    /**
     * Set once a drag passes the touch slop and cleared only by finishScrolling.
     */
    private boolean isScrolling;
    /**
     * True while the Scroller is running a snap started by justify rather than a fling.
     */
    private boolean justifying;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private float downY;
    private float lastY;
    private boolean moved;
    /**
     * Scroller position already applied, so each computeScroll passes only the change since the
     * last frame.
     */
    private int lastScrollerY;

    /** 作为 adapter.getItem 的 parent，条目 View 不加到界面上，只用来画 */
    private LinearLayout itemsParent;
    /**
     * Cached row views by slot, handed back to the adapter as convertView; slot 0 is the topmost
     * drawn row.
     */
    private List<View> itemViews = new ArrayList<View>();
    private Paint linePaint = new Paint();

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A change may shrink the item count, so currentItem is pulled back into range;
            // listeners are not told of this.
            clampCurrentItem();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            clampCurrentItem();
            invalidate();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Cached views came from the old adapter, so they are dropped and the offset starts from
        // zero.
        itemViews.clear();
        scrollingOffset = 0;
        clampCurrentItem();
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no items this does nothing; otherwise the index is clamped, e.g. 12 with 10 items
        // becomes 9.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        // The offset is cleared so the chosen item sits exactly in the centre row.
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void clampCurrentItem() {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
    }

    private void changeCurrentItem(int index) {
        // Listeners run only on a real change and get the old and new index.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    /** 未指定高度时用第一个条目的高度（没有条目时 40dp）乘以可见条目数 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = 0;
        // Item 0 is built fresh on each measure, with no convertView, and measured without limits
        // to get its natural height.
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            View item = viewAdapter.getItem(0, null, itemsParent);
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            h = item.getMeasuredHeight();
        }
        if (h <= 0) {
            h = (int) (40 * getResources().getDisplayMetrics().density);
        }
        // resolveSize lets an exact or smaller parent height win; a 48px item with 5 visible items
        // asks for 240.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division: a 250px view with 5 items gives 50px rows, and a view shorter than
        // visibleItems pixels gives 0, so nothing is drawn.
        itemHeight = getHeight() / visibleItems;
        if (viewAdapter == null || itemHeight == 0) {
            return;
        }
        // One extra row past each edge is drawn so a row sliding in is already painted; with 5
        // visible items half is 3, so rows -3 to 3 use seven slots.
        int half = visibleItems / 2 + 1;
        // Top of the centre row; a 250px view with 50px rows gives 100.
        int centerTop = (getHeight() - itemHeight) / 2;
        for (int k = -half; k <= half; k++) {
            int slot = k + half;
            // Grows the cache with nulls so get(slot) below stays in range.
            while (itemViews.size() <= slot) {
                itemViews.add(null);
            }
            int index = currentItem + k;
            View view;
            if (index >= 0 && index < viewAdapter.getItemsCount()) {
                // Rows inside the item range reuse this slot's cached view; rows outside it use
                // the adapter's empty view, which is never cached.
                view = viewAdapter.getItem(index, itemViews.get(slot), itemsParent);
            } else {
                view = viewAdapter.getEmptyItem(null, itemsParent);
            }
            // A null view leaves that row blank.
            if (view == null) {
                continue;
            }
            if (index >= 0 && index < viewAdapter.getItemsCount()) {
                itemViews.set(slot, view);
            }
            // The views are never attached, so each is measured and laid out as one full-width row
            // at the origin and placed by moving the canvas.
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), itemHeight);
            canvas.save();
            // With centreTop 100, rows of 50 and an offset of 20, row -1 is drawn at 70.
            canvas.translate(0, centerTop + k * itemHeight + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // The two lines mark the centre row and stay fixed while the rows move.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    /**
     * 按像素滚动，满一个条目高度就换当前条目；到两端不再继续。
     *
     * @return 是否已顶到两端
     */
    private boolean doScroll(int delta) {
        // itemHeight is a divisor here and must not be 0; onTouchEvent checks this before any
        // scroll starts.
        int last = viewAdapter.getItemsCount() - 1;
        scrollingOffset += delta;
        // A positive offset moves toward lower indexes; with currentItem 5, rows of 50 and offset
        // 120, pos is 3 and 20 is left, while -120 gives pos 7 and -20 left.
        int pos = currentItem - scrollingOffset / itemHeight;
        // After clamping, the offset is recomputed from the clamped pos; currentItem 1 with offset
        // 120 gives pos 0 and offset 70, which the end check below drops.
        pos = Math.max(0, Math.min(pos, last));
        int offset = scrollingOffset - (currentItem - pos) * itemHeight;
        boolean atEnd = false;
        // Content pulled down past the first item, or pushed up past the last, loses its offset
        // and reports an end.
        if (pos == 0 && offset > 0 || pos == last && offset < 0) {
            offset = 0;
            atEnd = true;
        }
        changeCurrentItem(pos);
        scrollingOffset = offset;
        invalidate();
        return atEnd;
    }

    /** 把剩余偏移滚到最近的条目上 */
    private void justify() {
        // A remainder of at most half a row is undone, otherwise the wheel goes on; with rows of
        // 50, offset 20 targets -20, and offset 30 targets 20, so the offset reaches 50 and the
        // previous item is centred.
        int target = -scrollingOffset;
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            target = scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset;
        }
        if (target == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollerY = 0;
        // The Scroller moves y from 0 to target over 300 ms, and computeScroll turns each step
        // into a doScroll delta.
        scroller.startScroll(0, 0, 0, target, 300);
        // invalidate starts the redraw in which computeScroll is called.
        invalidate();
    }

    private void finishScrolling() {
        justifying = false;
        isScrolling = false;
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Nothing runs unless scrolling has started, and computeScrollOffset is false once the
        // Scroller has reported its last position.
        if (!isScrolling || !scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        boolean atEnd = doScroll(y - lastScrollerY);
        lastScrollerY = y;
        // Reaching an end stops a fling at once, but a snap is left to finish.
        if (atEnd && !justifying) {
            scroller.forceFinished(true);
        }
        // A finished fling is followed by a snap, and a finished snap ends scrolling.
        if (scroller.isFinished()) {
            if (justifying) {
                finishScrolling();
            } else {
                justify();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed but ignored until there are items and a draw has set itemHeight.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0 || itemHeight == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Parent views are told from the first touch not to take this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A touch stops any fling or snap where it is, leaving the current offset in
                // place.
                scroller.forceFinished(true);
                justifying = false;
                downY = lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts only past the touch slop, and lastY is reset there so the slop
                // distance is not applied as a jump.
                if (!moved && Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                    lastY = event.getY();
                    isScrolling = true;
                }
                if (moved) {
                    // Only whole pixels are applied and added to lastY, so fractions carry over to
                    // the next move.
                    int delta = (int) (event.getY() - lastY);
                    lastY += delta;
                    doScroll(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    velocityTracker.computeCurrentVelocity(1000);
                    lastScrollerY = 0;
                    // The fling starts at 0 with no distance limit; doScroll and the end check in
                    // computeScroll keep it within the items.
                    scroller.fling(0, 0, 0, (int) velocityTracker.getYVelocity(), 0, 0,
                            -Integer.MAX_VALUE, Integer.MAX_VALUE);
                    invalidate();
                } else if (isScrolling) {
                    // A tap that stopped a running scroll snaps the wheel from wherever it was
                    // caught.
                    justify();
                }
                // The tracker is recycled on up and cancel and obtained again on the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isScrolling) {
                    justify();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }
}
