/*
 * Wires SearchActivity's annotated view fields to views looked up by id under a root view, and
 * routes clicks on the cancel and clear-history views to onViewClick. Both click listeners are
 * DebouncingOnClickListener, which ignores rapid repeat clicks, so a double tap gives one call.
 * unbind() nulls every bound field and detaches the two listeners. It throws IllegalStateException
 * if called a second time.
 */
package com.dream.wedding.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View btnCancelView;
    private View clearHistoryView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the text names
        // the field in that error.
        target.resultContainer = Utils.findRequiredViewAsType(source, R.id.result_container, "field 'resultContainer'", FrameLayout.class);
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", LinearLayout.class);
        target.tvHotTags = Utils.findRequiredViewAsType(source, R.id.tv_hot_tags, "field 'tvHotTags'", TextView.class);
        target.allHotTags = Utils.findRequiredViewAsType(source, R.id.all_hot_tags, "field 'allHotTags'", AutoLineLayout.class);
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
        // Kept in btnCancelView as well, so unbind can detach its listener after the target fields
        // are cleared.
        View btnCancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClick'");
        target.btnCancel = btnCancel;
        btnCancelView = btnCancel;
        btnCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        // The clear-history view is held the same way, as a plain View with its own reference for
        // unbind.
        View ctv = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory' and method 'onViewClick'");
        target.tvClearHistory = ctv;
        clearHistoryView = ctv;
        ctv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        target.svMainSearch = Utils.findRequiredView(source, R.id.sv_main_search, "field 'svMainSearch'");
        target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lvHistory'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call hits the check above.
        this.target = null;

        target.resultContainer = null;
        target.searchBar = null;
        target.tvHotTags = null;
        target.allHotTags = null;
        target.etSearchContent = null;
        target.btnCancel = null;
        target.tvClearHistory = null;
        target.svMainSearch = null;
        target.lvHistory = null;

        // Detaching the listeners drops their references to the activity held through target.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        clearHistoryView.setOnClickListener(null);
        clearHistoryView = null;
    }
}
