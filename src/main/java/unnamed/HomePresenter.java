/*
 * Connects HomeAdvertModel to a HomeView. Load requests pass straight through to the model, and
 * because the presenter registers itself as the model's callback, each result is forwarded to the
 * matching show method of whatever view getView returns at that moment.
 */
package unnamed;

import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.HeaderEvent;
import com.dream.wedding.bean.response.HomeBannerAdvertResponse;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> implements HomeAdvertModel.HomeAdvertCallback {
   private HomeAdvertModel model;

    public HomePresenter() {
       // Passing this makes every model response come back into the overrides below.
       model = new HomeAdvertModel(this);
    }

   public void loadHomeBanner(HeaderEvent event){
       model.loadHomeBanner(event);
   }

    public void loadDiaryStages(){
        model.loadDiaryStages();
    }


    @Override
    public void onBannerLoaded(HomeBannerAdvertResponse.HomeDataBean homeData) {
        getView().showBanner(homeData);
    }

    @Override
    public void onDiaryStagesLoaded(List<DiaryTag> diaryStages) {
        getView().showDiaryStages(diaryStages);
    }

    @Override
    public void onLoadMessage(String msg) {
        getView().showMessage(msg);
    }

    @Override
    public void onLoadError(String msg) {
        getView().showError(msg);
    }
}
