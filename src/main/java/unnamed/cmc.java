package unnamed;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * ultra-ptr's PtrHandler under the short names some pages implement: a(frame, content, header)
 * answers whether a pull may start (checkCanDoRefresh) and a(frame) starts the refresh
 * (onRefreshBegin). A page implementing it can be given to PtrFrameLayout.setPtrHandler.
 */
public interface cmc extends in.srain.cube.views.ptr.PtrHandler {

    boolean a(PtrFrameLayout frame, View content, View header);

    void a(PtrFrameLayout frame);

    @Override
    default boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return a(frame, content, header);
    }

    @Override
    default void onRefreshBegin(PtrFrameLayout frame) {
        a(frame);
    }
}
