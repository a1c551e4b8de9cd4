/*
 * Fills the six view fields of ProductSelectFragment from an inflated layout and clears them
 * again. The constructor looks up each id in source and stores the view in the target. unbind
 * nulls the same fields and drops the target, so a binding can be unbound only once and a second
 * call throws.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

/**
 * Binds ProductSelectFragment's views. unbind() clears them.
 */
public class ProductSelectFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check in unbind is what makes a second call throw.
     */
    private ProductSelectFragment target;

    @UiThread
    public ProductSelectFragment_ViewBinding(ProductSelectFragment target, View source) {
        this.target = target;

        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.product_recylerview, "field 'mRecylerview'", RecyclerView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
        target.allProductTags = Utils.findRequiredViewAsType(source, R.id.all_product_tags, "field 'allProductTags'", RadioGroup.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
        // The id and the field name do not have to match (tag_scroll fills tagStrip); only the
        // view type, HorizontalScrollView here, has to agree with the layout.
        target.tagStrip = Utils.findRequiredViewAsType(source, R.id.tag_scroll, "field 'tagStrip'", HorizontalScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductSelectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first; the local copy keeps it in reach for clearing the fields
        // below.
        this.target = null;

        target.mRecylerview = null;
        target.bottomLayout = null;
        target.countTv = null;
        target.allProductTags = null;
        target.topLayout = null;
        target.tagStrip = null;
    }
}
