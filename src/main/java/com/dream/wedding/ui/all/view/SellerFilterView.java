/*
 * Shows a seller filter panel with two grids of toggle buttons, one for price ranges and one for
 * seller service features, and returns the picks inside a SellerFilter. bindData seeds the two
 * public selection lists from the given filter before loading the grids, so a button comes up
 * selected when its item is already in a list. Clicks add or remove items in those lists, reset
 * empties them, and confirm writes copies of them back into the filter before calling the
 * PickedListener. unbindViews releases the ButterKnife bindings.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.divider.RecyclerViewGridDivider;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.RangeItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.SellerFilter;

public class SellerFilterView extends LinearLayout {

    @BindView(R.id.tv_price)
    FontSsTextView tvPrice;
    @BindView(R.id.grid_price_view)
    RecyclerView gridPriceView;
    @BindView(R.id.tv_feature)
    FontSsTextView tvFeature;
    @BindView(R.id.grid_feature_view)
    RecyclerView gridFeatureView;
    @BindView(R.id.btn_reset)
    FontSsTextView btnReset;
    @BindView(R.id.btn_confirm)
    FontSsTextView btnConfirm;
    private PriceAdapter priceAdapter;
    private FeatureAdapter featureAdapter;

    private PickedListener pickedListener;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    private SellerFilter filter;
    /**
     * Button width in pixels, worked out once in initView and shared by both grids; each button's
     * height is 0.4 of it.
     */
    private int itemWidth;
    /**
     * Public, and changed in place by clicks, bindData and reset; after the items seeded from the
     * filter come the clicked ones, in click order.
     */
    public List<ItemBean> selectedFeatures = new ArrayList<>();
    public List<RangeItem> selectedPrices = new ArrayList<>();
    /**
     * Kept so unbindViews can release the bound fields.
     */
    private Unbinder unbinder;


    public SellerFilterView(Context context) {
        super(context);
        initView(context);
    }

    public SellerFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SellerFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // The bind must come after the inflate, since the bound views come from it. The adapters
        // and grids are set up only here; bindData only swaps their data.
        View view = LayoutInflater.from(context).inflate(R.layout.seller_type_layout, SellerFilterView.this, true);
        unbinder = ButterKnife.bind(this, view);
        // Four buttons per row
        itemWidth = (CommonUtils.getScreenWidth() - CommonUtils.dpToPx(60.0F)) / 4;
        priceAdapter = new PriceAdapter(R.layout.place_btn_item);
        featureAdapter = new FeatureAdapter(R.layout.place_btn_item);
        gridPriceView.setLayoutManager(new GridLayoutManager(context, 4));
        gridPriceView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        gridPriceView.setAdapter(priceAdapter);
        gridFeatureView.setLayoutManager(new GridLayoutManager(context, 4));
        gridFeatureView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        gridFeatureView.setAdapter(featureAdapter);
    }

    /**
     * Binds one price-range button. Its selected state is read from selectedPrices, so a recycled
     * or rebound button shows the current pick.
     */
    class PriceAdapter extends BaseQuickAdapter<RangeItem, WeddingBaseViewHolder> {

        public PriceAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, RangeItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(WeddingBaseViewHolder holder, RangeItem range) {
            BaseFragmentActivity activity = (BaseFragmentActivity) holder.itemView.getContext();
            TextView priceBtn = holder.getView(R.id.tv_price_btn);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) priceBtn.getLayoutParams();
            params.width = itemWidth;
            params.height = (int) (itemWidth * 0.4);
            priceBtn.setLayoutParams(params);
            priceBtn.setText(range.content);
            // contains compares with equals, so a range seeded from the filter shows as selected
            // only if it equals an item of the price list.
            priceBtn.setSelected(selectedPrices.contains(range));
            priceBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedPrices.remove(range);
                    } else {
                        v.setSelected(true);
                        selectedPrices.add(range);
                    }
                }
            });
        }
    }


    /**
     * Works like PriceAdapter, but for the seller service items, which it tracks in
     * selectedFeatures.
     */
    class FeatureAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {
        public FeatureAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(WeddingBaseViewHolder helper, ItemBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(WeddingBaseViewHolder holder, ItemBean item) {
            BaseFragmentActivity activity = (BaseFragmentActivity) holder.itemView.getContext();
            TextView priceBtn = holder.getView(R.id.tv_price_btn);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) priceBtn.getLayoutParams();
            params.width = itemWidth;
            params.height = (int) (itemWidth * 0.4);
            priceBtn.setLayoutParams(params);
            priceBtn.setText(item.name);
            priceBtn.setSelected(selectedFeatures.contains(item));
            priceBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedFeatures.remove(item);
                    } else {
                        v.setSelected(true);
                        selectedFeatures.add(item);
                    }
                }
            });
        }
    }

    /**
     * A null item leaves everything as it was, including the stored filter. filter1 and both of
     * its lists must be non-null, because addAll throws on null. The selections are seeded before
     * setNewData so the new buttons bind with the right state.
     */
    public void bindData(CandyFilterItem candyFilterItem, SellerFilter filter1) {
        if (candyFilterItem == null) return;
        this.filter = filter1;
        selectedPrices.clear();
        selectedPrices.addAll(filter1.priceRangeList);
        selectedFeatures.clear();
        selectedFeatures.addAll(filter1.featureTagList);
        // A section whose list is missing or empty hides both its heading and its grid.
        if (candyFilterItem.priceOption != null && !CommonUtils.isEmpty(candyFilterItem.priceOption.priceList)) {
            tvPrice.setVisibility(View.VISIBLE);
            gridPriceView.setVisibility(View.VISIBLE);
            priceAdapter.setNewData(candyFilterItem.priceOption.priceList);
        } else {
            tvPrice.setVisibility(View.GONE);
            gridPriceView.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmpty(candyFilterItem.sellerServiceList)) {
            tvFeature.setVisibility(View.VISIBLE);
            gridFeatureView.setVisibility(View.VISIBLE);
            featureAdapter.setNewData(candyFilterItem.sellerServiceList);
        } else {
            tvFeature.setVisibility(View.GONE);
            gridFeatureView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                // Reset clears both lists and unselects the buttons attached to each grid. Those
                // children are the buttons themselves, as their layout params are RecyclerView's.
                // Buttons bound later read the emptied lists. The filter and the listener stay
                // untouched until confirm.
                selectedPrices.clear();
                selectedFeatures.clear();
                for (int i = 0; i < gridPriceView.getChildCount(); i++) {
                    gridPriceView.getChildAt(i).setSelected(false);
                }
                for (int i = 0; i < gridFeatureView.getChildCount(); i++) {
                    gridFeatureView.getChildAt(i).setSelected(false);
                }
                break;
            case R.id.btn_confirm:
                // This needs a filter from an earlier bindData with a non-null item. The filter
                // gets copies of this view's lists, so later clicks here do not show up in it.
                filter.priceRangeList = new ArrayList<>(selectedPrices);
                filter.featureTagList = new ArrayList<>(selectedFeatures);
                if (pickedListener != null) {
                    pickedListener.onPicked(filter);
                }
                break;
        }
    }

    /**
     * Receives the same SellerFilter object that bindData was given, now holding the confirmed
     * picks.
     */
    public interface PickedListener {
        void onPicked(SellerFilter filter1);
    }

    public void setOnPickedListener(PickedListener listener) {
        this.pickedListener = listener;
    }

    /**
     * Releases the bindings made in initView; ButterKnife's unbinder sets the bound fields back to
     * null.
     */
    public void unbindViews() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
