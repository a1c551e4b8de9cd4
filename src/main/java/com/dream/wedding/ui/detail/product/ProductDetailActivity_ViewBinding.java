/*
 * Finds each view ProductDetailActivity needs under a source view and assigns it to the matching
 * field on the activity. The back and share icons also get debouncing click listeners that call
 * onViewClicked. unbind clears each of those fields, takes both listeners off, and leaves target
 * null, which makes any later unbind throw. The one-argument constructor searches the window's
 * decor view, so the activity's content must already be set when it runs, or the required lookups
 * fail.
 */
package com.dream.wedding.ui.detail.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.ui.detail.product.widget.SlideDetailsLayout;

/**
 * Binds ProductDetailActivity's views and routes its clicks to onViewClicked. unbind() clears
 * them.
 */
public class ProductDetailActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, which uses it as its only state check.
     */
    private ProductDetailActivity target;

    /**
     * Held only for unbind, which removes the listener from it; ivShareView is held the same way.
     */
    private View ivGoBackView;

    private View ivShareView;

    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
        // The decor view holds the activity's whole content, so every id below is searched there.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
        this.target = target;

        // Reused for the back and share icons, which need both the untyped view and the typed
        // field.
        View view;
        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.bottomViewContainer = Utils.findRequiredViewAsType(source, R.id.bottom_view_container, "field 'bottomViewContainer'", LinearLayout.class);
        target.sellerActiveLayout = Utils.findRequiredViewAsType(source, R.id.seller_active_layout, "field 'sellerActiveLayout'", RelativeLayout.class);
        target.weddingLayout = Utils.findRequiredViewAsType(source, R.id.wedding_layout, "field 'weddingLayout'", RelativeLayout.class);
        target.baseInfoLayout = Utils.findRequiredViewAsType(source, R.id.base_info_layout, "field 'baseInfoLayout'", RelativeLayout.class);
        // The untyped view comes first so it can take the listener; castView then checks it
        // against ImageView for the field.
        view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack' and method 'onViewClicked'");
        target.ivGoBack = Utils.castView(view, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
        ivGoBackView = view;
        // Only one debounced click passes at a time, so rapid taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Back and share share this method; the view passed in tells them apart.
                target.onViewClicked(v);
            }
        });
        target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
        // The same steps as the back icon, applied to share.
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
        target.ablumLayout = Utils.findRequiredViewAsType(source, R.id.ablum_layout, "field 'ablumLayout'", FrameLayout.class);
        target.pagerStrip = Utils.findRequiredViewAsType(source, R.id.pagerStrip, "field 'pagerStrip'", PagerSlidingTabStrip.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // No type is given, so any view with this id is accepted.
        target.placeHolderView = Utils.findRequiredView(source, R.id.place_holder_view, "field 'placeHolderView'");
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.otherProductLayout = Utils.findRequiredViewAsType(source, R.id.other_product_layout, "field 'otherProductLayout'", LinearLayout.class);
        target.sellerInProductDetailLayout = Utils.findRequiredViewAsType(source, R.id.seller_in_product_detail_layout, "field 'sellerInProductDetailLayout'", LinearLayout.class);
        target.diaryRecyclerview = Utils.findRequiredViewAsType(source, R.id.diary_recyclerview, "field 'diaryRecyclerview'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.detailsLayout = Utils.findRequiredViewAsType(source, R.id.detail_slide_layout, "field 'detailsLayout'", SlideDetailsLayout.class);
        target.pullUpLayout = Utils.findRequiredViewAsType(source, R.id.ll_pull_up, "field 'pullUpLayout'", LinearLayout.class);
        target.invaliableHintTv = Utils.findRequiredViewAsType(source, R.id.invaliable_hint_tv, "field 'invaliableHintTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied so the fields can still be cleared after target is nulled.
        ProductDetailActivity target = this.target;
        // Calling unbind twice fails loudly here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so the check above catches any call that follows.
        this.target = null;

        // Mirrors the constructor: each field it set is set to null here, and a new binding in the
        // constructor needs a matching line.
        target.bottomViewContainer = null;
        target.sellerActiveLayout = null;
        target.weddingLayout = null;
        target.baseInfoLayout = null;
        target.ivGoBack = null;
        target.tvCenterTitle = null;
        target.ivShare = null;
        target.rlTitleContainer = null;
        target.ablumLayout = null;
        target.pagerStrip = null;
        target.viewpager = null;
        target.placeHolderView = null;
        target.scrollView = null;
        target.otherProductLayout = null;
        target.sellerInProductDetailLayout = null;
        target.diaryRecyclerview = null;
        target.emptyView = null;
        target.detailsLayout = null;
        target.pullUpLayout = null;
        target.invaliableHintTv = null;

        // Listeners are removed so the views no longer reference the target.
        ivGoBackView.setOnClickListener(null);
        // The kept views are dropped once their listeners are gone, so the binding keeps no views.
        ivGoBackView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
    }
}
