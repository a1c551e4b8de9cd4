/*
 * Keeps the hot-search keyword config for the current location in CacheUtils under one key and
 * serves per-section keyword groups from it. loadHotKeywords starts the request: a preloaded
 * response with a body stores the raw JSON text, an error or failure overwrites the entry with an
 * empty string, and a final response only notifies the listener. Every getter re-reads and
 * re-parses that cached text, so they return null until a preload has stored something and after
 * any failure has cleared it. Call setListener before loadHotKeywords, or the update notice has no
 * one to reach.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.SearchHot;
import com.dream.wedding.bean.pojo.SearchHotWrapper;
import com.dream.wedding.bean.response.HotSearchWordsResponse;

public class HotSearchManager {


    public HotSearchManager loadHotKeywords(){
        // The location id is read at call time, so a later location change needs another call.
        WeddingApi.getHotSearchWords(LocationStore.getLocationId(), new ApiCallback() {
            @Override
            public void onError(Object response, String failMsg, int failCode) {
                cacheError((HotSearchWordsResponse) response, failMsg, failCode);
            }

            @Override
            public void onPreLoaded(String cached, Object response) {
                cachePreLoaded(cached, (HotSearchWordsResponse) response);
            }

            @Override
            public void onResponse(Object response, String failMsg, int failCode) {
                handleResponse((HotSearchWordsResponse) response, failMsg, failCode);
            }

            public void cachePreLoaded(String cached, HotSearchWordsResponse response){
                super.onPreLoaded(cached,response);
                // The stored value is the cached string passed in, not a re-serialized response;
                // nothing is written when the body or its resp field is null, leaving any earlier
                // entry in place.
                if(response != null && response.resp != null){
                    CacheUtils.put("/app/api/config/getAllHotKeywordByLocationId", cached);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // An empty string makes getSearchHotWrapper treat the cache as absent.
                CacheUtils.put("/app/api/config/getAllHotKeywordByLocationId", "");
            }

            public void cacheError(HotSearchWordsResponse response, String failMsg, int failCode){
                CacheUtils.put("/app/api/config/getAllHotKeywordByLocationId", "");
            }

            // Writes nothing itself; a listener that then calls the getters sees only what the
            // preload path stored.
            public void handleResponse(HotSearchWordsResponse resp, String failMsg, int failCode){
                if(listener != null)
                    listener.onHotKeywordsUpdated();
            }
        });
        // Returns this so a caller can create, load and query in one expression.
        return this;
    }

    private HotSearchCallback listener;


    public SearchHotWrapper getSearchHotWrapper(){
        // An empty entry yields null without parsing; otherwise the text is parsed afresh on every
        // call.
        if(!TextHelper.isEmpty(CacheUtils.get("/app/api/config/getAllHotKeywordByLocationId"))){
            HotSearchWordsResponse resp = JSON.parseObject(CacheUtils.get("/app/api/config/getAllHotKeywordByLocationId"), HotSearchWordsResponse.class);
            SearchHotWrapper wrapper = resp.resp;
            return wrapper;
        }
        return null;
    }

    public SearchHot getHomeKeywords(){
        SearchHotWrapper wrapper = getSearchHotWrapper();
        // Null when there is no cached wrapper or the group fails isValid; the section getters
        // below repeat this pattern.
        return wrapper == null?null: isValid(wrapper.homeKeywords) ? wrapper.homeKeywords: null;
    }

    public SearchHot getCommunityKeywords(){
        SearchHotWrapper wrapper = getSearchHotWrapper();
        return wrapper == null?null: isValid(wrapper.communityKeywords) ? wrapper.communityKeywords: null;
    }

    public SearchHot getStoreKeywords(){
        SearchHotWrapper wrapper = getSearchHotWrapper();
        return wrapper == null?null: isValid(wrapper.storeKeywords) ? wrapper.storeKeywords: null;
    }

    public SearchHot getAllKeywords(){
        SearchHotWrapper wrapper = getSearchHotWrapper();
        return wrapper == null?null: isValid(wrapper.allKeywords) ? wrapper.allKeywords: null;
    }

    public SearchHot getWeddingPlaceKeywords(){
        SearchHotWrapper wrapper = getSearchHotWrapper();
        return wrapper == null?null: isValid(wrapper.weddingPlaceKeywords) ? wrapper.weddingPlaceKeywords: null;
    }

    public SearchHot getWeddingPhotosKeywords(){
        SearchHotWrapper wrapper = getSearchHotWrapper();
        return wrapper == null?null: isValid(wrapper.weddingPhotosKeywords) ? wrapper.weddingPhotosKeywords: null;
    }

    public SearchHot getWeddingDressKeywords(){
        SearchHotWrapper wrapper = getSearchHotWrapper();
        return wrapper == null?null: isValid(wrapper.weddingDressKeywords) ? wrapper.weddingDressKeywords: null;
    }

    public SearchHot getPlanCaseKeywords(){
        SearchHotWrapper wrapper = getSearchHotWrapper();
        return wrapper == null?null: isValid(wrapper.planCaseKeywords) ? wrapper.planCaseKeywords: null;
    }

    public SearchHot getPhotoKeywords(){
        SearchHotWrapper wrapper = getSearchHotWrapper();
        return wrapper == null?null: isValid(wrapper.photoKeywords)? wrapper.photoKeywords:null;
    }

    public SearchHot getVideoKeywords(){
        SearchHotWrapper wrapper = getSearchHotWrapper();
        return wrapper == null?null: isValid(wrapper.videoKeywords) ? wrapper.videoKeywords:null;
    }

    public SearchHot getMakeupKeywords(){
        SearchHotWrapper wrapper = getSearchHotWrapper();
        return wrapper == null?null: isValid(wrapper.weddingPhotosKeywords) ? wrapper.weddingPhotosKeywords:null;
    }

    public SearchHot getHostKeywords(){
        SearchHotWrapper wrapper = getSearchHotWrapper();
        return wrapper == null?null: isValid(wrapper.hostKeywords) ? wrapper.hostKeywords:null;
    }

    public SearchHot getOverseaKeywords(){
        SearchHotWrapper wrapper = getSearchHotWrapper();
        return wrapper == null?null: isValid(wrapper.overseaKeywords) ? wrapper.overseaKeywords:null;
    }

    public SearchHot getTravelPhotoKeywords(){
        SearchHotWrapper wrapper = getSearchHotWrapper();
        return wrapper == null?null: isValid(wrapper.travelPhotoKeywords) ? wrapper.travelPhotoKeywords:null;
    }

    /**
     * A group counts only if it has at least one keyword and a non-empty title; for example, a
     * titled group with an empty keyword list is rejected.
     */
    private boolean isValid(SearchHot keywords){
        return keywords != null && keywords.keywords != null && keywords.keywords.size() > 0 && keywords.title != null && !TextHelper.isEmpty(keywords.title);
    }

    /**
     * Replaces any earlier listener; null stops notifications because handleResponse checks for
     * it.
     */
    public void setListener(HotSearchCallback listener) {
        this.listener = listener;
    }

    public interface HotSearchCallback{
        void onHotKeywordsUpdated();
    }
}
