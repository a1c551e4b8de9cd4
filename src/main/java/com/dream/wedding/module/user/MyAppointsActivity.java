/*
 * Lists the user's seller appointments in a pull-to-refresh RecyclerView, loading them page by
 * page from WeddingApi. onCreate builds the list, then fetches the first page; pull-down reloads
 * page 1 and pull-up asks for page + 1. Every callback path ends by stopping the refresh indicator
 * unless the activity is finishing. showAppointments uses the requested page number to decide
 * whether the result replaces or extends the list and whether load-more stays on.
 */
package com.dream.wedding.module.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.PullToRefreshRecyclerView;
import com.dream.wedding.bean.pojo.SellerAppointed;
import com.dream.wedding.bean.response.SellerAppointResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.user.adapter.SellerAppointAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.WeddingApi;
import unnamed.ApiCallback;
import unnamed.PageInfo;
import unnamed.StatusBarUtils;
import unnamed.CommonUtils;

/**
 * 我的预约
 */
public class MyAppointsActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    /**
     * The last page shown, reset to 1 on pull-down; a pull-up asks for the next one.
     */
    public int page = 1;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.pull_to_refresh_view)
    PullToRefreshRecyclerView pullToRefreshView;
    private SellerAppointAdapter adapter;

    /**
     * The PageInfo is stored under "intent_page_jump", the same key MyCollectListActivity.start
     * uses.
     */
    public static void start(Activity activity, PageInfo via) {
        Intent intent = new Intent(activity, MyAppointsActivity.class);
        intent.putExtra("intent_page_jump", via);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);
        initViews();
        // The first request passes 0, which the server reads as page 1, so its response replaces
        // the list.
        requestAppointments(0);
    }

    private void requestAppointments(int asked) {
        // The callback decides between replacing and appending from the captured asked value, not
        // from the page argument it is handed.
        WeddingApi.getAppointedSellers(asked, new ApiCallback<SellerAppointResponse>() {
            @Override
            public void onResponse(SellerAppointResponse response, String tag, int page) {
                handleResponse(response, tag, page);
            }

            @Override
            public void onError(SellerAppointResponse response, String tag, int page) {
                handleError(response, tag, page);
            }

            @Override
            public void onFailure(Throwable error) {
                // The isFinishing check keeps view calls away from an activity that is already
                // closing; the same check opens every callback path.
                if (isFinishing()) {
                    return;
                }
                pullToRefreshView.onRefreshComplete();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (isFinishing()) {
                    return;
                }
                pullToRefreshView.onRefreshComplete();
            }

            public void handleError(SellerAppointResponse response, String tag, int page) {
                // The base onError runs before the finishing check, so its handling happens even
                // while the activity is closing.
                super.onError(response, tag, page);
                if (isFinishing()) {
                    return;
                }
                pullToRefreshView.onRefreshComplete();
            }

            public void handleResponse(SellerAppointResponse response, String tag, int page) {
                if (isFinishing()) {
                    return;
                }
                // A null response or null resp leaves the list unchanged and only stops the
                // refresh.
                if (response != null && response.resp != null) {
                    showAppointments(response.resp, asked);
                } else {
                    pullToRefreshView.onRefreshComplete();
                }
            }
        });
    }

    private void showAppointments(List<SellerAppointed> resp, int asked) {
        // A first page (0 or 1 asked) replaces the list and re-enables load-more, in case an
        // earlier empty page had turned it off.
        if (asked <= 1) {
            adapter.setNewData(resp);
            pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            if (!CommonUtils.isEmpty(resp)) {
                // page moves forward only when a later page comes back non-empty, so an empty or
                // failed load leaves it unchanged and the next pull-up asks for the same number
                // again. For example, with page at 1 a pull-up asks for 2; three items arrive and
                // page becomes 2, so the next pull-up asks for 3. page still advances when the
                // last item's sellerList is empty, but then the items are not added.
                SellerAppointed lastAppointed = resp.get(resp.size() - 1);
                page++;
                if (!CommonUtils.isEmpty(lastAppointed.sellerList)) {
                    adapter.addData(resp);
                }
            } else {
                // An empty later page sets the mode to pull-from-start only, which turns load-more
                // off until a first-page load sets BOTH again.
                pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        pullToRefreshView.onRefreshComplete();
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_DEFAULT).showBackButton().setTitle("我的预约");
        // The adapter starts with an empty list so it can be attached before any response arrives.
        adapter = new SellerAppointAdapter(new ArrayList<>());
        pullToRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_view);
        pullToRefreshView.setOnRefreshListener(this);
        pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView refreshableView = (RecyclerView) pullToRefreshView.getRefreshableView();
        refreshableView.setAdapter(adapter);
        refreshableView.setLayoutManager(new MyLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_appoint_list;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // With page at 1, the request counts as a first page and replaces the list;
        // showAppointments does not increment page for it.
        page = 1;
        requestAppointments(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // page itself is not changed here, only in showAppointments after a non-empty response, so
        // two quick pull-ups before a reply ask for the same page.
        requestAppointments(page + 1);
    }
}
