// Stand-in for the AMap search SDK (not available here): a place search that answers with generated places near a point.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * 兴趣点搜索。searchPOIAsyn() answers on the main looper with places around the bound's centre:
 * PLACE_COUNT generated places titled "keyword附近的地点 n", each about 150 m further out, paged by
 * the query's pageNum (from 0) and pageSize. Without a bound there is no centre and the page is empty.
 */
public class PoiSearch {

    private static final int PLACE_COUNT = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(query, searchPage());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> searchPage() {
        ArrayList<PoiItem> page = new ArrayList<>();
        if (bound == null || bound.center == null) {
            return page;
        }
        String keyword = query.query == null ? "" : query.query;
        int first = Math.max(query.pageNum, 0) * query.pageSize;
        for (int n = first + 1; n <= PLACE_COUNT && n <= first + query.pageSize; n++) {
            // Alternating north-east / south-west, about 110 m per 0.001 degree of each axis.
            double offset = (n % 2 == 0 ? -0.001 : 0.001) * n;
            if (Math.abs(offset) * 111000 * Math.sqrt(2) > bound.range) {
                break;
            }
            LatLonPoint point = new LatLonPoint(bound.center.getLatitude() + offset, bound.center.getLongitude() + offset);
            page.add(new PoiItem("poi" + n, point, keyword + "附近的地点 " + n, "附近路" + (n * 8) + "号"));
        }
        return page;
    }

    /**
     * 搜索回调
     */
    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rcode);

        void onPoiItemSearched(PoiItem item, int rcode);
    }

    /**
     * 查询条件：关键字、类型、城市，及分页
     */
    public static class Query {

        private final String query;
        private int pageNum;
        private int pageSize = 20;

        /**
         * ctgr (place type) and city (empty for the whole country) do not narrow the generated places.
         */
        public Query(String query, String ctgr, String city) {
            this.query = query;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * 搜索范围：以 center 为圆心、range 米为半径的圆
     */
    public static class SearchBound {

        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int range, boolean isDistanceSort) {
            this.center = center;
            this.range = range;
        }
    }
}
