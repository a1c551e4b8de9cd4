/*
 * Fetches pages of a topic's diaries from two endpoints, getDiaryListByTopic and getTopicJour, and
 * reports them to a DiaryListView. Both methods share one flow: a refresh forces page 1, a
 * response carrying a list is shown, and every outcome ends with hideLoading. On error or failure,
 * a page after the first shows a load-more failure, while the first page shows the load-more end.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.bean.response.DiaryListResponse;

public class DiaryListLoader {
  private DiaryListView view;
  private final Context context;

  public DiaryListLoader(Context context, DiaryListView view) {
    this.view = view;
    this.context = context;
  }

  public void loadDiaryPage(final long topicId, final int accountId, int currentPage,
      boolean isRefresh) {
    // A refresh ignores the caller's page, so loadDiaryPage(id, acc, 4, true) asks for page 1.
    if (isRefresh) {
      currentPage = 1;
    }
    // currentPage is reassigned above, so an anonymous class cannot capture it; this final copy
    // carries the page into the callbacks.
    final int requestPage = currentPage;
    WeddingApi.getDiaryListByTopic(topicId, accountId, currentPage,
        new ApiCallback<DiaryListResponse>() {
          @Override
          protected void onPreLoaded(String responseJson, DiaryListResponse preLoadedResult) {
            super.onPreLoaded(responseJson, preLoadedResult);
          }

          @Override public void onResponse(DiaryListResponse result, String requestUrl,
              int cachePloy) {
            // A null result or list skips showDiaryList but still hides loading.
            if (result != null && result.resp != null) {
              view.showDiaryList(result);
            }
            view.hideLoading();
          }

          @Override protected void onError(DiaryListResponse errorResult, String requestUrl,
              int cachePloy) {
            // For example, an error on page 2 shows the load-more failure, while an error on page
            // 1 shows the load-more end.
            if (requestPage != 1) {
              view.showLoadMoreFailure();
            } else {
              view.showLoadMoreEnd();
            }
            view.hideLoading();
          }

          @Override public void onFailure(Throwable error) {
            if (requestPage != 1) {
              view.showLoadMoreFailure();
            } else {
              view.showLoadMoreEnd();
            }
            view.hideLoading();
          }
        });
  }

  /**
   * Same flow as loadDiaryPage, including the refresh-to-page-1 rule and the page-based failure
   * handling, but against getTopicJour.
   */
  public void loadPopularDiaryPage(final long topicId, final int accountId, int currentPage,
      boolean isRefresh) {
    if (isRefresh) {
      currentPage = 1;
    }
    final int requestPage = currentPage;
    WeddingApi.getTopicJour(topicId, accountId, currentPage,
        new ApiCallback<DiaryListResponse>() {
          @Override
          protected void onPreLoaded(String responseJson, DiaryListResponse preLoadedResult) {
            super.onPreLoaded(responseJson, preLoadedResult);
          }

          @Override public void onResponse(DiaryListResponse result, String requestUrl,
              int cachePloy) {
            if (result != null && result.resp != null) {
              view.showDiaryList(result);
            }
            view.hideLoading();
          }

          @Override protected void onError(DiaryListResponse errorResult, String requestUrl,
              int cachePloy) {
            if (requestPage != 1) {
              view.showLoadMoreFailure();
            } else {
              view.showLoadMoreEnd();
            }
            view.hideLoading();
          }

          @Override public void onFailure(Throwable error) {
            if (requestPage != 1) {
              view.showLoadMoreFailure();
            } else {
              view.showLoadMoreEnd();
            }
            view.hideLoading();
          }
        });
  }
}
