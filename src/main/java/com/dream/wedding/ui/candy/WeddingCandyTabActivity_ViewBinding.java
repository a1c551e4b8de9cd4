/*
 * Looks up the tab activity's title bar, tab layout, fragment container and its back and search
 * buttons in the given root view, and stores them in the activity's fields. Taps on both buttons
 * go to the activity's single onViewClicked, which receives the tapped view and so can tell them
 * apart. The two button views are also kept here so unbind() can detach their listeners. unbind()
 * may run once only; after it the activity's bound fields are null.
 */
package com.dream.wedding.ui.candy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.tablayout.TabLayout;

/**
 * Binds WeddingCandyTabActivity's views and routes its clicks to onViewClicked. unbind() clears
 * them.
 */
public class WeddingCandyTabActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a null value marks bindings already released and makes a second
     * unbind() throw.
     */
    private WeddingCandyTabActivity target;

    /**
     * Kept only so unbind() can reach the back button and remove its listener after the activity's
     * field has been nulled.
     */
    private View ivBackBtnView;

    private View ivSearchBtnView;

    @UiThread
    public WeddingCandyTabActivity_ViewBinding(WeddingCandyTabActivity target) {
        // The window's decor view is the root searched for every id, so the activity's content
        // view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeddingCandyTabActivity_ViewBinding(final WeddingCandyTabActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.llTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title_layout, "field 'llTitleLayout'", RelativeLayout.class);
        target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'topTabLayout'", TabLayout.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        // The view is looked up once, untyped, so the same instance is both cast into the field
        // and given the click listener; the message names both uses.
        view = Utils.findRequiredView(source, R.id.iv_back_btn, "field 'ivBackBtn' and method 'onViewClicked'");
        target.ivBackBtn = Utils.castView(view, R.id.iv_back_btn, "field 'ivBackBtn'", ImageView.class);
        ivBackBtnView = view;
        // The debouncing listener drops further taps that come before the previous click has been
        // handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search_btn, "field 'ivSearchBtn' and method 'onViewClicked'");
        target.ivSearchBtn = Utils.castView(view, R.id.iv_search_btn, "field 'ivSearchBtn'", ImageView.class);
        ivSearchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeddingCandyTabActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before the views makes a repeated call fail at the check above
        // instead of clearing twice.
        this.target = null;

        target.llTitleLayout = null;
        target.topTabLayout = null;
        target.fragmentContainer = null;
        target.ivBackBtn = null;
        target.ivSearchBtn = null;

        // Listeners are removed so the views no longer reference the target.
        ivBackBtnView.setOnClickListener(null);
        ivBackBtnView = null;
        ivSearchBtnView.setOnClickListener(null);
        ivSearchBtnView = null;
    }
}
