/*
 * Shows a two-column grid of spaces for one module, whose id and title arrive as query parameters
 * of a VIEW intent's URI. Pull-down and pull-up both call loadData, which requests a page for that
 * module and then shows the batch, swaps in the empty layout, or stops pull-up. showList converts
 * each RecommendSpace into a SpaceGridAdapter item and treats a 10-item batch as the sign that
 * more pages may follow. Tapping an item opens SpaceDetailActivity with the module id and that
 * item's article id.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.EndLoadGridView;
import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.bean.response.SpaceListResponse;
import com.dream.wedding.module.space.SpaceDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.SpaceGridAdapter;
import unnamed.WeddingApi;

public class Module3ListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<GridView> {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.gv_space)
    EndLoadGridView gvSpace;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;

    /**
     * Stays 0, and title stays null, unless the intent is a VIEW intent with a data URI.
     */
    private int moduleId;
    private String title;
    private int page = 1;

    private SpaceGridAdapter adapter;

    @Override
    public void onCreate(Bundle arg0) {
        // parseIntent only reads getIntent(), so running it before super.onCreate sets moduleId
        // and title before the base setup and before initView uses the title.
        parseIntent();
        super.onCreate(arg0);
        initView();
        // Puts the grid into its refreshing state; with the listener registered in initView, this
        // leads to the first loadData(true).
        gvSpace.setRefreshing();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent.getAction() != null && intent.getAction()
                .equals("android.intent.action.VIEW")) {
            Uri mUri = intent.getData();
            if (mUri != null) {
                // parseInt throws NumberFormatException when the value is not a decimal integer,
                // null included, and that exception ends onCreate.
                moduleId = Integer.parseInt(CommonUtils.getQueryParameter(mUri, "intent_module_id"));
                title = CommonUtils.getQueryParameter(mUri, "intent_title");
            }
        }
    }

    private void initView() {
        titleView.style(TitleView.STYLE_NORMAL)
                .title(title);
        gvSpace.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new SpaceGridAdapter();
        gvSpace.setAdapter(adapter);
        gvSpace.getRefreshableView()
                .setNumColumns(2);
        gvSpace.getRefreshableView()
                .setVerticalSpacing(CommonUtils.dp2px(4.0F));
        gvSpace.getRefreshableView()
                .setHorizontalSpacing(CommonUtils.dp2px(4.0F));
        gvSpace.getRefreshableView()
                .setVerticalScrollBarEnabled(false);
        gvSpace.setOnRefreshListener(this);
        gvSpace.getRefreshableView()
                .setSelector(R.color.transparent);
        gvSpace.getRefreshableView()
                .setOnItemClickListener(this);
    }

    private void loadData(boolean refresh) {
        if (refresh) {
            page = 1;
        }

        WeddingApi.getModuleSpaceList(page, moduleId, new ApiCallback<SpaceListResponse>(pageTracker) {

            @Override
            public void onError(SpaceListResponse data, String s, int i) {
                super.onError(data, s, i);
                gvSpace.onRefreshComplete();
            }

            @Override
            public void onFailure(Throwable throwable) {
                gvSpace.onRefreshComplete();
            }

            @Override
            public void onResponse(SpaceListResponse response, String s, int i) {
                gvSpace.onRefreshComplete();
                // A missing or empty list on a refresh swaps the grid for the empty layout, and
                // showList is not called. On a load-more it only stops end-of-list loading.
                if (response != null && response.resp != null && !CommonUtils.isEmpty(response.resp.articleList)) {
                    gvSpace.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    showList(response.resp.articleList, refresh);
                } else if (refresh) {
                    gvSpace.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    // setmIsLoadNextPage(false) is paired with PULL_FROM_START in both places that
                    // stop paging, here and in showList.
                    gvSpace.setmIsLoadNextPage(false);
                    gvSpace.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

            }
        });
    }

    private void showList(List<RecommendSpace> moduleBaseList, boolean isRefresh) {

        List<SpaceGridAdapter.SpaceItemInfo> spaceList = new ArrayList<>();
        if (!CommonUtils.isEmpty(moduleBaseList)) {
            int articleSize = moduleBaseList.size();
            for (int i = 0; i < articleSize; i++) {
                SpaceGridAdapter.SpaceItemInfo spaceItemInfo = new SpaceGridAdapter.SpaceItemInfo();
                // Every converted item gets viewType 2 and copies the image URL, article id and
                // title; onItemClick later opens that article id.
                spaceItemInfo.viewType = 2;
                spaceItemInfo.imgUrl = moduleBaseList.get(i).imgUrl;
                spaceItemInfo.articleId = moduleBaseList.get(i).articleId;
                spaceItemInfo.aricleTitle = moduleBaseList.get(i).title;
                spaceList.add(spaceItemInfo);
            }

            // For example, page 1 with 10 items raises page to 2 and keeps both pulls, while page
            // 2 with 6 items leaves page at 2 and turns off pull-up. loadData only calls this with
            // a non-empty list, so the isEmpty guard above does not skip this block on that path.
            if (moduleBaseList.size() == 10) {
                page++;
                gvSpace.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                gvSpace.setmIsLoadNextPage(false);
                gvSpace.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        // isRefresh comes from loadData's argument here, not from page.
        adapter.setData(spaceList, isRefresh);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        loadData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The module id from the intent is sent along with the tapped item's article id.
        SpaceGridAdapter.SpaceItemInfo spaceItemInfo = adapter.getItemInfo(position);
        if (spaceItemInfo != null) {
            SpaceDetailActivity.startModule(this, moduleId, spaceItemInfo.articleId, pageInfo);
        }
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_module_list;
    }
}
