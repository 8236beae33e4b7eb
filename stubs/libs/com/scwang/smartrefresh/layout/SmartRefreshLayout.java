// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served here): a pull-to-refresh
// layout with load-more at the end of the content. Own code written from the app's callers; only the
// members they use.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view (the child given in XML). The refresh header sits above the content and
 * both slide down together while pulling. Releasing after pulling at least the header's height
 * starts a refresh (OnRefreshListener.onRefresh) and keeps the header shown until finishRefresh().
 * A pull only starts while the content cannot scroll up, and only while the layout is enabled.
 * <p>
 * Load-more: when the scrolling view inside the content reaches its end (or is dragged upward while
 * already at its end) OnLoadmoreListener.onLoadmore is called once; it is not called again until
 * finishLoadmore(), and not at all while setLoadmoreFinished(true).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;

    private View mContent;
    private RefreshHeader mRefreshHeader;
    private View mHeaderView;

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;

    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mLoadmoreFinished;

    private final int mTouchSlop;
    private final int mDefaultHeaderHeight;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private boolean mLoadmoreAskedInGesture;
    private float mSpinner;
    private ValueAnimator mAnimator;

    /** Whether the scrolling target was at its end at the last scroll check. */
    private boolean mTargetAtEnd;

    private final ViewTreeObserver.OnScrollChangedListener mScrollChanged = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkTargetAtEnd();
        }
    };

    private final RecyclerView.OnScrollListener mRecyclerScrolled = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkTargetAtEnd();
        }
    };

    /** The RecyclerView that mRecyclerScrolled is registered on. */
    private RecyclerView mScrollListenedRecycler;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- API used by the app

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mRefreshHeader = header;
        mHeaderView = header.getView();
        if (mHeaderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
        }
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    /** Ends the refresh and hides the header. */
    public SmartRefreshLayout finishRefresh() {
        // The library's no-argument finishRefresh first waits out a short minimum refresh time;
        // this one starts at once.
        int delay = 0;
        if (mRefreshing && mRefreshHeader != null) {
            delay = mRefreshHeader.onFinish(this, true);
        }
        mRefreshing = false;
        if (delay > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mRefreshing) {
                        animateSpinner(0);
                    }
                }
            }, delay);
        } else {
            animateSpinner(0);
        }
        return this;
    }

    /** Ends a load-more; the next time the content reaches its end asks again. */
    public SmartRefreshLayout finishLoadmore() {
        mLoading = false;
        return this;
    }

    /** true: there is nothing more to load, onLoadmore is not called until set back to false. */
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        return this;
    }

    // ---------------------------------------------------------------- children

    /** The first child added (the one from XML) is the content. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && child != mHeaderView) {
            mContent = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChanged);
        View target = findScrollTarget();
        if (target instanceof RecyclerView) {
            mScrollListenedRecycler = (RecyclerView) target;
            mScrollListenedRecycler.addOnScrollListener(mRecyclerScrolled);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChanged);
        if (mScrollListenedRecycler != null) {
            mScrollListenedRecycler.removeOnScrollListener(mRecyclerScrolled);
            mScrollListenedRecycler = null;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = 0;
        int contentHeight = 0;
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            contentWidth = mContent.getMeasuredWidth();
            contentHeight = mContent.getMeasuredHeight();
        }
        if (mHeaderView != null) {
            int innerWidth = Math.max(0, (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? contentWidth : width) - getPaddingLeft() - getPaddingRight());
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            // laid out just above the top edge; the spinner translation brings it into view
            int h = mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, top - h, left + mHeaderView.getMeasuredWidth(), top);
        }
        applySpinner();
    }

    private int getHeaderHeight() {
        int h = mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
        return h > 0 ? h : mDefaultHeaderHeight;
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // no child took the touch: keep the gesture so a pull can still start
                onDown(ev);
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkStartDrag(ev);
                } else {
                    float y = ev.getY();
                    setSpinner(Math.max(0, mSpinner + (y - mLastY) * DRAG_RATE));
                    mLastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mSpinner >= getHeaderHeight()) {
                        startRefresh();
                    } else {
                        animateSpinner(0);
                    }
                    return true;
                }
                return false;
            default:
                return mDragging;
        }
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mLastY = mDownY;
        mDragging = false;
        mLoadmoreAskedInGesture = false;
    }

    /**
     * A downward move past the touch slop starts pulling the header when the content is at its
     * top; an upward one asks for more when the content is already at its end.
     */
    private void checkStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return;
        }
        if (dy > 0 && canPull()) {
            mDragging = true;
            mLastY = ev.getY();
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        } else if (dy < 0 && !mLoadmoreAskedInGesture) {
            View target = findScrollTarget();
            if (target != null && !target.canScrollVertically(1)) {
                mLoadmoreAskedInGesture = true;
                notifyLoadmore();
            }
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // while pulling the header the content must not take the gesture back
        if (!mDragging) {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    private boolean canPull() {
        // Unlike the library, which adds a default header when none is set, this stub never starts
        // a pull without a header.
        return isEnabled() && !mRefreshing && mRefreshHeader != null && mContent != null
                && !canContentScrollUp();
    }

    private boolean canContentScrollUp() {
        View target = findScrollTarget();
        return target != null && target.canScrollVertically(-1);
    }

    /**
     * The view that scrolls: the content itself or the first scrolling view inside it.
     */
    private View findScrollTarget() {
        return mContent == null ? null : findScrollable(mContent);
    }

    private View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return view == mContent ? view : null;
    }

    // ---------------------------------------------------------------- refresh / load more

    private void startRefresh() {
        mRefreshing = true;
        animateSpinner(getHeaderHeight());
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, getHeaderHeight(), 0);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    /** Asks for more once each time the scrolling target arrives at its end. */
    private void checkTargetAtEnd() {
        View target = findScrollTarget();
        if (target == null) {
            return;
        }
        boolean atEnd = target.canScrollVertically(-1) && !target.canScrollVertically(1);
        if (atEnd && !mTargetAtEnd) {
            notifyLoadmore();
        }
        mTargetAtEnd = atEnd;
    }

    private void notifyLoadmore() {
        if (mLoadmoreListener == null || mLoadmoreFinished || mLoading || mRefreshing
                || !isEnabled() || !isShown()) {
            return;
        }
        // This stub shows no footer while loading; the library shows its default footer.
        mLoading = true;
        mLoadmoreListener.onLoadmore(this);
    }

    private void setSpinner(float spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    private void applySpinner() {
        if (mContent != null) {
            mContent.setTranslationY(mSpinner);
        }
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(mSpinner);
        }
    }

    private void animateSpinner(float to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mSpinner == to) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mSpinner, to);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSpinner((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
