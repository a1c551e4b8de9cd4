package com.dream.wedding.base.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull-to-refresh list or grid that also loads the next page by itself: when its last row
 * scrolls into view and endLoadAllowed() says so, the refresh listener's onPullUpToRefresh is
 * called, as for a pull up, until onEndLoadComplete(). EndLoadListView and EndLoadGridView say
 * when an end load is allowed.
 */
abstract class EndLoadAbsListView<T extends AbsListView> extends PullToRefreshBase<T> {

    OnRefreshListener2<T> refreshListener;
    boolean endLoading;
    /** Row count when the last end load started. */
    private int lastLoadCount = -1;

    EndLoadAbsListView(Context context) {
        super(context);
        init();
    }

    EndLoadAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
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

    /** Whether reaching the last row may load the next page now. */
    abstract boolean endLoadAllowed();

    /** Called as an end load starts, before the listener hears of it. */
    void onEndLoadStart() {
    }

    /** Ends the end load under way. */
    void onEndLoadComplete() {
        endLoading = false;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /**
     * Loads the next page when the end shows. Unless forced, a row count that already started a
     * load does not start another, so a failed load is not repeated on every layout.
     */
    private void startEndLoad(boolean force) {
        if (!endLoadAllowed() || endLoading || isRefreshing() || refreshListener == null) {
            return;
        }
        T list = getRefreshableView();
        int total = list.getCount();
        if (total == 0 || list.getLastVisiblePosition() < total - 1) {
            return;
        }
        if (!force && total == lastLoadCount) {
            return;
        }
        lastLoadCount = total;
        endLoading = true;
        onEndLoadStart();
        refreshListener.onPullUpToRefresh(this);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        if (list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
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
