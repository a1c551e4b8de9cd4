/*
 * Looks up BrowseImageActivity's views in the given root, assigns them to the activity's fields
 * and wires seven of them to onViewClicked through debouncing listeners. The constructor must run
 * on the UI thread before the activity touches those fields. unbind nulls all fifteen fields,
 * removes the seven listeners and may be called only once. The clickable views are also kept in
 * this binding's own fields, because unbind needs them after the activity's fields are gone.
 */
package com.dream.wedding.ui.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.viewpager.BounceBackViewPager;

/**
 * Binds BrowseImageActivity's views and routes its clicks to onViewClicked. unbind() clears them.
 */
public class BrowseImageActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbound; unbind uses it to detect a second call.
     */
    private BrowseImageActivity target;

    /**
     * Kept so unbind can remove this view's listener; the same holds for the six view fields
     * below.
     */
    private View imgDownloadView;

    private View tvShowOriginView;

    private View llTitleLayoutView;

    private View ivUnfoldView;

    private View tvAppraiseView;

    private View tvCommentView;

    private View tvCollectView;

    @UiThread
    public BrowseImageActivity_ViewBinding(BrowseImageActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowseImageActivity_ViewBinding(final BrowseImageActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a click listener.
        View view;
        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        view = Utils.findRequiredView(source, R.id.img_download, "field 'downloadImgIv' and method 'onViewClicked'");
        // castView fails when the found view is not an ImageView, naming only the field in its
        // error.
        target.downloadImgIv = Utils.castView(view, R.id.img_download, "field 'downloadImgIv'", ImageView.class);
        imgDownloadView = view;
        // The debouncing listener drops any click on a debounced view that arrives before the
        // reset posted by the previous click has run, so a double tap does not act twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven listeners call the same method with the clicked view, which is left to
                // tell them apart.
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are looked up and typed in one call.
        target.indicatorTv = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'indicatorTv'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BounceBackViewPager.class);
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.fm_image, "field 'imageLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_show_origin, "field 'showOriginTv' and method 'onViewClicked'");
        target.showOriginTv = Utils.castView(view, R.id.tv_show_origin, "field 'showOriginTv'", TextView.class);
        tvShowOriginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rootView is bound as a plain View, so no type is checked.
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        // The title bar follows the same pattern: field, kept view and debounced click.
        view = Utils.findRequiredView(source, R.id.ll_title_layout, "field 'llTitleLayout' and method 'onViewClicked'");
        target.llTitleLayout = Utils.castView(view, R.id.ll_title_layout, "field 'llTitleLayout'", LinearLayout.class);
        llTitleLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_unfold, "field 'ivUnfold' and method 'onViewClicked'");
        target.ivUnfold = Utils.castView(view, R.id.iv_unfold, "field 'ivUnfold'", ImageView.class);
        ivUnfoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The seller list, its container, the tag layout and the title are bound without
        // listeners.
        target.rvSeller = Utils.findRequiredViewAsType(source, R.id.rv_seller, "field 'rvSeller'", RecyclerView.class);
        target.llSeller = Utils.findRequiredViewAsType(source, R.id.ll_seller, "field 'llSeller'", LinearLayout.class);
        target.autoLayout = Utils.findRequiredViewAsType(source, R.id.auto_layout, "field 'autoLayout'", AutoLineLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontSsTextView.class);
        // The appraise, comment and collect texts follow the same pattern as the clickable views
        // above.
        view = Utils.findRequiredView(source, R.id.tv_appraise, "field 'tvAppraise' and method 'onViewClicked'");
        target.tvAppraise = Utils.castView(view, R.id.tv_appraise, "field 'tvAppraise'", FontSsTextView.class);
        tvAppraiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", FontSsTextView.class);
        tvCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
        target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", FontSsTextView.class);
        tvCollectView = view;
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
        BrowseImageActivity target = this.target;
        // A second unbind fails here instead of working on a cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fifteen fields the constructor set, so the activity no longer holds its views
        // through them.
        target.downloadImgIv = null;
        target.indicatorTv = null;
        target.viewPager = null;
        target.imageLayout = null;
        target.showOriginTv = null;
        target.rootView = null;
        target.llTitleLayout = null;
        target.ivUnfold = null;
        target.rvSeller = null;
        target.llSeller = null;
        target.autoLayout = null;
        target.tvTitle = null;
        target.tvAppraise = null;
        target.tvComment = null;
        target.tvCollect = null;

        // Listeners are removed so the views no longer reference the target.
        imgDownloadView.setOnClickListener(null);
        // Each kept view is dropped after its listener is removed, leaving this binding without
        // view references.
        imgDownloadView = null;
        tvShowOriginView.setOnClickListener(null);
        tvShowOriginView = null;
        llTitleLayoutView.setOnClickListener(null);
        llTitleLayoutView = null;
        ivUnfoldView.setOnClickListener(null);
        ivUnfoldView = null;
        tvAppraiseView.setOnClickListener(null);
        tvAppraiseView = null;
        tvCommentView.setOnClickListener(null);
        tvCommentView = null;
        tvCollectView.setOnClickListener(null);
        tvCollectView = null;
    }
}
