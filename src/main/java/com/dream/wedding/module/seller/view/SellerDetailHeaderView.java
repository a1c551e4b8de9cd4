/*
 * Builds the seller detail header from a root view whose ViewStubs are bound by ButterKnife in the
 * constructor. showDetail inflates each section's stub the first time its data is present, wraps
 * the inflated view in a holder, and rebinds every section that has data on each call. The active
 * header section is always inflated; the others depend on their list being non-empty, and
 * sellerCategoryFirstId picks between the product and case sections. release unbinds the views and
 * clears holder references.
 */
package com.dream.wedding.module.seller.view;

import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.seller.holder.SellerDetailHeadActiveHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCaseHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeComboHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCommentHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCooperateHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeDiaryHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeDynamicHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeProductHolder;
import com.dream.wedding.ui.seller.holder.SellerDetailHbh;

import unnamed.CommonUtils;

public class SellerDetailHeaderView {

    /**
     * Placeholders for the sections. A ViewStub can be inflated only once, so each one is inflated
     * only when its holder field below is still null.
     */
    @BindView(R.id.vs_seller_header)
    ViewStub vsSellerHeader;
    @BindView(R.id.vs_hbh)
    ViewStub vsHbh;
    @BindView(R.id.combo_layout)
    ViewStub comboLayout;
    @BindView(R.id.product_layout)
    ViewStub productLayout;
    @BindView(R.id.case_layout)
    ViewStub caseLayout;
    @BindView(R.id.comment_layout)
    ViewStub commentLayout;
    @BindView(R.id.cooperate_layout)
    ViewStub cooperateLayout;
    @BindView(R.id.dynamic_layout)
    ViewStub dynamicLayout;
    @BindView(R.id.diary_layout)
    ViewStub diaryLayout;

    /**
     * Null until the matching section is first shown. A non-null holder marks its stub as already
     * inflated, so later calls rebind it instead of inflating again.
     */
    private SellerDetailHomeComboHolder comboHolder;
    private SellerDetailHomeProductHolder productHolder;
    private SellerDetailHomeCaseHolder caseHolder;
    private SellerDetailHomeCommentHolder commentHolder;
    private SellerDetailHomeDiaryHolder diaryHolder;
    private SellerDetailHomeCooperateHolder cooperateHolder;
    private SellerDetailHomeDynamicHolder dynamicHolder;

    private SellerDetailHbh hbhHolder;
    private SellerDetailHeadActiveHolder activeHolder;
    /**
     * The view passed to the constructor. It is the bind target for all the stubs above.
     */
    private View rootView;

    public View getRootView() {
        return rootView;
    }
    protected Unbinder unbinder;

    /**
     * Binding must happen here, before showDetail, or every stub field would be null when
     * showDetail inflates it.
     */
    public SellerDetailHeaderView(View rootView){
        unbinder = ButterKnife.bind(this, rootView);
        this.rootView = rootView;
    }

    /**
     * Binds the given detail to each section that has data, and can be called again with new data.
     * A section inflated by an earlier call is not hidden or rebound when a later detail has an
     * empty list for it.
     */
    public void showDetail(SellerDetail detail) {
        // A null detail leaves every section untouched, including any that are already shown.
        if(detail == null) return;

        // The active header section is shown for any non-null detail, whatever its lists hold.
        if(activeHolder == null) {
            activeHolder = new SellerDetailHeadActiveHolder(vsSellerHeader.inflate());
        }
        activeHolder.bindData(0, detail);

        // The platform product section appears only when platformProductList is non-null and has
        // at least one item.
        if(detail.platformProductList != null && detail.platformProductList.size() > 0) {
            if(hbhHolder == null) {
                hbhHolder = new SellerDetailHbh(vsHbh.inflate());
            }
            hbhHolder.bindData(0, detail);
        }
        if (!CommonUtils.isEmpty(detail.comboList)) {
            if(comboHolder == null) {
                comboHolder = new SellerDetailHomeComboHolder(comboLayout.inflate());
            }
            comboHolder.bindData(0, detail);
        }
        // Products and cases exclude each other. When sellerCategoryFirstId is 9, only the product
        // section can appear; for any other value, only the case section can.
        if (detail.sellerCategoryFirstId == 9 && !CommonUtils.isEmpty(detail.productList)) {
            if(productHolder == null) {
                productHolder = new SellerDetailHomeProductHolder(productLayout.inflate());
            }
            productHolder.bindData(0, detail);
        }

        if (detail.sellerCategoryFirstId != 9 && !CommonUtils.isEmpty(detail.caseList)) {
            if(caseHolder == null) {
                caseHolder = new SellerDetailHomeCaseHolder(caseLayout.inflate());
            }
            caseHolder.bindData(0, detail);
        }

        if (!CommonUtils.isEmpty(detail.diaryList)) {
            if(diaryHolder == null) {
                diaryHolder = new SellerDetailHomeDiaryHolder(diaryLayout.inflate());
            }
            diaryHolder.bindData(0, detail);
        }
        // The comment section is driven by appraiseList, and the dynamic section below by
        // essayList.
        if (detail.appraiseList != null && detail.appraiseList.size() > 0) {
            if(commentHolder == null) {
                commentHolder = new SellerDetailHomeCommentHolder(commentLayout.inflate());
            }
            commentHolder.bindData(0, detail);
        }
        if(detail.essayList != null && detail.essayList.size() > 0) {
            if(dynamicHolder == null) {
                dynamicHolder = new SellerDetailHomeDynamicHolder(dynamicLayout.inflate());
            }
            dynamicHolder.bindData(0, detail);
        }
        if (!CommonUtils.isEmpty(detail.cooperateList)) {
            if(cooperateHolder == null) {
                cooperateHolder = new SellerDetailHomeCooperateHolder(cooperateLayout.inflate());
            }
            cooperateHolder.bindData(0, detail);
        }
    }

    /**
     * Call after the header is no longer shown. Unbinding clears the bound stub fields, so
     * showDetail must not be called afterwards.
     */
    public void release() {
        if(unbinder != null) {
            unbinder.unbind();
        }
        if(comboHolder != null) {
            comboHolder = null;
        }
        if(activeHolder != null) {
            activeHolder = null;
        }
        if(caseHolder != null) {
            caseHolder = null;
        }
        if(commentHolder != null) {
            commentHolder = null;
        }
        if(diaryHolder != null) {
            diaryHolder = null;
        }
        if(dynamicHolder != null) {
            dynamicHolder = null;
        }
        if(cooperateHolder != null) {
            cooperateHolder = null;
        }
    }
}
