package unnamed;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * ultra-ptr's default pull check under a short name: b(frame, content, header) is true when the
 * content cannot scroll up any further, so a pull-to-refresh may start.
 */
public class cmb {

    private cmb() {
    }

    public static boolean b(PtrFrameLayout frame, View content, View header) {
        return PtrHandlerUtils.checkContentCanBePulledDown(frame, content, header);
    }
}
