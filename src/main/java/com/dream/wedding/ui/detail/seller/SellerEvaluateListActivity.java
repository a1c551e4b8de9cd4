/*
 * onCreate reads the seller and score type from the intent, builds the title bar, head, adapter
 * and empty view, then asks for page 1. Every request goes through load, whose callback writes the
 * rows into the adapter and records the page in pageNum; load-more, retry and the reload event all
 * call load. The seller object and countView are shared by the head, the title's button and
 * onEvent, so the head must be built before any event can arrive.
 */
package com.dream.wedding.ui.detail.seller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.other.SellerEvaluateAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.EvalutateReloadEventHolder;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.response.AppraiseListResponse;
import com.dream.wedding.ui.publish.evaluate.PublishEvaluateActivity;

import de.greenrobot.event.EventBus;
import unnamed.ApiCallback;
import unnamed.ArticleNavigator;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.WeddingApi;

/**
 * 用户评价: a seller's evaluations, newest first, page by page (getSellerEssays), under a head with
 * the seller's score. "写评价" opens PublishEvaluateActivity; once an evaluation is published
 * (EvalutateReloadEventHolder) the list loads again from page 1.
 */
public class SellerEvaluateListActivity extends BaseFragmentActivity {

    private TitleView titleView;
    private RecyclerView recyclerview;
    private EmptyView emptyView;

    private SellerEvaluateAdapter adapter;
    private SellerBase seller;
    private TextView countView;
    /**
     * The last page whose answer came in; load-more asks for the one after it, so a failed page
     * keeps this value and is asked for again.
     */
    private int pageNum = 1;

    /**
     * type is the seller's first category (SellerBase.BUSINESS_PLACE for a place); it names the
     * score in the head.
     */
    public static void start(Context context, PageInfo pageInfo, SellerBase seller, int type) {
        Intent intent = new Intent(context, SellerEvaluateListActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("seller", seller);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.title_view);
        recyclerview = findViewById(R.id.recyclerview);
        emptyView = findViewById(R.id.empty_view);
        // Without a seller extra an empty SellerBase stands in, so the head, the button and the
        // requests read its default fields instead of failing on null.
        seller = (SellerBase) getIntent().getSerializableExtra("seller");
        if (seller == null) {
            seller = new SellerBase();
        }
        titleView.setLeftType(TitleView.LEFT_BACK).build().setTitle("用户评价");
        titleView.setRightText("写评价").setRightClickListener(v -> PublishEvaluateActivity.start(this, currentPage, seller.sellerId));
        adapter = new SellerEvaluateAdapter(R.layout.layout_appraise_list_item, currentPage);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // A missing type extra reads as 0 and picks the score name in header.
        adapter.addHeaderView(header(getIntent().getIntExtra("type", 0)));
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(0, CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F)));
        adapter.bindToRecyclerView(recyclerview);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Example: after pages 1 and 2 have come in, pageNum is 2 and scrolling to the end asks
        // for page 3.
        adapter.setOnLoadMoreListener(() -> load(pageNum + 1), recyclerview);
        // Every row is read as an ArticleBase and opened with this page's tracking info.
        adapter.setOnItemClickListener((a, view, position) -> ArticleNavigator.openArticle((ArticleBase) a.getItem(position), this, currentPage));
        emptyView.attachTo(recyclerview);
        emptyView.setRetryDataListener(() -> load(1));
        // The loading view stays until page 1 answers; registering here lets onEvent receive
        // EvalutateReloadEventHolder.
        emptyView.showLoading();
        EventBus.getDefault().register(this);
        load(1);
    }

    private View header(int type) {
        View head = CommonUtils.getInflater(this).inflate(R.layout.seller_evaluate_header, recyclerview, false);
        ((TextView) head.findViewById(R.id.evaluate_seller_name)).setText(seller.sellerName);
        String name = type == SellerBase.BUSINESS_PLACE ? "场地评分" : "商家评分";
        ((TextView) head.findViewById(R.id.evaluate_score_text)).setText(name + "：" + seller.appraiseScore);
        RatingBar star = head.findViewById(R.id.evaluate_score_star);
        star.setStar(seller.appraiseScore);
        star.setEnabled(false);
        countView = head.findViewById(R.id.evaluate_count);
        // A count of zero or less shows no text, not "0 条".
        countView.setText(seller.appraiseCount > 0 ? seller.appraiseCount + " 条" : "");
        return head;
    }

    private void load(int page) {
        WeddingApi.getSellerEssays(seller.sellerId, page, new ApiCallback<AppraiseListResponse>(requestOwner) {
            @Override
            public void onResponse(AppraiseListResponse response, String msg, int code) {
                // pageNum advances even on an empty answer; for example an empty page 3 sets it to
                // 3 and ends load-more, so no page 4 is asked for.
                pageNum = page;
                // A null response and an empty resp list are handled alike.
                boolean empty = response == null || CommonUtils.isEmpty(response.resp);
                if (page == 1) {
                    // Page 1 replaces the rows; an empty page 1 clears them with null and shows
                    // the empty view.
                    adapter.setNewData(empty ? null : response.resp);
                    if (empty) {
                        emptyView.showEmpty();
                    } else {
                        emptyView.hide();
                    }
                } else if (!empty) {
                    adapter.addData(response.resp);
                }
                // Any empty page, page 1 included, ends load-more; otherwise the footer is ready
                // for the next page.
                if (empty) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(AppraiseListResponse response, String msg, int code) {
                super.onError(response, msg, code);
                // Server errors fall through to the same handling as failed requests.
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed page 1 shows the error view, whose retry calls load(1); a failed later
                // page marks the footer as failed and leaves the rows shown.
                if (page == 1) {
                    emptyView.showError();
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * A published evaluation: the list loads again, and the head counts it.
     */
    public void onEvent(EvalutateReloadEventHolder event) {
        // The count is raised locally rather than read again, so a count of 0 becomes "1 条".
        seller.appraiseCount++;
        countView.setText(seller.appraiseCount + " 条");
        // Reloading from page 1 replaces every row, so the new evaluation appears at the top.
        load(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_recyclerview_layout;
    }

    @Override
    protected String getPageName() {
        return "sellerEvaluateList";
    }
}
