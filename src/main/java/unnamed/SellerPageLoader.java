package unnamed;

import android.content.Context;

import com.dream.wedding.bean.pojo.SellerListResponse;

/**
 * Loads the sellers of a SellerFilter (getBusinessSellerListByFilter) page by page for
 * SellerResultView, in the manner of SellerSearchLoader: a refresh starts again from page 1. A
 * failed first page calls onRefresh, a failed later page onLoadStart.
 */
public class SellerPageLoader {

    private final Context context;
    private final ViewCallback listener;
    private int pageNo = 1;

    public SellerPageLoader(Context context, ViewCallback callback) {
        this.context = context;
        this.listener = callback;
    }

    public void load(SellerFilter filter, final boolean refresh) {
        pageNo = refresh ? 1 : pageNo + 1;
        final int page = pageNo;
        WeddingApi.getBusinessSellerListByFilter(page, filter, new ApiCallback<SellerListResponse>(context) {
            @Override
            public void onResponse(SellerListResponse response, String msg, int code) {
                listener.onDataLoaded(response, refresh);
            }

            @Override
            protected void onError(SellerListResponse response, String msg, int code) {
                super.onError(response, msg, code);
                listener.onLoadError(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (page != 1) {
                    listener.onLoadStart();
                } else {
                    listener.onRefresh();
                }
            }
        });
    }
}
