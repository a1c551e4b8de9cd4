/*
 * Fetches pages of diary cards for a topic from two endpoints, getCardListByTopic and
 * getTopicInvite, and reports them to a DiaryFeedView. Both methods share one flow: a refresh
 * forces page 1, a response carrying a list is shown, and every outcome ends with hideLoading. On
 * error or failure, a page after the first shows a load-more failure, while the first page shows
 * the load-more end.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.bean.response.DiaryListResponse;

public class DiaryFeedLoader {
  private DiaryFeedView view;
  private final Context context;

  public DiaryFeedLoader(Context context, DiaryFeedView view) {
    this.view = view;
    this.context = context;
  }

  public void loadDiaryFeed(final long topicId, final int accountId, int currentPage,
      boolean isRefresh) {
    // A refresh ignores the caller's page, so loadDiaryFeed(id, acc, 5, true) asks for page 1.
    if (isRefresh) {
      currentPage = 1;
    }
    // currentPage is reassigned above, so an anonymous class cannot capture it; this final copy
    // carries the page into the callbacks.
    final int requestPage = currentPage;
    WeddingApi.getCardListByTopic(topicId, accountId, currentPage,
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

            // For example, a failure on page 3 shows the load-more failure, while a failure on
            // page 1 shows the load-more end.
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
   * Same flow as loadDiaryFeed, including the refresh-to-page-1 rule and the page-based failure
   * handling, but against getTopicInvite.
   */
  public void loadDiaryFeedRefresh(final long topicId, final int accountId, int currentPage,
      boolean isRefresh) {
    if (isRefresh) {
      currentPage = 1;
    }
    // Final copy of the possibly reset page, needed for capture by the callbacks below.
    final int requestPage = currentPage;
    WeddingApi.getTopicInvite(topicId, accountId, currentPage,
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
