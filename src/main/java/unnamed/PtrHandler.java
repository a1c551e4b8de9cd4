package unnamed;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * ultra-ptr's PtrHandler, for PtrFrameLayout.setPtrHandler. A page answers whether a pull may
 * start with checkCanDoRefresh or checkCanRefresh; without either, a pull starts whenever the
 * content is at its top.
 */
public interface PtrHandler extends in.srain.cube.views.ptr.PtrHandler {

    @Override
    default boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkCanRefresh(frame, content, header);
    }

    default boolean checkCanRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrHandlerUtils.checkContentCanBePulledDown(frame, content, header);
    }
}
