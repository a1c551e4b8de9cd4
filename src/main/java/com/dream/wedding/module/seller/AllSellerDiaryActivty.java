/*
 * Shows a seller's diary articles in a list that loads more pages as the user scrolls. onCreate
 * reads the seller id from the intent, sets up the title and adapter, and requests page 1.
 * Reaching the end of the list raises pageIndex and requests the next page through the same
 * loadData path. pageIndex is shared by the load-more listener, the request callbacks and
 * showResult, which uses pageIndex == 1 to choose between replacing the list and appending to it.
 */
package com.dream.wedding.module.seller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.GetSellerDiaryListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.StatusBarUtils;
import unnamed.WeddingApi;

public class AllSellerDiaryActivty extends BaseFragmentActivity {
    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview ;

    private ArticleBaseAdapter adapter;

    private long sellerId;

    private int pageIndex = 1;

    /**
     * The seller id is stored in the PageInfo map and also as the "sellerId" extra, which onCreate
     * reads back with 0 as the default.
     */
    public static void start(BaseFragmentActivity activity, PageInfo pageJump, long sellerId){

        Intent intent = new Intent(activity, AllSellerDiaryActivty.class);
        pageJump.infoMap.put("sellerId",sellerId);
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra("sellerId",sellerId);

        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true,titleView);
        sellerId = getIntent().getLongExtra("sellerId",0);
        setupRecyclerView();
        loadData(true);
    }

    private void setupRecyclerView() {
        titleView.setType(TitleView.TYPE_NORMAL)
                .enableBack()
                .setTitle((CharSequence) "新娘日记");


        recyclerview.setLayoutManager(new MyLayoutManager(this ,LinearLayoutManager.VERTICAL,false));
        adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(getPageInfo())
                .setReposted(true)
                .setMaxLines(1)
                .build();

        // The same 10dp value, converted to pixels, is passed for all three padding arguments of
        // the item decoration.
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F)));
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more is triggered from the RecyclerView's scrolling; the listener bumps pageIndex
        // before loadData runs.
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // pageIndex is raised before the request; if the request fails, the error callbacks
            // lower it again so the same page is retried.
            ++pageIndex;
            loadData(false);
        }
    }

    private void loadData(boolean loadMore){
        // A true argument restarts from page 1 and shows the loading indicator; false keeps the
        // pageIndex already set by the load-more listener.
        if (loadMore) {
            pageIndex = 1;
            showLoading(true);
        }
        WeddingApi.getNewDiaryListBySeller(sellerId, pageIndex, new ApiCallback<GetSellerDiaryListResponse>(requestOwner){
            @Override
            public void onPreLoaded(String responseString, GetSellerDiaryListResponse response) {
                super.onPreLoaded(responseString, response);
            }

            @Override
            public void onResponse(GetSellerDiaryListResponse response, String responseString, int statusCode) {
                // A null response only hides the loading indicator; the list is left as it was.
                if (response != null) {
                    showResult(response);
                }
                hideLoading();
            }

            @Override
            public void onError(GetSellerDiaryListResponse response, String errorString, int statusCode) {
                super.onError(response, errorString, statusCode);
                // Example: pages 1 and 2 are shown, and load-more raises pageIndex to 3; on error
                // it drops back to 2 and the footer shows the failed state. A failure on page 1
                // shows the adapter's error view instead.
                if (pageIndex!=1){
                    --pageIndex;
                    adapter.loadMoreFail();
                }else {
                    adapter.showErrorView();
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (pageIndex!=1){
                    --pageIndex;
                    adapter.loadMoreFail();
                }else {
                    adapter.showErrorView();
                }
                hideLoading();
            }
        });

    }

    private void showResult(GetSellerDiaryListResponse resp){
        List<ArticleBase> list = resp.resp;
        // pageIndex is read at response time, so this relies on no other request having changed it
        // while this one was in flight.
        boolean refresh = pageIndex == 1;
        if (refresh) {
            // On a first page, the view scrolls to the top before the data is replaced.
            recyclerview.getLayoutManager().scrollToPosition(0);

            if (!CommonUtils.isEmpty(list)) {
                adapter.setNewData(list);
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page clears the data and shows the empty view; load-more is still
                // enabled.
                adapter.setNewData(null);
                adapter.showEmptyView();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(list)) {
                adapter.addData(list);
                adapter.loadMoreComplete();
            } else {
                // An empty later page ends paging, so the footer stops requesting further pages.
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    protected String getPageName() {
        return "sellerdiaryALL";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_recyclerview_layout;
    }
}
