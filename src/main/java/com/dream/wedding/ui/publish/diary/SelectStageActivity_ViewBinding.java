package com.dream.wedding.ui.publish.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

/**
 * Binds SelectStageActivity's views. unbind() clears them.
 */
public class SelectStageActivity_ViewBinding implements Unbinder {
    private SelectStageActivity target;

    @UiThread
    public SelectStageActivity_ViewBinding(SelectStageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectStageActivity_ViewBinding(SelectStageActivity target, View source) {
        this.target = target;

        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.stage_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.pcTv = Utils.findRequiredViewAsType(source, R.id.pc_tv, "field 'pcTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectStageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.recyclerView = null;
        target.pcTv = null;
    }
}
