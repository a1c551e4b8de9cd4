/*
 * Fills the top info block of a product detail page: title, a grid of parameter icons, city,
 * appointment count and a price area. bind branches on category. Category 2 uses
 * SingleProductPriceView with the work price's rent and sale values; any other category uses
 * ComboPriceView with price and oldPrice. With activities present, one is chosen and shown in a
 * banner with its icon and price, and the regular price is struck through. Without activities, the
 * banner is hidden and the price view goes into priceContainer.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.ProductParam;
import com.dream.wedding.module.combo.adapter.ParamIconAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.PageInfo;
import unnamed.ParamHelper;

/**
 * 详情页基本信息
 * 标题 + 价格信息 + 参数 + 地址 + 预约数量
 */

public class ProductBaseInfoHolder extends BaseHolder<ProductBase> {

    private PageInfo config;
    @BindView(R.id.active_price_type)
    TextView activePriceType;
    @BindView(R.id.active_price_tv)
    TextView activePriceTv;
    @BindView(R.id.normal_price_type)
    TextView normalPriceType;
    @BindView(R.id.normal_price_tv)
    TextView normalPriceTv;
    @BindView(R.id.active_wedding)
    RelativeLayout activeWeddingLayout;
    @BindView(R.id.price_container)
    LinearLayout priceContainer;
    @BindView(R.id.title_tv)
    FontSsTextView titleTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.appoint_count_tv)
    TextView appointCountTv;
    @BindView(R.id.location_layout)
    RelativeLayout locationLayout;
    @BindView(R.id.params_recyclerview)
    RecyclerView paramsRv;
    private BaseFragmentActivity activity;
    @BindView(R.id.active_blow_layout)
    CardView cardView;
    @BindView(R.id.active_icon)
    ImageView activeIconIv;

    public ProductBaseInfoHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        this.config = activity.getPageInfo();
        this.activity = activity;
    }

    @Override
    public void bind(ProductBase item) {
        // Price views are created anew on each bind, so the container is emptied first; otherwise
        // rows from earlier binds would stack up.
        priceContainer.removeAllViews();
        // An empty title leaves the previous text in place; city and appointment count below
        // behave the same when their data is missing.
        if (!CommonUtils.isEmptyText(item.getTitle())) {
            titleTv.setText(item.getTitle());
        }
        ParamIconAdapter adapter = new ParamIconAdapter(R.layout.params_icon_item, item.getType());
        if (!CommonUtils.isEmpty(item.getParamsList())) {
            List<ProductParam> parentParams = ParamHelper.getInstance().getParentParams(item.getParamsList());
            if (parentParams != null) {
                // The grid has at most 5 columns. With fewer parents, each gets its own column: 3
                // parents give 3 columns, and 8 give 5 columns over two rows.
                int spanCount = 5;
                if (parentParams != null && parentParams.size() <= 5) {
                    spanCount = parentParams.size();
                }
                FullyGridLayoutManager manager = new FullyGridLayoutManager(activity, spanCount);
                paramsRv.setLayoutManager(manager);
                paramsRv.setHasFixedSize(true);
                paramsRv.setNestedScrollingEnabled(false);
                adapter.setNewData(parentParams);
                paramsRv.setAdapter(adapter);
            }
        } else {
            paramsRv.setVisibility(View.GONE);
        }

        if (item.seller != null && item.seller.cityName != null) {
            locationTv.setText(item.seller.cityName);
        }
        // The count is shown only when positive; for example, 12 becomes "12人预约".
        if (item.appointCount > 0) {
            appointCountTv.setText(item.appointCount + "人预约");
        }

        if (item.category == 2) {
            SingleProductPriceView singlePriceView = new SingleProductPriceView(activity, config);
            // Each price falls back to 0 when the content, the work price or a positive value is
            // missing, so 0 below means that price is not offered.
            double pricRent = 0;
            if (item.getContent() != null
                    && item.getContent().getWorkPrice() != null
                    && item.getContent().getWorkPrice().priceRent > 0) {
                pricRent = item.getContent().getWorkPrice().priceRent;
            }
            double priceSale = 0;
            if (item.getContent() != null
                    && item.getContent().getWorkPrice() != null
                    && item.getContent().getWorkPrice().priceSale > 0) {
                priceSale = item.getContent().getWorkPrice().priceSale;
            }

            // With neither price positive, bind stops here: no price view is added, and the banner
            // keeps the visibility an earlier bind gave it.
            if (priceSale <= 0 && pricRent <= 0) {
                return;
            }
            if (!CommonUtils.isEmpty(item.actives)) {
                //有活动
                activeWeddingLayout.setVisibility(View.VISIBLE);
                // The earliest activity whose type is not 1 is preferred. If all are type 1, the
                // first type-1 activity is used, so showActive is found for any non-empty list.
                List<PlatformActive> filterActiveList = filterOutSpecialActives(item.actives);
                PlatformActive showActive = null;
                if (CommonUtils.isEmpty(filterActiveList)) {
                    showActive = findSpecialActive(item.actives);
                } else {
                    showActive = filterActiveList.get(0);
                }
                ImageLoader.builder().scaleType(ImageView.ScaleType.CENTER_INSIDE).load(showActive.activityIcon).placeholder(R.color.transparent).into(activeIconIv);
                // priceType 1 shows a rent activity price against the daily rent price, and 2 a
                // sale activity price against the daily sale price. The single price view is added
                // under the banner only when the other price (sale for 1, rent for 2) is positive.
                // Any other priceType leaves the banner texts unchanged and adds no price view.
                switch (showActive.priceType) {
                    case 1:
                        activePriceType.setText("租赁活动价");
                        activePriceTv.setText("¥" + CommonUtils.formatPrice(showActive.price));

                        normalPriceType.setText("租赁日常价");
                        // Flags are OR-ed onto the paint and never cleared, so once set, the
                        // strike-through stays on this view for later binds.
                        normalPriceType.getPaint().setFlags(normalPriceType.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        normalPriceTv.setText("¥" + CommonUtils.formatPrice(pricRent));

                        if (priceSale > 0) {
                            singlePriceView.setPrices(pricRent, priceSale, false, true);
                            priceContainer.addView(singlePriceView);
                        }
                        break;
                    case 2:
                        activePriceType.setText("售卖活动价");
                        activePriceTv.setText("¥" + CommonUtils.formatPrice(showActive.price));

                        normalPriceType.setText("售卖日常价");
                        normalPriceType.getPaint().setFlags(normalPriceType.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        normalPriceTv.setText("¥" + CommonUtils.formatPrice(priceSale));

                        if (pricRent > 0) {
                            singlePriceView.setPrices(pricRent, priceSale, true, false);
                            priceContainer.addView(singlePriceView);
                        }
                        break;
                }

            } else {
                //没有活动
                activeWeddingLayout.setVisibility(View.GONE);
                // Without a banner, the price card gets 15dp side margins and a 10dp top margin,
                // set on its existing RelativeLayout params.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
                params.setMargins(CommonUtils.dp2px(15.0F), CommonUtils.dp2px(10.0F), CommonUtils.dp2px(15.0F), 0);
                singlePriceView.setPrices(pricRent, priceSale, true, true);
                priceContainer.addView(singlePriceView);
            }
        } else {
            ComboPriceView comboView = new ComboPriceView(activity, config);
            // A combo needs either price above zero; otherwise the price area and banner are left
            // as they are.
            if (item.price > 0 || item.oldPrice > 0) {
                if (!CommonUtils.isEmpty(item.actives)) {

                    //有活动
                    activeWeddingLayout.setVisibility(View.VISIBLE);
                    List<PlatformActive> filterActiveList = filterOutSpecialActives(item.actives);
                    PlatformActive showActive = null;
                    if (CommonUtils.isEmpty(filterActiveList)) {
                        showActive = findSpecialActive(item.actives);
                    } else {
                        showActive = filterActiveList.get(0);
                    }
                    ImageLoader.builder().scaleType(ImageView.ScaleType.CENTER_INSIDE).load(showActive.activityIcon).placeholder(R.color.transparent).into(activeIconIv);
                    // For combos, only priceType 0 fills the banner, showing item.price (formatted
                    // by formatPriceText) as the struck-through regular price; oldPrice is not
                    // shown here, and no combo view is added.
                    if (showActive.priceType == 0) {
                        activePriceType.setText("活动价");
                        activePriceTv.setText("¥" + CommonUtils.formatPrice(showActive.price));

                        normalPriceType.setText("日常价");
                        normalPriceTv.getPaint().setFlags(normalPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        normalPriceTv.setText("¥" + CommonUtils.formatPriceText(item.price));
                    }

                } else {
                    //没有活动
                    activeWeddingLayout.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
                    params.setMargins(CommonUtils.dp2px(15.0F), CommonUtils.dp2px(10.0F), CommonUtils.dp2px(15.0F), 0);
                    comboView.setPrices(item.price, item.oldPrice);
                    priceContainer.addView(comboView);
                }
            }

        }

    }

    /**
     * 过滤掉特殊活动（type == 1）
     */
    private List<PlatformActive> filterOutSpecialActives(List<PlatformActive> actives) {
        // Builds a new list in input order, so the caller's get(0) is the earliest activity that
        // is not type 1; an empty result means every activity is type 1.
        List<PlatformActive> filterActiveList = new ArrayList<>();
        for (PlatformActive active : actives) {
            if (active.type == 1) {
                continue;
            } else {
                filterActiveList.add(active);
            }
        }
        return filterActiveList;
    }

    /**
     * 找到第一个特殊活动（type == 1）
     */
    private PlatformActive findSpecialActive(List<PlatformActive> actives) {
        // Returns null when no activity has type 1. bind calls this only when the filtered list is
        // empty, which for a non-empty input guarantees a match.
        for (PlatformActive active : actives) {
            if (active.type == 1) {
                return active;
            }
        }
        return null;
    }


}
