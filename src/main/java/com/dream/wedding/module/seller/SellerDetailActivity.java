package com.dream.wedding.module.seller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.PageInfo;

/**
 * 商家详情页.
 * <p>
 * Partial screen: it holds the launch methods its callers use and reads their extras; the seller
 * page itself (getSellerDetail with its header and lists) comes with its own issue.
 */
public class SellerDetailActivity extends BaseFragmentActivity {

    private static final String EXTRA_SELLER_ID = "seller_id";
    private static final String EXTRA_PAGE_TYPE = "page_type";

    private long sellerId;
    /**
     * The tab the page opens on, as a web page asks for it; 0 for the default one.
     */
    private int pageType;

    public static void start(Context context, PageInfo pageInfo, long sellerId) {
        start(context, pageInfo, sellerId, 0);
    }

    public static void start(Context context, PageInfo pageInfo, long sellerId, int pageType) {
        Intent intent = new Intent(context, SellerDetailActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra(EXTRA_SELLER_ID, sellerId);
        intent.putExtra(EXTRA_PAGE_TYPE, pageType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as start.
     */
    public static void launch(Context context, PageInfo pageInfo, long sellerId) {
        start(context, pageInfo, sellerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sellerId = getIntent().getLongExtra(EXTRA_SELLER_ID, 0);
        pageType = getIntent().getIntExtra(EXTRA_PAGE_TYPE, 0);
        pageInfo.infoMap.put("objectId", sellerId);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLeftType(TitleView.LEFT_BACK).build().setTitle("商家详情");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_detail;
    }

    @Override
    protected String getPageName() {
        return "sellerDetail";
    }
}
