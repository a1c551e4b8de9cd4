/*
 * Fills a container view with one row for each seller activity, in list order. The constructor
 * inflates the block into the container, keeps its inner list and hides the container. Each bind
 * empties the list and shows the container again only when the list is not empty.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.module.wedding.WebViewActivity;

import java.util.List;

import unnamed.BaseHolder;
import unnamed.CommonUtils;

/**
 * 商家活动: one row per activity of the product's seller, its type name and content. A row with a
 * page opens it. The block is inflated into the given container and hidden when the seller has no
 * activity.
 */
public class ProductSellerActiveHolder extends BaseHolder<List<SellerActive>> {

    private final BaseFragmentActivity activity;
    private final LinearLayout activeContainer;

    public ProductSellerActiveHolder(View container, BaseFragmentActivity activity) {
        super(container);
        this.activity = activity;
        // Inflated with attach set to true, so the block becomes a child of the given container
        // itself.
        LayoutInflater.from(activity).inflate(R.layout.product_seller_active_holder, (ViewGroup) container, true);
        activeContainer = (LinearLayout) container.findViewById(R.id.active_container);
        // Stays hidden until a bind with activities arrives.
        container.setVisibility(View.GONE);
    }

    @Override
    public void bind(List<SellerActive> actives) {
        // Emptied first so that a rebind replaces the old rows.
        activeContainer.removeAllViews();
        if (CommonUtils.isEmpty(actives)) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (final SellerActive active : actives) {
            View row = inflater.inflate(R.layout.seller_active_layout, activeContainer, false);
            TextView nameTv = (TextView) row.findViewById(R.id.active_name_tv);
            TextView contentTv = (TextView) row.findViewById(R.id.active_content_tv);
            // An empty type name is shown as 活动, and an empty desc falls back to the activity
            // name.
            nameTv.setText(CommonUtils.isEmpty(active.typeName) ? "活动" : active.typeName);
            contentTv.setText(CommonUtils.isEmpty(active.desc) ? active.name : active.desc);
            // Rows without activeUrl get no click listener; with one, a tap opens activeUrl in
            // WebViewActivity and passes it the activity name.
            if (!CommonUtils.isEmpty(active.activeUrl)) {
                row.setOnClickListener(v -> WebViewActivity.start(activity, active.activeUrl, active.name));
            }
            activeContainer.addView(row);
        }
    }
}
