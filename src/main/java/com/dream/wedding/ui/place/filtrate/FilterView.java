/*
 * Builds a tag filter entirely in code: a 320dp scroll area holding one section per config list,
 * above a 44dp bar with 重置 and 确定. setParam rebuilds every section and records each section's tag
 * views in sectionTags. The selection lives only in each tag view's selected state until 确定, when
 * picked() copies it into a fresh PlaceSearchParam. The param given to setParam is read but never
 * changed.
 */
package com.dream.wedding.ui.place.filtrate;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.PlaceSearchParam;
import com.dream.wedding.bean.pojo.RangeItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

/**
 * 筛选 of the place search: place type, banquet type, place marks, features, tables and price,
 * each tag toggled on tap. 确定 hands a new PlaceSearchParam (the old one's date, sort and
 * location with the picked tags) to the listener; 重置 clears the picks.
 */
public class FilterView extends LinearLayout {

    /**
     * Holds the title views and tag rows; cleared and refilled by every setParam.
     */
    private final LinearLayout sections;
    /**
     * One entry per section: the tag views, each holding its ItemBean or RangeItem as tag.
     */
    private final List<List<TextView>> sectionTags = new ArrayList<>();
    /**
     * The last param from setParam; picked() copies its sort, date, location and listSort.
     */
    private PlaceSearchParam param;
    private OnPickedListener listener;

    public FilterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        ScrollView scrollView = new ScrollView(context);
        sections = new LinearLayout(context);
        sections.setOrientation(VERTICAL);
        scrollView.addView(sections);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(320f)));
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(44f)));
        button(buttons, "重置", 0xFFF5F5F5, 0xFF333333).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting only clears the tags' state and colour; nothing reaches the listener
                // until 确定.
                for (List<TextView> tags : sectionTags) {
                    for (TextView tag : tags) {
                        tag.setSelected(false);
                        tag.setBackgroundColor(0xFFF5F5F5);
                    }
                }
            }
        });
        button(buttons, "确定", 0xFFED3943, 0xFFFFFFFF).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Each tap builds a new param from the current tag states.
                    listener.onPicked(picked());
                }
            }
        });
    }

    /**
     * Shows the tags of the config (null: none), those in param picked.
     */
    public void setParam(CandyFilterItem config, PlaceSearchParam param) {
        this.param = param;
        sections.removeAllViews();
        sectionTags.clear();
        // With no config there are no sections, so 确定 then yields only the copied sort, date,
        // location and listSort.
        if (config == null) {
            return;
        }
        // The order of these six calls gives each section its index in sectionTags, which must
        // match the order of the lists array in picked().
        section("场地类型", config.placeTypeList, param.placeTypeIdList);
        section("婚宴类型", config.placeRiteList, param.placeRiteIdList);
        section("场地标识", config.placeConfigList, param.placeConfigList);
        section("场地特色", config.placeFeatureList, param.placeFeatureList);
        section("桌数", config.tableRangeList, param.tableRangeList);
        section("价格", config.priceOption == null ? null : config.priceOption.priceList, param.priceRangeList);
    }

    public void setOnPickedListener(OnPickedListener listener) {
        this.listener = listener;
    }

    private void section(String title, List<?> items, List<?> picked) {
        List<TextView> tags = new ArrayList<>();
        // The list is added before the empty check, so a section with no items still takes its
        // index and later sections stay lined up with picked().
        sectionTags.add(tags);
        if (CommonUtils.isEmpty(items)) {
            return;
        }
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(14);
        titleView.setTextColor(0xFF333333);
        titleView.setPadding(CommonUtils.dp2px(15f), CommonUtils.dp2px(12f), 0, CommonUtils.dp2px(6f));
        sections.addView(titleView);
        LinearLayout row = null;
        for (Object item : items) {
            // A new row starts every four tags: seven items give rows of four and three. Each tag
            // has weight 1, so the tags in a short last row grow to share its width.
            if (tags.size() % 4 == 0) {
                row = new LinearLayout(getContext());
                row.setPadding(CommonUtils.dp2px(10f), 0, CommonUtils.dp2px(10f), 0);
                sections.addView(row);
            }
            // Any item that is not an ItemBean is cast to RangeItem, so config lists may hold only
            // these two types.
            String name = item instanceof ItemBean ? ((ItemBean) item).name : ((RangeItem) item).content;
            // Colour 0 selects the tag form of button: 30dp high, with 5dp and 4dp margins and the
            // default text colour.
            final TextView tag = button(row, name, 0, 0);
            tag.setTextSize(12);
            // The item is kept on the view, where picked() reads it back.
            tag.setTag(item);
            tag.setSelected(isPicked(item, picked));
            tag.setBackgroundColor(tag.isSelected() ? 0xFFFDE7E8 : 0xFFF5F5F5);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tag.setSelected(!tag.isSelected());
                    tag.setBackgroundColor(tag.isSelected() ? 0xFFFDE7E8 : 0xFFF5F5F5);
                }
            });
            tags.add(tag);
        }
    }

    /**
     * An ItemBean tag matches when the picked list holds an element equal to its tagId. A range
     * tag matches a picked RangeItem with the same max, without comparing min, so two ranges with
     * an equal max are picked together.
     */
    private static boolean isPicked(Object item, List<?> picked) {
        for (Object p : picked) {
            if (item instanceof ItemBean ? p.equals(((ItemBean) item).tagId)
                    : p instanceof RangeItem && ((RangeItem) p).max == ((RangeItem) item).max) {
                return true;
            }
        }
        return false;
    }

    /**
     * Background 0 leaves the default background. Colour 0 means the default text colour plus the
     * smaller tag size; otherwise the view fills the bar's height with weight 1.
     */
    private TextView button(LinearLayout parent, String text, int background, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(color != 0 ? color : 0xFF333333);
        if (background != 0) {
            view.setBackgroundColor(background);
        }
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        if (color == 0) {
            params.height = CommonUtils.dp2px(30f);
            params.setMargins(CommonUtils.dp2px(5f), CommonUtils.dp2px(4f), CommonUtils.dp2px(5f), CommonUtils.dp2px(4f));
        }
        parent.addView(view, params);
        return view;
    }

    /**
     * The picked tags are added to the new param's own lists, which PlaceSearchParam must
     * therefore create non-null.
     */
    private PlaceSearchParam picked() {
        PlaceSearchParam result = new PlaceSearchParam();
        result.sort = param.sort;
        result.date = param.date;
        result.location = param.location;
        result.listSort = param.listSort;
        List<?>[] lists = {result.placeTypeIdList, result.placeRiteIdList, result.placeConfigList,
                result.placeFeatureList, result.tableRangeList, result.priceRangeList};
        // The loop is bounded by both lengths, so a view with no config and an empty sectionTags
        // adds nothing.
        for (int i = 0; i < lists.length && i < sectionTags.size(); i++) {
            for (TextView tag : sectionTags.get(i)) {
                if (!tag.isSelected()) {
                    continue;
                }
                Object item = tag.getTag();
                // ItemBean tags contribute their tagId and range tags the RangeItem itself, the
                // same shapes isPicked compares against.
                if (item instanceof ItemBean) {
                    ((List<Integer>) lists[i]).add(((ItemBean) item).tagId);
                } else {
                    ((List<RangeItem>) lists[i]).add((RangeItem) item);
                }
            }
        }
        return result;
    }

    public interface OnPickedListener {
        void onPicked(PlaceSearchParam param);
    }
}
