/*
 * Fills a seller-detail section with the platform's product list and a banner image for a platform
 * activity. bindData builds the nested list when platformProductList is non-empty and stores
 * platformProductInfo in platformActive. Clicks on the image or the name read that stored value to
 * open the activity page.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.ImageLoader;

public class SellerDetailHbh extends BaseHolder<SellerDetail> {
    @BindView(R.id.iv_hbh)
    ImageView ivHbh;
    @BindView(R.id.rv_hbh)
    RecyclerView recyclerview;


    @BindView(R.id.tv_hbh_name)
    TextView tvHbhName;

    private final BaseFragmentActivity activity;

    public SellerDetailHbh(View view) {
        super(view);
        // The view's context must be a BaseFragmentActivity, which is the source of the page
        // source passed to every screen this holder opens.
        activity = (BaseFragmentActivity) view.getContext();
    }

    /**
     * This is replaced only when new data carries a non-null platformProductInfo, so a rebind
     * without one keeps the previous activity.
     */
    private PlatformActive platformActive;

    @Override
    public void bindData(int position, SellerDetail data) {
        if (data.platformProductInfo != null) {
            platformActive = data.platformProductInfo;
        }
        if (data.platformProductList != null && data.platformProductList.size() > 0) {
            recyclerview.setNestedScrollingEnabled(false);
            recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            ProductBaseAdapter adapter = new ProductBaseAdapter.Builder(activity.getPageSource()).setType(5).build();
            // The list view is reused across binds, so the spacing decoration is added only once
            // instead of stacking on every bind.
            if (recyclerview.getItemDecorationCount() == 0) {
                recyclerview.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(10f)));
            }
            recyclerview.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, i) -> {
                ProductBase item = (ProductBase) adapter1.getItem(i);
                if (item != null) {
                    // Category 1 opens the combo detail screen and category 2 the product detail
                    // screen; other categories and null items do nothing.
                    if (item.getCategory() == 1) {
                        ComboDetailActivity.start(activity,  activity.getPageSource(), item.getProductId());
                    } else if (item.getCategory() == 2) {
                        ProductDetailActivity.launch(activity,  activity.getPageSource(), item.getProductId());
                    }
                }
            });
            adapter.setNewData(data.platformProductList);
        }
        // The image is hidden when there is no platform activity or the URL is null or empty text.
        // Otherwise it is shown at a fixed height of 107dp.
        if (platformActive == null || platformActive.imgUrl == null || CommonUtils.isEmptyText(platformActive.imgUrl)) {
            ivHbh.setVisibility(View.GONE);
        } else {
            ivHbh.setVisibility(View.VISIBLE);
            // The height is set in pixels converted from 107dp, so the banner looks the same size
            // across screen densities.
            ivHbh.getLayoutParams().height = CommonUtils.dp2px(107f);
            ImageLoader.getInstance().load(platformActive.imgUrl).into(ivHbh);
        }
    }


    @OnClick({R.id.iv_hbh, R.id.tv_hbh_name})
    public void onViewClicked(View view) {
        // Without a stored activity or an activity URL, the click is ignored.
        if (platformActive == null || platformActive.activityUrl == null) {
            return;
        }
        // Null name and description are passed as empty strings, and the name fills both title
        // arguments.
        PlatformActiveActivity.start(activity, platformActive.activityUrl, platformActive.name != null ? platformActive.name : "", platformActive.desc != null ? platformActive.desc : "", platformActive.name != null ? platformActive.name : "", activity.getPageSource());
    }
}
