package com.dream.wedding.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

/**
 * Binds SelectDiaryCoverActivity's views. unbind() clears them.
 */
public class SelectDiaryCoverActivity_ViewBinding implements Unbinder {
    private SelectDiaryCoverActivity target;

    @UiThread
    public SelectDiaryCoverActivity_ViewBinding(SelectDiaryCoverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectDiaryCoverActivity_ViewBinding(SelectDiaryCoverActivity target, View source) {
        this.target = target;

        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.picRecyclerview = Utils.findRequiredViewAsType(source, R.id.pic_recyclerview, "field 'picRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectDiaryCoverActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.picRecyclerview = null;
    }
}
