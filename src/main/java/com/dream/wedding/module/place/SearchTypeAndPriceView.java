/*
 * Shows a filter panel with a multi-select grid of seller categories and a price label, and turns
 * the chosen options into filter state. Selections outlive the panel in FilterManager: the static
 * checkedPositions, priceMinIndex and priceMaxIndex, plus the instance's typeIds, priceFilters,
 * priceText and filterMap. setPriceRangeList must run before reset, confirm or the confirm button,
 * because it is the only place that fills priceRanges, which updatePriceText and submitFilter
 * index into. Confirming writes category ids and price bounds to FilterManager and posts a
 * FilterEvent with a summary string on the default EventBus. The confirm button then also calls
 * the filter-done listener.
 */
package com.dream.wedding.module.place;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.bean.pojo.MaxOrMin;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.SellerCategory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryCheckAdapter;
import unnamed.OnFilterDoneListener;
import unnamed.FilterEvent;
import unnamed.FilterManager;
import unnamed.CommonUtils;

public class SearchTypeAndPriceView extends LinearLayout{
    @BindView(R.id.type_grid)
    GridView typeGrid;
    @BindView(R.id.grid_layout)
    LinearLayout gridLayout;
    @BindView(R.id.filter_price_tv)
    FontSsTextView filterPriceTv;
    @BindView(R.id.reset_btn)
    Button resetBtn;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.control_layout)
    LinearLayout controlLayout;
    /**
     * Adapter over the categories; its data list is indexed by the same positions the grid reports
     * as checked.
     */
    private CategoryCheckAdapter<SellerCategory> typeAdapter;
    /**
     * Price options in display order; FilterManager.priceMinIndex and priceMaxIndex are indices
     * into this list.
     */
    private List<RangeItem> priceRanges;
    private OnFilterDoneListener filterDoneListener;

    public SearchTypeAndPriceView(Context context) {
        this(context, null);
    }

    public SearchTypeAndPriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated into this view before ButterKnife.bind, because binding looks the
        // annotated views up by id and needs them present.
        inflate(context, R.layout.place_filter_type_and_price, this);
        setBackgroundResource(android.R.color.white);
        ButterKnife.bind(this, this);
        initTypeGrid(context);
        // Multiple choice mode lets the grid itself toggle and remember the checked state of each
        // tapped category.
        typeGrid.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
    }

    private void initTypeGrid(Context context) {
        // The adapter starts with no data, and setTypeGridAdapter supplies the list later; each
        // cell's label is the category's name field.
        typeAdapter = new CategoryCheckAdapter(null, context) {
            @Override
            public String getItemName(Object source) {
                return getCategoryName((SellerCategory) source);
            }

            public String getCategoryName(SellerCategory data) {
                return data.name;
            }

            @Override
            protected void initItemView(FilterCheckedTextView v) {
            }
        };
        typeGrid.setAdapter(typeAdapter);
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * An empty list leaves the grid unchanged. Positions saved by the last confirm are re-checked
     * after the new data is set, so they point at the same categories only if the list order is
     * the same.
     */
    public void setTypeGridAdapter(List<SellerCategory> typeList){
        if(CommonUtils.isEmpty(typeList)){
            return;
        }
        typeAdapter.setData(typeList);
        if(!CommonUtils.isEmpty(FilterManager.checkedPositions)){
            for (int index : FilterManager.checkedPositions) {
                typeGrid.setItemChecked(index, true);
            }
        }
    }

    public void setPriceRangeList(final List<RangeItem> priceList){
        if(CommonUtils.isEmpty(priceList)){
            return;
        }
        priceRanges = priceList;
        String[] priceNames = new String[priceList.size()];
        for (int i = 0; i < priceList.size(); i++) {
            priceNames[i] = priceList.get(i).content;
        }
        // A negative index, as left by reset, means there is no stored choice, so the range widens
        // to the whole list. With 5 options this gives min 0 and max 4, which updatePriceText
        // shows as 不限.
        if(FilterManager.priceMinIndex<0 || FilterManager.priceMaxIndex<0){
            FilterManager.priceMinIndex = 0;
            FilterManager.priceMaxIndex = priceList.size()-1;
        }

        updatePriceText(FilterManager.priceMinIndex, FilterManager.priceMaxIndex);
    }

    /**
     * Picks one of four labels from where min and max sit in the list. With 5 options (last index
     * 4): 0 and 4 gives 不限; 0 and 2 gives ¥, option 2 and 以下; 2 and 4 gives ¥, option 2 and - 以上;
     * 1 and 3 gives ¥ option 1 - option 3. The float indices are truncated to int for the lookup.
     */
    private void updatePriceText(float min, float max){
        StringBuilder sb = new StringBuilder();
        if((min == 0.0F) && (max >= priceRanges.size()-1)){
            //不限
            sb.append("不限");
        }else if((min == 0.0F) && (max < priceRanges.size()-1)){
            // ￥100以下
            sb.append("¥ ");
            sb.append(priceRanges.get((int)max).content);
            sb.append("以下");
        }else if((max >= priceRanges.size()-1)){
            // ￥3万 - 以上
            sb.append("¥ ");
            sb.append(priceRanges.get((int)min).content);
            sb.append(" - ");
            sb.append("以上");
        }else{
            //￥20万 - ￥30万
            sb.append("¥ ");
            sb.append(priceRanges.get((int)min).content);
            sb.append(" - ");
            sb.append(priceRanges.get((int)max).content);
        }
        filterPriceTv.setText(sb.toString().trim());
    }

    /**
     * Reset only clears the choices. Confirm also notifies the listener, which the public
     * confirm() method does not do.
     */
    @OnClick({R.id.reset_btn, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reset_btn:
                reset();
                break;
            case R.id.confirm_btn:
                submitFilter();
                if(filterDoneListener!=null){
                    filterDoneListener.onFilterDone();
                }
                break;
        }
    }

    private void submitFilter() {
        // The sparse array's size counts every stored position, unchecked ones included, so
        // typeIds is rebuilt if anything was toggled since the last clear. With no stored
        // positions the previous typeIds stay.
        if(typeGrid.getCheckedItemPositions().size()>0) {
            FilterManager.getInstance().typeIds.clear();
            FilterManager.getInstance().typeIds.addAll(collectCheckedTypes(typeGrid.getCheckedItemPositions(), typeAdapter.getData()));
        }

        // Both bounds use the max field of their option, so the lower bound is the upper edge of
        // the lowest chosen option.
        MaxOrMin price = new MaxOrMin(priceRanges.get(FilterManager.priceMinIndex).max, priceRanges.get(FilterManager.priceMaxIndex).max);

        FilterManager.getInstance().priceFilters.clear();
        FilterManager.getInstance().priceFilters.add(price);
        StringBuilder sb = new StringBuilder();
        // The summary is the comma-joined category names, then a slash and the price label without
        // its leading ¥ sign, unless the price is 不限. With no categories it is the price part
        // alone, or an empty string.
        if(!CommonUtils.isEmpty(buildTypeNames(typeGrid.getCheckedItemPositions(), typeAdapter.getData()))){
            sb.append(buildTypeNames(typeGrid.getCheckedItemPositions(), typeAdapter.getData()));
            if(!filterPriceTv.getText().toString().trim().equals("不限")) {
                sb.append("/");
                sb.append(filterPriceTv.getText().toString().substring(1));
            }
        }else {
            if(!filterPriceTv.getText().toString().trim().equals("不限"))
                sb.append(filterPriceTv.getText().toString().substring(1));
        }
        // priceText is overwritten only when a price limit exists; otherwise its earlier value
        // stays.
        if(!filterPriceTv.getText().toString().trim().equals("不限"))
        FilterManager.getInstance().priceText = filterPriceTv.getText().toString().substring(1);

        EventBus.getDefault().post(new FilterEvent(2, sb.toString()));
    }

    /**
     * Rebuilds FilterManager.checkedPositions, which setTypeGridAdapter later reapplies, and maps
     * each checked position to its category guid. Entries stored as false are skipped. For
     * example, states {0:true, 1:false, 3:true} yield the guids of items 0 and 3.
     */
    private List<Integer> collectCheckedTypes(SparseBooleanArray range, List<SellerCategory> source) {
        FilterManager.checkedPositions.clear();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < range.size(); i++) {
            if (range.valueAt(i)) {
                ids.add(source.get(range.keyAt(i)).guid);
                FilterManager.checkedPositions.add(range.keyAt(i));
            }
        }
        return ids;
    }

    /**
     * Joins the names of checked categories with commas in position order. For example, positions
     * 0 and 2 named A and C give "A,C"; nothing checked gives an empty string.
     */
    private String buildTypeNames(SparseBooleanArray range, List<SellerCategory> source){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < range.size(); i++) {
            if (range.valueAt(i)) {
                if(sb.toString().length()<=0){
                    sb.append(source.get(range.keyAt(i)).name);
                }else {
                    sb.append("," + source.get(range.keyAt(i)).name);
                }
            }
        }
        return sb.toString();
    }

    public void reset(){
        typeGrid.clearChoices();
        typeAdapter.notifyDataSetChanged();
        // Each filter map entry is removed only if present, and typeIds or priceFilters is cleared
        // along with its entry.
        if(FilterManager.getInstance().filterMap.get("placeTypes")!=null){
            FilterManager.getInstance().filterMap.remove("placeTypes");
            FilterManager.getInstance().typeIds.clear();
        }
        if(FilterManager.getInstance().filterMap.get("priceRanges")!=null){
            FilterManager.getInstance().filterMap.remove("priceRanges");
            FilterManager.getInstance().priceFilters.clear();
        }
        // Negative indices make setPriceRangeList fall back to the full range and redraw the label
        // as 不限.
        FilterManager.priceMinIndex = -1;
        FilterManager.priceMaxIndex = -1;
        setPriceRangeList(priceRanges);
        FilterManager.checkedPositions.clear();
        typeGrid.clearChoices();
    }

    public void setOnFilterDoneListener(OnFilterDoneListener listener){
        filterDoneListener = listener;
    }

    public void confirm(){
        submitFilter();
    }

    public void setControlLayoutVisibility(boolean visible){
        if(visible)
            controlLayout.setVisibility(VISIBLE);
        else
            controlLayout.setVisibility(GONE);
    }
}
