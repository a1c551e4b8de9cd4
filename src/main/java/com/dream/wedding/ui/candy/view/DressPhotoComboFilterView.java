/*
 * Shows a tag-picking panel for wedding photo combos in three sections (服装, 团队, 增值服务), each built
 * by addSection from one of the combo's tag lists. For every section it keeps the tag list and the
 * picked-index list that addSection returns, in the same order. When confirmed, it turns each
 * section's picked indexes into tag ids and passes all three lists to the listener.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;

import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选 of the wedding photo combos: the config's dressModel, groupGrade and valueService tags;
 * 确定 hands the picked tag ids of each to the listener.
 */
public class DressPhotoComboFilterView extends TagPickView {

    private final List<List<ItemBean>> tags = new ArrayList<>();
    /**
     * One list per section, read at confirm time as the picked row indexes within that section's
     * tags.
     */
    private final List<List<Integer>> picks = new ArrayList<>();
    private OnPickedListener listener;

    public DressPhotoComboFilterView(Context context) {
        super(context);
    }

    public void setData(CandyFilterItem combo) {
        clearSections();
        tags.clear();
        picks.clear();
        String[] titles = {"服装", "团队", "增值服务"};
        List<List<ItemBean>> lists = new ArrayList<>();
        lists.add(combo.dressModel);
        lists.add(combo.groupGrade);
        lists.add(combo.valueService);
        for (int i = 0; i < titles.length; i++) {
            tags.add(lists.get(i));
            picks.add(addSection(titles[i], names(lists.get(i))));
        }
    }

    public void setOnPickedListener(OnPickedListener listener) {
        this.listener = listener;
    }

    /**
     * A null list gives no names, so that section has no tags.
     */
    static List<String> names(List<ItemBean> items) {
        List<String> names = new ArrayList<>();
        for (int i = 0; items != null && i < items.size(); i++) {
            names.add(items.get(i).name);
        }
        return names;
    }

    /**
     * Maps picked rows to tag ids in pick order: picks [0, 2] give the tagIds of items 0 and 2.
     */
    static List<Integer> ids(List<ItemBean> items, List<Integer> picked) {
        List<Integer> ids = new ArrayList<>();
        for (Integer index : picked) {
            ids.add(items.get(index).tagId);
        }
        return ids;
    }

    @Override
    protected void onConfirm() {
        if (listener == null) {
            return;
        }
        List<List<Integer>> ids = new ArrayList<>();
        // Always yields three lists, giving empty ones when setData has not built the sections
        // yet.
        for (int i = 0; i < 3; i++) {
            ids.add(i < tags.size() ? ids(tags.get(i), picks.get(i)) : new ArrayList<Integer>());
        }
        listener.onPicked(ids.get(0), ids.get(1), ids.get(2));
    }

    public interface OnPickedListener {
        void onPicked(List<Integer> stylePickedList, List<Integer> colorPickedList, List<Integer> otherPickedList);
    }
}
