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

    public void loadData(boolean refresh, int type) {
        // The counter moves to a page only once it has come, so a failed page is asked for again.
        final int page = refresh ? 1 : pageNo + 1;
        WeddingApi.searchDiaryList(1, type, false, page,
                new PageLoadCallback<ArticleBaseListResponse>(context, listener, refresh, page) {
                    @Override
                    public void onResponse(ArticleBaseListResponse response, String msg, int code) {
                        pageNo = page;
                        super.onResponse(response, msg, code);
                    }
                });
    }
}
