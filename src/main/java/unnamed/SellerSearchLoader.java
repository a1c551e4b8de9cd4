/*
 * Loads pages of place-seller search results and reports them to a ViewCallback, tracking the
 * current page number across calls. A refresh restarts at page one, and any other call advances
 * one page. A failed or erroring later page steps the counter back so the next call asks for the
 * same page again.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.bean.pojo.PlaceSearchParam;
import com.dream.wedding.bean.pojo.SearchSellerListResponse;

public class SellerSearchLoader {

    private final Context context;
    private final ViewCallback listener;
    /**
     * Last page requested; it starts at 1, so the first non-refresh call asks for page 2.
     */
    private int pageNo = 1;

    public SellerSearchLoader(Context context, ViewCallback callback){
        this.listener = callback;
        this.context = context;
    }

    public void loadSellers(final PlaceSearchParam param, final boolean refresh){
        if(refresh){
            pageNo = 1;
        } else {
            pageNo ++;
        }
        // Captured so the callbacks know which page this request was for, even if pageNo moves
        // meanwhile.
        final int page = pageNo;

        WeddingApi.searchPlaceSellers(pageNo, param, new ApiCallback() {
            @Override
            public void onError(Object response, String failMsg, int failCode) {
                handleError((SearchSellerListResponse) response, failMsg, failCode);
            }

            @Override
            public void onResponse(Object response, String failMsg, int failCode) {
                handleResponse((SearchSellerListResponse) response, failMsg, failCode);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if(page != 1){
                    // Rolls back only if no newer call moved pageNo: at page 2 a load-more asks
                    // for 3 and fails, so pageNo returns to 2, but a refresh in between leaves it
                    // at 1.
                    if(pageNo == page) pageNo--;
                    listener.onLoadStart();
                } else
                    listener.onRefresh();
            }

            public void handleError(SearchSellerListResponse resp, String failMsg, int failCode){
                super.onError(resp, failMsg, failCode);
                if(page != 1){
                    if(pageNo == page) pageNo--;
                    listener.onLoadStart();
                } else
                listener.onRefresh();
            }

            public void handleResponse(SearchSellerListResponse resp, String failMsg, int failCode){
                // A null body is reported as onRefresh rather than as data.
                if(resp != null)
                    listener.onDataLoaded(resp, refresh);
                else {
                    listener.onRefresh();
                }
            }
        });
    }
}
