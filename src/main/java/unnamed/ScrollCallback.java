package unnamed;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

/**
 * Scroll callbacks of an observable list (setScrollViewCallbacks): every scroll change, and when
 * the finger lifts, the way the content went: onScroll(UP or DOWN), or onStop() when it did not
 * move.
 */
public interface ScrollCallback extends ObservableScrollViewCallbacks {

    void onScroll(ScrollDirection direction);

    void onStop();

    @Override
    default void onDownMotionEvent() {
    }

    @Override
    default void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (scrollState == ScrollState.UP) {
            onScroll(ScrollDirection.UP);
        } else if (scrollState == ScrollState.DOWN) {
            onScroll(ScrollDirection.DOWN);
        } else {
            onStop();
        }
    }
}
