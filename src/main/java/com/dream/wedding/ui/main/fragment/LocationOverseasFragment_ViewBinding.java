package com.dream.wedding.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

/**
 * Binds LocationOverseasFragment's view. unbind() clears them.
 */
public class LocationOverseasFragment_ViewBinding implements Unbinder {
    private LocationOverseasFragment target;

    @UiThread
    public LocationOverseasFragment_ViewBinding(LocationOverseasFragment target, View source) {
        this.target = target;

        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationOverseasFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
    }
}
