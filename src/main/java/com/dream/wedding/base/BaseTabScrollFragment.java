package com.dream.wedding.base;

import android.view.View;

/**
 * A tab page inside a screen that scrolls a common header above its pages. It loads like
 * BaseTabFragment (loadData() the first time it is seen).
 */
public abstract class BaseTabScrollFragment extends BaseTabFragment {

    /**
     * A header the page puts above its list; null for none.
     */
    public View getHeaderView() {
        return null;
    }
}
