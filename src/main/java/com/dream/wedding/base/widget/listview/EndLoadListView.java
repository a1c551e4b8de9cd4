package com.dream.wedding.base.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull-to-refresh ListView that also loads the next page by itself: while end loading is
 * enabled, scrolling to the last row shows a "正在加载..." footer and calls the refresh
 * listener's onPullUpToRefresh, whatever the pull mode. onLoadComplete (or stopLoading) ends
 * both an end load and a pull refresh. A "没有更多了" footer can be shown once all pages are in.
 */
public class EndLoadListView extends PullToRefreshBase<ListView> {

    private OnRefreshListener2<ListView> refreshListener;
    private boolean endLoadEnable;
    private boolean endLoading;
    /** Row count when the last end load started. */
    private int lastLoadCount = -1;
    private boolean noMoreShown;
    private TextView footerText;

    public EndLoadListView(Context context) {
        super(context);
        init(context);
    }

    public EndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Made without the outer view's attributes, so it does not take over its id.
        return new ListView(context);
    }

    private void init(Context context) {
        FrameLayout footer = new FrameLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footerText.setTextColor(0xFF999999);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        footerText.setPadding(0, padding, 0, padding);
        footerText.setVisibility(GONE);
        footer.addView(footerText, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        getRefreshableView().addFooterView(footer, null, false);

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
    public void setOnRefreshListener(OnRefreshListener2<ListView> listener) {
        this.refreshListener = listener;
        super.setOnRefreshListener(listener);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * Whether reaching the last row loads the next page. Off until a caller turns it on.
     */
    public void setEndLoadEnable(boolean enable) {
        this.endLoadEnable = enable;
    }

    /**
     * Ends the end load or pull refresh under way.
     */
    public void onLoadComplete() {
        endLoading = false;
        updateFooter();
        onRefreshComplete();
    }

    /**
     * Same as {@link #onLoadComplete()}.
     */
    public void stopLoading() {
        onLoadComplete();
    }

    /**
     * Shows or hides the "没有更多了" footer.
     */
    public void showNoMoreFooter(boolean show) {
        noMoreShown = show;
        updateFooter();
    }

    /**
     * Loads the next page when the end shows. Unless forced, a row count that already started a
     * load does not start another, so a failed load is not repeated on every layout.
     */
    private void startEndLoad(boolean force) {
        if (!endLoadEnable || endLoading || isRefreshing() || refreshListener == null) {
            return;
        }
        ListView list = getRefreshableView();
        int total = list.getCount();
        if (total == 0 || list.getLastVisiblePosition() < total - 1) {
            return;
        }
        if (!force && total == lastLoadCount) {
            return;
        }
        lastLoadCount = total;
        endLoading = true;
        updateFooter();
        refreshListener.onPullUpToRefresh(this);
    }

    private void updateFooter() {
        if (endLoading) {
            footerText.setText("正在加载...");
            footerText.setVisibility(VISIBLE);
        } else if (noMoreShown) {
            footerText.setText("没有更多了");
            footerText.setVisibility(VISIBLE);
        } else {
            footerText.setVisibility(GONE);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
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
