package unnamed;

import android.view.View;

/**
 * A page of the search result tabs (SearchResultFragment).
 */
public class SearchTabPage {

    private SearchTabPage() {
    }

    /**
     * A result page names the list that scrolls inside it.
     */
    public interface Callback {
        View getScrollableView();
    }
}
