/*
 * Shows a filter panel with two four-column grids, one of price ranges and one of seller topics,
 * both built from the CandyFilterItem passed to setData. Tapping a cell flips its selected state
 * and adds or removes that item in selectedPriceRanges or selectedTopics. Each topic tap writes
 * the topic tag ids to the shared CandyCacheParams map at once, under "featureTopics". Price
 * ranges reach the map under "priceRanges" only when confirm runs saveFilters, which happens
 * before the FilterDoneListener is called. Reset deletes both keys, empties both lists and
 * rebuilds the grids through resetFilter and setData.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

import unnamed.FilterDoneListener;
import unnamed.CommonUtils;
import unnamed.CandyCacheParams;

public class SellerFilterView extends LinearLayout {

    @BindView(R.id.price_tv)
    TextView priceTv;

    @BindView(R.id.featrue_tv)
    TextView feartureTv;

    @BindView(R.id.price_recycler)
    RecyclerView priceRecycler;

    @BindView(R.id.topic_recycler)
    RecyclerView topicRecycler;

    @BindView(R.id.btn_confirm)
    FontSsTextView btnConfirm;

    @BindView(R.id.btn_reset)
    FontSsTextView btnReset;

    private Context context;

    /**
     * Holds the last non-null item given to setData, or whatever resetFilter was passed; reset
     * rebuilds the grids from it.
     */
    private CandyFilterItem filterItem;

    private FilterDoneListener filterDoneListener;

    /**
     * Price ranges selected since the last reset; they go into the cache only when confirm is
     * pressed.
     */
    private List<RangeItem> selectedPriceRanges = new ArrayList<>();

    /**
     * Topics selected since the last reset; they are copied into the cache as tag ids after every
     * toggle.
     */
    private List<ItemBean> selectedTopics = new ArrayList<>();

    public SellerFilterView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SellerFilterView(Context context) {
        this(context,null);
    }

    private void initView(final Context context){
        // Inflates the layout with this view as its parent, so ButterKnife.bind must come after it
        // or the ids would not be found.
        inflate(context, R.layout.seller_filter_layout,this);
        setBackgroundResource(android.R.color.white);
        ButterKnife.bind(this, this);
        this.context = context;
    }

    public void setData(CandyFilterItem filterItem){
        /**设置数据**/
        if(filterItem == null) return;
        // A null argument has already returned above, leaving the grids and this field unchanged.
        // Each section is shown with a fresh adapter when its list is non-empty, and hidden
        // otherwise.
        this.filterItem = filterItem;
        if(filterItem.priceOption !=null && !CommonUtils.isEmpty(filterItem.priceOption.priceList)) {
            priceRecycler.setVisibility(View.VISIBLE);
            priceTv.setVisibility(View.VISIBLE);
            // Uses four columns, which matches the quarter-width each cell sets for itself in its
            // adapter.
            priceRecycler.setLayoutManager(new GridLayoutManager(context,4));
            // setData runs again on every reset, so the divider is added only when none exists;
            // without this check the dividers would stack up.
            if(priceRecycler.getItemDecorationCount()==0) {
                priceRecycler.addItemDecoration(new RecyclerViewGridDivider(context,10,10));
            }
            final PriceRangeAdapter priceRangeAdapter = new PriceRangeAdapter(R.layout.place_btn_item);
            priceRecycler.setAdapter(priceRangeAdapter);
            priceRangeAdapter.setNewData(filterItem.priceOption.priceList);
        }else {
            priceRecycler.setVisibility(View.GONE);
            priceTv.setVisibility(View.GONE);
        }
        if(CommonUtils.isEmpty( filterItem.sellerServiceList)) {
            topicRecycler.setVisibility(View.GONE);
            feartureTv.setVisibility(View.GONE);
        }else {
            topicRecycler.setVisibility(View.VISIBLE);
            feartureTv.setVisibility(View.VISIBLE);
            topicRecycler.setLayoutManager(new GridLayoutManager(context,4));
            if(topicRecycler.getItemDecorationCount() == 0) {
                topicRecycler.addItemDecoration(new RecyclerViewGridDivider(context,10,10));
            }
            final TopicAdapter topicAdapter = new TopicAdapter(R.layout.place_btn_item);
            topicRecycler.setAdapter(topicAdapter);
            topicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                    ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                    // The clicked cell's own selected flag decides which way the toggle goes. The
                    // cache entry is rewritten from the whole list after each change, so clearing
                    // the last topic stores an empty id list rather than removing the key.
                    if(view.isSelected()) {
                        view.setSelected(false);
                        selectedTopics.remove(itemBean);
                        CandyCacheParams.getInstance().getParams().put("featureTopics",toTagIds(selectedTopics));
                    } else{
                        view.setSelected(true);
                        selectedTopics.add(itemBean);
                        CandyCacheParams.getInstance().getParams().put("featureTopics",toTagIds(selectedTopics));
                    }
                }
            });
            topicAdapter.setNewData(filterItem.sellerServiceList);
        }
    }

    /**
     * Reset does not notify the listener. Confirm saves first, so the listener sees the updated
     * cache values.
     */
    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                CandyCacheParams.getInstance().getParams().remove("featureTopics");
                CandyCacheParams.getInstance().getParams().remove("priceRanges");
                resetFilter(this.filterItem);
                break;
            case R.id.btn_confirm:
                saveFilters();
               if(filterDoneListener!=null) {
                   filterDoneListener.onFilterDone();
               }
                break;
            default:
                break;
        }
    }

    public void setOnFilterDoneListener(FilterDoneListener filterDoneListener) {
        this.filterDoneListener = filterDoneListener;
    }

    /**
     * Writes only selections that are non-empty, so an empty selection leaves any value already
     * stored under that key in place. The price list is stored as a new ArrayList, so later
     * toggles do not change the stored copy.
     */
    private void saveFilters() {
        if(!CommonUtils.isEmpty(selectedPriceRanges)) {
            CandyCacheParams.getInstance().getParams().put("priceRanges",new ArrayList<>(selectedPriceRanges));
        }
        if( selectedTopics.size() > 0) {
            CandyCacheParams.getInstance().getParams().put("featureTopics",toTagIds(selectedTopics));
        }
    }


    /**
     * Also replaces filterItem. A null argument sets that field to null, but setData then returns
     * at once, so the grids keep their old contents.
     */
    public void resetFilter(CandyFilterItem filterItem){
       this.filterItem  = filterItem;
        selectedPriceRanges.clear();
        selectedTopics.clear();
        setData(filterItem);
    }


    /**
     * Maps each topic to its tagId, keeping list order; an empty list gives an empty list.
     */
    private List<Integer> toTagIds(List<ItemBean> list) {
        List<Integer> tagIds  = new ArrayList<>();
        for (ItemBean itemBean:list) {
            tagIds.add(itemBean.tagId);
        }
        return tagIds;
    }

    class PriceRangeAdapter extends BaseQuickAdapter<RangeItem,WeddingBaseViewHolder> {

        public PriceRangeAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, RangeItem item) {
            bindPriceRange(helper,item);
        }

        protected void  bindPriceRange(final WeddingBaseViewHolder viewHolder, final RangeItem rangeItem) {
            BaseFragmentActivity activity = (BaseFragmentActivity) viewHolder.itemView.getContext();
            final TextView textView = (TextView) viewHolder.getView(R.id.tv_price_btn);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) textView.getLayoutParams();
            // Each cell is a quarter of the screen width minus dip2px(60.0F), and its height is
            // 40% of that width. For example, if getScreenWidth returns 1080 and dip2px returns
            // 180, the width is (1080 - 180) / 4 = 225 and the height is (int) 90.0 = 90.
            params.width = (CommonUtils.getScreenWidth() - CommonUtils.dip2px(60.0F)) / 4;
            params.height = (int) ((params.width) * 0.4);
            textView.setLayoutParams(params);
            textView.setText(rangeItem.content);
            // Price cells handle their own clicks instead of using an adapter child listener.
            // Removing a range relies on RangeItem equality to find the item in the list.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.isSelected()) {
                        v.setSelected(false);
                        selectedPriceRanges.remove(rangeItem);
                    }else {
                        v.setSelected(true);
                        selectedPriceRanges.add(rangeItem);
                    }
                }
            });
        }
    }


    class TopicAdapter extends BaseQuickAdapter<ItemBean,WeddingBaseViewHolder> {

        public TopicAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, ItemBean item) {
            bindTopic(helper,item);
        }

        protected void  bindTopic(final WeddingBaseViewHolder viewHolder, final ItemBean rangeItem) {
            BaseFragmentActivity activity = (BaseFragmentActivity) viewHolder.itemView.getContext();
            final TextView textView = (TextView) viewHolder.getView(R.id.tv_price_btn);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) textView.getLayoutParams();
            params.width = (CommonUtils.getScreenWidth() - CommonUtils.dip2px(60.0F)) / 4;
            params.height = (int) ((params.width) * 0.4);
            textView.setLayoutParams(params);
            textView.setText(rangeItem.name);
            // Registers the cell with the onItemChildClick listener set in setData, which does the
            // toggling for topics.
            viewHolder.addOnClickListener(R.id.tv_price_btn);
        }
    }
}
