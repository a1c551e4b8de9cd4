/*
 * Fills the seven view fields of a ReverseRecSellerItemView from its own children; on unbind it
 * clears them and forgets the view.
 */
package com.dream.wedding.module.reverse_rec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.tag.TagView;

/**
 * Binds ReverseRecSellerItemView's views. Written by hand in the shape of the bindings that
 * ButterKnife generates.
 */
public class ReverseRecSellerItemView_ViewBinding implements Unbinder {
    private ReverseRecSellerItemView target;

    @UiThread
    public ReverseRecSellerItemView_ViewBinding(ReverseRecSellerItemView target) {
        // The item view is itself the root of its layout, so it is the source searched for each
        // id.
        this(target, target);
    }

    @UiThread
    public ReverseRecSellerItemView_ViewBinding(ReverseRecSellerItemView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type. The description
        // string names the field in that error.
        target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", TagView.class);
        target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.activeTypeTv = Utils.findRequiredViewAsType(source, R.id.active_type_tv, "field 'activeTypeTv'", TextView.class);
        target.activieDescTv = Utils.findRequiredViewAsType(source, R.id.activie_desc_tv, "field 'activieDescTv'", TextView.class);
        target.activeLayout = Utils.findRequiredViewAsType(source, R.id.active_layout, "field 'activeLayout'", LinearLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReverseRecSellerItemView target = this.target;
        // Unbinding twice throws. target is cleared before the fields, so any later call sees the
        // binding as already used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagView = null;
        target.logoIv = null;
        target.nameTv = null;
        target.activeTypeTv = null;
        target.activieDescTv = null;
        target.activeLayout = null;
        target.rootView = null;
    }
}
