/*
 * Fills UserHomepageActivity's view fields by looking each id up under a root view. Seven of those
 * views, the back, more, title-back, title-follow, share, follow and send views, get a
 * DebouncingOnClickListener that calls target.onViewClicked. The one-argument constructor uses the
 * activity window's decor view as that root. unbind undoes the work in two steps: it first nulls
 * every view field on the activity, then uses the seven saved references to remove their
 * listeners. A binding can be unbound once; a second call throws.
 */
package com.dream.wedding.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.tablayout.TabLayout;

/**
 * Binds UserHomepageActivity's views and click handlers. Written by hand in the shape of the
 * bindings that ButterKnife generates. Each clicked view is kept in its own field so that unbind
 * can detach its listener.
 */
public class UserHomepageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind treats null as "already unbound".
     */
    private UserHomepageActivity target;

    /**
     * These references are what unbind uses to clear listeners, because by that point it has
     * already nulled the activity's matching fields.
     */
    private View ivBackView;
    private View userIvMoreView;
    private View userIvBackView;
    private View userTvTitleFocusView;
    private View userIvShareView;
    private View userTvFocusView;
    private View userTvSendView;

    /**
     * The views must already be inflated under the decor view. Every lookup is required, so
     * binding before setContentView fails.
     */
    @UiThread
    public UserHomepageActivity_ViewBinding(UserHomepageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView or findRequiredViewAsType call throws if the id is missing or the view
     * has the wrong class, and the description string names the field in that error. A bad layout
     * therefore fails here, at bind time, not later on a null field.
     */
    @UiThread
    public UserHomepageActivity_ViewBinding(final UserHomepageActivity target, View source) {
        this.target = target;

        // This local is reused for each clickable view: it is found untyped, cast into the
        // activity field, saved in this binding, and then given a listener.
        View view;
        target.loadingBG = Utils.findRequiredView(source, R.id.bg, "field 'loadingBG'");
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing wrapper keeps a rapid double tap from reaching onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same method with the tapped view, so onViewClicked
                // must tell the views apart, for example by id.
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are found and cast in one call.
        target.userToolbar = Utils.findRequiredViewAsType(source, R.id.user_toolbar, "field 'userToolbar'", Toolbar.class);
        target.userTab = Utils.findRequiredViewAsType(source, R.id.user_tab, "field 'userTab'", TabLayout.class);
        target.userViewPager = Utils.findRequiredViewAsType(source, R.id.user_viewPager, "field 'userViewPager'", ViewPager.class);
        target.userLlContent = Utils.findRequiredViewAsType(source, R.id.user_ll_content, "field 'userLlContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.user_iv_more, "field 'userIvMore' and method 'onViewClicked'");
        target.userIvMore = Utils.castView(view, R.id.user_iv_more, "field 'userIvMore'", ImageView.class);
        userIvMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_iv_back, "field 'userIvBack' and method 'onViewClicked'");
        target.userIvBack = Utils.castView(view, R.id.user_iv_back, "field 'userIvBack'", ImageView.class);
        userIvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userTvTitleName = Utils.findRequiredViewAsType(source, R.id.user_tv_title_name, "field 'userTvTitleName'", TextView.class);
        // castView checks the class as well, so this id must be a TextView in the layout.
        view = Utils.findRequiredView(source, R.id.user_tv_title_focus, "field 'userTvTitleFocus' and method 'onViewClicked'");
        target.userTvTitleFocus = Utils.castView(view, R.id.user_tv_title_focus, "field 'userTvTitleFocus'", TextView.class);
        userTvTitleFocusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_iv_share, "field 'userIvShare' and method 'onViewClicked'");
        target.userIvShare = Utils.castView(view, R.id.user_iv_share, "field 'userIvShare'", ImageView.class);
        userIvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshView'", XSwipeRefreshLayout.class);
        target.userIvLegalize = Utils.findRequiredViewAsType(source, R.id.user_iv_legalize, "field 'userIvLegalize'", ImageView.class);
        target.userIvTitleIcon = Utils.findRequiredViewAsType(source, R.id.user_iv_title_icon, "field 'userIvTitleIcon'", CircleImageView.class);
        target.userLlLocation = Utils.findRequiredViewAsType(source, R.id.user_ll_location, "field 'userLlLocation'", LinearLayout.class);
        target.userTvConstellation = Utils.findRequiredViewAsType(source, R.id.user_tv_constellation, "field 'userTvConstellation'", TextView.class);
        target.userTvFansNum = Utils.findRequiredViewAsType(source, R.id.user_tv_fans_num, "field 'userTvFansNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_tv_focus, "field 'userTvFocus' and method 'onViewClicked'");
        target.userTvFocus = Utils.castView(view, R.id.user_tv_focus, "field 'userTvFocus'", TextView.class);
        userTvFocusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userTvFocusNum = Utils.findRequiredViewAsType(source, R.id.user_tv_focus_num, "field 'userTvFocusNum'", TextView.class);
        target.userTvLocation = Utils.findRequiredViewAsType(source, R.id.user_tv_location, "field 'userTvLocation'", TextView.class);
        target.userTvMarryTime = Utils.findRequiredViewAsType(source, R.id.user_tv_marry_time, "field 'userTvMarryTime'", TextView.class);
        target.userTvSellerName = Utils.findRequiredViewAsType(source, R.id.user_tv_seller_name, "field 'userTvSellerName'", TextView.class);
        // The last clickable view. Any new clickable view needs its own field here, a listener,
        // and a matching pair of lines in unbind.
        view = Utils.findRequiredView(source, R.id.user_tv_send, "field 'userTvSend' and method 'onViewClicked'");
        target.userTvSend = Utils.castView(view, R.id.user_tv_send, "field 'userTvSend'", TextView.class);
        userTvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the rest of unbind can
        // still reach the activity.
        UserHomepageActivity target = this.target;
        // Unbinding twice is an error and is reported, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, every one of these activity fields reads null, so activity code that runs
        // later must not assume the views are still there.
        target.loadingBG = null;
        target.ivBack = null;
        target.userToolbar = null;
        target.userTab = null;
        target.userViewPager = null;
        target.userLlContent = null;
        target.userIvMore = null;
        target.userIvBack = null;
        target.userTvTitleName = null;
        target.userTvTitleFocus = null;
        target.userIvShare = null;
        target.collapsingToolbarLayout = null;
        target.appBarLayout = null;
        target.swipeRefreshView = null;
        target.userIvLegalize = null;
        target.userIvTitleIcon = null;
        target.userLlLocation = null;
        target.userTvConstellation = null;
        target.userTvFansNum = null;
        target.userTvFocus = null;
        target.userTvFocusNum = null;
        target.userTvLocation = null;
        target.userTvMarryTime = null;
        target.userTvSellerName = null;
        target.userTvSend = null;

        // Listeners are removed through the saved references. This also drops each listener's hold
        // on the activity, which it captured as target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        userIvMoreView.setOnClickListener(null);
        userIvMoreView = null;
        userIvBackView.setOnClickListener(null);
        userIvBackView = null;
        userTvTitleFocusView.setOnClickListener(null);
        userTvTitleFocusView = null;
        userIvShareView.setOnClickListener(null);
        userIvShareView = null;
        userTvFocusView.setOnClickListener(null);
        userTvFocusView = null;
        userTvSendView.setOnClickListener(null);
        userTvSendView = null;
    }
}
