/*
 * Activity that only overrides the two base-class hooks, returning no page name and layout id 0.
 */
package com.dream.wedding.ui.publish;

import com.dream.wedding.base.BaseFragmentActivity;

public class SelectLocationActivity extends BaseFragmentActivity {


    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
