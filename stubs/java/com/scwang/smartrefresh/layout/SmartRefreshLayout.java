// Stand-in for the unserved SmartRefreshLayout 1.x library: its own small version, only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A vertical LinearLayout whose XML children are the content. Pulling down past a threshold while
 * the content is at its top starts a refresh; pulling up while it is at its bottom starts a load-more.
 * The header sits above the content and shows while refreshing; the footer sits below it and shows
 * while loading, or from finishLoadMoreWithNoMoreData() until resetNoMoreData() or a refresh ends.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final int touchSlop;
    private final int threshold;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        header.getView().setVisibility(refreshing ? VISIBLE : GONE);
        addView(header.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateFooter();
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            refreshing = false;
            if (header != null) {
                header.getView().setVisibility(GONE);
            }
            // as SmartRefreshLayout 1.1, a successful refresh ends the no-more-data state
            resetNoMoreData();
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> {
            loading = false;
            updateFooter();
        }, delayed);
        return this;
    }

    /** Ends loading now and shows "no more data"; load-more stays off until resetNoMoreData(). */
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        updateFooter();
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        updateFooter();
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            dragging = onMove(ev.getY() - downY);
        } else {
            dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        float dy = ev.getY() - downY;
        if (action == MotionEvent.ACTION_DOWN) {
            // Reached only when no child took the touch: keep it so the drag comes here.
            downY = ev.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            dragging = dragging || onMove(dy);
        } else {
            if (action == MotionEvent.ACTION_UP && dragging && dy >= threshold && canRefresh()) {
                startRefresh();
            } else if (action == MotionEvent.ACTION_UP && dragging && -dy >= threshold && canLoadMore()) {
                startLoadMore();
            }
            dragging = false;
        }
        return true;
    }

    /**
     * Whether a move of dy from the touch-down starts our drag. A drag we could act on that no
     * scrolling ancestor can follow (the app puts this layout in a NestedScrollView) is claimed
     * from the ancestors, so their own touch slop does not take it first.
     */
    private boolean onMove(float dy) {
        if (dy > 0 ? !canRefresh() : dy == 0 || !canLoadMore()) {
            return false;
        }
        boolean ancestorScrolls = false;
        for (ViewParent p = getParent(); p instanceof View && !ancestorScrolls; p = p.getParent()) {
            ancestorScrolls = ((View) p).canScrollVertically(dy > 0 ? -1 : 1);
        }
        if (!ancestorScrolls && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return Math.abs(dy) > touchSlop;
    }

    private boolean canRefresh() {
        View content = content();
        return enableRefresh && !refreshing && !loading && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canLoadMore() {
        View content = content();
        return enableLoadMore && !noMoreData && !refreshing && !loading
                && (content == null || !content.canScrollVertically(1));
    }

    private void startRefresh() {
        refreshing = true;
        if (header != null) {
            // The header appears only once a refresh starts, while the library's header follows
            // the finger during the pull and springs back.
            header.getView().setVisibility(VISIBLE);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loading = true;
        updateFooter();
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /** The footer shows "loading" while loading and "no more data" in that state; otherwise it is hidden. */
    private void updateFooter() {
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
            footer.getView().setVisibility(loading || noMoreData ? VISIBLE : GONE);
        }
    }

    /** The first child that is not the header or the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }
}
