package unnamed;

import android.view.View;

/**
 * Holds the contract of pages with pull-to-refresh lists.
 */
public class PtrRefreshHelper {

    private PtrRefreshHelper() {
    }

    /**
     * A page with a pull-to-refresh list names the view whose scroll position decides whether a
     * pull may start. Pages name it by one of the three methods; getScrollableView() answers with
     * whichever the page gives, or null.
     */
    public interface PtrRefreshListener {

        default View getScrollableView() {
            View view = getScrollTargetView();
            return view != null ? view : getRecyclerView();
        }

        default View getScrollTargetView() {
            return null;
        }

        default View getRecyclerView() {
            return null;
        }
    }
}
