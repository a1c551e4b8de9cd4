package com.dream.wedding.ui.all.view;

import android.content.Context;

import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.ui.place.filtrate.SortView;

import java.util.List;

/**
 * The case list's 分类 tab: the classify tags as a pick list; a tap hands the tag's id and name
 * to the listener.
 */
public class CaseClassifyView extends SortView {

    public CaseClassifyView(Context context) {
        super(context);
    }

    public void setClassifyData(List<ItemBean> classify) {
        setData(classify);
    }

    public void setOnClassifyClickListener(final OnClassifyClickListener listener) {
        setOnSortItemClickListener((tagId, name) -> listener.onClassifyClick(tagId, name));
    }

    public interface OnClassifyClickListener {
        void onClassifyClick(int classifyId, String name);
    }
}
