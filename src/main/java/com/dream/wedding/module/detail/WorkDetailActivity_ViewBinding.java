/*
 * Wires WorkDetailActivity to its layout. The constructor looks up each view by id, casts it to
 * the field's type and assigns it on the activity. It also attaches click listeners to the back,
 * share and appraise icons, and all three forward to the activity's onViewClicked. unbind later
 * clears every assigned field and detaches those three listeners. It must be called once, on the
 * main thread.
 */
package com.dream.wedding.module.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.listview.ScrollListView;
import com.dream.wedding.base.widget.scrollview.ObservableScrollView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds WorkDetailActivity's views and click handlers. Written by hand in the shape of the
 * bindings that ButterKnife generates. Each clicked view is kept in its own field so that unbind
 * can detach its listener.
 */
public class WorkDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private WorkDetailActivity target;

    /**
     * Kept apart from the activity's ivGoBack field because unbind nulls that field first and
     * still needs the view to detach its listener; the same holds for the other two.
     */
    private View ivGoBackView;
    private View ivShareView;
    private View ivAppraiseView;

    /**
     * Looks views up from the window's decor view, so the activity's content view must already be
     * set.
     */
    @UiThread
    public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException when its id is missing, and the message
     * includes the description string, which names the activity field and any click method
     * involved.
     */
    @UiThread
    public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack' and method 'onViewClicked'");
        // castView throws when the found view is not an ImageView, using the same kind of
        // description in the message.
        target.ivGoBack = Utils.castView(view, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
        ivGoBackView = view;
        // The anonymous listener captures target, so the view holds a reference to the activity
        // until unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // One handler serves all three icons; the activity tells them apart by the clicked
                // view.
                target.onViewClicked(p0);
            }
        });
        target.ivComboCover = Utils.findRequiredViewAsType(source, R.id.iv_combo_cover, "field 'ivComboCover'", ImageView.class);
        target.tvComboName = Utils.findRequiredViewAsType(source, R.id.tv_combo_name, "field 'tvComboName'", TextView.class);
        target.comboLayout = Utils.findRequiredViewAsType(source, R.id.combo_layout, "field 'comboLayout'", RelativeLayout.class);
        target.stickComboLayout = Utils.findRequiredViewAsType(source, R.id.stick_combo_layout, "field 'stickComboLayout'", CardView.class);
        // loading is typed as a plain View, so no cast check is made for it.
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        target.bottomViewContainer = Utils.findRequiredViewAsType(source, R.id.bottom_view_container, "field 'bottomViewContainer'", LinearLayout.class);
        target.mainScrollview = Utils.findRequiredViewAsType(source, R.id.main_scrollview, "field 'mainScrollview'", ObservableScrollView.class);
        // The ViewStub fields are bound as stubs; nothing inside them is inflated here.
        target.sellerLayout = Utils.findRequiredViewAsType(source, R.id.seller_layout, "field 'sellerLayout'", ViewStub.class);
        target.cooperateSellerLayout = Utils.findRequiredViewAsType(source, R.id.cooperate_seller_layout, "field 'cooperateSellerLayout'", ViewStub.class);
        target.graphicDetailsList = Utils.findRequiredViewAsType(source, R.id.graphic_details_list, "field 'graphicDetailsList'", ScrollListView.class);
        target.sellerComboLayout = Utils.findRequiredViewAsType(source, R.id.seller_combo_layout, "field 'sellerComboLayout'", ViewStub.class);
        target.sellerCommentLayout = Utils.findRequiredViewAsType(source, R.id.seller_comment_layout, "field 'sellerCommentLayout'", ViewStub.class);
        target.sellerGuessLikeLayout = Utils.findRequiredViewAsType(source, R.id.seller_guess_like_layout, "field 'sellerGuessLikeLayout'", ViewStub.class);
        // Same pattern as the back icon: find, cast, keep the view, forward clicks.
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last clickable icon, kept in ivAppraiseView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_appraise, "field 'ivAppraise' and method 'onViewClicked'");
        target.ivAppraise = Utils.castView(view, R.id.iv_appraise, "field 'ivAppraise'", ImageView.class);
        ivAppraiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", LinearLayout.class);
        target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", MHLScrollView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkDetailActivity target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the check above catches any later call.
        this.target = null;

        // Every field assigned in the constructor is nulled, so the activity no longer holds views
        // of its layout through them.
        target.ivGoBack = null;
        target.ivComboCover = null;
        target.tvComboName = null;
        target.comboLayout = null;
        target.stickComboLayout = null;
        target.loading = null;
        target.bottomViewContainer = null;
        target.mainScrollview = null;
        target.sellerLayout = null;
        target.cooperateSellerLayout = null;
        target.graphicDetailsList = null;
        target.sellerComboLayout = null;
        target.sellerCommentLayout = null;
        target.sellerGuessLikeLayout = null;
        target.ivShare = null;
        target.ivAppraise = null;
        target.headerContainer = null;
        target.pflRoot = null;
        target.titleTv = null;
        target.tvPrice = null;
        target.tvOldPrice = null;
        target.scroll = null;
        target.rootView = null;
        target.rlTitleContainer = null;

        // Detaching the listeners drops their captured target, so these views no longer reference
        // the activity.
        ivGoBackView.setOnClickListener(null);
        ivGoBackView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        ivAppraiseView.setOnClickListener(null);
        ivAppraiseView = null;
    }
}
