/*
 * Header at the top of a case detail page: the constructor inflates its layout and caches six
 * views, setData fills them from one CaseDetail, and getIvCoverHeight reports the cover's height
 * to the page. setData may be called again, since it clears the facts rows before adding new ones.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.CaseDetail;
import com.dream.wedding.bean.pojo.CaseDetailBody;

import unnamed.CommonUtils;
import unnamed.ImageLoader;

/**
 * 案例详情页头部: the cover, the title, the planning seller, the read count, the cost and the
 * wedding facts of the case (one "name：info" row each).
 */
public class CaseDetailHeaderView extends LinearLayout {

    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvAuthor;
    private TextView tvCount;
    private TextView tvPrice;
    private LinearLayout llInfo;

    public CaseDetailHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.detail_header_view, this);
        ivCover = (ImageView) findViewById(R.id.iv_header_cover);
        tvTitle = (TextView) findViewById(R.id.tv_header_title);
        tvAuthor = (TextView) findViewById(R.id.tv_header_author);
        tvCount = (TextView) findViewById(R.id.tv_header_count);
        tvPrice = (TextView) findViewById(R.id.tv_header_price);
        llInfo = (LinearLayout) findViewById(R.id.ll_header_info);
    }

    public void setData(CaseDetail caseDetail) {
        // A null case leaves whatever was shown before untouched.
        if (caseDetail == null) {
            return;
        }
        ImageLoader.getInstance().load(caseDetail.coverImage != null ? caseDetail.coverImage.url : "")
                .placeholder(R.drawable.image_placeholder)
                .into(ivCover);
        tvTitle.setText(caseDetail.title == null ? "" : caseDetail.title);
        // The planning seller's name wins over the poster's nickname; only when there is no
        // planning seller, or its name is empty, is the nickname shown.
        if (caseDetail.planMerchant != null && !CommonUtils.isEmpty(caseDetail.planMerchant.sellerName)) {
            tvAuthor.setText("策划：" + caseDetail.planMerchant.sellerName);
        } else {
            tvAuthor.setText(caseDetail.nickName == null ? "" : caseDetail.nickName);
        }
        tvCount.setText(caseDetail.readCount + " 浏览");
        // The cost of the wedding when known, else the case's own price.
        long cost = caseDetail.cost > 0 ? caseDetail.cost : caseDetail.price;
        // With cost and price both at zero the price row is hidden; e.g. cost 0 and price 8800
        // shows the formatted 8800.
        if (cost > 0) {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(String.format("婚礼花费 ¥%s", CommonUtils.formatPrice(cost)));
        } else {
            tvPrice.setVisibility(View.GONE);
        }
        llInfo.removeAllViews();
        if (caseDetail.body != null && !CommonUtils.isEmpty(caseDetail.body.caseWeddingInfoList)) {
            for (CaseDetailBody.CaseWeddingInfoBean info : caseDetail.body.caseWeddingInfoList) {
                // Facts with empty info are skipped, so a list holding only blank facts hides the
                // whole block below.
                if (CommonUtils.isEmpty(info.info)) {
                    continue;
                }
                llInfo.addView(DetailViews.infoRow(getContext(), info.name, info.info));
            }
        }
        llInfo.setVisibility(llInfo.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The cover's height: the laid-out height, or the layout's height before layout.
     */
    public int getIvCoverHeight() {
        int height = ivCover.getHeight();
        // Before layout getHeight returns 0, so the layout params height is used instead; that
        // value may be a negative constant such as MATCH_PARENT or WRAP_CONTENT.
        return height > 0 ? height : ivCover.getLayoutParams().height;
    }
}
