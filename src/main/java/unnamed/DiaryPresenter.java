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
        pageNo = refresh ? 1 : pageNo + 1;
        WeddingApi.searchDiaryList(1, type, false, pageNo,
                new PageLoadCallback<ArticleBaseListResponse>(context, listener, refresh, pageNo));
    }
}
