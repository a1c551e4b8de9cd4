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

    public void load(SellerFilter filter, boolean refresh) {
        // The counter moves to a page only once it has come, so a failed page is asked for again.
        final int page = refresh ? 1 : pageNo + 1;
        WeddingApi.getBusinessSellerListByFilter(page, filter,
                new PageLoadCallback<SellerListResponse>(context, listener, refresh, page) {
                    @Override
                    public void onResponse(SellerListResponse response, String msg, int code) {
                        pageNo = page;
                        super.onResponse(response, msg, code);
                    }
                });
    }
}
