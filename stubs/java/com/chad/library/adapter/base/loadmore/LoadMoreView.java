// Small replacement for the com.chad.library adapter library (BaseRecyclerViewAdapterHelper), which
// no registry serves. Written from this app's callers; it holds only what they use.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The load-more footer row and its state. By default it is a plain centred TextView showing
 * 正在加载... / 没有更多了 / 加载失败. A subclass may give its own layout through getLayoutId() and
 * the ids of the views to show per state; with 0 ids the text view above is used.
 */
public class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone;

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    /** With true the footer row is removed at the end instead of showing 没有更多了. */
    public void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    public boolean isLoadEndGone() {
        return loadMoreEndGone;
    }

    /** A layout for the footer, or 0 for the built-in text row. */
    protected int getLayoutId() {
        return 0;
    }

    /** Ids of the views shown per state inside getLayoutId(); 0 for none. */
    protected int getLoadingViewId() {
        return 0;
    }

    protected int getLoadFailViewId() {
        return 0;
    }

    protected int getLoadEndViewId() {
        return 0;
    }

    /** Creates the footer row view. */
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        if (getLayoutId() != 0) {
            return LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        }
        TextView textView = new TextView(context);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(13);
        textView.setTextColor(0xFF999999);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /** Shows the current state on the footer row. */
    public void convert(BaseViewHolder holder) {
        if (getLayoutId() != 0) {
            show(holder, getLoadingViewId(), loadMoreStatus == STATUS_LOADING || loadMoreStatus == STATUS_DEFAULT);
            show(holder, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
            show(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END);
            return;
        }
        TextView textView = (TextView) holder.itemView;
        switch (loadMoreStatus) {
            case STATUS_FAIL:
                textView.setText("加载失败");
                break;
            case STATUS_END:
                textView.setText("没有更多了");
                break;
            default:
                textView.setText("正在加载...");
                break;
        }
    }

    private void show(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId != 0) {
            holder.setVisibleOrGone(viewId, visible);
        }
    }
}
