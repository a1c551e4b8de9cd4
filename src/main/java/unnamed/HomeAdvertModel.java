/*
 * Fetches home-page data over HTTP and hands the results to a single HomeAdvertCallback given at
 * construction. loadHomeBanner sends the header event as JSON together with the current location
 * id, while loadDiaryStages sends a bare request. Each outcome is mapped to one callback method,
 * and the server's error code and message are dropped in favor of an empty string.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.HeaderEvent;
import com.dream.wedding.bean.response.HomeBannerAdvertResponse;

import java.util.List;

public class HomeAdvertModel {
    public HomeAdvertModel(HomeAdvertCallback callback){
        this.callback = callback;
    }

    public void loadHomeBanner(HeaderEvent event) {
        HttpClient.request(new ApiRequest("/app/api/ad/AdAction_homePageAdvert")
                .addParam("event", JSON.toJSONString(event)))
                .addParam("locationId", LocationStore.getLocationId())
                .execute(new ResponseCallback<HomeBannerAdvertResponse.HomeDataBean>(){
                             @Override
                             public void onSuccess(HomeBannerAdvertResponse.HomeDataBean homeData) {
                                 // A null banner payload triggers no callback at all, so the
                                 // caller hears nothing in that case.
                                 if(homeData != null)
                                    callback.onBannerLoaded(homeData);
                             }

                             @Override
                             public void onFailure(int code, String msg) {
                                 callback.onLoadError("");
                             }
                         }
                );
    }


    public void loadDiaryStages(){
        HttpClient.request(new ApiRequest("/app/api/ad/getHomeDiaryStage"))
                .execute(new ResponseCallback<List<DiaryTag>>(){
                             @Override
                             public void onSuccess(List<DiaryTag> diaryStages) {
                                 // Unlike the banner path, a null list and a network failure both
                                 // end in onLoadMessage with an empty string, so the caller cannot
                                 // tell them apart.
                                 if(diaryStages != null)
                                     callback.onDiaryStagesLoaded(diaryStages);
                                 else
                                     callback.onLoadMessage("");
                             }

                             @Override
                             public void onFailure(int code, String msg) {
                                 callback.onLoadMessage("");
                             }
                         }
                );
    }

    /**
     * Set once by the constructor; every response handler above reports through it.
     */
    private final HomeAdvertCallback callback;

    public interface HomeAdvertCallback{
        void onBannerLoaded(HomeBannerAdvertResponse.HomeDataBean homeData);
        void onDiaryStagesLoaded(List<DiaryTag> diaryStages);
        void onLoadMessage(String msg);
        void onLoadError(String msg);
    }
}
