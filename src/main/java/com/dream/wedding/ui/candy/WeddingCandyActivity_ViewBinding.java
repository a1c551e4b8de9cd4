package com.dream.wedding.ui.candy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

/**
 * Binds WeddingCandyActivity's views. unbind() clears them.
 */
public class WeddingCandyActivity_ViewBinding implements Unbinder {
    private WeddingCandyActivity target;

    @UiThread
    public WeddingCandyActivity_ViewBinding(WeddingCandyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeddingCandyActivity_ViewBinding(WeddingCandyActivity target, View source) {
        this.target = target;

        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeddingCandyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.fragmentContainer = null;
    }
}
