/*
 * Fills the shared filter-result list with cases. The adapter opens a tapped case through
 * ArticleNavigator with the activity's PageInfo, and request makes one searchCaseList call per
 * page and reports the answer, the error or the failure to the Pager.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.ArticleBaseListResponse;

import unnamed.ApiCallback;
import unnamed.ArticleNavigator;
import unnamed.CaseFilter;
import unnamed.WeddingApi;

/**
 * The case list of AllCaseActivity for a CaseFilter (searchCaseList); a tap opens the case.
 */
public class CaseResultView extends FilterResultView<CaseFilter, ArticleBase> {

    public CaseResultView(Context context) {
        super(context);
    }

    /**
     * This is called from the FilterResultView constructor after activity is set but before this
     * class's own constructor body runs, so only inherited state is usable here.
     */
    @Override
    protected BaseQuickAdapter<ArticleBase, ?> createAdapter() {
        ArticleBaseAdapter adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(activity.getPageInfo()).build();
        adapter.setOnItemClickListener((a, view, position) ->
                ArticleNavigator.openArticle((ArticleBase) a.getItem(position), activity, activity.getPageInfo()));
        return adapter;
    }

    @Override
    protected void request(int page, CaseFilter filter, final Pager<ArticleBase> pager) {
        WeddingApi.searchCaseList(page, filter, new ApiCallback<ArticleBaseListResponse>(activity) {
            @Override
            public void onResponse(ArticleBaseListResponse response, String msg, int code) {
                // A null response is passed on as a null page, and the pager decides how to show
                // it.
                pager.onPage(response == null ? null : response.resp);
            }

            @Override
            protected void onError(ArticleBaseListResponse response, String msg, int code) {
                super.onError(response, msg, code);
                pager.onFailed();
            }

            // A transport failure skips ApiCallback's onFailure and goes straight to the pager's
            // failed state.
            @Override
            public void onFailure(Throwable throwable) {
                pager.onFailed();
            }
        });
    }
}
