/*
 * Binds seller cards for cooperation cases, each with a cover image, name, a location and category
 * line, a price or table line, and a case count. A tap opens the seller's detail page. Sellers
 * whose first category id is 1 show city and average price and open seller detail. All others show
 * district, table range and minimum price per table and open place detail. Lines left empty are
 * hidden rather than shown blank.
 */
package com.dream.wedding.adapter.other;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;

import unnamed.ImageLoader;
import unnamed.CommonUtils;
import unnamed.ImageUrlBuilder;

/**
 * 类功能描述 商家合作案例adapter
 */
public class CooperateAdapter extends BaseQuickAdapter<SellerBase, BaseViewHolder> {

    /**
     * Written and read within one bind call, and between binds it keeps the last row's URL.
     */
    private String coverUrl;
    private final BaseFragmentActivity activity;

    public CooperateAdapter(int layoutResId, BaseFragmentActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SellerBase item) {
        bindSellerView((WeddingBaseViewHolder) helper, item);
    }

    protected void bindSellerView(final WeddingBaseViewHolder weddingRVBaseViewHolder, final SellerBase caseInfo) {
        LinearLayout sellerLayout = weddingRVBaseViewHolder.getView(R.id.seller_layout);
        ViewGroup.LayoutParams layoutParams = sellerLayout.getLayoutParams();
        // Only an adapter holding exactly one seller stretches the card to the screen width less
        // 30dp, and with two or more the cards wrap their content.
        if (getData().size() > 0 && getData().size() < 2) {
            layoutParams.width = CommonUtils.getScreenWidth() - CommonUtils.dp2px(30);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The listener captures this row's item, so rebinding a recycled view replaces it with the
        // new seller.
        sellerLayout.setOnClickListener(v -> {
            if (caseInfo.sellerCategoryFirstId == 1) {
                SellerDetailActivity.start(activity, activity.getPageInfo(), caseInfo.sellerId);
            } else {
                PlaceDetailActivity.start(activity, activity.getPageInfo(), caseInfo.sellerId);
            }
        });
        /** 封面 */
        ImageView cooperate_iv_cover = weddingRVBaseViewHolder.getView(R.id.cooperate_iv_cover);

        TextView name_tv = weddingRVBaseViewHolder.getView(R.id.title);
        TextView mark_tv = weddingRVBaseViewHolder.getView(R.id.desc);
        TextView price_tv = weddingRVBaseViewHolder.getView(R.id.price);
        TextView cooperate_tv = weddingRVBaseViewHolder.getView(R.id.cooperate_count); //合作几场

        if (caseInfo.sellerCategoryFirstId == 1) {
            coverUrl = caseInfo.headImage;
        } else {
            coverUrl = caseInfo.headImage;
        }
        // The URL is built with the 106dp by 80dp cover size converted to pixels.
        ImageLoader.getInstance().load(ImageUrlBuilder.build(coverUrl, CommonUtils.dp2px(106), CommonUtils.dp2px(80))).into(cooperate_iv_cover);
        // Zero or negative counts hide the line. Example: a count of 3 shows 合作3场.
        if(caseInfo.caseCount>0){
            cooperate_tv.setVisibility(View.VISIBLE);
            cooperate_tv.setText("合作"+caseInfo.caseCount+"场");
        }else{
            cooperate_tv.setVisibility(View.GONE);
        }

        // A null name is replaced with an empty string in the item itself, not only in the view.
        caseInfo.sellerName = caseInfo.sellerName == null ? "" : caseInfo.sellerName;
        name_tv.setText(caseInfo.sellerName);

        StringBuilder payStr = new StringBuilder();
        StringBuilder desStr = new StringBuilder();
        // The location line joins city and second category name with " | ", or shows either alone
        // when the other is empty. The average price line is added only when the price is above
        // zero.
        if (caseInfo.sellerCategoryFirstId == 1) {
            if (!CommonUtils.isEmpty(caseInfo.cityName)) {
                payStr.append(caseInfo.cityName);
            }
            if (!CommonUtils.isEmpty(caseInfo.sellerCategorySecondName)) {
                if (payStr.length() > 0) {
                    payStr.append(" | ");
                    payStr.append(caseInfo.sellerCategorySecondName);
                } else {
                    payStr.append(caseInfo.sellerCategorySecondName);
                }
            }

            if (caseInfo.averagePrice > 0) {
                //已填售价
                desStr.append("均价 ¥");
                desStr.append(CommonUtils.formatPrice(caseInfo.averagePrice));
            }
        } else {
            if (!CommonUtils.isEmpty(caseInfo.districtName)) {
                payStr.append(caseInfo.districtName);
            }
            if (!CommonUtils.isEmpty(caseInfo.sellerCategorySecondName)) {
                if (payStr.length() > 0) {
                    payStr.append(" | ");
                    payStr.append(caseInfo.sellerCategorySecondName);
                } else {
                    payStr.append(caseInfo.sellerCategorySecondName);
                }
            }

            // Both bounds give min-max, and one bound alone gives just that value. Example:
            // tableMin 10 and tableMax 30 give 10-30桌, and tableMax 30 alone gives 30桌.
            if(caseInfo.tableMin > 0 && caseInfo.tableMax > 0){
                desStr.append(caseInfo.tableMin);
                desStr.append("-");
                desStr.append(caseInfo.tableMax);
                desStr.append("桌");
            }else if(caseInfo.tableMin > 0){
                desStr.append(caseInfo.tableMin);
                desStr.append("桌");
            }else if(caseInfo.tableMax > 0){
                desStr.append(caseInfo.tableMax);
                desStr.append("桌");
            }

            // Two spaces separate the price only when a table part came first. Example: 10-30桌
            // with a positive priceMin yields 10-30桌 and two spaces, then ¥, the formatted price
            // and 元／桌起.
            if (caseInfo.priceMin > 0) {
                if (desStr.length() > 0) {
                    desStr.append("  ");
                    desStr.append("¥");
                    desStr.append(CommonUtils.formatPrice(caseInfo.priceMin));
                    desStr.append("元／桌起");
                } else {
                    desStr.append("¥");
                    desStr.append(CommonUtils.formatPrice(caseInfo.priceMin));
                    desStr.append("元／桌起");
                }
            }

        }
        // An empty builder hides its view, so a seller with no location data shows no blank line.
        if (payStr.length() > 0) {
            mark_tv.setText(payStr);
            mark_tv.setVisibility(View.VISIBLE);
        } else {
            mark_tv.setVisibility(View.GONE);
        }
        if (desStr.length() > 0) {
            price_tv.setText(desStr);
            price_tv.setVisibility(View.VISIBLE);
        } else {
            price_tv.setVisibility(View.GONE);
        }
    }

}
