/*
 * Binds MyFansListFragment's single list view from a required, type-checked lookup under the root
 * view. unbind nulls that field and can run only once.
 */
package com.dream.wedding.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.listview.EndLoadListView;

/**
 * Binds MyFansListFragment's views. Written by hand in the shape of the bindings that ButterKnife
 * generates.
 */
public class MyFansListFragment_ViewBinding implements Unbinder {
    private MyFansListFragment target;

    @UiThread
    public MyFansListFragment_ViewBinding(MyFansListFragment target, View source) {
        this.target = target;

        // The view at view_list must be an EndLoadListView, or binding throws.
        target.viewList = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'viewList'", EndLoadListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFansListFragment target = this.target;
        // A repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewList = null;
    }
}
