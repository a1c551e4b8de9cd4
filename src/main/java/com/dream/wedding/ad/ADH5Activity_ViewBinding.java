/*
 * Connects ADH5Activity's layout views to its five fields through required lookups. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. unbind() nulls the same five fields, and a second call to it throws.
 */
package com.dream.wedding.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds ADH5Activity's views. unbind() clears them.
 */
public class ADH5Activity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first thing in unbind(); a null here is how a repeated
     * unbind() is detected.
     */
    private ADH5Activity target;

    @UiThread
    public ADH5Activity_ViewBinding(ADH5Activity target) {
        // The decor view is the root of the whole window, so each id is looked up among everything
        // the activity's content view placed there.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ADH5Activity_ViewBinding(ADH5Activity target, View source) {
        this.target = target;

        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ADH5Activity target = this.target;
        // A second unbind() fails here instead of nulling fields that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer holds references to these views after
        // unbinding.
        target.pflRoot = null;
        target.recyclerview = null;
        target.webView = null;
        target.titleView = null;
        target.mScrollView = null;
    }
}
