/*
 * Looks up UserDiaryFragment's empty view, RecyclerView and second tab layout under the given root
 * and stores them in the fragment's fields. Each lookup is required and checks the class, so a
 * missing or mistyped view fails while binding. unbind nulls the same three fields and can run
 * only once.
 */
package com.dream.wedding.module.user.childfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.tablayout.TabLayout;

/**
 * Binds UserDiaryFragment's views. Written by hand in the shape of the bindings that ButterKnife
 * generates.
 */
public class UserDiaryFragment_ViewBinding implements Unbinder {
    private UserDiaryFragment target;

    @UiThread
    public UserDiaryFragment_ViewBinding(UserDiaryFragment target, View source) {
        this.target = target;

        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerview'", RecyclerView.class);
        target.userTab2 = Utils.findRequiredViewAsType(source, R.id.user_tab2, "field 'userTab2'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDiaryFragment target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment must not use these fields after unbind.
        target.emptyView = null;
        target.recyclerview = null;
        target.userTab2 = null;
    }
}
