package unnamed;

import android.view.View;

/**
 * The scrolling view of a page that sits in a scrolling container, so the container can tell
 * whether the page is at its top.
 */
public class ScrollableHelper {

    public interface ScrollableProvider {
        View getScrollableView();
    }
}
