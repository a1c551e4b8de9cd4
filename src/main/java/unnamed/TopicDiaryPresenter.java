/*
 * Loads a topic's diary page through DiaryListRequest. As that request's listener, it shows the
 * articles or the empty state on its ArticleListView.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

public class TopicDiaryPresenter extends BasePresenter<ArticleListView>
    implements DiaryListRequest.DiaryListListener {
  private final DiaryListRequest requestor = new DiaryListRequest(this);

  public void loadDiaryList(int accountId, int topicId, int pageNum) {
    requestor.requestDiaryList(accountId, topicId, pageNum);
  }

  @Override
  public void onLoaded(List<ArticleBase> articles) {
    getView().showArticles(articles);
  }

  @Override
  public void onError() {
    getView().showEmpty();
  }
}
