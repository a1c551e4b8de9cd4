package unnamed;

import android.view.View;

/**
 * Holds the contract of pages whose scrolling is done by one inner view.
 */
public class ScrollTargetHelper {

    private ScrollTargetHelper() {
    }

    /**
     * A page names the view that scrolls its content.
     */
    public interface Provider {
        View getScrollTargetView();
    }
}
