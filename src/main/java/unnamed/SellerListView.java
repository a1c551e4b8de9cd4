/*
 * Callbacks a screen implements to show a topic's seller pages, messages, loading state and
 * load-more results.
 */
package unnamed;

import com.dream.wedding.bean.pojo.SellerListResponse;

public interface SellerListView {

  void showSellerList(SellerListResponse response);

  void showMessage(String msg);

  void showLoading();

  void hideLoading();

  void showLoadMoreFailure();

  void showLoadMoreEnd();
}
