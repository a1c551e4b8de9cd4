/*
 * Looks up MyCollectListActivity's title view, ViewPager and tab strip by id and writes them into
 * its fields; unbind clears them and may run only once.
 */
package com.dream.wedding.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;

/**
 * Binds MyCollectListActivity's views. Written by hand in the shape of the bindings that
 * ButterKnife generates.
 */
public class MyCollectListActivity_ViewBinding implements Unbinder {
    private MyCollectListActivity target;

    @UiThread
    public MyCollectListActivity_ViewBinding(MyCollectListActivity target) {
        // Binds against the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCollectListActivity_ViewBinding(MyCollectListActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view class throws, with the quoted field name in the message.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.mPagerStrip = Utils.findRequiredViewAsType(source, R.id.pagerStrip, "field 'mPagerStrip'", PagerSlidingTabStrip.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCollectListActivity target = this.target;
        // A second unbind throws; the target is cleared first, so the binding no longer holds the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mViewpager = null;
        target.mPagerStrip = null;
    }
}
