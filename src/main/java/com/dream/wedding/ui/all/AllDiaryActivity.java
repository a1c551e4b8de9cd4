/*
 * Shows a paged list of diary articles for one wedding service category, chosen by the integer
 * type passed to start, with a row of topic chips above it. onCreate turns the type into a title
 * and page key, builds the views and adapter, fetches the topics through WeddingApi, then creates
 * a DiaryPresenter whose callback fills the adapter. Refresh and load-more both call
 * presenter.loadData with the same pageType. The isRefresh flag decides whether the results
 * replace the list or extend it. The empty view's retry repeats both the topic load and the
 * first-page load.
 */
package com.dream.wedding.ui.all;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.bean.response.DiaryTopicResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.search.SearchActivity;
import com.dream.wedding.ui.topic.HotTopicDetailActivity;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.DebouncedClickListener;
import unnamed.DiaryPresenter;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.ViewCallback;
import unnamed.WeddingApi;

/**
 * Description: 全部新娘日记页面
 */

public class AllDiaryActivity extends BaseFragmentActivity {


    @BindView(R.id.title_view)
    TitleView titleView;


    /**
     * Reported by getPageName; set by initPageType from the type extra, and falls back to the
     * type-1 key for unknown types.
     */
    private String pageKey;
    /**
     * Category prefix for the title bar text; it stays empty for unknown types, so the title then
     * reads only "新娘日记".
     */
    private String pageTitle;
    @BindView(R.id.topic_layout)
    AutoLineLayout topicLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private ArticleBaseAdapter adapter;
    /**
     * Category type from the intent; the same value is sent with every presenter load, with the
     * topic request and with the search screen.
     */
    private int pageType;
    private DiaryPresenter presenter;


    /**
     * Packs the page info and the category type into the intent extras that initPageType and the
     * base class read back.
     */
    public static void start(BaseFragmentActivity activity, PageInfo pageInfo, int type) {
        Intent intent = new Intent(activity, AllDiaryActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("intent_type", type);
        activity.startActivity(intent);
    }


    @Override
    protected String getPageName() {
        return pageKey;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_diary_layout;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that pageKey, which getPageName returns, and pageTitle are
        // already set by the time the base activity starts.
        initPageType();
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true, titleView);
        // The order matters: initViews creates the adapter that the presenter callback writes
        // into, so the first presenter load is started only afterwards, in initPresenter.
        initViews();
        loadTopics();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new DiaryPresenter(this, new ViewCallback() {
            @Override
            public void onDataLoaded(RootPojo data, boolean isRefresh) {
                // A null result or any other response type counts as no data and shows the empty
                // page.
                if (data != null && data instanceof ArticleBaseListResponse) { //有数据
                    List<ArticleBase> list = ((ArticleBaseListResponse) data).resp;
                    if (isRefresh) { //刷新
                        // On a refresh, a non-empty list replaces the adapter contents and turns
                        // load-more back on; an empty list clears the adapter and shows the empty
                        // page.
                        if (!CommonUtils.isEmpty(list) && emptyView != null) {  //有数据
                            emptyView.showContent();
                            adapter.setNewData(list);  //刷新
                            adapter.setEnableLoadMore(true);
                        } else {
                            if (emptyView != null) {  //没有数据
                                adapter.setNewData(null);
                                emptyView.showEmpty();
                            }
                        }

                    } else {  //加载
                        // On a load-more, results are appended. An empty page ends paging, so the
                        // footer stops asking for more.
                        if (!CommonUtils.isEmpty(list)) {
                            adapter.addData(list);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {  //显示空页面
                    if (emptyView != null)
                        emptyView.showEmpty();
                }
            }

            @Override
            public void onLoadError(String msg) {
                if (emptyView != null) //显示错误页面
                    emptyView.showError();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onLoadStart() {
                adapter.loadMoreFail();
            }

            @Override
            public void onRefresh() {
                emptyView.showError();
            }
        });
        // The first load passes isRefresh true, so its results replace the adapter contents
        // instead of appending to them.
        presenter.loadData(true, pageType);
    }

    private void initPageType() {
        // The type defaults to 1 when the extra is missing. Types 6 and 7 and any other values not
        // listed fall through to the default case.
        pageType = getIntent().getIntExtra("intent_type", 1);
        switch (pageType) {
            case 1:
                pageTitle = "婚礼策划";
                pageKey = "findSchemediary";
                break;

            case 2:
                pageTitle = "婚礼场地";
                pageKey = "placeLookupDiary";
                break;

            case 3:
                pageTitle = "婚礼主持";
                pageKey = "emceediary";
                break;

            case 4:
                pageTitle = "婚礼摄影";
                pageKey = "followshotdiary";
                break;

            case 5:
                pageTitle = "婚礼摄像";
                pageKey = "videocameradiary";
                break;

            case 8:
                pageTitle = "婚礼跟妆";
                pageKey = "makeupdiary";
                break;

            case 9:
                pageTitle = "婚纱礼服";
                pageKey = "findDressdiary";
                break;

            case 10:
                pageTitle = "婚纱照";
                pageKey = "findPhotodiary";
                break;

            case 11:
                pageTitle = "海外婚礼";
                pageKey = "overseasdiary";
                break;

            case 12:
                pageTitle = "全球旅拍";
                pageKey = "travelPhotodiary";
                break;

            default:
                pageTitle = "";
                pageKey = "findSchemediary";
                break;

        }

    }


    private void initViews() {
        emptyView.setTargetView(recyclerView);
        emptyView.showLoading();
        // Retry shows the loading state again and repeats both requests, the topic strip and page
        // one, because either of them may have failed.
        emptyView.setRetryDataListener(() -> {
            emptyView.showLoading();
            loadTopics();
            presenter.loadData(true, pageType);
        });
        titleView.setMode(TitleView.DEFAULT_MODE)
                .setRightIcon(R.drawable.serach_black_icon)
                .setTitle(pageTitle + "新娘日记")
                .setRightClickListener(new DebouncedClickListener(this, 2000L) {
                    @Override
                    public void onDebouncedClick(View view) {
                        // The search button is debounced with a 2000 ms window, so repeated taps
                        // inside that window open only one search screen; the screen receives this
                        // page's category type.
                        SearchActivity.start(AllDiaryActivity.this, pageInfo, pageType, 2);
                    }
                });
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F)));
        recyclerView.setLayoutManager(new MyLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built from the current page info, with reposted items enabled and a
        // maximum of one line.
        adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(getCurrentPageInfo()).setReposted(true).setMaxLines(1).build();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // The listener is bound to this RecyclerView, and scrolling near the end requests the next
        // page (setPreLoadNumber below sets the distance at 5 items).
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's own data list, which holds only ArticleBase
                // items loaded by the presenter.
                ArticleBase articleBase = (ArticleBase) adapter.getData().get(position);
                DiaryDetailActivity.start(AllDiaryActivity.this, articleBase.articleId, pageInfo);
            }
        });
        adapter.closeLoadAnimation();
        adapter.setPreLoadNumber(5);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.getItemAnimator().setChangeDuration(0);
        // Turns load-more off while the loaded items do not fill the screen, so a short list does
        // not trigger a page request on its own.
        adapter.disableLoadMoreIfNotFullPage();

    }


    /**
     * Bridges the adapter's load-more event to the presenter with isRefresh false, so onDataLoaded
     * appends instead of replacing.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            presenter.loadData(false, pageType);
        }
    }

    private void loadTopics() {
        // Loads the topic chips for this category separately from the article list; any error,
        // failure or empty result hides the whole strip.
        WeddingApi.getNoteAdsense(pageType, new ApiCallback<DiaryTopicResponse>() {
            @Override
            public void onError(DiaryTopicResponse data, String msg, int code) {
                super.onError(data, msg, code);
                topicLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable e) {
                topicLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(DiaryTopicResponse data, String msg, int code) {
                if (data != null && !CommonUtils.isEmpty(data.resp)) {

                    topicLayout.setVisibility(View.VISIBLE);  //显示
                    // Clears the old chips first, because retry calls loadTopics again and would
                    // otherwise add a second set.
                    topicLayout.removeAllViews();

                    for (int i = 0; i < data.resp.size(); i++) {
                        TextView topicView = (TextView) CommonUtils.getLayoutInflater(AllDiaryActivity.this).inflate(R.layout.diary_topic_item, topicLayout, false);
                        Topic topic = data.resp.get(i);
                        // Each topic becomes one inflated TextView, labelled with a "#" prefix; a
                        // click opens that topic's detail page.
                        topicView.setText("#" + topic.name);
                        topicView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HotTopicDetailActivity.start(AllDiaryActivity.this, topic.topicId, topic.name, topic.type, getCurrentPageInfo(), false);
                            }
                        });

                        topicLayout.addView(topicView);
                    }


                } else {
                    topicLayout.setVisibility(View.GONE);
                }
            }
        });
    }

}
