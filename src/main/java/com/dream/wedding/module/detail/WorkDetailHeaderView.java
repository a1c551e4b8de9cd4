/*
 * Header of the work detail page. setData stores the work and the event params, loads the cover,
 * and fills the title, author, read count and price. It also rebuilds the parameter rows with
 * DetailViews.infoRow. A tap on the cover uses the stored work and params to report an event and
 * open CaseGalleryActivity. setData must run before the tap does anything, and release stops it
 * again.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.WorkDetail;
import com.dream.wedding.bean.pojo.WorkDetailParas;
import com.dream.wedding.module.wedding.CaseGalleryActivity;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CommonUtils;
import unnamed.EventReporter;
import unnamed.ImageLoader;

/**
 * 作品详情页头部: the cover, the title, the seller, the read count, the rent and sale prices and
 * the work's parameter rows. A tap on the cover opens the work's pictures in the gallery and
 * reports the tap with the given params.
 */
public class WorkDetailHeaderView extends LinearLayout {

    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvAuthor;
    private TextView tvCount;
    private TextView tvPrice;
    private LinearLayout llInfo;
    private WorkDetail workDetail;
    /**
     * Kept from setData only to be added to the cover-tap event.
     */
    private HashMap<String, String> params;

    public WorkDetailHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.detail_header_view, this);
        ivCover = (ImageView) findViewById(R.id.iv_header_cover);
        tvTitle = (TextView) findViewById(R.id.tv_header_title);
        tvAuthor = (TextView) findViewById(R.id.tv_header_author);
        tvCount = (TextView) findViewById(R.id.tv_header_count);
        tvPrice = (TextView) findViewById(R.id.tv_header_price);
        llInfo = (LinearLayout) findViewById(R.id.ll_header_info);
        // The listener runs openGallery, which checks on its own whether a work is bound.
        ivCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
    }

    /**
     * @param params extra event info reported with a tap on the cover; may be empty
     */
    public void setData(WorkDetail workDetail, HashMap<String, String> params) {
        // A null work is ignored, so whatever was shown before stays.
        if (workDetail == null) {
            return;
        }
        this.workDetail = workDetail;
        this.params = params;
        ImageLoader.getInstance().load(workDetail.coverImage != null ? workDetail.coverImage.url : "")
                .placeholder(R.drawable.image_placeholder)
                .into(ivCover);
        tvTitle.setText(workDetail.title == null ? "" : workDetail.title);
        // The seller's name wins; nickName is used only when there is no seller or the seller's
        // name is empty.
        if (workDetail.sellerMerchant != null && !CommonUtils.isEmpty(workDetail.sellerMerchant.sellerName)) {
            tvAuthor.setText(workDetail.sellerMerchant.sellerName);
        } else {
            tvAuthor.setText(workDetail.nickName == null ? "" : workDetail.nickName);
        }
        // readCount is written as is, so a count of 0 shows "0 浏览".
        tvCount.setText(workDetail.readCount + " 浏览");
        bindPrice();
        // Rows are rebuilt on every call, so repeated setData calls do not stack them.
        llInfo.removeAllViews();
        if (workDetail.body != null && workDetail.body.workParas != null
                && !CommonUtils.isEmpty(workDetail.body.workParas.parasList)) {
            for (WorkDetailParas.WorkParams row : workDetail.body.workParas.parasList) {
                // Each row's value joins only the first level of its sub params.
                llInfo.addView(DetailViews.infoRow(getContext(), row.treeName, joinSubParams(row)));
            }
        }
        // When body, workParas or the list is missing or empty no rows are added, and the block is
        // hidden.
        llInfo.setVisibility(llInfo.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the workDetail field, so it runs only after setData has stored a non-null work.
     */
    private void bindPrice() {
        StringBuilder text = new StringBuilder();
        if (workDetail.body != null && workDetail.body.workPrice != null) {
            // With rent and sale both above zero the line is 租赁价 ¥x, then four spaces, then 售卖价
            // ¥y, with x and y from CommonUtils.formatPrice. When only one of them is above zero,
            // only that part shows.
            if (workDetail.body.workPrice.priceRent > 0) {
                text.append("租赁价 ¥").append(CommonUtils.formatPrice(workDetail.body.workPrice.priceRent));
            }
            if (workDetail.body.workPrice.priceSale > 0) {
                if (text.length() > 0) {
                    text.append("    ");
                }
                text.append("售卖价 ¥").append(CommonUtils.formatPrice(workDetail.body.workPrice.priceSale));
            }
        }
        // The work's own price is a fallback, used only when neither rent nor sale produced text.
        // With all three at zero or below, the line is hidden.
        if (text.length() == 0 && workDetail.price > 0) {
            text.append("¥").append(CommonUtils.formatPrice(workDetail.price));
        }
        tvPrice.setText(text);
        tvPrice.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private static String joinSubParams(WorkDetailParas.WorkParams row) {
        StringBuilder builder = new StringBuilder();
        if (row.subParams != null) {
            for (WorkDetailParas.WorkParams sub : row.subParams) {
                // Sub params with empty names are skipped without leaving a separator: names A,
                // empty, B give "A、B". A null subParams list gives an empty value.
                if (CommonUtils.isEmpty(sub.treeName)) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append("、");
                }
                builder.append(sub.treeName);
            }
        }
        return builder.toString();
    }

    private void openGallery() {
        if (workDetail == null || CommonUtils.isEmpty(workDetail.pictures)
                || !(getContext() instanceof BaseFragmentActivity)) {
            return;
        }
        BaseFragmentActivity activity = (BaseFragmentActivity) getContext();
        EventReporter.EventBuilder event = EventReporter.newEvent().addEvent("coverWorkDetail")
                .addInfo("articleId", workDetail.articleId);
        if (params != null) {
            // Each param is added after articleId, with one addInfo call per key.
            for (String key : params.keySet()) {
                event.addInfo(key, params.get(key));
            }
        }
        event.onClick();
        // The pictures are copied into a new ArrayList for the gallery, and a missing title is
        // sent as an empty string.
        CaseGalleryActivity.start(activity, workDetail.title == null ? "" : workDetail.title,
                new ArrayList<Picture>(workDetail.pictures), activity.getPageInfo());
    }

    /**
     * The cover's height: the laid-out height, or the layout's height before layout.
     */
    public int getIvCoverHeight() {
        // getHeight is 0 until the first layout pass. The fallback layout-params height may then
        // be the MATCH_PARENT or WRAP_CONTENT constant rather than pixels.
        int height = ivCover.getHeight();
        return height > 0 ? height : ivCover.getLayoutParams().height;
    }

    public void release() {
        // Removing the listener and dropping the work each stop cover taps from opening the
        // gallery.
        ivCover.setOnClickListener(null);
        workDetail = null;
    }
}
