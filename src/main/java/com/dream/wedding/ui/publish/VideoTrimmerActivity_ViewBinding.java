/*
 * Looks up VideoTrimmerActivity's preview image, play icon, title bar, list, empty view and
 * layouts by id and stores them in the activity's fields. unbind() later nulls all nine fields and
 * may be called only once.
 */
package com.dream.wedding.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

/**
 * Binds VideoTrimmerActivity's views. unbind() clears them.
 */
public class VideoTrimmerActivity_ViewBinding implements Unbinder {
    private VideoTrimmerActivity target;

    @UiThread
    public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity target) {
        // The one-argument form searches the whole window, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity target, View source) {
        this.target = target;

        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.playImage = Utils.findRequiredViewAsType(source, R.id.play_image, "field 'playImage'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
        // top and bottom are fetched as plain Views, so unlike the typed lookups above no class
        // check applies to them.
        target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
        target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoTrimmerActivity target = this.target;
        // A null target means unbind already ran; a second call throws rather than passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the views be collected while the activity object still lives.
        target.image = null;
        target.playImage = null;
        target.titleView = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.rootLayout = null;
        target.imageLayout = null;
        target.top = null;
        target.bottom = null;
    }
}
