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

    public void loadData(SingleProductFilter filter, boolean refresh) {
        // The counter moves to a page only once it has come, so a failed page is asked for again.
        final int page = refresh ? 1 : pageNo + 1;
        WeddingApi.searchSingleProductList(page, filter,
                new PageLoadCallback<ProductListResponse>(context, listener, refresh, page) {
                    @Override
                    public void onResponse(ProductListResponse response, String msg, int code) {
                        pageNo = page;
                        super.onResponse(response, msg, code);
                    }
                });
    }
}
