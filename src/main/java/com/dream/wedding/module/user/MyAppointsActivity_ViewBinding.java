/*
 * Connects MyAppointsActivity's titleView and pullToRefreshView fields to the views with the
 * matching ids, and clears them again in unbind. The one-argument constructor searches the
 * window's decor view, so the content view must already be set.
 */
package com.dream.wedding.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.PullToRefreshRecyclerView;

public class MyAppointsActivity_ViewBinding implements Unbinder {
    private MyAppointsActivity target;

    @UiThread
    public MyAppointsActivity_ViewBinding(MyAppointsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAppointsActivity_ViewBinding(MyAppointsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the given field when the id is missing
        // or the view has a different type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'pullToRefreshView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAppointsActivity target = this.target;
        // target is set to null before the fields are cleared, so a second unbind throws instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.pullToRefreshView = null;
    }
}
