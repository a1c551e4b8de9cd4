/*
 * Turns a CandyFilterItem into three tag sections, price, feature and style, and turns the taps
 * back into values for the listener. setData keeps the index list that addSection returns for each
 * section, and the taps keep those lists up to date. onConfirm maps the indexes back through the
 * same item, so it needs the item that built the sections. Price indexes become RangeItem objects
 * here; the other two index lists, each with its section's list, go to
 * DressPhotoComboFilterView.ids.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;

import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.RangeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选 of the overseas and travel photo combos: the config's price ranges, feature (country) and
 * style tags; 确定 hands the picked ranges and tag ids to the listener.
 */
public class OverseasFilterView extends TagPickView {

    private CandyFilterItem item;
    private List<Integer> prices = new ArrayList<>();
    private List<Integer> countries = new ArrayList<>();
    private List<Integer> others = new ArrayList<>();
    private OnFilterDoneListener listener;

    public OverseasFilterView(Context context) {
        super(context);
    }

    /**
     * A null item shows no sections.
     */
    public void setData(CandyFilterItem item) {
        this.item = item;
        clearSections();
        if (item == null) {
            return;
        }
        List<String> priceNames = new ArrayList<>();
        List<RangeItem> ranges = item.priceOption == null ? null : item.priceOption.priceList;
        for (int i = 0; ranges != null && i < ranges.size(); i++) {
            priceNames.add(ranges.get(i).content);
        }
        // The names follow priceList's order, so an index kept in prices is also a position in
        // priceList. With no ranges the list is empty, no section is added, and the list that
        // comes back stays empty.
        prices = addSection("价格", priceNames);
        countries = addSection("国家", DressPhotoComboFilterView.names(item.feature));
        others = addSection("风格", DressPhotoComboFilterView.names(item.style));
    }

    public void setOnFilterDoneListener(OnFilterDoneListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        // Before setData, or with no listener, a tap on 确定 reports nothing.
        if (listener == null || item == null) {
            return;
        }
        List<RangeItem> ranges = new ArrayList<>();
        // Indexes come in tap order, so the ranges do too: tapping the third price tag and then
        // the first gives priceList.get(2), then priceList.get(0). When priceOption is null,
        // prices is empty and this loop never reads it.
        for (Integer index : prices) {
            ranges.add(item.priceOption.priceList.get(index));
        }
        listener.onFilterDone(ranges, DressPhotoComboFilterView.ids(item.feature, countries),
                DressPhotoComboFilterView.ids(item.style, others));
    }

    public interface OnFilterDoneListener {
        void onFilterDone(List<RangeItem> priceSelected, List<Integer> countrySelected, List<Integer> otherSelected);
    }
}
