/*
 * Shows a paged list of sellers for one topic inside HotTopicDetailActivity, loading the first
 * page lazily through BaseLazyFragment's lazyLoad. The topic id is read from the host in onAttach.
 * Views are bound in onCreateView, and onViewCreated then builds the loader, the list and
 * pull-to-refresh. The loader answers through the SellerListView callbacks such as showSellerList,
 * showMessage and hideLoading. pageIndex is the shared state: refresh, sort change and lazy load
 * reset it to 1, load-more raises it, a failed load-more lowers it, and showSellerList replaces
 * the list on page 1 and appends otherwise.
 */
package com.dream.wedding.ui.topic.childfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;
import com.dream.wedding.ui.topic.HotTopicDetailActivity;
import com.dream.wedding.ui.topic.RecyclerViewScrollDetector;

import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.CommonUtils;
import unnamed.RetryDataListener;
import unnamed.TopicSellerListLoader;
import unnamed.SellerListView;
import unnamed.ToastUtils;

public class TopicSellerFragment extends BaseLazyFragment implements RetryDataListener,
        SwipeRefreshLayout.OnRefreshListener, SellerListView {

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.home_tabs_recycleview)
    RecyclerView recyclerview;
    @BindView(R.id.swipeRefreshView)
    XSwipeRefreshLayout swipeRefreshView;

    private TopicSellerListLoader presenter;

    /**
     * Set in onAttach and passed unchanged with every page request.
     */
    private long topicId;

    /**
     * One-based page of the next or last request; the value 1 tells showSellerList to replace
     * rather than append.
     */
    private int pageIndex = 1;

    /**
     * Seller type sent with every request; changeSellerType overwrites it so later refreshes and
     * load-mores keep the chosen type.
     */
    int sellerType = 2;

    private SellerBaseAdapter adapter;
    Unbinder binder;

    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;

    public RecyclerView getRecyclerView(){

        return recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment passes itself as the view, so loader results come back through the show and
        // hide callbacks below.
        presenter = new TopicSellerListLoader(getActivity(), this);
        initRecyclerView(view);
        initSwipeRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be HotTopicDetailActivity; any other host throws
        // ClassCastException at attach.
        topicId = ((HotTopicDetailActivity) context).getTopicId();
    }

    private void initSwipeRefresh() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.color_tabs_item_view_line,
                R.color.color_FFE1DE, R.color.color_F7F3F3);
        swipeRefreshView.setOnRefreshListener(this);

        // Pull-to-refresh is only allowed while the app bar is fully expanded.
        offsetChangedListener = (layout, verticalOffset) -> {
            // An offset of 0 means fully expanded. A negative one such as -120 disables the layout
            // and also cancels a spinner that is already running.
            if (verticalOffset >= 0) {
                swipeRefreshView.setEnabled(true);
            } else {
                swipeRefreshView.setEnabled(false);
                swipeRefreshView.setRefreshing(false);
            }
        };
        ((HotTopicDetailActivity) activity).getAppBarLayout().addOnOffsetChangedListener(offsetChangedListener);
    }

    private void initRecyclerView(View view) {
        // The empty view stands in for the recycler in its loading, empty and error states, and it
        // starts as loading until the first answer arrives.
        emptyView.bindTargetView(recyclerview);
        emptyView.setRetryDataListener(this);
        emptyView.showLoading();
        MyLayoutManager mLayoutManager = new MyLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);


        adapter = new SellerBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getPageInfo()).setTopicMode(true).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);

        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10.0F),
                CommonUtils.dp2px(
                        10.0F), CommonUtils.dp2px(10.0F)));
        // Keeps the load-more footer from firing while the items do not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();


        // Scroll directions are forwarded to the inherited scrollCallback, which may be null,
        // hence the checks.
        recyclerview.addOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            public void onScrollUp() {
                if (TopicSellerFragment.this.scrollCallback != null) {
                    TopicSellerFragment.this.scrollCallback.onScrollUp();
                }
            }

            @Override
            public void onScrollDown() {
                if (TopicSellerFragment.this.scrollCallback != null) {
                    TopicSellerFragment.this.scrollCallback.onScrollDown();
                }
            }

            @Override
            public void onScrollIdle() {
                if (TopicSellerFragment.this.scrollCallback != null) {
                    TopicSellerFragment.this.scrollCallback.onScrollIdle();
                }
            }
        });

    }


    @Override
    public void refreshData() {
        // Same reload as onRefresh, but it leaves load-more enabled.
        pageIndex = 1;
        presenter.loadSellerList(topicId, sellerType, pageIndex, true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound here and unbound in onDestroyView, after which they are null; the null
        // checks on emptyView drop answers that arrive once the view is gone.
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((HotTopicDetailActivity) activity).getAppBarLayout().removeOnOffsetChangedListener(offsetChangedListener);
        binder.unbind();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so a page increment cannot run alongside the reset to page 1;
        // showSellerList switches it back on.
        adapter.setEnableLoadMore(false);
        pageIndex = 1;
        presenter.loadSellerList(topicId, sellerType, pageIndex, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void changeSellerType(int type) {
        sellerType = type;
        emptyView.showLoading();
        pageIndex = 1;
        presenter.loadSellerList(topicId, type, pageIndex, true);
    }

    @Override
    public void showSellerList(SellerListResponse mHunSha) {
        if(emptyView==null) {
            return;
        }
        emptyView.showContent();
        final List<SellerBase> resp = mHunSha.resp;
        // Example: after two load-mores pageIndex is 3 and the answer is appended; a pull refresh
        // sets it to 1, so the next answer replaces the list.
        boolean isRefresh = pageIndex == 1;
        if (isRefresh) {
            // A replaced list starts from the top rather than the old scroll position.
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (CommonUtils.isEmpty(resp)) {
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(resp);
                adapter.setEnableLoadMore(true);
            }
        } else {
            // An empty later page means there is nothing more, so the footer shows its end state
            // instead of loading again.
            if (CommonUtils.isEmpty(resp)) {
                adapter.loadMoreEnd();
            } else {
                adapter.addData(resp);
                adapter.loadMoreComplete();
            }
        }


    }


    @Override
    public void showMessage(String error) {
        if(emptyView==null) {
            return;
        }
        emptyView.showError();
        ToastUtils.showToast(error);
    }

    @Override
    public void showLoading() {
        if(emptyView==null) {
            return;
        }
        emptyView.showLoading();

    }

    @Override
    public void hideLoading() {
        dismissLoading();

        if (swipeRefreshView != null) {

            swipeRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void showLoadMoreFailure() {
        // Undoes the increment from onLoadMoreRequested, so when page 3 fails pageIndex returns to
        // 2 and the retry asks for 3 again; the guard keeps it at least 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        adapter.loadMoreFail();
    }

    @Override
    public void showLoadMoreEnd() {
        if(emptyView==null) {
            return;
        }
        emptyView.showError();
    }


    @Override
    protected void lazyLoad() {
        // The first load is page 1, so its answer replaces the list even when a load-more after
        // an earlier sort change moved pageIndex on before the fragment became visible.
        pageIndex = 1;
        presenter.loadSellerList(topicId, sellerType, pageIndex, true);
    }


    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                      @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycle_list_topic, container, false);
    }

    @Override
    protected void onFragmentVisible() {
    }

    @Override
    protected void onFragmentInvisible() {
    }

    @Override
    public View getScrollTarget() {
        return recyclerview;
    }

    /**
     * Attached to the adapter and called when the list nears its end while load-more is enabled.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            // Increments before the request, so the answer sees a page above 1 and is appended.
            pageIndex++;
            presenter.loadSellerList(topicId, sellerType, pageIndex, false);

        }

    }


}
