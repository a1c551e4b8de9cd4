/*
 * Connects the holder's view fields to the views under a root and clears them again. The
 * constructor looks up each id with ButterKnife's required-view lookup, which throws when the view
 * is absent or of another type and names the quoted field in its message. unbind nulls the same
 * fields and may run only once per binding.
 */
package com.dream.wedding.module.business.views.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.SlideEventFrameLayout;
import com.dream.wedding.base.widget.TextViewDrawable;

public class PlaceDetailHeaderHolder_ViewBinding implements Unbinder {
    /**
     * Held until unbind, then set to null to mark the binding as cleared.
     */
    private PlaceDetailHeaderHolder target;

    /**
     * Must run on the UI thread; source is the root searched for every id below.
     */
    @UiThread
    public PlaceDetailHeaderHolder_ViewBinding(PlaceDetailHeaderHolder target, View source) {
        this.target = target;

        // Every field is required, so a layout lacking any of these ids fails here, before the
        // holder's constructor body wires listeners to these views.
        target.activeDesc = Utils.findRequiredViewAsType(source, R.id.active_desc, "field 'activeDesc'", TextView.class);
        target.seeMoreActive = Utils.findRequiredViewAsType(source, R.id.see_more_active, "field 'seeMoreActive'", TextView.class);
        target.activeName = Utils.findRequiredViewAsType(source, R.id.active_name, "field 'activeName'", TextView.class);
        target.activeLayout = Utils.findRequiredViewAsType(source, R.id.active_layout, "field 'activeLayout'", LinearLayout.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ImageView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextViewDrawable.class);
        target.locationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", LinearLayout.class);
        target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
        // The container is looked up as SlideEventFrameLayout, so the holder can attach its swipe
        // listener.
        target.flPicContainer = Utils.findRequiredViewAsType(source, R.id.fl_pic_container, "field 'flPicContainer'", SlideEventFrameLayout.class);
        target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
        target.gradeLayout = Utils.findRequiredViewAsType(source, R.id.grade_layout, "field 'gradeLayout'", LinearLayout.class);
        target.gradeText = Utils.findRequiredViewAsType(source, R.id.grade_text, "field 'gradeText'", TextView.class);
        target.gradeText2 = Utils.findRequiredViewAsType(source, R.id.grade_text2, "field 'gradeText2'", TextView.class);
        target.gradeNum = Utils.findRequiredViewAsType(source, R.id.grade_num, "field 'gradeNum'", TextView.class);
        target.gradeStar = Utils.findRequiredViewAsType(source, R.id.grade_star, "field 'gradeStar'", RatingBar.class);
        target.txtTable = Utils.findRequiredViewAsType(source, R.id.txt_table, "field 'txtTable'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ground_title, "field 'tvTitle'", TextView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.tvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'tvPicCount'", TextView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
        target.priceAndCount = Utils.findRequiredViewAsType(source, R.id.priceAndCount, "field 'priceAndCount'", LinearLayout.class);
        target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", TextView.class);
        target.tvDiaryCount = Utils.findRequiredViewAsType(source, R.id.tv_diary_count, "field 'tvDiaryCount'", TextView.class);
        target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
        target.configLayout = Utils.findRequiredViewAsType(source, R.id.config_layout, "field 'configLayout'", AutoLineLayout.class);
        target.featureLayout = Utils.findRequiredViewAsType(source, R.id.feature_layout, "field 'featureLayout'", LinearLayout.class);
        target.activeContainer = Utils.findRequiredViewAsType(source, R.id.active_container, "field 'activeContainer'", LinearLayout.class);
    }

    /**
     * Subclasses that override this must call it, per the CallSuper annotation.
     */
    @Override
    @CallSuper
    public void unbind() {
        PlaceDetailHeaderHolder target = this.target;
        // A second call throws IllegalStateException because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer refers to the holder.
        this.target = null;

        // Nulling every view field drops the holder's references to the view tree; the holder must
        // not touch these fields after unbind.
        target.activeDesc = null;
        target.seeMoreActive = null;
        target.activeName = null;
        target.activeLayout = null;
        target.phone = null;
        target.tvLocation = null;
        target.locationLayout = null;
        target.phoneLayout = null;
        target.flPicContainer = null;
        target.txtPrice = null;
        target.gradeLayout = null;
        target.gradeText = null;
        target.gradeText2 = null;
        target.gradeNum = null;
        target.gradeStar = null;
        target.txtTable = null;
        target.tvTitle = null;
        target.ivCover = null;
        target.tvPicCount = null;
        target.llPrice = null;
        target.llCount = null;
        target.priceAndCount = null;
        target.tvPersonCount = null;
        target.tvDiaryCount = null;
        target.tvIntroduction = null;
        target.configLayout = null;
        target.featureLayout = null;
        target.activeContainer = null;
    }
}
