/*
 * Lets the user pick one user and returns it to the caller in the result extra
 * intent_user_selected. The list starts as a paged list of followed friends. Starting a keyword
 * search sets isSearching, after which results and load-more go through the search API. Both
 * request paths share pageNo and feed showUsers, which uses pageNo to decide whether a page
 * replaces or extends the list and whether more pages may load. A header row shows above the list
 * only in the friends view and is removed once search results arrive.
 */
package com.dream.wedding.module.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.FocusUserListResponse;
import com.dream.wedding.bean.response.SearchUserListResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import unnamed.WeddingApi;
import unnamed.UserSelectAdapter;
import unnamed.ApiCallback;
import unnamed.PageInfo;
import unnamed.ToastUtils;
import unnamed.CommonUtils;

public class FriendSelectActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnKeyListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    private TextView headerTitle;
    private View headerView;
    private EndLoadListView listView;
    private TextView searchButton;
    private TextView cancelButton;
    private FontSsEdittext searchEdit;
    private UserSelectAdapter userAdapter;
    private InputMethodManager inputMethodManager;
    private ListView contentListView;
    /**
     * Set once a search starts. It chooses the API for load-more, how pages are shown, and whether
     * a failure sets the empty state.
     */
    private boolean isSearching;
    private String keyword;
    private boolean hasData;
    /**
     * The 1-based page to request next; a fresh load or search resets it to 1, and showUsers
     * advances it after each full page.
     */
    private int pageNo = 1;

    public static void start(BaseFragmentActivity activity, PageInfo data, int requestCode) {
        Intent intent = new Intent(activity, FriendSelectActivity.class);
        intent.putExtra("intent_page_jump", data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        loadFocusUsers(true);
    }

    private void loadFocusUsers(boolean isRefresh) {
        showLoading("", true, true);
        if (isRefresh)
            pageNo = 1;

        // The response arrives in focusCallback, which passes data.resp to showUsers.
        WeddingApi.getMyFocusFriends(pageNo, focusCallback);
    }

    /**
     * Failures set empty state 0 only in the friends view, so an earlier list stays on screen
     * during a search. The loading indicators are cleared on every outcome.
     */
    ApiCallback<FocusUserListResponse> focusCallback = new ApiCallback<FocusUserListResponse>(requestTag) {
        @Override
        public void onError(FocusUserListResponse data, String msg, int code) {
            super.onError(data, msg, code);
            listView.onLoadComplete();
            if (!isSearching) {
                userAdapter.setEmptyState(0);
            }
            hideLoading();
        }

        @Override
        public void onResponse(FocusUserListResponse data, String msg, int code) {
            listView.onLoadComplete();
            hideLoading();
            if (data != null && data.resp != null) {
                showUsers(data.resp);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            listView.onLoadComplete();
            if (!isSearching) {
                userAdapter.setEmptyState(0);
            }
            hideLoading();
        }
    };

    private void showUsers(List<User> users) {
        // Read before pageNo can be incremented below, so it marks the first page. For example, a
        // first page of 10 users replaces the list and moves pageNo to 2; a following page of 4 is
        // appended and shows the no-more footer.
        boolean isClean = (pageNo == 1);
        if (!CommonUtils.isEmpty(users)) {
            hasData = true;
            listView.showNoMoreFooter(false);

            // a full page means more data may follow
            if (users.size() == 10) {
                pageNo += 1;
                listView.setEndLoadEnable(true);
            } else {
                listView.setEndLoadEnable(false);
                listView.showNoMoreFooter(true);
            }

            if (isSearching) {
                // Removing the header keeps the header count, and so the item positions in
                // onItemClick, in line with the search results.
                contentListView.removeHeaderView(headerView);
                userAdapter.setUsers(users, isClean, true);
            } else {
                headerView.setVisibility(View.VISIBLE);
                headerTitle.setVisibility(View.VISIBLE);
                userAdapter.setUsers(users, isClean, false);
            }

        } else if (!isClean) {
            // An empty later page only ends the loading and keeps the list.
            listView.setEndLoadEnable(false);
            listView.showNoMoreFooter(true);
        } else {
            // For an empty first page, search hides the header title and shows its empty result,
            // while the friends view uses empty state 1.
            if (isSearching) {
                hideHeader();
                userAdapter.showEmptyResult();
            } else {
                userAdapter.setEmptyState(1);
            }
        }
    }

    private void hideHeader() {
        if (headerTitle != null) {
            headerTitle.setVisibility(View.GONE);
        }
    }

    private void initView() {
        listView = (EndLoadListView) findViewById(R.id.friend_iv_view_list);
        searchButton = (TextView) findViewById(R.id.btn_serach);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        searchEdit = (FontSsEdittext) findViewById(R.id.et_search_content);
        searchEdit.setHint("请输入用户名");
        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        searchEdit.setOnKeyListener(this);
        userAdapter = new UserSelectAdapter(this);
        ((ListView) listView.getRefreshableView()).setAdapter(userAdapter);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        ((ListView) listView.getRefreshableView()).setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        addHeaderView(R.layout.search_friend_header_layout);
    }

    private void addHeaderView(int layout) {
        // The header height is fixed at 45dp, converted to pixels.
        AbsListView.LayoutParams headerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(45.0F));
        headerView = getLayoutInflater().inflate(layout, listView, false);
        headerTitle = (TextView) headerView.findViewById(R.id.topic_header_title);
        headerView.setLayoutParams(headerLayoutParams);
        contentListView = (ListView) listView.getRefreshableView();
        // The header is added to the list but starts hidden; showUsers makes it visible when
        // friends load.
        contentListView.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count header rows, so the header count is subtracted. With one header, a tap
        // at position 1 reads item 0.
        User user = userAdapter.getItem(position - ((ListView) listView.getRefreshableView()).getHeaderViewsCount());

        // In the friends view, a tap that maps to no user is ignored; while searching, such a tap
        // returns a new empty User instead.
        if (!isSearching && user == null) {
            return;
        }

        Intent data = new Intent();
        data.putExtra("intent_user_selected", user != null ? user : (new User()));
        setResult(RESULT_OK, data);
        finish();
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // 取消按钮
                ToastUtils.show("取消");
                isSearching = false;
                hideKeyboard();
                finish();
                break;
            case R.id.btn_serach:
                // 搜索按钮
                if (headerTitle.getVisibility() == View.VISIBLE) {
                    headerTitle.setVisibility(View.GONE);
                }
                doSearch();
                break;
            case R.id.search_header_add_btn:
                ToastUtils.show("添加");
                finish();
                break;
        }
    }

    private void doSearch() {
        // pageNo is reset first so the search starts at page 1 and showUsers treats its response
        // as a fresh list. With an empty keyword no request is sent, but isSearching still becomes
        // true.
        pageNo = 1;
        isSearching = true;
        keyword = searchEdit.getText().toString().trim();
        searchUsers(keyword);
        hideKeyboard();
    }

    private void searchUsers(String keyword) {
        if (CommonUtils.isEmpty(keyword)) {
            return;
        }
        showLoading("", true, true);
        // Writing back the trimmed keyword and moving the cursor to its end keeps the field
        // matching what was searched.
        searchEdit.setText(keyword);
        searchEdit.setSelection(keyword.length());
        WeddingApi.searchAtUsers(pageNo, keyword, searchCallback);
    }

    /**
     * Works like focusCallback, except the user list sits at data.resp.user.
     */
    ApiCallback<SearchUserListResponse> searchCallback = new ApiCallback<SearchUserListResponse>(requestTag) {
        @Override
        public void onError(SearchUserListResponse data, String msg, int code) {
            super.onError(data, msg, code);
            listView.onLoadComplete();
            if (!isSearching) {
                userAdapter.setEmptyState(0);
            }
            hideLoading();
        }

        @Override
        public void onResponse(SearchUserListResponse data, String msg, int code) {
            listView.onLoadComplete();
            hideLoading();
            if (data != null && data.resp != null) {
                showUsers(data.resp.user);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            listView.onLoadComplete();
            if (!isSearching) {
                userAdapter.setEmptyState(0);
            }
            hideLoading();
        }
    };

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // While searching, load-more goes through the search API with the field's current text. An
        // empty field sends nothing. Otherwise it loads the next page of followed friends.
        if (isSearching) {
            searchUsers(searchEdit.getText().toString().trim());
        } else {
            loadFocusUsers(false);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on key-up keeps one Enter press from searching twice. Returning false lets
        // the field still handle the key itself.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            doSearch();
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_select_list;
    }

    @Override
    protected String getPageName() {
        return "";
    }
}
