package unnamed;

import com.dream.wedding.bean.response.SearchAllResponse;

/**
 * The page that shows the combined search result; SearchAllPresenter reports to it.
 */
public interface SearchAllView {

    /**
     * The search found nothing, or the server answered with an error.
     */
    void onEmptyResult();

    /**
     * The search found something: response.resp is not null and holds at least one section.
     */
    void onSearchResult(SearchAllResponse response);

    /**
     * The request failed (no network or no answer).
     */
    void onRequestError();

    /**
     * Called last for every request, whatever its outcome.
     */
    void onRequestFinish();
}
