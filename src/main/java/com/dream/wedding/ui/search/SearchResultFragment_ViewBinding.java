/*
 * Binds SearchResultFragment's ViewPager and TabLayout fields from the fragment's view by id, and
 * fails if either is missing or of the wrong type. unbind() nulls both fields, and throws
 * IllegalStateException on a second call because the target is cleared first.
 */
package com.dream.wedding.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.tablayout.TabLayout;

public class SearchResultFragment_ViewBinding implements Unbinder {
    private SearchResultFragment target;

    @UiThread
    public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
        this.target = target;

        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'vpContainer'", ViewPager.class);
        target.searchTabs = Utils.findRequiredViewAsType(source, R.id.search_tabs, "field 'searchTabs'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpContainer = null;
        target.searchTabs = null;
    }
}
