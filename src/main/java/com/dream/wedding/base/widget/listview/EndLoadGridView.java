package com.dream.wedding.base.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull-to-refresh GridView that also loads the next page by itself: when the last cell
 * scrolls into view, while the mode allows pulls from the end and next-page loading is on, the
 * refresh listener's onPullUpToRefresh is called, as for a pull up. onRefreshComplete ends the
 * load. Next-page loading is switched off with setmIsLoadNextPage(false) and comes back on with
 * each pull-down refresh, which starts again from the first page.
 */
public class EndLoadGridView extends EndLoadAbsListView<GridView> {

    private boolean loadNextPage = true;

    public EndLoadGridView(Context context) {
        super(context);
    }

    public EndLoadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // Made without the outer view's attributes, so it does not take over its id.
        return new GridView(context);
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

    /**
     * Whether reaching the last cell loads the next page.
     */
    public void setmIsLoadNextPage(boolean loadNextPage) {
        this.loadNextPage = loadNextPage;
    }

    @Override
    public void onRefreshComplete() {
        onEndLoadComplete();
        super.onRefreshComplete();
    }

    @Override
    boolean endLoadAllowed() {
        Mode mode = getMode();
        return loadNextPage && (mode == Mode.BOTH || mode == Mode.PULL_FROM_END);
    }
}
