package com.dream.wedding.ui.mine;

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
 * Binds MinePublishedActivity's views. unbind() clears them.
 */
public class MinePublishedActivity_ViewBinding implements Unbinder {
    private MinePublishedActivity target;

    @UiThread
    public MinePublishedActivity_ViewBinding(MinePublishedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MinePublishedActivity_ViewBinding(MinePublishedActivity target, View source) {
        this.target = target;

        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mPagerStrip = Utils.findRequiredViewAsType(source, R.id.pagerStrip, "field 'mPagerStrip'", PagerSlidingTabStrip.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MinePublishedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mPagerStrip = null;
        target.mViewpager = null;
    }
}
