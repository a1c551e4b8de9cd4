/*
 * Lets the user pick a nearby place from AMap POI search results and hands it back to the caller
 * as an activity result. On create it builds the result list with an extra header row, picks the
 * search center from LocationStore (or a fixed default point), then runs a search with an empty
 * keyword. Each later search from the keyboard resets to page 0 and replaces the shared query.
 * onPoiSearched accepts only results whose query equals that latest query. Tapping a row returns
 * the PoiItem under "poi_item". Tapping the header returns RESULT_OK with no extra.
 */
package com.dream.wedding.ui.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

import java.util.List;

import unnamed.LocationStore;
import unnamed.PageInfo;
import unnamed.CommonUtils;

public class PoiAroundSearchActivity extends BaseFragmentActivity implements
        PoiSearch.OnPoiSearchListener {

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private PoiAdapter adapter;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String keyword;

    private int pageNum = 0;
    /**
     * Stays null until the first successful search with at least one result. After that it is
     * assigned together with the adapter data, so item click positions index into the same list
     * the adapter shows.
     */
    private List<PoiItem> poiItems;// poi数据
    /**
     * Default search center. initLocation replaces it only when LocationStore holds positive
     * coordinates.
     */
    private LatLonPoint location = new LatLonPoint(39.993743, 116.472995);// 地图当前点
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private InputMethodManager inputMethodManager;
    @BindView(R.id.search_key_edit)
    FontSsEdittext searchKeyEdit;

    /**
     * Uses startActivityForResult so the caller gets the chosen place back in onActivityResult
     * under the given requestCode. The page info travels under "intent_page_jump".
     */
    public static void start(BaseFragmentActivity context, PageInfo pageInfo, int requestCode) {
        Intent intent = new Intent(context, PoiAroundSearchActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because searchPoi calls emptyView.showLoading and installs
        // this activity as the listener that fills the adapter.
        initViews();
        // Runs before the first search so that search is bounded around the stored position rather
        // than the default one.
        initLocation();
        searchPoi("");
    }

    private void initLocation() {
        // Both coordinates must be greater than zero. Otherwise the default point from the field
        // initializer stays in place.
        if (LocationStore.latitude > 0 && LocationStore.longitude > 0)
            location = new LatLonPoint(LocationStore.latitude, LocationStore.longitude);
    }

    private void initViews() {
        // The header reuses the row layout so it lines up with the results. Its text is recoloured
        // so it stands apart from them.
        View view = LayoutInflater.from(this).inflate(R.layout.poi_item, null);
        TextView textView = (TextView) view.findViewById(R.id.poi_name);
        textView.setTextColor(Color.parseColor("#66ED3943"));
        textView.setText("不显示地点");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Finishes with RESULT_OK and an intent that has no "poi_item" extra, so the
                // caller can tell "no place" apart from a pick or a cancel.
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        adapter = new PoiAdapter(R.layout.poi_item);
        adapter.addHeaderView(view);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PoiItem poiItem = poiItems.get(position);
                Intent data = new Intent();
                data.putExtra("poi_item", poiItem);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        emptyView.bindContentView(recyclerView);
        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        titleView.setStyle(TitleView.STYLE_LEFT_TEXT).setTitleText((CharSequence) "选择地点").setTitleColor(getResources().getColor(R.color.b1)).setLeftTextColorRes(R.color.b1)
                .setLeftText("取消");
        // Go, Search, Next and Done all submit the search and consume the event. Any other action
        // returns false and is left to the default handling.
        searchKeyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        doSearch();
                        return true;

                }
                return false;
            }
        });
    }

    private void doSearch() {
        // The trimmed text is stored in keyword before the emptiness check, so it also holds blank
        // input.
        keyword = searchKeyEdit.getText().toString().trim();
        searchIfNotEmpty(keyword);
        hideKeyboard();
    }

    private void searchIfNotEmpty(String name) {
        // Input that is blank after trimming does nothing, and the previous results stay on
        // screen.
        if (CommonUtils.isEmpty(name)) {
            return;
        }
        emptyView.showLoading();
        searchPoi(name);
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(searchKeyEdit.getWindowToken(), 0);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poi_search_activity;
    }

    /**
     * 开始进行poi搜索
     */
    protected void searchPoi(String name) {
        emptyView.showLoading();
        pageNum = 0;
        // A new Query object is created on every search. The equality check in onPoiSearched
        // relies on this to drop callbacks from earlier searches.
        query = new PoiSearch.Query(name, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        // Only the first page of up to 40 items is ever requested; no call here advances pageNum.
        query.setPageSize(40);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查第一页

        if (location != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // The area is a 5000 m radius around location. The final flag asks AMap to sort the
            // results by distance.
            poiSearch.setBound(new PoiSearch.SearchBound(location, 5000, true));
            // 设置搜索区域为以lp点为圆心，其周围5000米范围
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // The list changes only when the code is success, the result carries a query equal to the
        // current one, and the page is non-empty. For example, if the user searches "A" and then
        // "B" before A answers, A's result fails the equality test and is ignored. An empty page
        // also keeps the old rows.
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> pois = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (pois != null && pois.size() > 0) {
                        poiItems = pois;
                        adapter.setNewData(poiItems);
                    }
                }
            }
        }
        // Runs on every callback, including failures and stale results, so the loading state never
        // stays up after a response.
        emptyView.hideLoading();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {
    }

    /**
     * Binds only the POI title into the same row layout that the header uses.
     */
    class PoiAdapter extends BaseQuickAdapter<PoiItem, WeddingBaseViewHolder> {

        public PoiAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, PoiItem item) {
            bindPoiItem(helper, item);
        }

        protected void bindPoiItem(WeddingBaseViewHolder helper, PoiItem item) {
            helper.setText(R.id.poi_name, item.getTitle());
        }
    }
}
