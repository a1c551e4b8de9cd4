package com.dream.wedding.ui.main.fragment.holder;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CandyAutoExpand;
import com.dream.wedding.bean.pojo.ADMallList;
import com.dream.wedding.bean.pojo.SugarItem;
import com.dream.wedding.ui.candy.MallCandyActivity;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.EventReporter;

/**
 * The mall tab's header: the mall categories (糖果) in rows of five, each opening its category
 * page with the whole category list.
 */
public class TabMallHeaderHolder {
    private final BaseFragmentActivity activity;
    private final CandyAutoExpand candyView;
    private List<SugarItem> sugarItems;

    /**
     * The categories are drawn in a view added to root.
     */
    public TabMallHeaderHolder(LinearLayout root, BaseFragmentActivity activity) {
        this.activity = activity;
        candyView = new CandyAutoExpand(root.getContext());
        int padding = CommonUtils.dp2px(8.0F);
        candyView.setPadding(0, padding, 0, padding);
        root.addView(candyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        candyView.setItemDelegate((position, eventActionId, sugarItem) -> {
            EventReporter.newEvent().addFromPage("homeSeller")
                    .addToPage("mailBean").addInfo("beanType", sugarItem.beanId)
                    .addEvent("mailBeanClick").onClick();
            MallCandyActivity.start(activity, activity.getPageSource(), sugarItem.beanId, sugarItems);
        });
    }

    /**
     * Shows the list's categories; a null list or one without categories clears them.
     */
    public void bindData(ADMallList mallList) {
        sugarItems = mallList == null ? null : mallList.getSugarBaseList();
        candyView.setItems(sugarItems);
    }
}
