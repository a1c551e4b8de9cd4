package unnamed;

import android.content.Context;

import com.dream.wedding.bean.response.ProductListResponse;

/**
 * Loads the single products of a SingleProductFilter (searchSingleProductList) page by page for
 * ProductResultView, in the manner of SellerPageLoader.
 */
public class ProductDataLoader {

    private final Context context;
    private final ViewCallback listener;
    private int pageNo = 1;

    public ProductDataLoader(Context context, ViewCallback callback) {
        this.context = context;
        this.listener = callback;
    }

    public void loadData(SingleProductFilter filter, final boolean refresh) {
        pageNo = refresh ? 1 : pageNo + 1;
        final int page = pageNo;
        WeddingApi.searchSingleProductList(page, filter, new ApiCallback<ProductListResponse>(context) {
            @Override
            public void onResponse(ProductListResponse response, String msg, int code) {
                listener.onDataLoaded(response, refresh);
            }

            @Override
            protected void onError(ProductListResponse response, String msg, int code) {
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
