/*
 * Binds AllCaseActivity's list, empty view and title view to their fields, and unbind sets those
 * fields back to null. A missing view or a view of another type makes the lookup throw, naming the
 * field.
 */
package com.dream.wedding.module.combo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

/**
 * Binds AllCaseActivity's views. Written by hand in the shape of the bindings that ButterKnife
 * generates.
 */
public class AllCaseActivity_ViewBinding implements Unbinder {
    private AllCaseActivity target;

    @UiThread
    public AllCaseActivity_ViewBinding(AllCaseActivity target) {
        // The one-argument form searches the window's decor view, so the activity's content view
        // must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllCaseActivity_ViewBinding(AllCaseActivity target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllCaseActivity target = this.target;
        // unbind works once; a second call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.emptyView = null;
        target.titleView = null;
    }
}
