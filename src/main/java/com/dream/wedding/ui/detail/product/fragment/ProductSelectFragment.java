/*
 * Lists the products a customer can pick from in a two-column grid, with optional tabs per
 * sub-group and a label for the remaining quantity. setSelectableProduct must supply the model
 * before updateViews runs, and onViewCreated must already have created the adapter, since
 * updateViews uses both. Without sub-groups, the model's own relations are shown and the tab bar
 * is hidden. With sub-groups, their relations are merged without duplicates into an "all" list,
 * and one radio tab is built per group plus one for all. Collected flags are seeded into
 * ItemStateCache before display, and EventBus events only redraw the grid.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.divider.DividerItemDecoration;
import com.dream.wedding.bean.eventbus.ApointEvent;
import com.dream.wedding.bean.eventbus.ProductCollectEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SelectableProduct;
import com.dream.wedding.module.combo.adapter.SelectProductAdapter;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CommonUtils;
import unnamed.ItemDecorationStyle;
import unnamed.ItemStateCache;

public class ProductSelectFragment extends BaseTabFragment {


    @BindView(R.id.product_recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.all_product_tags)
    RadioGroup allProductTags;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.tag_scroll)
    HorizontalScrollView tagStrip;

    private SelectProductAdapter productAdapter;
    /**
     * Deduplicated union of every sub-group's relations. The same instance is given to the adapter
     * and is reused when tab 0 is checked.
     */
    private List<ProductBase> allProducts;
    /**
     * Set from outside through setSelectableProduct; updateViews reads it without a null check.
     */
    private SelectableProduct selectableProduct;

    @Override
    protected void updateViews() {
        // The label shows the surplus of the whole model followed by a unit character.
        countTv.setText(selectableProduct.getSurplus() + "件");
        // With no sub-groups, the tab bar is hidden and the model's own relations, if any, go
        // straight to the grid.
        if (CommonUtils.isEmpty(selectableProduct.getItems())) {
            topLayout.setVisibility(View.GONE);
            if(!CommonUtils.isEmpty(selectableProduct.getRelations())) {
                syncCollectStates(selectableProduct.getRelations());
                productAdapter.setNewData(selectableProduct.getRelations());
            }
        } else {
            if(allProducts==null) {
                allProducts = new ArrayList<>();
            }
            // The list is cleared and refilled rather than replaced, so repeated updateViews calls
            // keep the one instance the tab listener refers to.
            allProducts.clear();
            allProducts.addAll(collectRelatedProducts());
            // Seeding from the merged list also covers every tab's relations, because each group's
            // products are contained in it.
            syncCollectStates(allProducts);
            productAdapter.setNewData(allProducts);
            topLayout.setVisibility(View.VISIBLE);
            // Old tabs are removed first so that a second updateViews call does not add
            // duplicates.
            allProductTags.removeAllViews();
            // Builds size + 1 buttons: id 0 is the all tab and id i shows group i - 1. With 3
            // groups the ids run from 0 to 3, and button 2 maps to getItems().get(1).
            for (int i = 0; i <= selectableProduct.getItems().size(); i++) {
                final RadioButton radioButton = (RadioButton) CommonUtils.getLayoutInflater(activity).inflate(R.layout.view_product_radio_item, allProductTags, false);
                // The view id doubles as the tab index that the listener reads back.
                radioButton.setId(i);
                if (i == 0) {
                    radioButton.setText("全部");
                    // The button is checked before its listener is attached, so no callback fires;
                    // the grid already holds allProducts from the steps above.
                    radioButton.setChecked(true);
                } else {
                    radioButton.setText("" + selectableProduct.getItems().get(i - 1).getName());
                }
                radioButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // When a new tab is checked, the RadioGroup unchecks the old one, whose
                        // listener is then called with false. Only the newly checked button acts.
                        if (isChecked) {
                            int btnId = radioButton.getId();
                            if (btnId == 0) {
                                countTv.setText(selectableProduct.getSurplus() + "件");
                                productAdapter.setNewData(allProducts);
                            } else {
                                // Tab k shows the surplus and relations of group k - 1. Those
                                // products were already seeded into the cache through allProducts.
                                SelectableProduct selectableProduct1 = selectableProduct.getItems().get(btnId - 1);
                                countTv.setText(selectableProduct1.getSurplus() + "件");
                                productAdapter.setNewData(selectableProduct1.getRelations());

                            }
                            scrollTagStrip(btnId);
                        }

                    }
                });
                allProductTags.addView(radioButton);
            }

        }
    }

    /**
     * 选中后移动
     *
     * @param id
     */
    private void scrollTagStrip(int id) {
        // Tabs 0 to 2 scroll the strip back to its start. Any later tab targets getWidth as the x
        // position, which the scroll view limits to its maximum scroll range, moving the strip
        // toward its end.
        if (id > 2) {
            tagStrip.smoothScrollTo(tagStrip.getWidth(), 0);
        } else {
            tagStrip.smoothScrollTo(0, 0);
        }
    }



    /**
     * Puts each product's collected flag into the shared cache keyed by product id, but only when
     * that id has no entry yet. A value already in the cache is kept over the one in the product
     * object.
     */
    private void syncCollectStates(List<ProductBase> relations) {
        for(ProductBase productBase :relations){
            if(ItemStateCache.getInstance().getCounts().get(productBase.getProductId())==null) {
                ItemStateCache.getInstance().getCounts().put(productBase.getProductId(),productBase.getIsCollected());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_product;
    }

    public void setSelectableProduct(SelectableProduct selectableProduct) {

        this.selectableProduct = selectableProduct;


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check avoids a second register call if the view is created again while
        // the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Two columns per row.
        final GridLayoutManager GridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecylerview.setLayoutManager(GridLayoutManager);
        productAdapter = new SelectProductAdapter(R.layout.select_product_item);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped product's id.
                ProductDetailActivity.launch(activity,activity.getPageSource(),((ProductBase) adapter.getItem(position)).getProductId());
            }
        });
        mRecylerview.setAdapter(productAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration();
        decoration.setDividerLookup(new DividerItemDecoration.DividerLookup() {
            @Override
            public ItemDecorationStyle getVerticalDivider(int position) {
                // Both divider directions use the same 10dp size.
                return new ItemDecorationStyle.DecorationBuilder().setSize(CommonUtils.dpToPx(10)).build();
            }

            @Override
            public ItemDecorationStyle getHorizontalDivider(int position) {
                return new ItemDecorationStyle.DecorationBuilder().setSize(CommonUtils.dpToPx(10)).build();
            }
        });
        if (mRecylerview.getItemDecorationCount() > 0) {
            boolean isExits = mRecylerview.getItemDecorationAt(0) == null;
            if (isExits)
                mRecylerview.addItemDecoration(decoration);
        } else {
            mRecylerview.addItemDecoration(decoration);
        }
    }

    /**
     * Merges the relations of all sub-groups in order of first appearance. HashSet.add returns
     * false for a product already seen (judged by ProductBase's equals and hashCode), so groups
     * [p1, p2] and [p2, p3] yield [p1, p2, p3].
     */
    private List<ProductBase> collectRelatedProducts() {
        List<ProductBase> tempList = new ArrayList<>();
        Set<ProductBase> tempSet = new HashSet<>();
        for (SelectableProduct selectableProduct1 : selectableProduct.getItems()) {
            for (ProductBase productBase : selectableProduct1.getRelations()) {
                if (tempSet.add(productBase)) {
                    tempList.add(productBase);
                }
            }
        }
        return tempList;
    }

    /**
     * Both event handlers only call notifyDataSetChanged; the data list itself is not replaced.
     */
    public void onEvent(ApointEvent event) {
        productAdapter.notifyDataSetChanged();
    }

    public void onEvent(ProductCollectEvent event) {
        productAdapter.notifyDataSetChanged();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
