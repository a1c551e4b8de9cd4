/*
 * Loads pages of sellers for a topic and city and reports them to a SellerListView. A refresh
 * forces page 1, a response carrying a list is shown, and every outcome ends with hideLoading.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.bean.pojo.SellerListResponse;

public class TopicSellerListLoader {
  private SellerListView view;
  private final Context context;

  public TopicSellerListLoader(Context context, SellerListView view) {
    this.view = view;
    this.context = context;
  }

  public void loadSellerList(final long topicId, final int cityId, int currentPage,
      boolean isRefresh) {
    if (isRefresh) {
      currentPage = 1;
    }
    // currentPage may be reassigned above, so this final copy is what the callbacks capture.
    final int requestPage = currentPage;
    WeddingApi.getSellerListByTopic(topicId, cityId, currentPage,
        new ApiCallback<SellerListResponse>() {
          @Override
          protected void onPreLoaded(String responseJson, SellerListResponse preLoadedResult) {
            super.onPreLoaded(responseJson, preLoadedResult);
          }

          @Override
          public void onResponse(SellerListResponse result, String requestUrl, int cachePloy) {
            if (result != null && result.resp != null) {
              view.showSellerList(result);
            }
            view.hideLoading();
          }

          @Override protected void onError(SellerListResponse errorResult, String requestUrl,
              int cachePloy) {

            // A failed first page shows the load-more end, while a failed later page shows the
            // load-more failure.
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
