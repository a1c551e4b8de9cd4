/*
 * Keeps one filter and the number of the last page that loaded. loadData, the load-more listener
 * and the retry button all go through load, which calls the subclass's request and hands it a
 * Pager. The Pager's callbacks use the page number they were created with to decide whether to
 * replace the list, append to it, end it or show failure, and only a successful answer advances
 * page.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;

/**
 * The result list under a drop-down filter (F the filter, T the items): loadData shows loading and
 * the first page for the filter, which later pages and retry reuse; an empty first page shows the
 * empty view, a failed one the error view. A subclass gives the adapter and the request.
 */
public abstract class FilterResultView<F, T> extends LinearLayout {

    /**
     * The context cast to its activity, used by subclass requests and adapters.
     */
    protected final BaseFragmentActivity activity;
    private final RecyclerView recyclerView;
    private final EmptyView emptyView;
    private final BaseQuickAdapter<T, ?> adapter;
    /**
     * Null until the first loadData; retry and load more reuse whatever filter was set last.
     */
    private F filter;
    private int page = 1;

    /** The answer of one page's request. */
    protected interface Pager<T> {
        void onPage(List<T> items);

        void onFailed();
    }

    /**
     * The context must be a BaseFragmentActivity.
     */
    protected FilterResultView(Context context) {
        super(context);
        // This throws ClassCastException when the context is not a BaseFragmentActivity.
        activity = (BaseFragmentActivity) context;
        LayoutInflater.from(context).inflate(R.layout.place_result_layout, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.attachContentView(recyclerView);
        emptyView.setRetryDataListener(() -> loadData(filter));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The subclass hook runs here, before any field of the subclass is initialised.
        adapter = createAdapter();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load more asks for the page after the last one that succeeded, so a failed page 2 is
        // requested again on the next load more.
        adapter.setOnLoadMoreListener(() -> load(page + 1), recyclerView);
        adapter.closeLoadAnimation();
        recyclerView.setAdapter(adapter);
    }

    protected abstract BaseQuickAdapter<T, ?> createAdapter();

    protected abstract void request(int page, F filter, Pager<T> pager);

    public void loadData(F filter) {
        this.filter = filter;
        emptyView.showLoading();
        load(1);
    }

    private void load(final int pageNum) {
        request(pageNum, filter, new Pager<T>() {
            @Override
            public void onPage(List<T> items) {
                // The page is recorded from the number this callback was made for, and only once
                // that page has answered.
                page = pageNum;
                if (pageNum == 1) {
                    adapter.setNewData(items);
                    // Results for a new filter start at the top of the list.
                    recyclerView.scrollToPosition(0);
                    if (CommonUtils.isEmpty(items)) {
                        emptyView.showEmpty();
                    } else {
                        emptyView.showContent();
                        // Load more is switched on only when the first page has items.
                        adapter.setEnableLoadMore(true);
                    }
                } else if (CommonUtils.isEmpty(items)) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(items);
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailed() {
                if (pageNum == 1) {
                    emptyView.showError();
                } else {
                    // page keeps its old value, so the footer's retry asks for the same page
                    // again.
                    adapter.loadMoreFail();
                }
            }
        });
    }
}
