/*
 * Shows one paged list of the user's published articles, with the list type taken from the "type"
 * argument. onActivityCreated reads the type and wires the refresh layout, adapter and empty view,
 * then shows loading and fetches page 1. loadData sends the shared page counter and the type to
 * WeddingApi.findMyReleaseList, and the callback either renders results through showList or
 * reports failure. Pull-to-refresh and the empty view's retry reset page to 1, and load-more
 * raises it by one. A failed later page lowers it again, so the next attempt asks for the same
 * page.
 */
package com.dream.wedding.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.ArticleNavigator;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.RetryDataListener;
import unnamed.WeddingApi;

public class MinePublishedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    ObservableRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshView)
    XSwipeRefreshLayout swipeRefreshView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private ArticleBaseAdapter adapter;
    /**
     * 1-based page number shared by every request; when it is 1, the response replaces the list
     * instead of being appended.
     */
    private int page = 1;
    /**
     * List type sent to the API; stays 0 (TYPE_DIARY) when no arguments were set.
     */
    private int type;
    public static final int TYPE_DIARY = 0; // 我的新娘日记
    public static final int TYPE_POST = 1; // 我的发帖

    /**
     * The type goes into the arguments bundle so that readType can read it back, including when
     * the fragment is recreated.
     */
    public static MinePublishedFragment newInstance(int type) {
        MinePublishedFragment fragment = new MinePublishedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_obersever_recylerview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before setupViews and loadData, which branch on type and send it.
        readType();
        setupViews();
        emptyView.showLoading();
        loadData();
    }

    private void readType(){
        if(getArguments() !=null){
            type = getArguments().getInt("type");
        }
    }

    private void setupViews() {
        emptyView.attachTo(recyclerView);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.color_tabs_item_view_line, R.color.color_FFE1DE, R.color.color_F7F3F3);
        swipeRefreshView.setOnRefreshListener(this);

        // Both branches build the same adapter, with a topic bar and a vertical linear layout.
        if (type == TYPE_DIARY) {
            adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(pageInfo.getSourceName())
                    .setTopicBar(true)
                    .build();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) );
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(pageInfo.getSourceName())
                    .setTopicBar(true)
                    .build();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) );
            recyclerView.setAdapter(adapter);
        }

        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dpToPx(10.0F), CommonUtils.dpToPx(10.0F), CommonUtils.dpToPx(10.0F)));
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before fetching; the failure callbacks undo this increment if
                // the page does not load.
                page++;
                loadData();
            }
        },recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleBase item = (ArticleBase) adapter.getItem(position);
                ArticleNavigator.openArticle(item, pageInfo, pageInfo.getSourceName());
            }
        });
        adapter.closeLoadAnimation();
        // Requests the next page once the list is scrolled to within 5 items of its end.
        adapter.setPreLoadNumber(5);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A zero change duration makes item updates redraw without the change animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        adapter.disableLoadMoreIfNotFullPage();
        emptyView.setRetryDataListener(new RetryDataListener() {
            @Override
            public void onRetry() {
                // Retry restarts from page 1 and clears the current items before showing the
                // loading state.
                page = 1;
                adapter.setNewData(null);
                emptyView.showLoading();
                loadData();
            }
        });
    }

    private void loadData(){
        WeddingApi.findMyReleaseList(page, type, new ApiCallback<ArticleBaseListResponse>() {
            @Override
            public void onError(ArticleBaseListResponse baseResp, String message, int errorType) {
                super.onError(baseResp, message, errorType);
                // Callbacks can arrive after the host activity is gone or finishing; view updates
                // are skipped then.
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                // A failed first page has nothing to keep, so the error view is shown. A failed
                // later page keeps the loaded items, marks the footer failed and steps page back:
                // a failed page 3 leaves page at 2, so the next load-more asks for 3 again.
                if(page == 1){
                    emptyView.showError();
                    adapter.loadMoreComplete();
                }else{
                    emptyView.hide();
                    adapter.loadMoreFail();
                    page--;
                }
                // Stops the refresh spinner in each handled outcome, including a failed
                // pull-to-refresh.
                swipeRefreshView.setRefreshing(false);
            }

            @Override
            public void onResponse(ArticleBaseListResponse response, String message, int status) {
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                emptyView.hide();
                showList(response);
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                if(page == 1){
                    emptyView.showError();
                    adapter.loadMoreComplete();
                }else{
                    emptyView.hide();
                    adapter.loadMoreFail();
                    page--;
                }
                swipeRefreshView.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t) {
                // Applies the same page rollback as onError and onNoNetwork, but does not call
                // super first.
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                if(page == 1){
                    emptyView.showError();
                    adapter.loadMoreComplete();
                }else{
                    emptyView.hide();
                    adapter.loadMoreFail();
                    page--;
                }
                swipeRefreshView.setRefreshing(false);
            }
        });
    }

    private void showList(ArticleBaseListResponse response){
        List<ArticleBase> resp = response.resp;
        // An empty first page shows the empty view and turns load-more off. An empty later page
        // only marks the footer as ended and keeps the loaded items.
        if (CommonUtils.isEmpty(resp)) {
            if (page == 1) {
                emptyView.showEmpty();
                adapter.setNewData(null);
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // Page 1 replaces everything, so a refresh discards older pages; later pages are
            // appended.
            if (page == 1) {
                adapter.setNewData(resp);
            }else {
                adapter.addData(resp);
            }
            adapter.loadMoreComplete();
            // Re-enabled here because an earlier empty first page may have turned load-more off.
            adapter.setEnableLoadMore(true);
        }
        swipeRefreshView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Existing items stay visible until the page-1 response replaces them through setNewData.
        page = 1;
        loadData();
    }
}
