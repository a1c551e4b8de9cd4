/*
 * Ties MallCandyActivity's title bar views to its fields. The back arrow, title text, arrow image
 * and search icon each get a debounced listener that calls onViewClicked, while the title bar
 * layout is only looked up. The four clickable Views are kept in fields so that unbind can clear
 * the activity's fields and then take their listeners off. unbind throws if it is called again.
 */
package com.dream.wedding.ui.candy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

/**
 * Binds MallCandyActivity's views and routes its clicks to onViewClicked. unbind() clears them.
 */
public class MallCandyActivity_ViewBinding implements Unbinder {
    private MallCandyActivity target;

    private View backArrowView;

    /**
     * Holds the title_text view for unbind; target.titleView is the separate title_view layout.
     */
    private View titleTextView;

    private View imageArrowView;

    private View searchIconView;

    @UiThread
    public MallCandyActivity_ViewBinding(MallCandyActivity target) {
        // The window's decor view is the root that is searched, so every id in the activity's
        // layout can be reached.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MallCandyActivity_ViewBinding(final MallCandyActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        view = Utils.findRequiredView(source, R.id.back_arrow, "field 'backArrow' and method 'onViewClicked'");
        // The cast follows the untyped lookup, which keeps the plain View for the listener and for
        // unbind.
        target.backArrow = Utils.castView(view, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        backArrowView = view;
        // All four listeners share ButterKnife's debounce, so a click that comes right after
        // another debounced click is dropped until the main thread re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // One handler serves all four views, and it receives the view that was clicked.
                target.onViewClicked(v);
            }
        });
        // The bar itself has no listener, so a typed lookup is all it needs.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onViewClicked'");
        target.titleText = Utils.castView(view, R.id.title_text, "field 'titleText'", TextView.class);
        titleTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_arrow, "field 'imageArrow' and method 'onViewClicked'");
        target.imageArrow = Utils.castView(view, R.id.image_arrow, "field 'imageArrow'", ImageView.class);
        imageArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_icon, "field 'searchIcon' and method 'onViewClicked'");
        target.searchIcon = Utils.castView(view, R.id.search_icon, "field 'searchIcon'", ImageView.class);
        searchIconView = view;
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
        MallCandyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder is nulled first, so any later unbind fails the check above.
        this.target = null;

        target.backArrow = null;
        target.titleView = null;
        target.titleText = null;
        target.imageArrow = null;
        target.searchIcon = null;

        // Listeners are removed so the views no longer reference the target.
        backArrowView.setOnClickListener(null);
        // Each held View is cleared once its listener is off, since nothing reads it after unbind.
        backArrowView = null;
        titleTextView.setOnClickListener(null);
        titleTextView = null;
        imageArrowView.setOnClickListener(null);
        imageArrowView = null;
        searchIconView.setOnClickListener(null);
        searchIconView = null;
    }
}
