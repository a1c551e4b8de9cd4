/*
 * All the pickers edit one mutable SearchRecord, form, and showForm redraws the form's rows from
 * it. A search writes the form into the map from CandyCacheParams, applies CandyCacheParams to
 * CandyFilterParams, saves a copy at the head of the history, and then calls the listener. The
 * history is read from LocalStore as JSON when the view is built and written back after each
 * search. It holds at most six entries, one per chip text. City, price and place-type choices are
 * read from the app config each time a picker opens, not cached in the view.
 */
package com.dream.wedding.ui.candy.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.circleviewpager.widget.CycleView;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.response.CandyAdDataResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConfigManager;
import unnamed.BannerRouter;
import unnamed.CandyCacheParams;
import unnamed.CandyFilterParams;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.LocalStore;
import unnamed.LocationStore;
import unnamed.OnFilterDoneListener;
import unnamed.RecItemRouter;
import unnamed.TimeFormatUtils;

/**
 * 找场地头部 of the 婚宴场地 page: the banners, a search form (place, wedding date, price and
 * place types), the last searches, the recommended places and the title of the diaries below.
 * 搜索 confirms the form into CandyFilterParams ("locationId", "districtId", "weddingDate",
 * "priceRanges", "placeTypes") and lets the page's place list reload; each search is kept and can
 * be run again from the history row.
 */
public class WeddingPlaceHeadView extends LinearLayout {

    /**
     * The saved history lives under this LocalStore key; a different key would start from an empty
     * history.
     */
    private static final String HISTORY_KEY = "place_search_history";
    /**
     * A seventh distinct search pushes out the oldest entry.
     */
    private static final int HISTORY_SIZE = 6;

    @BindView(R.id.banner_view)
    CycleView bannerView;
    @BindView(R.id.tv_address)
    FontSsTextView tvAddress;
    @BindView(R.id.get_location)
    FontSsTextView getLocation;
    @BindView(R.id.tv_time)
    FontSsTextView tvTime;
    @BindView(R.id.tv_price)
    FontSsTextView tvPrice;
    @BindView(R.id.tv_type)
    FontSsTextView tvType;
    @BindView(R.id.search_place_btn)
    Button searchPlaceBtn;
    @BindView(R.id.search_place_filter_container)
    LinearLayout searchPlaceFilterContainer;
    @BindView(R.id.recycler_view_search_history)
    RecyclerView recyclerViewSearchHistory;
    @BindView(R.id.recycler_rec_place)
    RecyclerView recyclerRecPlace;
    @BindView(R.id.tv_diary)
    FontSsTextView tvDiary;
    @BindView(R.id.iv_time_delete)
    ImageView ivTimeDelete;
    @BindView(R.id.iv_price_delete)
    ImageView ivPriceDelete;
    @BindView(R.id.iv_type_delete)
    ImageView ivTypeDelete;

    /**
     * It may stay unset; search checks it for null before the call.
     */
    private OnFilterDoneListener onFilterDoneListener;
    /**
     * The form as it stands; a search saves a copy in the history.
     */
    private SearchRecord form = new SearchRecord();
    /**
     * Created with the object, so the constructor can attach both adapters as soon as the views
     * are bound.
     */
    private final HistoryAdapter historyAdapter = new HistoryAdapter();
    private final RecPlaceAdapter recPlaceAdapter = new RecPlaceAdapter();

    public WeddingPlaceHeadView(Context context) {
        this(context, null);
    }

    public WeddingPlaceHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout has to be inflated into this view before ButterKnife.bind, because binding
        // looks the ids up among the children.
        inflate(context, R.layout.wedding_place_head_view, this);
        ButterKnife.bind(this);
        recyclerViewSearchHistory.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewSearchHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped chip replaces the form with a copy, so later edits leave the saved
                // record alone. The search that follows moves that entry to the front of the
                // history.
                SearchRecord record = historyAdapter.getItem(position);
                if (record != null) {
                    form = record.copy();
                    showForm();
                    search();
                }
            }
        });
        recyclerRecPlace.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerRecPlace.setAdapter(recPlaceAdapter);
        recPlaceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecItem item = recPlaceAdapter.getItem(position);
                // Routing needs a BaseFragmentActivity host; with any other context the tap does
                // nothing.
                BaseFragmentActivity activity = activity();
                if (item != null && activity != null) {
                    RecItemRouter.route(activity, item, activity.getPageInfo());
                }
            }
        });
        // The form starts at the stored location with no district. It has to be filled before
        // showForm draws the address.
        useCurrentLocation();
        showForm();
        loadHistory();
    }

    public void setOnFilterDoneListener(OnFilterDoneListener onFilterDoneListener) {
        this.onFilterDoneListener = onFilterDoneListener;
    }

    /**
     * The banners, the recommended places and the diary title of the page's ads.
     */
    public void setData(CandyAdDataResponse.CandyAdDataBean data) {
        if (data == null) {
            return;
        }
        // A null banner list counts as empty, which hides the banner view.
        final List<Banner> banners = data.bannerList == null ? new ArrayList<Banner>() : data.bannerList;
        String[] urls = new String[banners.size()];
        for (int i = 0; i < banners.size(); i++) {
            urls[i] = banners.get(i).picUrl;
        }
        bannerView.setVisibility(banners.isEmpty() ? GONE : VISIBLE);
        BaseFragmentActivity activity = activity();
        // The fragment manager is passed as null when the host is not a BaseFragmentActivity.
        bannerView.setData(urls, activity != null ? activity.getSupportFragmentManager() : null, new CycleView.CycleViewListener() {
            @Override
            public void onItemClick(int position) {
                // The host is looked up again when the click happens, and a position outside the
                // banner list is ignored.
                BaseFragmentActivity host = activity();
                if (host != null && position >= 0 && position < banners.size()) {
                    BannerRouter.route(banners.get(position), host, host.getPageInfo());
                }
            }

            @Override
            public void onLoadImage(ImageView imageView, String imageURL) {
                ImageLoader.getInstance().load(imageURL).placeholder(R.drawable.image_placeholder).into(imageView);
            }
        });
        // Without a place block the list is null, and the row of recommended places is hidden.
        List<RecItem> places = data.place != null ? data.place.placeList : null;
        recPlaceAdapter.setNewData(places);
        recyclerRecPlace.setVisibility(CommonUtils.isEmpty(places) ? GONE : VISIBLE);
        // A missing diary block or an empty title falls back to the fixed title.
        tvDiary.setText(data.diary != null && !CommonUtils.isEmpty(data.diary.title) ? data.diary.title : "精选日记");
    }

    @OnClick({R.id.tv_address, R.id.get_location, R.id.tv_time, R.id.tv_price, R.id.tv_type, R.id.search_place_btn,
            R.id.iv_time_delete, R.id.iv_price_delete, R.id.iv_type_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                pickCity();
                break;
            case R.id.get_location:
                // Going back to the current location also drops any district that was picked.
                useCurrentLocation();
                showForm();
                break;
            case R.id.tv_time:
                pickDate();
                break;
            case R.id.tv_price:
                pickPrice();
                break;
            case R.id.tv_type:
                pickTypes();
                break;
            case R.id.search_place_btn:
                search();
                break;
            case R.id.iv_time_delete:
                // Zero means no wedding date; showForm then empties the text and hides its delete
                // icon.
                form.weddingDate = 0;
                showForm();
                break;
            case R.id.iv_price_delete:
                form.priceRange = null;
                showForm();
                break;
            case R.id.iv_type_delete:
                // Ids and names are cleared together, because search reads the ids and showForm
                // reads the names.
                form.typeIds = new ArrayList<>();
                form.typeNames = new ArrayList<>();
                showForm();
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- the form

    private void useCurrentLocation() {
        form.locationId = LocationStore.getLocationId();
        form.locationName = LocationStore.getLocationName();
        // A district belongs to the old city, so it is cleared whenever the city changes.
        form.districtId = 0;
        form.districtName = null;
    }

    private void showForm() {
        // For example, city 北京 with district 朝阳区 shows "北京 · 朝阳区"; with no district it shows just
        // "北京", and with no city name it shows an empty string.
        String address = form.locationName == null ? "" : form.locationName;
        if (!CommonUtils.isEmpty(form.districtName)) {
            address = address + " · " + form.districtName;
        }
        tvAddress.setText(address);
        // weddingDate is in epoch milliseconds; any positive value shows as "婚期 " plus the date in
        // the given pattern.
        tvTime.setText(form.weddingDate > 0 ? "婚期 " + TimeFormatUtils.format(form.weddingDate, "yyyy年MM月dd日") : "");
        ivTimeDelete.setVisibility(form.weddingDate > 0 ? VISIBLE : GONE);
        tvPrice.setText(form.priceRange != null ? "价格 " + form.priceRange.content : "");
        ivPriceDelete.setVisibility(form.priceRange != null ? VISIBLE : GONE);
        // For example, the names 草坪 and 酒店 show as "类型 草坪、酒店".
        tvType.setText(form.typeNames.isEmpty() ? "" : "类型 " + join(form.typeNames));
        ivTypeDelete.setVisibility(form.typeNames.isEmpty() ? GONE : VISIBLE);
    }

    private void pickCity() {
        // With no cities in the config, the tap opens nothing.
        final List<LocationItem> cities = cities();
        if (cities.isEmpty()) {
            return;
        }
        String[] names = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            names[i] = cities.get(i).locationName;
        }
        // Picking a city sets it, clears the district, redraws, and then offers that city's
        // districts.
        new AlertDialog.Builder(getContext()).setTitle("选择城市").setItems(names, (dialog, which) -> {
            LocationItem city = cities.get(which);
            form.locationId = city.locationId;
            form.locationName = city.locationName;
            form.districtId = 0;
            form.districtName = null;
            showForm();
            pickDistrict(city);
        }).show();
    }

    private void pickDistrict(LocationItem city) {
        LocationItem node = city;
        // Single-child levels are skipped: a city whose only child has children of its own is
        // replaced by that child, again and again. The walk stops at a node with several children,
        // or whose only child has none.
        while (node.locationList != null && node.locationList.size() == 1
                && !CommonUtils.isEmpty(node.locationList.get(0).locationList)) {
            node = node.locationList.get(0);
        }
        final List<LocationItem> districts = node.locationList;
        if (CommonUtils.isEmpty(districts)) {
            return;
        }
        // Slot 0 is an extra "全部区域" entry, so district i sits at i + 1. Choosing slot 0 keeps the
        // district cleared by pickCity, and slot 3 maps back to districts.get(2).
        String[] names = new String[districts.size() + 1];
        names[0] = "全部区域";
        for (int i = 0; i < districts.size(); i++) {
            names[i + 1] = districts.get(i).locationName;
        }
        new AlertDialog.Builder(getContext()).setTitle("选择区域").setItems(names, (dialog, which) -> {
            if (which > 0) {
                form.districtId = districts.get(which - 1).locationId;
                form.districtName = districts.get(which - 1).locationName;
            }
            showForm();
        }).show();
    }

    private void pickDate() {
        // The picker opens on the date already chosen, or on today.
        Calendar calendar = Calendar.getInstance();
        if (form.weddingDate > 0) {
            calendar.setTimeInMillis(form.weddingDate);
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes the time fields, so the stored value is local midnight of the
                // picked day. The month from the picker is zero-based, as Calendar expects.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                form.weddingDate = picked.getTimeInMillis();
                showForm();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // A wedding date lies ahead.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    private void pickPrice() {
        final List<RangeItem> prices = prices();
        if (prices.isEmpty()) {
            return;
        }
        String[] names = new String[prices.size()];
        for (int i = 0; i < prices.size(); i++) {
            names[i] = prices.get(i).content;
        }
        new AlertDialog.Builder(getContext()).setTitle("价格").setItems(names, (dialog, which) -> {
            // Only one price range is held; a new pick replaces the old one.
            form.priceRange = prices.get(which);
            showForm();
        }).show();
    }

    private void pickTypes() {
        final List<ItemBean> types = placeTypes();
        if (types.isEmpty()) {
            return;
        }
        String[] names = new String[types.size()];
        final boolean[] checked = new boolean[types.size()];
        for (int i = 0; i < types.size(); i++) {
            names[i] = types.get(i).name;
            // Types already in the form, matched by tagId, start out checked.
            checked[i] = form.typeIds.contains(types.get(i).tagId);
        }
        // The checked array follows the toggles, but only 确定 copies it into the form; 取消 leaves
        // the form as it was.
        new AlertDialog.Builder(getContext()).setTitle("场地类型")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The lists are rebuilt in config order, so typeIds and typeNames stay aligned
                    // by index.
                    form.typeIds = new ArrayList<>();
                    form.typeNames = new ArrayList<>();
                    for (int i = 0; i < types.size(); i++) {
                        if (checked[i]) {
                            form.typeIds.add(types.get(i).tagId);
                            form.typeNames.add(types.get(i).name);
                        }
                    }
                    showForm();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Confirms the form into the filters, keeps it in the history and lets the list reload.
     */
    private void search() {
        HashMap<String, Object> cache = CandyCacheParams.getInstance().getParams();
        // The location is always written, even when it is 0.
        cache.put("locationId", form.locationId);
        // Unset filters are removed from the map instead of being left out. For example, after
        // clearing the date, the next search deletes the "weddingDate" the search before it set.
        putOrRemove(cache, "districtId", form.districtId > 0 ? form.districtId : null);
        putOrRemove(cache, "weddingDate", form.weddingDate > 0 ? form.weddingDate : null);
        putOrRemove(cache, "priceRanges", form.priceRange != null
                ? new ArrayList<>(Collections.singletonList(form.priceRange)) : null);
        // The ids go in as a new list, so later edits to the form do not reach the map.
        putOrRemove(cache, "placeTypes", form.typeIds.isEmpty() ? null : new ArrayList<>(form.typeIds));
        CandyFilterParams.getInstance().apply(CandyCacheParams.getInstance());
        // A copy goes into the history, so the form can keep changing afterwards.
        saveHistory(form.copy());
        if (onFilterDoneListener != null) {
            onFilterDoneListener.onFilterDone();
        }
    }

    private static void putOrRemove(HashMap<String, Object> params, String key, Object value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    // ---------------------------------------------------------------- history

    private void loadHistory() {
        List<SearchRecord> records = null;
        try {
            // With no saved history, records stays null and the row starts empty and hidden.
            String json = LocalStore.read(HISTORY_KEY);
            if (json != null) {
                records = JSON.parseArray(json, SearchRecord.class);
            }
        } catch (Exception e) {
            // A broken copy starts the history afresh.
            records = null;
        }
        // A parse failure also ends up here as null, so the history starts empty.
        historyAdapter.setNewData(records == null ? new ArrayList<SearchRecord>() : records);
        recyclerViewSearchHistory.setVisibility(historyAdapter.getData().isEmpty() ? GONE : VISIBLE);
    }

    private void saveHistory(SearchRecord record) {
        // The adapter's data is copied first; the copy is edited and then handed back with
        // setNewData.
        List<SearchRecord> records = new ArrayList<>(historyAdapter.getData());
        String text = record.describe();
        // Duplicates are matched by chip text, not by field. Two searches on the same month and
        // day of different years, for example, count as one. The loop walks backwards so that
        // remove(i) does not skip the entry after it.
        for (int i = records.size() - 1; i >= 0; i--) {
            if (text.equals(records.get(i).describe())) {
                records.remove(i);
            }
        }
        // The newest search goes first, and the list is cut from the end. With six entries and a
        // new distinct search, the oldest is dropped and six remain.
        records.add(0, record);
        while (records.size() > HISTORY_SIZE) {
            records.remove(records.size() - 1);
        }
        historyAdapter.setNewData(records);
        recyclerViewSearchHistory.setVisibility(VISIBLE);
        try {
            // When saving fails, the history still holds the new entry until the view is built
            // again.
            LocalStore.save(HISTORY_KEY, JSON.toJSONString(records));
        } catch (Exception e) {
            // Kept for this run all the same.
        }
    }

    // ---------------------------------------------------------------- config

    private BaseFragmentActivity activity() {
        // Null unless the view's context is a BaseFragmentActivity.
        return getContext() instanceof BaseFragmentActivity ? (BaseFragmentActivity) getContext() : null;
    }

    private static List<LocationItem> cities() {
        // The config may not be loaded yet; then there are no cities and no dialog.
        AppConfigResponse.AppConfigBean config = AppConfigManager.getInstance();
        List<LocationItem> cities = new ArrayList<>();
        if (config == null || config.location == null) {
            return cities;
        }
        // The place locations are used when there are any; otherwise the filter locations are.
        List<LocationItem> roots = !CommonUtils.isEmpty(config.location.place) ? config.location.place
                : config.location.filter;
        if (roots != null) {
            for (LocationItem root : roots) {
                // A root at level 1 or lower that has children, such as a province, adds its
                // children; any other root is added as a city itself.
                if (root.level <= 1 && !CommonUtils.isEmpty(root.locationList)) {
                    cities.addAll(root.locationList);
                } else {
                    cities.add(root);
                }
            }
        }
        return cities;
    }

    private static CandyFilterItem placeConfig() {
        AppConfigResponse.AppConfigBean config = AppConfigManager.getInstance();
        if (config == null || config.candyPageFilter == null || config.candyPageFilter.placeType == null) {
            return null;
        }
        // The wedding-place config comes first, the all-place config second; both may be null.
        return config.candyPageFilter.placeType.weddingPlaceConfig != null
                ? config.candyPageFilter.placeType.weddingPlaceConfig
                : config.candyPageFilter.placeType.allPlaceConfig;
    }

    private static List<RangeItem> prices() {
        CandyFilterItem item = placeConfig();
        // Without a price list in the place config, the global price options are used, without
        // null entries and without the one whose text is "全部".
        if (item != null && item.priceOption != null && !CommonUtils.isEmpty(item.priceOption.priceList)) {
            return item.priceOption.priceList;
        }
        List<RangeItem> list = new ArrayList<>();
        AppConfigResponse.AppConfigBean config = AppConfigManager.getInstance();
        if (config != null && config.priceOption != null) {
            for (RangeItem range : config.priceOption) {
                if (range != null && !"全部".equals(range.content)) {
                    list.add(range);
                }
            }
        }
        return list;
    }

    private static List<ItemBean> placeTypes() {
        CandyFilterItem item = placeConfig();
        // With no config, or no type list, the list is empty and the type picker does not open.
        return item != null && item.placeTypeList != null ? item.placeTypeList : new ArrayList<ItemBean>();
    }

    private static String join(List<String> names) {
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(name);
        }
        return builder.toString();
    }

    /**
     * One search of the form, as kept in the history.
     */
    public static class SearchRecord {
        /**
         * A public static class with public fields, so fastjson can create and fill it when
         * parseArray reads the saved JSON, and can write it back out.
         */
        public int locationId;
        public String locationName;
        public int districtId;
        public String districtName;
        public long weddingDate;
        public RangeItem priceRange;
        /**
         * Both lists start empty, which the isEmpty calls in showForm and search rely on.
         */
        public List<Integer> typeIds = new ArrayList<>();
        public List<String> typeNames = new ArrayList<>();

        /**
         * The lists are copied but the RangeItem is shared, so the copy and the form point to the
         * same price object.
         */
        SearchRecord copy() {
            SearchRecord copy = new SearchRecord();
            copy.locationId = locationId;
            copy.locationName = locationName;
            copy.districtId = districtId;
            copy.districtName = districtName;
            copy.weddingDate = weddingDate;
            copy.priceRange = priceRange;
            copy.typeIds = new ArrayList<>(typeIds);
            copy.typeNames = new ArrayList<>(typeNames);
            return copy;
        }

        /**
         * The text of the history chip, e.g. "北京 · 朝阳区 1-3万 草坪".
         */
        String describe() {
            // The district name, when there is one, stands alone; otherwise the city name is used.
            // For example, 朝阳区 with the date set to the 20th of May and price 1-3万 gives "朝阳区
            // 05.20 1-3万".
            StringBuilder text = new StringBuilder(districtName != null ? districtName
                    : locationName == null ? "" : locationName);
            if (weddingDate > 0) {
                text.append(" ").append(TimeFormatUtils.format(weddingDate, "MM.dd"));
            }
            if (priceRange != null && priceRange.content != null) {
                text.append(" ").append(priceRange.content);
            }
            if (typeNames != null && !typeNames.isEmpty()) {
                text.append(" ").append(join(typeNames));
            }
            // trim() drops the leading space left when there is no place name.
            return text.toString().trim();
        }
    }

    private static class HistoryAdapter extends BaseQuickAdapter<SearchRecord, WeddingBaseViewHolder> {
        HistoryAdapter() {
            super(R.layout.place_search_history_item);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, SearchRecord item) {
            helper.setText(R.id.tv_history, item.describe());
        }
    }

    private static class RecPlaceAdapter extends BaseQuickAdapter<RecItem, WeddingBaseViewHolder> {
        RecPlaceAdapter() {
            super(R.layout.candy_header_card);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, RecItem item) {
            ImageLoader.getInstance().load(item.image).placeholder(R.drawable.image_placeholder)
                    .into((ImageView) helper.getView(R.id.iv_card_image));
            // A null title shows as an empty string.
            helper.setText(R.id.tv_card_title, item.title == null ? "" : item.title);
        }
    }
}
