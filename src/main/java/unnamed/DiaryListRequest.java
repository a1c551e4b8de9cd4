/*
 * Requests one page of a topic's diary list through HttpClient and hands the result to a
 * DiaryListListener: the article list on success, or a bare onError on failure.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

public class DiaryListRequest {
  private DiaryListListener listener;

  public interface DiaryListListener {

    void onError();

    void onLoaded(List<ArticleBase> articles);
  }

  public DiaryListRequest(DiaryListListener listener) {
    this.listener = listener;
  }

  public void requestDiaryList(int accountId, int topicId, int pageNum) {

    // The request carries topicId and pageNum as its parameters.
    ApiRequest request = new ApiRequest("/app/api/topic/findDiaryListByTopicId")
        .addParam("topicId", topicId).addParam("pageNum", pageNum);

    HttpClient.request(request).execute(new ResponseCallback<List<ArticleBase>>() {
      @Override
      public void onSuccess(List<ArticleBase> articles) {
        listener.onLoaded(articles);
      }

      @Override
      public void onFailure(int code, String msg) {
        // The failure code and message are dropped, so the listener only learns that the request
        // failed.
        listener.onError();
      }
    });
  }
}
