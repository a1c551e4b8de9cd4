package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dream.wedding.bean.response.SearchAllResponse;

import java.util.HashMap;

/**
 * Runs the combined search (searchComposite) and reports its outcome to the view.
 */
public class SearchAllPresenter {
    private final Context context;
    private final SearchAllView view;

    public SearchAllPresenter(Context context, SearchAllView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Answers go to the view while it is still attached: a view that is a fragment owns the
     * request, otherwise the context does.
     */
    public void search(HashMap<String, Object> params) {
        Object owner = view instanceof Fragment ? view : context;
        WeddingApi.searchComposite(params, new ApiCallback<SearchAllResponse>(owner) {
            @Override
            public void onResponse(SearchAllResponse response, String message, int code) {
                if (hasResult(response)) {
                    view.onSearchResult(response);
                } else {
                    view.onEmptyResult();
                }
                view.onRequestFinish();
            }

            @Override
            protected void onError(SearchAllResponse response, String message, int code) {
                super.onError(response, message, code);
                view.onEmptyResult();
                view.onRequestFinish();
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.onRequestError();
                view.onRequestFinish();
            }
        });
    }

    /**
     * Whether any of the four sections holds an item.
     */
    private static boolean hasResult(SearchAllResponse response) {
        if (response == null || response.resp == null) {
            return false;
        }
        SearchAllResponse.searchBean result = response.resp;
        return !CommonUtils.isEmpty(result.productList) || !CommonUtils.isEmpty(result.diaryList)
                || !CommonUtils.isEmpty(result.postList) || !CommonUtils.isEmpty(result.sellerList);
    }
}
