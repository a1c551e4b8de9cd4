/*
 * Shows a paged two-column grid of case articles tied to the combo id passed in the intent.
 * onCreate reads the id, sets up the grid and adapter, shows a loading state and requests page 1.
 * Every reply goes through responseCallback: successes reach showResult, which replaces the list
 * on page 1 and appends on later pages. The field pageNum is shared by the load-more listener, the
 * request and the callback; load-more raises it before requesting and the error paths lower it
 * again, so a failed page is asked for again on the next load-more.
 */
package com.dream.wedding.module.combo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.GridDividerItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.module.combo.adapter.AllCaseAdapter;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.WeddingApi;

public class AllCaseActivity extends BaseFragmentActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.title_view)
    TitleView titleView;

    private AllCaseAdapter adapter;

    /**
     * 1-based page of the current request; 1 means the reply replaces the list, anything higher
     * appends to it.
     */
    private int pageNum = 1;

    /**
     * Read from the "combo_id" extra in onCreate, 0 when the extra is absent.
     */
    private long comboId;

    /**
     * Puts the page-jump info and combo id under the same extra keys that onCreate reads back.
     */
    public static void start(BaseFragmentActivity activity, PageInfo pageJump, long comboId) {
        Intent starter = new Intent(activity, AllCaseActivity.class);
        starter.putExtra("intent_page_jump", pageJump);
        starter.putExtra("combo_id", comboId);
        activity.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before loadData, because the request is built from it.
        this.comboId = getIntent().getLongExtra("combo_id", 0L);
        initViews();
        // The loading state stays until a callback path calls hideEmptyState.
        emptyView.showLoading();
        loadData();
    }

    private void initViews() {
        emptyView.attachTo(recyclerview);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerview.getLayoutParams();
        params.setMargins(CommonUtils.dp(10), 0, CommonUtils.dp(10), 0);
        titleView.setLeftType(TitleView.LEFT_BACK).build().setTitle("全部案例");
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AllCaseAdapter.Builder(context).build();
        // Two columns, vertical; this grid manager replaces the linear one set just above.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new GridDividerItemDecoration());
        adapter.bindToRecyclerView(recyclerview);
        recyclerview.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // The listener advances pageNum when the footer is reached, which drives the next page
        // request.
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
    }

    private void loadData() {
        // The reply is delivered to responseCallback, which also reads pageNum to decide replace
        // versus append.
        WeddingApi.getComboRelationCases(comboId, pageNum, responseCallback);
    }

    private void showResult(SearchArticleListResponse response) {
        List<ArticleBase> articleList = response.resp;
        // Example: page 1 with an empty list clears the data and shows the adapter's empty view;
        // page 3 with an empty list calls loadMoreEnd, which ends paging.
        boolean refresh = pageNum == 1;
        if (refresh) {
            if (!CommonUtils.isEmpty(articleList)) {
                adapter.setNewData(articleList);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                adapter.showEmptyView();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(articleList)) {
                adapter.addData(articleList);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Error and failure share the same handling: roll back the page or show the error view, then
     * hide the loading state.
     */
    private ApiCallback<SearchArticleListResponse> responseCallback = new ApiCallback<SearchArticleListResponse>() {

        @Override
        public void onError(SearchArticleListResponse response, String msg, int code) {
            handleError(response, msg, code);
        }

        @Override
        public void onResponse(SearchArticleListResponse response, String msg, int code) {
            handleResponse(response, msg, code);
        }

        @Override
        public void onFailure(Throwable error) {
            // Skips all view work once the activity is finishing.
            if (isFinishing()) return;
            // Example: page 3 fails, so pageNum goes back to 2 and the next load-more requests 3
            // again; a failed page 1 shows the error view instead.
            if (pageNum != 1) {
                pageNum -= 1;
                adapter.loadMoreFail();
            } else {
                adapter.showErrorView();
            }
            hideEmptyState();
        }

        public void handleError(SearchArticleListResponse response, String msg, int code) {
            if (isFinishing()) return;
            if (pageNum != 1) {
                pageNum -= 1;
                adapter.loadMoreFail();
            } else {
                adapter.showErrorView();
            }
            hideEmptyState();
        }

        public void handleResponse(SearchArticleListResponse response, String msg, int code) {
            if (isFinishing()) return;
            // A null response changes no data, but the loading state is still hidden below.
            if (response != null) {
                showResult(response);
            }
            hideEmptyState();
        }
    };

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Raised before loadData so the request asks for the next page.
            pageNum += 1;
            loadData();
        }
    }

    private void hideEmptyState() {
        emptyView.hide();
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_recyclerview_layout;
    }
}
