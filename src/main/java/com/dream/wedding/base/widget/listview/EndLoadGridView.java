package com.dream.wedding.base.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull-to-refresh GridView that also loads the next page by itself: when the last cell
 * scrolls into view, while the mode allows pulls from the end and next-page loading is on, the
 * refresh listener's onPullUpToRefresh is called, as for a pull up. onRefreshComplete ends the
 * load. Next-page loading is switched off with setmIsLoadNextPage(false) and comes back on with
 * each pull-down refresh, which starts again from the first page.
 */
public class EndLoadGridView extends PullToRefreshBase<GridView> {

    private OnRefreshListener2<GridView> refreshListener;
    private boolean loadNextPage = true;
    private boolean endLoading;
    /** Row count when the last end load started. */
    private int lastLoadCount = -1;

    public EndLoadGridView(Context context) {
        super(context);
        init();
    }

    public EndLoadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // Made without the outer view's attributes, so it does not take over its id.
        return new GridView(context);
    }

    private void init() {
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A scroll by the user that stops at the end retries even when nothing new came.
                if (scrollState == SCROLL_STATE_IDLE) {
                    startEndLoad(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Posted, because this is also called from inside a layout pass.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            startEndLoad(false);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListener2<GridView> listener) {
        this.refreshListener = listener;
        if (listener == null) {
            super.setOnRefreshListener(null);
            return;
        }
        super.setOnRefreshListener(new OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                loadNextPage = true;
                listener.onPullDownToRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                listener.onPullUpToRefresh(refreshView);
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /**
     * Whether reaching the last cell loads the next page.
     */
    public void setmIsLoadNextPage(boolean loadNextPage) {
        this.loadNextPage = loadNextPage;
    }

    @Override
    public void onRefreshComplete() {
        endLoading = false;
        super.onRefreshComplete();
    }

    /**
     * Loads the next page when the end shows. Unless forced, a row count that already started a
     * load does not start another, so a failed load is not repeated on every layout.
     */
    private void startEndLoad(boolean force) {
        Mode mode = getMode();
        boolean endAllowed = mode == Mode.BOTH || mode == Mode.PULL_FROM_END;
        if (!loadNextPage || !endAllowed || endLoading || isRefreshing() || refreshListener == null) {
            return;
        }
        GridView grid = getRefreshableView();
        int total = grid.getCount();
        if (total == 0 || grid.getLastVisiblePosition() < total - 1) {
            return;
        }
        if (!force && total == lastLoadCount) {
            return;
        }
        lastLoadCount = total;
        endLoading = true;
        refreshListener.onPullUpToRefresh(this);
    }

    @Override
    protected boolean isReadyForPullStart() {
        GridView grid = getRefreshableView();
        if (grid.getChildCount() == 0) {
            return true;
        }
        return grid.getFirstVisiblePosition() == 0 && grid.getChildAt(0).getTop() >= grid.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }
}
