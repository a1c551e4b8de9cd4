/*
 * Callbacks a screen implements to show diary list pages, messages, loading state and load-more
 * results.
 */
package unnamed;

import com.dream.wedding.bean.response.DiaryListResponse;

public interface DiaryListView {

  void showDiaryList(DiaryListResponse response);

  void showMessage(String msg);

  void showLoading();

  void hideLoading();

  void showLoadMoreFailure();

  void showLoadMoreEnd();
}
