/*
 * Display side of the home screen: receives the banner data, the diary stage list, and the plain
 * message or error strings that HomePresenter forwards from the model.
 */
package unnamed;

import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.response.HomeBannerAdvertResponse;

import java.util.List;

public interface HomeView extends BaseView {
    void showBanner(HomeBannerAdvertResponse.HomeDataBean homeData);
    void showMessage(String msg);
    void showError(String msg);
    void showDiaryStages(List<DiaryTag> diaryStages);
}
