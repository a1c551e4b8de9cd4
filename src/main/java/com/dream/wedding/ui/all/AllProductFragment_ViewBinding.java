package com.dream.wedding.ui.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.DropDownMenu;

/**
 * Binds AllProductFragment's view. unbind() clears them.
 */
public class AllProductFragment_ViewBinding implements Unbinder {
    private AllProductFragment target;

    @UiThread
    public AllProductFragment_ViewBinding(AllProductFragment target, View source) {
        this.target = target;

        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.drop_down_menu, "field 'dropDownMenu'", DropDownMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllProductFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dropDownMenu = null;
    }
}
