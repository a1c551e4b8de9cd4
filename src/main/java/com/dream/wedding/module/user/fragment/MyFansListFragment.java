/*
 * Shows the user's fans in a pull-to-refresh list. On start it reads the last cached first page on
 * a background thread and shows it on the main thread. It then always requests page 0 from the
 * network, and the callback caches that page's key under the same path the startup read uses. Here
 * pageIndex is 0-based, and showFans advances it only when a page holds at least 10 users; a
 * smaller page turns off end-of-list loading. Tapping a row opens a place, a seller or a user
 * homepage, depending on the user's fields.
 */
package com.dream.wedding.module.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.MyFocusSellerUserResponse;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.module.user.adapter.UserListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.BackgroundExecutor;
import unnamed.CacheUtils;
import unnamed.CommonUtils;
import unnamed.WeddingApi;

/**
 * 我的粉丝列表
 */

public class MyFansListFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    public static MyFansListFragment newInstance() {
        MyFansListFragment instance = new MyFansListFragment();
        return instance;
    }

    @BindView(R.id.view_list)
    EndLoadListView viewList;

    /**
     * Set once in onActivityCreated, and used for loading indicators, the adapter and screen
     * launches.
     */
    private BaseFragmentActivity hostActivity;
    UserListAdapter userAdapter;

    /**
     * Holds the 0-based page the next pull-up will request. showFans moves it forward; for
     * example, a first page of 10 users sets it to 1, while a page of 7 leaves it at 0 and turns
     * off end-loading.
     */
    private int pageIndex;

    private HashMap<String, String> params = new HashMap<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindActivity();
        initListView();
        fetchFans();
    }

    private void bindActivity() {
        hostActivity = (BaseFragmentActivity) getActivity();
    }


    private void initListView() {
        viewList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        viewList.setOnRefreshListener(this);
        userAdapter = new UserListAdapter(hostActivity);
        viewList.setAdapter(userAdapter);
        viewList.setOnItemClickListener(this);
    }

    /**
     * 通过缓存初始化粉丝列表,这里如果不进行请求 会得到的就是缓存中的数据
     */
    private void fetchFans() {
        // Shown before the cache read and hidden on the main thread after the cached page is
        // displayed.
        hostActivity.showLoading("", true, true);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The cache read runs off the main thread; the result may be null when nothing has
                // been cached yet.
                final MyFocusSellerUserResponse user = CacheUtils.getObject("/app/api/user/FocusAction_queryMyfans", MyFocusSellerUserResponse.class);

                // The adapter and views must only be touched on the main thread, so the result is
                // posted back there.
                BaseApplication.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (user != null && user.resp!=null) {
                            showFans(user.resp, true);
                        }
                        hostActivity.hideLoading();
                        //从网络获取最新数据，这里由于会缓存所有如果请求不成功，数据不会有变化
                        loadData(true);
                    }
                });
            }
        });
    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 0;
        }
        WeddingApi.getMyFans(pageIndex, callback);
    }

    private void showFans(List<User> fansList, boolean refresh) {
        if (!CommonUtils.isEmpty(fansList)) {
            // A page with fewer than 10 users is treated as the last, and only a full page
            // advances pageIndex.
            if (fansList.size() < 10) {
                viewList.setEndLoadEnable(false);
            } else {
                viewList.setEndLoadEnable(true);
                pageIndex++;
            }
            userAdapter.setData(fansList, refresh);
        } else {
            // An empty refresh clears the list, while an empty later page leaves what is already
            // shown.
            if (refresh) {
                userAdapter.clearData();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // Requests the page that showFans last advanced to, without resetting it.
        loadData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows, so the header count is subtracted to get the
        // adapter index.
        User user = userAdapter.getItem(position - ((ListView) viewList.getRefreshableView()).getHeaderViewsCount());
        if (user != null && user != null) {
            // Users with certificateStatus 4 open as sellers, and a sellerCategoryFirstId of 2
            // sends them to the place screen instead of the seller screen. All other users open
            // their homepage.
            if (user.certificateStatus == 4) {
                if (user.sellerCategoryFirstId ==2) {
                    PlaceDetailActivity.start(hostActivity, hostActivity.getPageSource(), user.sellerId);
                } else {
                    SellerDetailActivity.start(hostActivity, hostActivity.getPageSource(), user.sellerId);
                }
            } else {
                UserHomepageActivity.start(hostActivity, hostActivity.getPageSource(), user.guid, 0);
            }
        }
    }

    /**
     * Built with requestTag from the base fragment, and used for every fans request.
     */
    private ApiCallback<MyFocusSellerUserResponse> callback = new ApiCallback<MyFocusSellerUserResponse>(requestTag) {
        @Override
        public void onPreLoaded(String key, MyFocusSellerUserResponse data) {
            cachePage(key, data);
        }

        public void cachePage(String key, MyFocusSellerUserResponse responseObject) {
            super.onPreLoaded(key, responseObject);
            // Only page 0 is cached, and fetchFans reads it back from the same path.
            if (pageIndex == 0) {
                if (key != null) {
                    CacheUtils.putCache("/app/api/user/FocusAction_queryMyfans", key);
                }
            }
        }

        @Override
        public void onResponse(MyFocusSellerUserResponse response, String info, int errorNo) {
            handleResponse(response, info, errorNo);
        }

        public void handleResponse(MyFocusSellerUserResponse response, String info, int errorNo) {
            viewList.stopLoading();

            if (response != null && response.resp != null) {
                // Treats the response as a refresh when pageIndex is still 0. This is read before
                // showFans advances it.
                boolean refresh = pageIndex == 0;
                List<User> users = response.resp;
                showFans(users, refresh);
            }
        }

        @Override
        public void onFailure(Throwable error) {
            // A failure only stops the loading indicator, and the list and pageIndex stay as they
            // were.
            viewList.stopLoading();
        }

        @Override
        public void onError(MyFocusSellerUserResponse response, String info, int errorNo) {
            handleError(response, info, errorNo);
        }

        public void handleError(MyFocusSellerUserResponse response, String info, int errorNo) {
            super.onError(response, info, errorNo);
            viewList.stopLoading();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comm_listview;
    }

}
