/*
 * Builds a tabbed pager with one BallroomFragment for each hall passed in the intent, each tab
 * titled with the hall's name, and finishes at once when the list is empty. Every fragment gets
 * the seller id and name, and the seller id also goes into the page info under objectId. The title
 * falls back to 场地详情 when there is no seller name, and the starting tab is the intent's position
 * clamped into the list.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.PageInfo;

/**
 * 场地详情: a place's halls, one BallroomFragment each under a tab of its name; opens on the hall
 * at the given position.
 */
public class PlaceBallroomDetailActivity extends BaseFragmentActivity {

    private static final String EXTRA_POSITION = "position";

    public static void start(BaseFragmentActivity activity, PageInfo pageInfo, ArrayList<PlaceItem> placeItems,
                             int position, long sellerId, String sellerName) {
        Intent intent = new Intent(activity, PlaceBallroomDetailActivity.class);
        // The hall list travels as a Serializable extra, so PlaceItem has to be Serializable.
        intent.putExtra(AppConstants.intentPageJump, pageInfo);
        intent.putExtra(AppConstants.placeItemList, placeItems);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(AppConstants.intentSellerId, sellerId);
        intent.putExtra(AppConstants.intentSellerName, sellerName);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<PlaceItem> items = (ArrayList<PlaceItem>) getIntent().getSerializableExtra(AppConstants.placeItemList);
        long sellerId = getIntent().getLongExtra(AppConstants.intentSellerId, 0);
        String sellerName = getIntent().getStringExtra(AppConstants.intentSellerName);
        // objectId is set before the empty check, so it is recorded even when the page closes at
        // once.
        pageInfo.infoMap.put("objectId", sellerId);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLeftType(TitleView.LEFT_BACK).build().setTitle(CommonUtils.isTextEmpty(sellerName) ? "场地详情" : sellerName);
        // The title is already set at this point; with no halls the activity finishes and nothing
        // below runs.
        if (CommonUtils.isListEmpty(items)) {
            finish();
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (PlaceItem item : items) {
            // Each fragment gets its own hall plus the shared seller id and name, and it loads its
            // hall's detail itself.
            fragments.add(BallroomFragment.newInstance(item, sellerId, sellerName));
            titles.add(item.name);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        TabLayout tabs = (TabLayout) findViewById(R.id.tab_layout);
        pager.setAdapter(new MHLFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // The tabs take their texts from the adapter's page titles, which is why titles are built
        // in the same loop and order as fragments.
        tabs.setupWithViewPager(pager);
        // The position is clamped: with 4 halls, -1 opens tab 0 and 9 opens tab 3. false skips the
        // scroll animation.
        pager.setCurrentItem(Math.max(0, Math.min(items.size() - 1, getIntent().getIntExtra(EXTRA_POSITION, 0))), false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_ballroom_detail;
    }

    @Override
    protected String getPageName() {
        return "placeBallroomDetail";
    }
}
