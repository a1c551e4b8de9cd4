/*
 * Shows a paged list of what the user follows: sellers when the "focus_type" extra is TYPE_SELLER,
 * and topics for any other value or when the extra is missing. onCreate picks the title and
 * adapter from that type. It sends row taps to open, load-more requests to load with the next page
 * number, and the empty view's retry to load(1). load then sends the request that matches the type
 * and hands the reply to a PagedListCallback, together with the adapter, the empty view and the
 * page number. Each anonymous callback only says where the rows sit in its response. The type
 * field is set once in onCreate, and onCreate, load and the title all read it.
 */
package com.dream.wedding.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.response.MyFocusTopicResponse;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.ui.publish.SearchTopicAdapter;
import com.dream.wedding.ui.topic.HotTopicDetailActivity;

import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.PagedListCallback;
import unnamed.WeddingApi;

/**
 * 关注的话题 / 关注的商家: the topics (getFocusTopics) or sellers (getFocusSellerList) the user
 * follows, ten a page; a row opens the topic, or the seller's (a place's) page.
 */
public class MyFocusListActivity extends BaseFragmentActivity {
    /** The focusType of the list: followed sellers or followed topics. */
    public static final int TYPE_SELLER = 2;
    public static final int TYPE_TOPIC = 3;

    private int type;
    private BaseQuickAdapter adapter;
    private EmptyView emptyView;

    /**
     * Launches the list for the given type. Every check is type == TYPE_SELLER, so any value other
     * than 2 opens the topic list. pageInfo travels as the "intent_page_jump" extra.
     */
    public static void start(Activity activity, int type, PageInfo pageInfo) {
        Intent intent = new Intent(activity, MyFocusListActivity.class);
        intent.putExtra("focus_type", type);
        intent.putExtra("intent_page_jump", pageInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The topic list is the default when the caller passed no type.
        type = getIntent().getIntExtra("focus_type", TYPE_TOPIC);
        ((TitleView) findViewById(R.id.title_view)).setTitleType(TitleView.TYPE_DEFAULT)
                .setTitle(type == TYPE_SELLER ? "关注的商家" : "关注的话题");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (type == TYPE_SELLER) {
            // Seller rows use the shared seller adapter, built with this page's pageInfo and with
            // dividers between rows.
            adapter = new SellerBaseAdapter.Builder(pageInfo).setShowDivider(true).build();
        } else {
            adapter = new SearchTopicAdapter(R.layout.item_search_topic);
        }
        // One listener serves both adapters, because open decides by the item's runtime class and
        // not by this.type.
        adapter.setOnItemClickListener((a, view, position) -> open(adapter.getItem(position)));
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // The page to ask for next comes from PagedListCallback.nextPage, which is given the
        // adapter. The current page is never kept in a field here.
        adapter.setOnLoadMoreListener(() -> load(PagedListCallback.nextPage(adapter)), recyclerView);
        recyclerView.setAdapter(adapter);
        emptyView = findViewById(R.id.empty_view);
        emptyView.attachTo(recyclerView);
        emptyView.setRetryDataListener(() -> load(1));
        // The loading state must be shown before the first request, so the empty view already has
        // a state when the callback answers.
        emptyView.showLoading();
        load(1);
    }

    /**
     * A Topic opens its detail page. A SellerBase whose sellerCategoryFirstId is 2 opens
     * PlaceDetailActivity, and any other seller opens SellerDetailActivity. Items of any other
     * class, including null, do nothing.
     */
    private void open(Object item) {
        if (item instanceof Topic) {
            HotTopicDetailActivity.start(this, ((Topic) item).topicId, ((Topic) item).name, pageInfo, false);
        } else if (item instanceof SellerBase) {
            SellerBase seller = (SellerBase) item;
            if (seller.sellerCategoryFirstId == 2) {
                PlaceDetailActivity.start(this, pageInfo, seller.sellerId);
            } else {
                SellerDetailActivity.start(this, pageInfo, seller.sellerId);
            }
        }
    }

    /**
     * Page numbers start at 1. Both branches pass the same pageNum to the callback along with the
     * adapter and the empty view.
     */
    private void load(int pageNum) {
        if (type == TYPE_SELLER) {
            WeddingApi.getFocusSellerList(pageNum,
                    new PagedListCallback<SellerListResponse>(requestTag, adapter, emptyView, pageNum) {
                @Override
                protected List<?> items(SellerListResponse response) {
                    // The rows of a seller page are the response's resp list.
                    return response.resp;
                }
            });
        } else {
            WeddingApi.getFocusTopics(pageNum,
                    new PagedListCallback<MyFocusTopicResponse>(requestTag, adapter, emptyView, pageNum) {
                @Override
                protected List<?> items(MyFocusTopicResponse response) {
                    // The rows of a topic page are the response's resp list.
                    return response.resp;
                }
            });
        }
    }

    @Override
    protected String getPageName() {
        return "myFocusList";
    }
}
