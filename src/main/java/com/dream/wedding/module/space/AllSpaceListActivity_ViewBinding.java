/*
 * Looks up AllSpaceListActivity's tab scroller, title, tab group and pager by id and stores them
 * in the activity's fields. unbind sets them to null and drops the target, so calling it twice
 * throws. An activity can be bound through the one-argument constructor, which uses its window as
 * the root.
 */
package com.dream.wedding.module.space;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

/**
 * Binds AllSpaceListActivity's views. Written by hand in the shape of the bindings that
 * ButterKnife generates.
 */
public class AllSpaceListActivity_ViewBinding implements Unbinder {
    private AllSpaceListActivity target;

    @UiThread
    public AllSpaceListActivity_ViewBinding(AllSpaceListActivity target) {
        // The activity's decor view is used as the root, so every id is looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllSpaceListActivity_ViewBinding(AllSpaceListActivity target, View source) {
        this.target = target;

        // Each lookup fails right away if the id is missing or the view is not of the given type.
        target.hvTabs = Utils.findRequiredViewAsType(source, R.id.hv_tabs, "field 'hvTabs'", HorizontalScrollView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.rgSpaceTabs = Utils.findRequiredViewAsType(source, R.id.rg_space_tabs, "field 'rgSpaceTabs'", RadioGroup.class);
        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllSpaceListActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hvTabs = null;
        target.titleView = null;
        target.rgSpaceTabs = null;
        target.vpContainer = null;
    }
}
