/*
 * Loads diary book ads for a type and routes the outcome to a view. Ads are shown when the
 * response has entries, one of two empty states otherwise, and an error on failure. Each callback
 * first checks the activity and does nothing once it is finishing.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.bean.response.DiaryBookADResponse;

import java.util.List;

public class DiaryBookAdsPresenter {
  private final DiaryBookAdsView listener;
  private final BaseFragmentActivity activity;

  public DiaryBookAdsPresenter(Context context, DiaryBookAdsView listener) {
    this.listener = listener;
    // The context must be a BaseFragmentActivity, or this cast throws ClassCastException.
    activity = (BaseFragmentActivity) context;
  }

  public void loadDiaryBookAds(final int type) {
    WeddingApi.getDiaryBookListWithCollection(type, new ApiCallback<DiaryBookADResponse>() {
      @Override public void onResponse(DiaryBookADResponse result, String requestUrl, int cachePloy) {
        if (activity.isFinishing()) {
          return;
        }

        listener.hideLoading();
        // A null result, a null resp or an empty list all count as empty. Type 1 then gets the
        // filtered empty state, and any other type gets the plain one.
        if (result != null && result.resp != null && result.resp.size() > 0) {
          listener.showAds(result.resp);
          return;
        }

        if (type == 1) {
          listener.showEmptyFiltered();
        } else {
          listener.showEmptyState();
        }
      }

      @Override public void onFailure(Throwable error) {
        if (activity.isFinishing()) {
          return;
        }
        listener.hideLoading();
        listener.showError();
      }
    });
  }

  public interface DiaryBookAdsView {

    void showAds(List<DiaryBookADs> ads);

    void showError();

    void showEmptyState();

    void showEmptyFiltered();

    void hideLoading();
  }
}
