/*
 * Looks up the empty view, title bar, result list and search box of PoiAroundSearchActivity in a
 * view tree and stores them in the activity's fields. Construction binds once, and unbind() drops
 * the references and may be called only once.
 */
package com.dream.wedding.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

/**
 * Binds PoiAroundSearchActivity's views. unbind() clears them.
 */
public class PoiAroundSearchActivity_ViewBinding implements Unbinder {
    private PoiAroundSearchActivity target;

    @UiThread
    public PoiAroundSearchActivity_ViewBinding(PoiAroundSearchActivity target) {
        // Searching the window's decor view only works once the activity's content view has been
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PoiAroundSearchActivity_ViewBinding(PoiAroundSearchActivity target, View source) {
        this.target = target;

        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.searchKeyEdit = Utils.findRequiredViewAsType(source, R.id.search_key_edit, "field 'searchKeyEdit'", FontSsEdittext.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoiAroundSearchActivity target = this.target;
        // target serves as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer points at the activity.
        this.target = null;

        target.emptyView = null;
        target.titleView = null;
        target.recyclerView = null;
        target.searchKeyEdit = null;
    }
}
