package unnamed;

import android.view.View;

import in.srain.cube.views.ptr.PtrHandler;

/**
 * A page whose pull-to-refresh frame asks the page itself whether a pull may start and what to
 * do when it does; getScrollableView() names the view whose scroll decides it.
 */
public interface RefreshHandler extends PtrHandler {

    View getScrollableView();
}
