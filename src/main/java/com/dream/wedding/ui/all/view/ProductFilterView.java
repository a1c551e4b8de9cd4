/*
 * Shows a product filter panel with three groups of toggle buttons: two fixed price types, price
 * ranges from the DotFilterInfo, and topic rows that each hold their own grid of tags. Each time
 * setData runs it builds new adapters for every group. The click listeners inside those adapters
 * add or remove items in the view's shared selection fields. Reset clears those fields and calls
 * setData again, so fresh unselected buttons are drawn; it only redraws once setData has stored a
 * filter info. Confirm turns the type picks into one tag id and hands the ranges, topic tag ids
 * and that id to the PickListener.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.divider.RecyclerViewGridDivider;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.DotFilterInfo;
import com.dream.wedding.bean.pojo.DressFilterTopic;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.RangeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CommonUtils;

public class ProductFilterView extends LinearLayout {

    @BindView(R.id.price_type_tv)
    FontSsTextView priceTypeTv;
    @BindView(R.id.price_type_recycler)
    RecyclerView priceTypeRecycler;
    @BindView(R.id.price_tv)
    FontSsTextView priceTv;
    @BindView(R.id.price_recycler)
    RecyclerView priceRecycler;
    @BindView(R.id.topic_tv)
    FontSsTextView topicTv;
    @BindView(R.id.topic_recycler)
    RecyclerView topicRecycler;
    @BindView(R.id.btn_reset)
    FontSsTextView btnReset;
    @BindView(R.id.btn_confirm)
    FontSsTextView btnConfirm;
    @BindView(R.id.scroll_root)
    NestedScrollView scrollRoot;

    /**
     * Price ranges picked in the range grid, in click order; onPick receives this list object
     * itself, not a copy.
     */
    private List<RangeItem> selectedRanges = new ArrayList<>();
    /**
     * Price types picked in the type grid; confirm reduces this list to selectedTagId.
     */
    private List<ItemBean> selectedTypes = new ArrayList<>();
    /**
     * Picked topic tag ids per topic row, keyed "topic" plus the row's layout position, so the
     * first row writes under "topic0". A row whose picks were all undone keeps its key with an
     * empty list.
     */
    private HashMap<String, List<Integer>> selectedTopics = new HashMap<>();
    private Context context;
    private DotFilterInfo filterInfo;
    /**
     * -1 means no price-type restriction. It is set to -1 again on reset, and on confirm when no
     * type or more than one type is picked.
     */
    private int selectedTagId = -1;


    public ProductFilterView(Context context) {
        super(context);
        initView(context);
    }

    public ProductFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and then binds the ButterKnife fields; the bind must come
     * after the inflate because the fields are looked up inside the inflated views. Every
     * constructor calls this.
     */
    public void initView(Context context1) {
        inflate(context1, R.layout.product_type_pick_layout, ProductFilterView.this);
        this.setBackgroundResource(android.R.color.white);
        ButterKnife.bind(this, ProductFilterView.this);
        context = context1;
    }


    /**
     * A null argument leaves the stored filter and the grids as they were. Each call makes new
     * adapters, so the buttons' selected states are lost and only the selection fields keep what
     * was picked. The getItemDecorationCount checks stop repeated calls from stacking another
     * divider on the same RecyclerView.
     */
    public void setData(DotFilterInfo filterInfo) {
        if (filterInfo == null) return;
        this.filterInfo = filterInfo;
        // The two price types are fixed here with tag ids 1 and 2; they are not taken from
        // filterInfo.
        List<ItemBean> priceTypes = new ArrayList<>();
        priceTypes.add(new ItemBean(1, "租赁"));
        priceTypes.add(new ItemBean(2, "售卖"));
        priceTypeRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        if (priceTypeRecycler.getItemDecorationCount() == 0) {
            priceTypeRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        }
        PriceTypeAdapter priceTypeAdapter = new PriceTypeAdapter(R.layout.place_btn_item);
        priceTypeRecycler.setAdapter(priceTypeAdapter);
        priceTypeAdapter.setNewData(priceTypes);

        // With no price list, both the heading and the grid are hidden. Otherwise both are shown
        // again, which matters when a later call brings a list back.
        if (CommonUtils.isEmpty(filterInfo.priceList)) {
            priceRecycler.setVisibility(View.GONE);
            priceTv.setVisibility(View.GONE);
        } else {
            priceRecycler.setVisibility(View.VISIBLE);
            priceTv.setVisibility(View.VISIBLE);
            priceRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            if (priceRecycler.getItemDecorationCount() == 0) {
                priceRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            }
            PriceRangeAdapter priceRangeAdapter = new PriceRangeAdapter(R.layout.place_btn_item);
            priceRecycler.setAdapter(priceRangeAdapter);
            priceRangeAdapter.setNewData(filterInfo.priceList);
        }

        // Only the topic grid is hidden or shown here; topicTv keeps whatever visibility it had.
        if (CommonUtils.isEmpty(filterInfo.topic)) {
            topicRecycler.setVisibility(View.GONE);
        } else {
            topicRecycler.setVisibility(View.VISIBLE);
            if (topicRecycler.getItemDecorationCount() == 0) {
                topicRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            }
            TopicAdapter topicAdapter = new TopicAdapter(R.layout.dress_filter_price_filter_item);
            topicRecycler.setAdapter(topicAdapter);
            topicAdapter.setNewData(filterInfo.topic);
        }
    }


    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                // Reset sends nothing to the listener. Because onPick received these same list and
                // map objects, clearing them also empties what a listener kept from an earlier
                // confirm.
                selectedRanges.clear();
                selectedTopics.clear();
                selectedTypes.clear();
                selectedTagId = -1;
                setData(filterInfo);
                break;
            case R.id.btn_confirm:
                // Without a listener, confirm does nothing and selectedTagId is left as it was.
                if (pickListener != null) {
                    // A single price type is passed on; several selected types mean no restriction
                    if (CommonUtils.isEmpty(selectedTypes) || selectedTypes.size() > 1) {
                        selectedTagId = -1;
                    } else if (!CommonUtils.isEmpty(selectedTypes)) {
                        selectedTagId = selectedTypes.get(0).tagId;
                    }
                    // For example, picking only the second type gives tagId 2, while picking both
                    // types or none gives -1.
                    pickListener.onPick(selectedRanges, selectedTopics, selectedTagId);
                }
                break;
        }
    }

    /**
     * Binds one price-type button and toggles its item in and out of selectedTypes on each click.
     */
    class PriceTypeAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        public PriceTypeAdapter(int layoutResId) {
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
            // Four buttons fit per row: the width is the screen width minus 60dp, divided by four,
            // and the height is 0.4 of that width. On a 1080px screen where 60dp is 180px, the
            // width is 225 and the height is 90.
            params.width = (CommonUtils.getScreenWidth() - CommonUtils.dpToPx(60.0F)) / 4;
            params.height = (int) (params.width * 0.4);
            priceBtn.setLayoutParams(params);
            priceBtn.setText(item.name);
            priceBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        // remove drops the first element equal to item, so a second click undoes
                        // the first.
                        selectedTypes.remove(item);
                    } else {
                        v.setSelected(true);
                        selectedTypes.add(item);
                    }
                }
            });
        }
    }


    /**
     * Uses the same button sizing and toggle as the price-type grid, but for the RangeItems of
     * filterInfo.priceList, which it collects in selectedRanges.
     */
    class PriceRangeAdapter extends BaseQuickAdapter<RangeItem, WeddingBaseViewHolder> {

        public PriceRangeAdapter(int layoutResId) {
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
            params.width = (CommonUtils.getScreenWidth() - CommonUtils.dpToPx(60.0F)) / 4;
            params.height = (int) (params.width * 0.4);
            priceBtn.setLayoutParams(params);
            priceBtn.setText(range.content);
            priceBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedRanges.remove(range);
                    } else {
                        v.setSelected(true);
                        selectedRanges.add(range);
                    }
                }
            });
        }
    }

    /**
     * Binds one topic row: a name label plus a nested four-column grid of that topic's tags.
     */
    class TopicAdapter extends BaseQuickAdapter<DressFilterTopic, WeddingBaseViewHolder> {

        public TopicAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, DressFilterTopic item) {
            bindTopic(helper, item);
        }

        protected void bindTopic(WeddingBaseViewHolder holder, DressFilterTopic topic) {
            holder.setText(R.id.tv_price, "" + topic.name);
            RecyclerView gridView = holder.getView(R.id.grid_view);
            holder.setNestView(R.id.grid_view);
            gridView.setLayoutManager(new GridLayoutManager(context, 4));
            gridView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            TopicItemAdapter topicItemAdapter = new TopicItemAdapter(R.layout.place_btn_item);
            gridView.setAdapter(topicItemAdapter);
            topicItemAdapter.setNewData(topic.topicList);
            // This row's picks live in a list created on each bind. Each click writes a fresh list
            // of its tag ids into selectedTopics, so the map never holds this list itself. A
            // rebind starts the list empty again.
            final List<ItemBean> selected = new ArrayList<>();
            topicItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clicks reach here through the child click that TopicItemAdapter registers on
                    // tv_price_btn; position indexes this row's tag list.
                    ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                    // Selected tag ids are stored per topic row, keyed by its position
                    if (view.isSelected()) {
                        view.setSelected(false);
                        selected.remove(itemBean);
                        selectedTopics.put("topic" + holder.getLayoutPosition(), toTagIds(selected));
                    } else {
                        view.setSelected(true);
                        selected.add(itemBean);
                        selectedTopics.put("topic" + holder.getLayoutPosition(), toTagIds(selected));
                    }
                }
            });
        }
    }

    /**
     * Maps the picked tags to their tag ids in the same order; an empty list gives an empty
     * result.
     */
    private List<Integer> toTagIds(List<ItemBean> itemBeans) {
        List<Integer> ids = new ArrayList<>();
        for (ItemBean bean : itemBeans) {
            ids.add(bean.tagId);
        }
        return ids;
    }


    /**
     * Sizes and labels each tag button like the other grids, but leaves the toggling to the row's
     * child-click listener in TopicAdapter.
     */
    class TopicItemAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        public TopicItemAdapter(int layoutResId) {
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
            params.width = (CommonUtils.getScreenWidth() - CommonUtils.dpToPx(60.0F)) / 4;
            params.height = (int) (params.width * 0.4);
            priceBtn.setLayoutParams(params);
            priceBtn.setText(item.name);
            // Registers the button for the adapter's child-click callback, which is the one
            // TopicAdapter sets.
            holder.addOnClickListener(R.id.tv_price_btn);
        }
    }


    /**
     * Receives the confirm result; while it is null, confirm is ignored.
     */
    private PickListener pickListener;

    /**
     * tagId is -1 when confirm saw no price type or several price types picked.
     */
    public interface PickListener {
        void onPick(List<RangeItem> ranges, HashMap<String, List<Integer>> selectedTopics, int tagId);
    }


    /**
     * Replaces any earlier listener; passing null turns confirm off.
     */
    public void setOnPickListener(PickListener pickListener1) {
        pickListener = pickListener1;
    }
}
