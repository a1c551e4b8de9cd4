/*
 * Screen contract for an article list: progress, loaded articles, or empty state.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

public interface ArticleListView extends BaseView {
  void showProgress();

  void showArticles(List<ArticleBase> articles);

  void showEmpty();
}
