package com.dream.wedding.base.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A pull-to-refresh ListView that also loads the next page by itself: while end loading is
 * enabled, scrolling to the last row shows a "正在加载..." footer and calls the refresh
 * listener's onPullUpToRefresh, whatever the pull mode. onLoadComplete (or stopLoading) ends
 * both an end load and a pull refresh. A "没有更多了" footer can be shown once all pages are in.
 */
public class EndLoadListView extends EndLoadAbsListView<ListView> {

    private boolean endLoadEnable;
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
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener2<ListView> listener) {
        this.refreshListener = listener;
        super.setOnRefreshListener(listener);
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
        onEndLoadComplete();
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

    @Override
    boolean endLoadAllowed() {
        return endLoadEnable;
    }

    @Override
    void onEndLoadStart() {
        updateFooter();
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
}
