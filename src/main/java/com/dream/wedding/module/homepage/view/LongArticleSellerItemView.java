package com.dream.wedding.module.homepage.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.PageInfo;

/**
 * Card of a seller linked from an article: head image, name and "city | category | price元起". A
 * tap opens the seller's page, or the place page for a place (first category 2).
 */
public class LongArticleSellerItemView extends FrameLayout {

    private final BaseFragmentActivity activity;
    private final PageInfo pageInfo;

    public LongArticleSellerItemView(BaseFragmentActivity activity, PageInfo pageInfo) {
        super(activity);
        this.activity = activity;
        this.pageInfo = pageInfo;
        inflate(activity, R.layout.long_article_topic_item, this);
    }

    /**
     * Shows node.tSeller; articleId is the article the card sits in. A node without a seller shows
     * nothing.
     */
    public void setData(ContentNode node, long articleId) {
        if (node == null || node.tSeller == null) {
            return;
        }
        final SellerBase seller = node.tSeller;
        if (!CommonUtils.isEmpty(seller.headImage)) {
            ImageLoader.getInstance().load(seller.headImage).into((ImageView) findViewById(R.id.long_article_img));
        }
        ((TextView) findViewById(R.id.tv_name)).setText(seller.sellerName);
        StringBuilder info = new StringBuilder();
        if (!CommonUtils.isEmpty(seller.cityName)) {
            info.append(seller.cityName).append(" | ");
        }
        if (!CommonUtils.isEmpty(seller.sellerCategorySecondName)) {
            info.append(seller.sellerCategorySecondName).append(" | ");
        }
        info.append(seller.priceMin).append("元起");
        ((TextView) findViewById(R.id.tv_content)).setText(info.toString());
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seller.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.start(activity, pageInfo, seller.sellerId);
                } else {
                    SellerDetailActivity.start(activity, pageInfo, seller.sellerId);
                }
            }
        });
    }
}
