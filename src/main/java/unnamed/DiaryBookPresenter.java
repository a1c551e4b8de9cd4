/*
 * Asks WeddingApi for one page of diary books and turns the reply into exactly one outcome call on
 * the callback, always followed by onLoadFinished.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.bean.response.DiaryBookADResponse;

import java.util.List;

/**
 * Loads a page of all diary books (getDiaryBookListNew) for AllDiaryBookActivity and tells the
 * callback how it went: the books, an empty first page, the end of the list, or an error.
 */
public class DiaryBookPresenter {

    private final Context context;
    private final Callback callback;

    public DiaryBookPresenter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadData(final int page) {
        WeddingApi.getDiaryBookListNew(page, new ApiCallback<DiaryBookADResponse>(context) {
            @Override
            public void onResponse(DiaryBookADResponse response, String msg, int code) {
                // A null response counts as an empty page.
                List<DiaryBookADs> books = response == null ? null : response.resp;
                if (!CommonUtils.isEmpty(books)) {
                    callback.onDataLoaded(books);
                } else if (page == 1) {
                    callback.onEmpty();
                } else {
                    callback.onNoMoreData();
                }
                // This runs after every outcome, so the screen can end its loading state whatever
                // happened.
                callback.onLoadFinished();
            }

            @Override
            protected void onError(DiaryBookADResponse response, String msg, int code) {
                super.onError(response, msg, code);
                // A server error takes the same path as a network failure: onLoadError, then
                // onLoadFinished.
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onLoadError();
                callback.onLoadFinished();
            }
        });
    }

    public interface Callback {
        void onDataLoaded(List<DiaryBookADs> data);

        void onLoadError();

        void onNoMoreData();

        void onEmpty();

        void onLoadFinished();
    }
}
