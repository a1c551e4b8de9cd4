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
     * pull may start. Pages name it by one of the four methods; getScrollableView() answers with
     * whichever the page gives, or null.
     */
    public interface PtrRefreshListener {

        default View getScrollableView() {
            View view = getScrollTargetView();
            if (view == null) {
                view = getContentView();
            }
            return view != null ? view : getRecyclerView();
        }

        default View getContentView() {
            return null;
        }

        default View getScrollTargetView() {
            return null;
        }

        default View getRecyclerView() {
            return null;
        }
    }
}
