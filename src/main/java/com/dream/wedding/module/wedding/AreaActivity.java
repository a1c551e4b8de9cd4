/*
 * Shows recommended spaces in a two-column staggered grid, loaded page by page through
 * WeddingApi.getCaseSpaceHome. Pull-down and pull-up both call loadData, which resets page to 1 on
 * refresh and sends the request. The shared listener ends the pull animation and hands any list to
 * showList. showList uses the page counter to choose between refresh and append, and uses the
 * batch size to advance the page or switch pull-up off. The inner decoration reads the activity's
 * adapter so that header rows get no padding.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.PullToRefreshRecyclerView;
import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.bean.pojo.RecommendSpaceListPojo;
import com.dream.wedding.module.wedding.adapter.AreaHomeAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.PageInfo;
import unnamed.StatusBarUtils;
import unnamed.WeddingApi;

public class AreaActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv_list)
    PullToRefreshRecyclerView rvList;

    private AreaHomeAdapter adapter;
    /**
     * Next page to request. It only advances in showList after a full batch, so a value of 1 also
     * marks a batch as a refresh.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 处理沉浸式状态栏
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);
        initView();
        // Puts the list into its refreshing state, and through the listener registered in initView
        // this starts the first load, so initView has to run first.
        rvList.setRefreshing();
    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }

        WeddingApi.getCaseSpaceHome(page, listener);
    }

    /**
     * Shared callback for every page request. Each outcome ends the pull animation, and only a
     * response with a non-null resp reaches showList.
     */
    private ApiCallback<RecommendSpaceListPojo> listener = new ApiCallback<RecommendSpaceListPojo>(pageTracker) {
        @Override
        public void onPreLoaded(String preResponseData, RecommendSpaceListPojo reloadData) {
            super.onPreLoaded(preResponseData, reloadData);
        }

        @Override
        public void onFailure(Throwable e) {
            rvList.onRefreshComplete();
        }

        @Override
        public void onError(RecommendSpaceListPojo data, String message, int code) {
            if (isFinishing()) {
                return;
            }
            rvList.onRefreshComplete();
        }

        @Override
        public void onResponse(RecommendSpaceListPojo response, String message, int code) {
            if (isFinishing()) {
                return;
            }
            rvList.onRefreshComplete();
            if (response != null && response.resp != null) {
                showList(response.resp);
            }
        }
    };

    private void showList(RecommendSpaceListPojo.RecommendSpaceList recommendSpaceList) {
        // Read before page changes below. For example, a refresh sets page to 1, so isRefresh is
        // true; a full 10-item batch then moves page to 2, and the next pull-up batch arrives with
        // isRefresh false.
        boolean isRefresh = (page == 1);
        List<RecommendSpace> articleList = recommendSpaceList.recommendSpaceList;
        if (!CommonUtils.isEmpty(articleList)) {
            // Exactly 10 items counts as a full page, so page moves on and pull-up stays on, while
            // fewer items allow only pull-down. An empty or null list changes neither page nor
            // mode, so the next pull-up asks for the same page again.
            if (articleList.size() == 10) {
                page++;
                rvList.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                rvList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        // Called even for an empty or null list, with the flag taken before page moved.
        adapter.setData(articleList, isRefresh);
    }

    private void initView() {
        titleView.style(TitleView.STYLE_NORMAL)
                .title("找灵感")
                .apply();

        rvList.setOnRefreshListener(this);
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView refreshableView = rvList.getRefreshableView();
        refreshableView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new AreaHomeAdapter(this);
        refreshableView.setAdapter(adapter);
        refreshableView.addItemDecoration(new SpacesItemDecoration(CommonUtils.dp2px(4.0F)));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadData(false);
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area;
    }

    public static void start(BaseFragmentActivity activity, PageInfo pageInfo) {
        Intent intent = new Intent(activity, AreaActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        activity.startActivity(intent);
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        //设置ItemView的偏移量
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            // Header rows get no offset. The check reads the activity's adapter field, so it
            // relies on initView having set it before any layout pass.
            if (adapter.isHeaderPosition(position)) {
                //设置头部的偏移量是0，即没有偏移
            } else {
                // The column the item was placed in picks the side. Each item gets half the gap on
                // its outer edge, so 4dp gives 2dp on each side.
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                if (params.getSpanIndex() == 0) {
                    //左边的
                    outRect.left = space / 2;
                } else {
                    //右边的
                    outRect.right = space / 2;
                }
                // Every non-header item gets the full space below it, in addition to the half gap
                // on its outer side.
                outRect.bottom = space;
            }
        }
    }
}
