/*
 * Loads a plot's seller list page by page and reports to a ViewCallback. Each call picks the page
 * (1 on refresh, otherwise the next one) and requests it through WeddingApi. A non-empty result
 * goes to onDataLoaded and an empty one to onLoadStart. Errors and failures go to onRefresh while
 * the activity is still alive.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerListResponse;

public class SellerListLoader {
    private final BaseFragmentActivity activity;
    private final ViewCallback listener;

    /**
     * The page of the last request. It is advanced before the request is sent, so it moves on even
     * when that request fails.
     */
    private int pageNumber = 1;

    public SellerListLoader(Context context, ViewCallback viewCallback) {
        this.activity = (BaseFragmentActivity) context;
        this.listener = viewCallback;
    }

    /**
     * After a refresh, two load-more calls request pages 2 and then 3.
     */
    public void loadSellers(final boolean isRefresh, long plotId, int queryType) {
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        int pageNumer_ = pageNumber;
        WeddingApi.getPlotSellers(plotId, queryType, pageNumber, new ApiCallback<SellerListResponse>() {

            @Override
            public void onError(SellerListResponse data, String message, int statusCode) {
                handleError(data, message, statusCode);
            }

            @Override
            public void onResponse(SellerListResponse data, String message, int statusCode) {
                handleResponse(data, message, statusCode);
            }

            @Override
            public void onFailure(Throwable e) {
                // onRefresh is called only while the activity is not finishing.
                if (activity != null && !activity.isFinishing()) {
                    listener.onRefresh();
                }
            }

            public void handleError(SellerListResponse data, String message, int statusCode) {
                super.onError(data, message, statusCode);
                if (activity != null && !activity.isFinishing()) {
                    listener.onRefresh();
                }
            }

            // A null response, a null resp list and an empty list all count as no data and go to
            // onLoadStart.
            public void handleResponse(SellerListResponse data, String message, int statusCode) {
                if (data != null && data.resp != null && data.resp.size() > 0) {
                    listener.onDataLoaded(data, isRefresh);
                } else {
                    listener.onLoadStart();
                }
            }
        });
    }
}
