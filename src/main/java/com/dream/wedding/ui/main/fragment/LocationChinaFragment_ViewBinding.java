package com.dream.wedding.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

/**
 * Binds LocationChinaFragment's views. unbind() clears them.
 */
public class LocationChinaFragment_ViewBinding implements Unbinder {
    private LocationChinaFragment target;

    @UiThread
    public LocationChinaFragment_ViewBinding(LocationChinaFragment target, View source) {
        this.target = target;

        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.leftListView = Utils.findRequiredViewAsType(source, R.id.left_list_view, "field 'leftListView'", RecyclerView.class);
        target.rightGridView = Utils.findRequiredViewAsType(source, R.id.right_grid_view, "field 'rightGridView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationChinaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftListView = null;
        target.rightGridView = null;
    }
}
