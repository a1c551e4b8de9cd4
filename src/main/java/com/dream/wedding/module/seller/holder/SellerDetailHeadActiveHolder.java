/*
 * Fills the top block of the seller detail home from one SellerDetail: the services line, one card
 * per platform activity, and the seller's own activities. Those activities are split by activeUrl,
 * so empty ones go to the inner list and the rest become link rows. Each bind empties both layouts
 * and resets the list before filling them, so binding the holder again replaces the old content
 * instead of adding to it.
 */
package com.dream.wedding.module.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.business.views.business.SellerActiveItem;
import com.dream.wedding.module.wedding.adapter.DetailActivieAdapter;
import com.dream.wedding.module.wedding.views.SellerActiveView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder;
import unnamed.CommonUtils;

/**
 * Top of the seller detail home: the seller's services, the platform activities it takes part in
 * (a SellerActiveItem card each) and its own activities. Those of its activities that have a page
 * are link rows (SellerActiveView); the others are listed by DetailActivieAdapter.
 */
public class SellerDetailHeadActiveHolder extends BaseHolder<SellerDetail> {

    private final BaseFragmentActivity activity;
    private final TextView servicesTv;
    private final LinearLayout platformLayout;
    private final LinearLayout activeLinkLayout;
    private final RecyclerView activeRv;
    private final DetailActivieAdapter activeAdapter;

    public SellerDetailHeadActiveHolder(View view) {
        super(view);
        // The view's context must be a BaseFragmentActivity, or this cast fails.
        activity = (BaseFragmentActivity) view.getContext();
        servicesTv = (TextView) view.findViewById(R.id.services_tv);
        platformLayout = (LinearLayout) view.findViewById(R.id.platform_active_layout);
        activeLinkLayout = (LinearLayout) view.findViewById(R.id.active_link_layout);
        activeRv = (RecyclerView) view.findViewById(R.id.active_rv);
        // The inner list sits inside a scrolling page and does not take part in its nested
        // scrolling.
        activeRv.setNestedScrollingEnabled(false);
        activeRv.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with no data; bindData fills it each time.
        activeAdapter = new DetailActivieAdapter(null);
        activeRv.setAdapter(activeAdapter);
    }

    @Override
    public void bindData(int position, SellerDetail data) {
        // The services line is hidden when the list is null or empty. For example, ["A", "B"]
        // shows as "服务：A · B".
        servicesTv.setVisibility(CommonUtils.isEmpty(data.services) ? View.GONE : View.VISIBLE);
        if (!CommonUtils.isEmpty(data.services)) {
            servicesTv.setText("服务：" + android.text.TextUtils.join(" · ", data.services));
        }
        // Cleared first because the holder can be bound again.
        platformLayout.removeAllViews();
        if (!CommonUtils.isEmpty(data.platformActiveList)) {
            for (PlatformActive active : data.platformActiveList) {
                // Each card is given the seller's id along with its activity.
                SellerActiveItem item = new SellerActiveItem(activity, data.sellerId);
                item.setData(active);
                platformLayout.addView(item);
            }
        }
        activeLinkLayout.removeAllViews();
        // Collects the activities with an empty activeUrl for the adapter. Those with a URL are
        // added as rows right away.
        List<SellerActive> plain = new ArrayList<>();
        if (!CommonUtils.isEmpty(data.sellerActiveList)) {
            for (SellerActive active : data.sellerActiveList) {
                if (CommonUtils.isEmpty(active.activeUrl)) {
                    plain.add(active);
                } else {
                    SellerActiveView row = new SellerActiveView(activity);
                    row.setData(active);
                    activeLinkLayout.addView(row);
                }
            }
        }
        // Always called, even with an empty list, so items from an earlier bind are cleared.
        activeAdapter.setNewData(plain);
    }
}
