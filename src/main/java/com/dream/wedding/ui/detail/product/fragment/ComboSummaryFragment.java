/*
 * Keeps a combo's parameter rows and its sellers until the view exists, then builds them by hand
 * into two containers. setData stores both and sets hasData, and calls showData at once only when
 * the views are bound; otherwise onViewCreated calls it. showData empties both containers first,
 * so repeated calls replace the rows instead of adding to them.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.WorkDetailParas;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.detail.WorkDetailSpecificationView;
import com.dream.wedding.module.seller.SellerDetailActivity;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.ImageLoader;

/**
 * 商品介绍 tab of a combo: the rows of its set parameters (套餐参数) and the sellers that take
 * part in it (合作商家), each opening its page. Data given before the view exists is shown once
 * it does.
 */
public class ComboSummaryFragment extends BaseFragment {

    private LinearLayout summaryContainer;
    private TextView sellerTitleTv;
    private LinearLayout sellerContainer;

    /**
     * Set once setData runs and never cleared, so a view created again later is rebuilt from the
     * kept values.
     */
    private boolean hasData;
    private WorkDetailParas setParam;
    private List<SellerBase> sellers;

    @Override
    protected int getLayoutId() {
        return R.layout.combo_summary_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        summaryContainer = (LinearLayout) view.findViewById(R.id.summary_container);
        sellerTitleTv = (TextView) view.findViewById(R.id.relation_seller_title_tv);
        sellerContainer = (LinearLayout) view.findViewById(R.id.relation_seller_container);
        if (hasData) {
            showData();
        }
    }

    public void setData(WorkDetailParas setParam, List<SellerBase> sellers) {
        this.setParam = setParam;
        this.sellers = sellers;
        this.hasData = true;
        // summaryContainer is bound only in onViewCreated; getView() is null again after the view
        // is destroyed, while the field still holds the old view.
        if (summaryContainer != null && getView() != null) {
            showData();
        }
    }

    private void showData() {
        summaryContainer.removeAllViews();
        // The parameter view is added only when there are rows; otherwise the container is left
        // empty.
        if (setParam != null && !CommonUtils.isEmpty(setParam.parasList)) {
            WorkDetailSpecificationView specificationView = new WorkDetailSpecificationView(getActivity());
            specificationView.setData(setParam.parasList);
            summaryContainer.addView(specificationView);
        }

        sellerContainer.removeAllViews();
        // With no sellers the title is hidden and the emptied container gets no rows.
        if (CommonUtils.isEmpty(sellers)) {
            sellerTitleTv.setVisibility(View.GONE);
            return;
        }
        sellerTitleTv.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final SellerBase seller : sellers) {
            // Null entries are skipped, so there can be fewer rows than list entries.
            if (seller == null) {
                continue;
            }
            // Each row is inflated against the container for its layout params and added only
            // after it is filled; it shows sellerName, or nickName when sellerName is empty.
            View row = inflater.inflate(R.layout.product_seller_holder, sellerContainer, false);
            ImageLoader.getInstance().load(seller.headImage).placeholder(R.drawable.headicon_default)
                    .into((ImageView) row.findViewById(R.id.seller_icon_iv));
            ((TextView) row.findViewById(R.id.seller_name_tv))
                    .setText(CommonUtils.isEmpty(seller.sellerName) ? seller.nickName : seller.sellerName);
            TextView descTv = (TextView) row.findViewById(R.id.seller_desc_tv);
            descTv.setText(seller.sellerCategoryFirstName);
            // The category line is hidden rather than left blank when there is no first category
            // name.
            descTv.setVisibility(CommonUtils.isEmpty(seller.sellerCategoryFirstName) ? View.GONE : View.VISIBLE);
            // The lambda captures this row's seller, so each row opens its own page.
            row.setOnClickListener(v -> openSeller(seller));
            sellerContainer.addView(row);
        }
    }

    /**
     * Sellers of first category 2 open the place page, all others the seller page.
     */
    private void openSeller(SellerBase seller) {
        BaseFragmentActivity host = (BaseFragmentActivity) getActivity();
        // getActivity() is null once the fragment is detached, and a tap then does nothing.
        if (host == null) {
            return;
        }
        if (seller.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.start(host, host.getPageInfo(), seller.sellerId);
        } else {
            SellerDetailActivity.start(host, host.getPageInfo(), seller.sellerId);
        }
    }
}
