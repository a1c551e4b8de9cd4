package unnamed;

import android.content.Context;

import com.dream.wedding.bean.response.ArticleBaseListResponse;

/**
 * Loads the diaries of a business type (searchDiaryList) page by page for AllDiaryActivity, in the
 * manner of SellerSearchLoader: a refresh starts again from page 1, a load-more asks for the next
 * page. A failed first page calls onRefresh, a failed later page onLoadStart.
 */
public class DiaryPresenter {

    private final Context context;
    private final ViewCallback listener;
    private int pageNo = 1;

    public DiaryPresenter(Context context, ViewCallback callback) {
        this.context = context;
        this.listener = callback;
    }

    public void loadData(final boolean refresh, int type) {
        pageNo = refresh ? 1 : pageNo + 1;
        final int page = pageNo;
        WeddingApi.searchDiaryList(1, type, false, page, new ApiCallback<ArticleBaseListResponse>(context) {
            @Override
            public void onResponse(ArticleBaseListResponse response, String msg, int code) {
                listener.onDataLoaded(response, refresh);
            }

            @Override
            protected void onError(ArticleBaseListResponse response, String msg, int code) {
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
