/*
 * Binds PlaceRoomsHolder's ten view fields by looking each one up under source.
 * Utils.findRequiredViewAsType throws when a view is missing or has another type, and the quoted
 * field name goes into that error message. unbind sets every field back to null and can succeed
 * only once.
 */
package com.dream.wedding.module.business.views.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

/**
 * Binds PlaceRoomsHolder's views. Written by hand in the shape of the bindings that ButterKnife
 * generates.
 */
public class PlaceRoomsHolder_ViewBinding implements Unbinder {
    private PlaceRoomsHolder target;

    /**
     * There is no one-argument constructor, so the caller must pass the holder's root view as
     * source.
     */
    @UiThread
    public PlaceRoomsHolder_ViewBinding(PlaceRoomsHolder target, View source) {
        this.target = target;

        // The order of these lookups does not matter, but every id must exist in the layout that
        // source was inflated from.
        target.seeMorePlace = Utils.findRequiredViewAsType(source, R.id.see_more_place, "field 'seeMorePlace'", TextView.class);
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
        target.querySchedule = Utils.findRequiredViewAsType(source, R.id.query_schedule, "field 'querySchedule'", ImageView.class);
        target.homeContainer = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'homeContainer'", LinearLayout.class);
        target.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", LinearLayout.class);
        target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
        target.publicSeeMoreRight = Utils.findRequiredViewAsType(source, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
        target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
        target.publicSeeMoreBottom = Utils.findRequiredViewAsType(source, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom'", TextView.class);
        target.publicRootView = Utils.findRequiredViewAsType(source, R.id.public_root_view, "field 'publicRootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaceRoomsHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind finds null and throws
        // IllegalStateException instead of running again.
        this.target = null;

        target.seeMorePlace = null;
        target.itemTitle = null;
        target.querySchedule = null;
        target.homeContainer = null;
        target.homeLayout = null;
        target.publicTitle = null;
        target.publicSeeMoreRight = null;
        target.publicRecyclerView = null;
        target.publicSeeMoreBottom = null;
        target.publicRootView = null;
    }
}
