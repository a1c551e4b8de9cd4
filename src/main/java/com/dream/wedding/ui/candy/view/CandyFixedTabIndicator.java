/*
 * A horizontal filter bar over a category's list. setTitles must come before initTabs, which
 * builds one equal-width tab per title, and setTabText ignores calls until those tabs exist. Each
 * tap shows a panel inside one shared dimmed popup. Picks are written to CandyCacheParams.
 * applyFilters confirms them, refreshes the tab texts of this bar and of its sibling bars from
 * CandyFilterParams, and notifies the listener. Panel contents come from the app configuration,
 * chosen by viewType and filterMode. selectedCity and openTab hold state across taps: the city
 * whose areas are offered, and the tab whose panel is showing.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.CandyFilter;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.PriceOptionBean;
import com.dream.wedding.bean.pojo.RangeItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConfigManager;
import unnamed.CandyCacheParams;
import unnamed.CandyFilterParams;
import unnamed.CommonUtils;
import unnamed.FilterDoneListener;
import unnamed.LocationStore;
import unnamed.OnFilterDoneListener;
import unnamed.SelectPopupWindow;

/**
 * 筛选栏: one tab per title, each opening its panel below the bar: 城市, 区域/商圈, 价格/商品价格,
 * 综合排序/排序, 全部分类 and 筛选. A pick goes into CandyCacheParams and is confirmed into
 * CandyFilterParams at once (the 筛选 panel on its own confirm button), then the filter-done
 * listener reloads the list. In filter mode the bar filters sellers, otherwise products and combos.
 * <p>
 * A tab tap goes to the item-click listener when there is one (which calls selectTab), otherwise
 * it opens the tab's panel itself; a second tap on the open tab closes it.
 */
public class CandyFixedTabIndicator extends LinearLayout {

    public interface OnItemClickListener {
        /**
         * @param isDouble true when the tapped tab's panel is already open
         */
        void onItemClick(View v, int pos, boolean isDouble);
    }

    /**
     * The red marks both the open tab, through its selected state, and the checked row of an
     * option panel.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#ED3943");

    /**
     * Chooses the category's section of the page filter config in candyFilter; only 1–5 and 8–12
     * map to a section.
     */
    protected int viewType;
    /**
     * Switches the third and fourth sort names and the 筛选 data between sellers and combos.
     */
    protected boolean filterMode;
    /**
     * Panels and tab texts are matched on these exact Chinese titles, so a title outside the known
     * set gets no panel.
     */
    private String[] titles = new String[0];
    /**
     * Index-aligned with titles once initTabs has run.
     */
    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * The 筛选 panels, kept so their choices show again when reopened.
     */
    private final SparseArray<View> keptPanels = new SparseArray<>();
    private OnFilterDoneListener onFilterDoneListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Created lazily on the first showPanel and then reused; only its root's content changes per
     * tab.
     */
    private SelectPopupWindow popupWindow;
    private FrameLayout popupRoot;
    /**
     * -1 while no panel is open; the popup's dismiss listener sets it back.
     */
    private int openTab = -1;
    /**
     * The city whose areas the area panel lists; null (nationwide or unmatched) gives an empty
     * area list.
     */
    private LocationItem selectedCity;

    public CandyFixedTabIndicator(Context context) {
        this(context, null);
    }

    public CandyFixedTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setFilterMode(boolean filterMode) {
        this.filterMode = filterMode;
    }

    public void setTitles(String[] titles) {
        // A null array becomes empty so that every loop over titles simply runs zero times.
        this.titles = titles == null ? new String[0] : titles;
    }

    public void setOnFilterDoneListener(OnFilterDoneListener onFilterDoneListener) {
        this.onFilterDoneListener = onFilterDoneListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Builds one tab per title, replacing any earlier ones.
     */
    public void initTabs() {
        // Clearing both keeps tabViews index-aligned with titles when tabs are rebuilt.
        removeAllViews();
        tabViews.clear();
        // The first state set that matches wins, so a selected tab is red and the empty set
        // catches every other state.
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{COLOR_SELECTED, COLOR_NORMAL});
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            // setTabText adds the same arrow suffix back whenever it renames a tab.
            tab.setText(titles[i] + " ▾");
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(colors);
            tab.setSingleLine(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // True only when this very tab's panel is still visible, letting a listener
                    // treat the tap as a close.
                    boolean isDouble = position == openTab && isPanelShowing();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position, isDouble);
                    } else {
                        selectTab(position);
                    }
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the bar.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(tab);
        }
    }

    /**
     * Shows the confirmed choices in the tabs (the city tab shows the current city) and drops
     * kept panels from an earlier setup.
     */
    public void initPanels() {
        // Dropping kept panels makes the 筛选 panel rebuild from the current configuration the next
        // time it opens.
        keptPanels.clear();
        for (int i = 0; i < titles.length; i++) {
            // refreshLocation writes the app's current city into both param sets, so a bar with a
            // 城市 tab starts on that city and drops an earlier area.
            if ("城市".equals(titles[i])) {
                refreshLocation();
            }
        }
        showFilters();
    }

    /**
     * Shows in the tabs what the confirmed filters (CandyFilterParams), which every list of the
     * page sends, hold: the city (the current city by its own name), area, price, sort and
     * category; a tab without one shows its title.
     */
    public void showFilters() {
        // Reads the confirmed params, not the cache, so the texts show what the list was loaded
        // with.
        HashMap<String, Object> params = CandyFilterParams.getInstance().getParams();
        // Ids are compared as strings so a stored Integer or String matches the same number; a
        // missing key becomes "null" and matches no city.
        String locationId = String.valueOf(params.get("locationId"));
        selectedCity = null;
        // No break, so with duplicate ids the last matching city wins; with no match selectedCity
        // stays null.
        for (LocationItem city : cityOptions()) {
            selectedCity = String.valueOf(city.locationId).equals(locationId) ? city : selectedCity;
        }
        Object prices = params.get("priceRanges");
        Object sort = params.get("sort");
        List<String> sorts = sortNames();
        for (int i = 0; i < titles.length; i++) {
            String text = null;
            switch (titles[i]) {
                case "城市":
                    // Priority order: the app's current city name when the ids agree and the name
                    // is non-empty, then the matched option's name, then 全国 for the nationwide id,
                    // else null so the title shows.
                    text = String.valueOf(LocationStore.getLocationId()).equals(locationId) && !CommonUtils.isEmpty(LocationStore.getLocationName())
                            ? LocationStore.getLocationName() : selectedCity != null ? selectedCity.locationName
                            : String.valueOf(LocationStore.NATIONWIDE_ID).equals(locationId) ? "全国" : null;
                    break;
                case "区域":
                case "商圈":
                    // Uses the selectedCity just found, so with no matched city there are no areas
                    // and the tab shows its title.
                    for (LocationItem area : areaOptions(selectedCity)) {
                        text = String.valueOf(area.locationId).equals(String.valueOf(params.get("districtId"))) ? area.locationName : text;
                    }
                    break;
                case "价格":
                case "商品价格":
                    // Only the first range is shown; the price panel always stores a one-element
                    // list.
                    if (prices instanceof List && !((List<?>) prices).isEmpty() && ((List<?>) prices).get(0) instanceof RangeItem) {
                        text = ((RangeItem) ((List<?>) prices).get(0)).content;
                    }
                    break;
                case "综合排序":
                case "排序":
                    // The sort value indexes sortNames: in filter mode 2 shows 评价最好. Zero and
                    // out-of-range values show the title instead.
                    text = sort instanceof Integer && (Integer) sort > 0 && (Integer) sort < sorts.size() ? sorts.get((Integer) sort) : null;
                    break;
                case "全部分类":
                    CandyFilter filter = candyFilter();
                    for (ItemBean category : filter != null && filter.product != null && filter.product.category != null
                            ? filter.product.category : new ArrayList<ItemBean>()) {
                        text = String.valueOf(category.tagId).equals(String.valueOf(params.get("categoryId"))) ? category.name : text;
                    }
                    break;
                default:
                    // Skips setTabText, so the 筛选 tab and unknown titles keep their current text.
                    continue;
            }
            setTabText(i, text);
        }
    }

    /**
     * Opens the panel of the tab, or closes it when it is the open one.
     */
    public void selectTab(int pos) {
        if (pos < 0 || pos >= titles.length) {
            return;
        }
        // A second tap on the open tab closes its panel rather than rebuilding it.
        if (pos == openTab && isPanelShowing()) {
            closePanel();
            return;
        }
        // Only 筛选 panels are ever kept. The others are rebuilt on each open, so their checked row
        // follows the cache.
        View panel = keptPanels.get(pos);
        if (panel == null) {
            panel = buildPanel(pos, titles[pos]);
        }
        // buildPanel gives null for an unknown title, and then nothing opens.
        if (panel != null) {
            showPanel(pos, panel);
        }
    }

    /**
     * Takes the current city of the app as the city filter and shows it in the city tab.
     */
    public void refreshLocation() {
        int index = indexOfTitle("城市");
        int locationId = LocationStore.getLocationId();
        // A change of city invalidates the district, which belongs to the old city, so it is
        // dropped from both sets and the area tabs show their titles.
        if (!String.valueOf(locationId).equals(String.valueOf(CandyFilterParams.getInstance().getParams().get("locationId")))) {
            CandyCacheParams.getInstance().getParams().remove("districtId");
            CandyFilterParams.getInstance().getParams().remove("districtId");
            resetTabText(indexOfTitle("区域"));
            resetTabText(indexOfTitle("商圈"));
        }
        // Written straight into both sets without applyFilters, so no reload is triggered here.
        CandyCacheParams.getInstance().getParams().put("locationId", locationId);
        CandyFilterParams.getInstance().getParams().put("locationId", locationId);
        // Null when the app's city is not among the options, which leaves the area panel empty.
        selectedCity = findLocation(cityOptions(), locationId);
        if (index >= 0) {
            String name = LocationStore.getLocationName();
            setTabText(index, CommonUtils.isEmpty(name) ? null : name);
        }
    }

    public boolean isPanelShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void closePanel() {
        if (isPanelShowing()) {
            // Dismissing runs the popup's dismiss listener, which clears openTab and the tab
            // highlight.
            popupWindow.dismiss();
        }
    }

    // ---------------------------------------------------------------- panels

    private View buildPanel(final int pos, String title) {
        switch (title) {
            case "城市":
                return buildCityPanel(pos);
            case "区域":
            case "商圈":
                return buildAreaPanel(pos);
            case "价格":
            case "商品价格":
                return buildPricePanel(pos);
            case "综合排序":
            case "排序":
                return buildSortPanel(pos);
            case "全部分类":
                return buildCategoryPanel(pos);
            case "筛选":
                View panel = buildFilterPanel(pos);
                // Kept so reopening shows the same view with the picks still on it; initPanels
                // clears the store.
                keptPanels.put(pos, panel);
                return panel;
            default:
                return null;
        }
    }

    private View buildCityPanel(final int pos) {
        final List<LocationItem> cities = cityOptions();
        List<String> names = new ArrayList<>();
        names.add("全国");
        // Row 0 is 全国 and city i sits at row i + 1; with no match 全国 stays checked.
        int checked = 0;
        Object current = CandyCacheParams.getInstance().getParams().get("locationId");
        for (int i = 0; i < cities.size(); i++) {
            names.add(cities.get(i).locationName);
            if (current != null && String.valueOf(cities.get(i).locationId).equals(String.valueOf(current))) {
                checked = i + 1;
            }
        }
        return optionPanel(names, checked, new OptionPicked() {
            @Override
            public void onPicked(int index, String name) {
                HashMap<String, Object> cache = CandyCacheParams.getInstance().getParams();
                // The area belongs to the old city, so it is dropped before applyFilters confirms
                // the new city.
                cache.remove("districtId");
                resetTabText(indexOfTitle("区域"));
                resetTabText(indexOfTitle("商圈"));
                if (index == 0) {
                    selectedCity = null;
                    cache.put("locationId", LocationStore.NATIONWIDE_ID);
                } else {
                    // Row index minus one, because of the 全国 row: picking row 3 selects
                    // cities.get(2).
                    selectedCity = cities.get(index - 1);
                    cache.put("locationId", selectedCity.locationId);
                }
                setTabText(pos, name);
                applyFilters();
            }
        });
    }

    private View buildAreaPanel(final int pos) {
        // The areas are fixed when the panel is built; city panels are rebuilt on open, so this
        // follows the latest city pick.
        final List<LocationItem> areas = areaOptions(selectedCity);
        List<String> names = new ArrayList<>();
        names.add("全部");
        int checked = 0;
        Object current = CandyCacheParams.getInstance().getParams().get("districtId");
        for (int i = 0; i < areas.size(); i++) {
            names.add(areas.get(i).locationName);
            if (current != null && String.valueOf(areas.get(i).locationId).equals(String.valueOf(current))) {
                checked = i + 1;
            }
        }
        return optionPanel(names, checked, new OptionPicked() {
            @Override
            public void onPicked(int index, String name) {
                // Row 0 (全部) passes null, which removes districtId.
                keep(pos, "districtId", index == 0 ? null : areas.get(index - 1).locationId, name);
            }
        });
    }

    private View buildPricePanel(final int pos) {
        final List<RangeItem> prices = priceOptions();
        List<String> names = new ArrayList<>();
        names.add("不限");
        int checked = 0;
        Object current = CandyCacheParams.getInstance().getParams().get("priceRanges");
        for (int i = 0; i < prices.size(); i++) {
            names.add(prices.get(i).content);
            // Ranges are compared by reference, so a row is checked only when the cached list
            // holds that same RangeItem object.
            if (current instanceof List && ((List<?>) current).size() == 1 && ((List<?>) current).get(0) == prices.get(i)) {
                checked = i + 1;
            }
        }
        return optionPanel(names, checked, new OptionPicked() {
            @Override
            public void onPicked(int index, String name) {
                // Stored as a one-element list, the form showFilters reads back through element 0.
                keep(pos, "priceRanges", index == 0 ? null : new ArrayList<>(Collections.singletonList(prices.get(index - 1))), name);
            }
        });
    }

    /**
     * The sorts by their request value: sellers' in filter mode, products' otherwise.
     */
    private List<String> sortNames() {
        // A name's index is the value sent as sort: 0 综合排序, 1 人气最高, and then two entries that
        // depend on filterMode.
        final List<String> names = new ArrayList<>();
        names.add("综合排序");
        names.add("人气最高");
        if (filterMode) {
            names.add("评价最好");
            names.add("案例最多");
        } else {
            names.add("价格从低到高");
            names.add("价格从高到低");
        }
        return names;
    }

    private View buildSortPanel(final int pos) {
        final List<String> names = sortNames();
        Object current = CandyCacheParams.getInstance().getParams().get("sort");
        // Values that are not an Integer, or are past the last name, fall back to row 0.
        int checked = current instanceof Integer && (Integer) current < names.size() ? (Integer) current : 0;
        return optionPanel(names, checked, new OptionPicked() {
            @Override
            public void onPicked(int index, String name) {
                // Row 0 removes sort rather than storing 0, so the default order is requested by
                // omission.
                keep(pos, "sort", index == 0 ? null : index, name);
            }
        });
    }

    private View buildCategoryPanel(final int pos) {
        CandyFilter filter = candyFilter();
        // A missing section, product or category list yields an empty list, leaving only the 全部分类
        // row.
        final List<ItemBean> categories = filter != null && filter.product != null && filter.product.category != null
                ? filter.product.category : new ArrayList<ItemBean>();
        List<String> names = new ArrayList<>();
        names.add("全部分类");
        for (ItemBean category : categories) {
            names.add(category.name);
        }
        Object current = CandyCacheParams.getInstance().getParams().get("categoryId");
        int checked = 0;
        for (int i = 0; i < categories.size(); i++) {
            if (current != null && String.valueOf(categories.get(i).tagId).equals(String.valueOf(current))) {
                checked = i + 1;
            }
        }
        return optionPanel(names, checked, new OptionPicked() {
            @Override
            public void onPicked(int index, String name) {
                HashMap<String, Object> cache = CandyCacheParams.getInstance().getParams();
                if (index == 0) {
                    // Clearing topics together with categoryId keeps the single-product search
                    // from keeping the old category.
                    cache.remove("categoryId");
                    cache.remove("topics");
                    resetTabText(pos);
                } else {
                    int tagId = categories.get(index - 1).tagId;
                    cache.put("categoryId", tagId);
                    // The single-product search reads the category as the first topic level.
                    HashMap<String, List<Integer>> topics = new HashMap<>();
                    topics.put("first", new ArrayList<>(Collections.singletonList(tagId)));
                    cache.put("topics", topics);
                    setTabText(pos, name);
                }
                applyFilters();
            }
        });
    }

    private View buildFilterPanel(int pos) {
        // This panel has its own confirm; it calls applyFilters only when that confirm fires, not
        // per pick.
        SellerFilterView filterView = new SellerFilterView(getContext());
        filterView.setData(filterItem());
        filterView.setOnFilterDoneListener(new FilterDoneListener() {
            @Override
            public void onFilterDone() {
                applyFilters();
            }
        });
        return filterView;
    }

    /**
     * Keeps a picked option under its key (null, the first option, removes it), names the tab
     * after it and applies the filters.
     */
    private void keep(int pos, String key, Object value, String name) {
        // Null means the option that stands for no filter was picked, so the key is removed and
        // the tab shows its title again.
        if (value == null) {
            CandyCacheParams.getInstance().getParams().remove(key);
            resetTabText(pos);
        } else {
            CandyCacheParams.getInstance().getParams().put(key, value);
            setTabText(pos, name);
        }
        applyFilters();
    }

    /**
     * Confirms the choices being made, shows them in this and the page's other bars (the
     * indicators beside this one) and lets the list reload.
     */
    private void applyFilters() {
        // Confirms the cached picks into CandyFilterParams before anything reads them back.
        CandyFilterParams.getInstance().apply(CandyCacheParams.getInstance());
        closePanel();
        // Only direct children of the same parent are refreshed, so they pick up shared keys such
        // as the city.
        ViewGroup bars = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        for (int i = 0; bars != null && i < bars.getChildCount(); i++) {
            if (bars.getChildAt(i) instanceof CandyFixedTabIndicator && bars.getChildAt(i) != this) {
                ((CandyFixedTabIndicator) bars.getChildAt(i)).showFilters();
            }
        }
        // This bar is refreshed last, after the confirm, so its texts reflect the params just
        // confirmed.
        showFilters();
        if (onFilterDoneListener != null) {
            onFilterDoneListener.onFilterDone();
        }
    }

    private interface OptionPicked {
        void onPicked(int index, String name);
    }

    /**
     * A list of single-choice options, the checked one in red.
     */
    private View optionPanel(List<String> names, int checked, final OptionPicked picked) {
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        scrollView.addView(list, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = CommonUtils.dp2px(15.0F);
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            // A null name shows blank and is passed as blank to the callback.
            final String name = names.get(i) == null ? "" : names.get(i);
            TextView option = new TextView(getContext());
            option.setText(name);
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // A checked value outside the row range leaves every row grey.
            option.setTextColor(i == checked ? COLOR_SELECTED : COLOR_NORMAL);
            option.setPadding(padding, CommonUtils.dp2px(12.0F), padding, CommonUtils.dp2px(12.0F));
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every caller puts its no-filter option in row 0, so index 0 means clear.
                    picked.onPicked(index, name);
                }
            });
            list.addView(option, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // At most about eight rows show; the rest scroll.
        int maxHeight = CommonUtils.dp2px(360.0F);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.min(maxHeight, names.size() * CommonUtils.dp2px(44.0F))));
        return scrollView;
    }

    private void showPanel(int pos, View panel) {
        // Built once; later calls only swap the root's content.
        if (popupWindow == null) {
            popupRoot = new FrameLayout(getContext());
            popupRoot.setBackgroundColor(Color.parseColor("#66000000"));
            // The dim area fills the rest of the screen under the bar, and tapping it closes the
            // panel.
            popupRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePanel();
                }
            });
            popupWindow = new SelectPopupWindow(popupRoot, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs however the popup closes, so the tab highlight never outlives the
                    // panel.
                    openTab = -1;
                    updateTabStates();
                }
            });
        }
        popupRoot.removeAllViews();
        // A kept 筛选 panel can still be attached to the popup root from an earlier show, and adding
        // a view that already has a parent throws.
        if (panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        // Taps on the panel itself must not reach the dim area, which closes it.
        panel.setClickable(true);
        // Option panels keep their FrameLayout params with the capped height; other panels get
        // full width and their own height.
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        popupRoot.addView(panel, params instanceof FrameLayout.LayoutParams ? params
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        openTab = pos;
        updateTabStates();
        // When switching tabs while open, only the content changes and the popup is not shown
        // again.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(this, 0, 0);
        }
    }

    private void updateTabStates() {
        for (int i = 0; i < tabViews.size(); i++) {
            // Selected state drives the tab's ColorStateList, so only the open tab turns red.
            tabViews.get(i).setSelected(i == openTab);
        }
    }

    // ---------------------------------------------------------------- tab texts

    private int indexOfTitle(String title) {
        // First match only; -1 when absent, which setTabText then ignores.
        for (int i = 0; i < titles.length; i++) {
            if (title.equals(titles[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows a choice in the tab; null shows the tab's title again.
     */
    private void setTabText(int index, String text) {
        // Guards against -1 from indexOfTitle and against calls made before initTabs.
        if (index < 0 || index >= tabViews.size()) {
            return;
        }
        tabViews.get(index).setText((text == null ? titles[index] : text) + " ▾");
    }

    private void resetTabText(int index) {
        setTabText(index, null);
    }

    // ---------------------------------------------------------------- filter data

    /**
     * The filter configuration of this bar's category, or null.
     */
    protected CandyFilter candyFilter() {
        // The configuration may be absent, for example before it has loaded, and then no section
        // is offered.
        AppConfigResponse.AppConfigBean config = AppConfigManager.getInstance();
        if (config == null || config.candyPageFilter == null) {
            return null;
        }
        // Values 6, 7 and anything else have no section and return null.
        switch (viewType) {
            case 1:
                return config.candyPageFilter.weddingPlanning;
            case 2:
                return config.candyPageFilter.placeType;
            case 3:
                return config.candyPageFilter.weddingHosting;
            case 4:
                return config.candyPageFilter.weddingPhotography;
            case 5:
                return config.candyPageFilter.weddingVideo;
            case 8:
                return config.candyPageFilter.weddingMakeup;
            case 9:
                return config.candyPageFilter.weddingDress;
            case 10:
                return config.candyPageFilter.weddingPhoto;
            case 11:
                return config.candyPageFilter.overseasWedding;
            case 12:
                return config.candyPageFilter.globalPhotography;
            default:
                return null;
        }
    }

    /**
     * What the 筛选 panel offers: the seller (or place) filters in filter mode, the combo filters
     * otherwise. Without a configuration, only the app's price ranges.
     */
    private CandyFilterItem filterItem() {
        CandyFilter filter = candyFilter();
        CandyFilterItem item = null;
        if (filter != null) {
            // Places (viewType 2) prefer allPlaceConfig, then weddingPlaceConfig, and fall to the
            // seller or combo data when both are null.
            if (viewType == 2) {
                item = filter.allPlaceConfig != null ? filter.allPlaceConfig : filter.weddingPlaceConfig;
            }
            if (item == null) {
                item = filterMode ? filter.seller : filter.combo;
            }
        }
        // A substitute holding only the app's price ranges, so the 筛选 and price panels still get
        // data.
        if (item == null) {
            item = new CandyFilterItem();
            item.priceOption = new PriceOptionBean();
            item.priceOption.priceList = appPriceOptions();
        }
        return item;
    }

    private List<RangeItem> priceOptions() {
        CandyFilterItem item = filterItem();
        // The bar's own price list wins; the app-wide list is used when it is missing or empty.
        if (item.priceOption != null && !CommonUtils.isEmpty(item.priceOption.priceList)) {
            return withoutAll(item.priceOption.priceList);
        }
        return appPriceOptions();
    }

    private static List<RangeItem> appPriceOptions() {
        AppConfigResponse.AppConfigBean config = AppConfigManager.getInstance();
        return withoutAll(config != null ? config.priceOption : null);
    }

    private static List<RangeItem> withoutAll(List<RangeItem> ranges) {
        List<RangeItem> list = new ArrayList<>();
        if (ranges != null) {
            for (RangeItem item : ranges) {
                // A list's "全部" entry is the panel's own 不限.
                if (item != null && !"全部".equals(item.content)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * The cities to pick from: the regions of the location filter, each by its own children when
     * it has some (中国 gives 北京, 天津...).
     */
    private static List<LocationItem> cityOptions() {
        AppConfigResponse.AppConfigBean config = AppConfigManager.getInstance();
        List<LocationItem> cities = new ArrayList<>();
        if (config == null || config.location == null) {
            return cities;
        }
        // The filter list is preferred; openCityList is used only when it is empty.
        List<LocationItem> roots = !CommonUtils.isEmpty(config.location.filter) ? config.location.filter
                : config.location.openCityList;
        if (roots == null) {
            return cities;
        }
        for (LocationItem root : roots) {
            if (root == null) {
                continue;
            }
            // Country-level roots with children give their children; every other root, with or
            // without children, is a city itself.
            if (root.level <= 1 && !CommonUtils.isEmpty(root.locationList)) {
                cities.addAll(root.locationList);
            } else {
                cities.add(root);
            }
        }
        return cities;
    }

    /**
     * The areas of a city: its children, passing through a single child of the same city (北京
     * holds 北京市, which holds the districts).
     */
    private static List<LocationItem> areaOptions(LocationItem city) {
        LocationItem node = city;
        // Descends only while there is exactly one child that itself has children; a city with two
        // children lists those two directly.
        while (node != null && node.locationList != null && node.locationList.size() == 1
                && !CommonUtils.isEmpty(node.locationList.get(0).locationList)) {
            node = node.locationList.get(0);
        }
        // A null city or a leaf gives an empty list.
        return node == null || node.locationList == null ? new ArrayList<LocationItem>() : node.locationList;
    }

    private static LocationItem findLocation(List<LocationItem> items, int locationId) {
        for (LocationItem item : items) {
            // Exact int match on the first item; null when none matches.
            if (item.locationId == locationId) {
                return item;
            }
        }
        return null;
    }
}
