package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.ui.place.filtrate.SortView;

import java.util.List;

/**
 * 分类 tab of the single product list: the first-level categories beside the second-level ones
 * (childNode) of the category picked; a tap on a second-level one hands both to the listener.
 */
public class ProductCategoryView extends LinearLayout {

    private final SortView firstList;
    private final SortView secondList;
    private List<ItemBean> categories;
    private ItemBean category;

    public ProductCategoryView(Context context) {
        super(context);
        firstList = new SortView(context);
        secondList = new SortView(context);
        addView(firstList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(secondList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        firstList.setOnSortItemClickListener((tagId, name) -> {
            category = categories.get(categories.indexOf(new ItemBean(tagId)));
            secondList.setItems(category.childNode, -1);
        });
    }

    /**
     * Shows the categories (none: an empty list), the first one picked.
     */
    public void setProductData(List<ItemBean> categories) {
        this.categories = categories;
        firstList.setData(categories);
        category = categories == null || categories.isEmpty() ? null : categories.get(0);
        secondList.setItems(category == null ? null : category.childNode, -1);
    }

    public void setOnProductClickListener(final ProductClickListener listener) {
        secondList.setOnSortItemClickListener((tagId, name) ->
                listener.onProductClick(category, category.childNode.get(category.childNode.indexOf(new ItemBean(tagId)))));
    }

    public interface ProductClickListener {
        void onProductClick(ItemBean category, ItemBean secondCategory);
    }
}
