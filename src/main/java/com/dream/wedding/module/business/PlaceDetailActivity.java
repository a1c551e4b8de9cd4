package com.dream.wedding.module.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.PageInfo;

/**
 * 场地（酒店）详情页, opened for sellers of first category 2.
 * <p>
 * Partial screen: it holds the launch methods its callers use and reads their extras; the place
 * page itself (getPlaceDetail with its holders) comes with its own issue.
 */
public class PlaceDetailActivity extends BaseFragmentActivity {

    private static final String EXTRA_SELLER_ID = "seller_id";

    private long sellerId;

    public static void start(Context context, PageInfo pageInfo, long sellerId) {
        Intent intent = new Intent(context, PlaceDetailActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra(EXTRA_SELLER_ID, sellerId);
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
        pageInfo.infoMap.put("objectId", sellerId);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLeftType(TitleView.LEFT_BACK).build().setTitle("场地详情");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_detail;
    }

    @Override
    protected String getPageName() {
        return "placeDetail";
    }
}
