/*
 * Connects a ReverseRecActivity to the views under a root view and routes clicks on three buttons
 * to its onViewClicked handler. The constructor looks up each required id, stores the view in the
 * activity's field, and keeps its own references to the three clickable views. unbind later uses
 * those references to remove the click listeners. Binding must happen first, and unbind works only
 * once, because it clears the activity fields and the listeners.
 */
package com.dream.wedding.module.reverse_rec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class ReverseRecActivity_ViewBinding implements Unbinder
{
    private ReverseRecActivity target;

    private View sureBtnView;
    private View refuseBtnView;
    private View submitBtnView;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * layout.
     */
    @UiThread public ReverseRecActivity_ViewBinding(ReverseRecActivity activity)
    {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * target is final because the three anonymous click listeners capture it and call its
     * onViewClicked.
     */
    @UiThread public ReverseRecActivity_ViewBinding(final ReverseRecActivity target, View view)
    {
        this.target = target;

        View view2;
        // findRequiredView throws if the id is absent under the root; the description string names
        // the field and method in that error message.
        view2 = Utils.findRequiredView(view, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
        target.sureBtn = Utils.castView(view2, R.id.sure_btn, "field 'sureBtn'", Button.class);
        sureBtnView = view2;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap reaches
        // onViewClicked once; the same handler gets all three buttons and must tell them apart by
        // the view passed in.
        view2.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.refuse_btn, "field 'refuseBtn' and method 'onViewClicked'");
        target.refuseBtn = Utils.castView(view2, R.id.refuse_btn, "field 'refuseBtn'", Button.class);
        refuseBtnView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are found and cast in one step, so no local reference is
        // kept for them.
        target.descTv = Utils.findRequiredViewAsType(view, R.id.desc_tv, "field 'descTv'",
                TextView.class);
        target.sellerRecyclerView = Utils.findRequiredViewAsType(view, R.id.seller_list,
                "field 'sellerRecyclerView'", RecyclerView.class);
        target.phoneEdit = Utils.findRequiredViewAsType(view, R.id.phone_edit, "field 'phoneEdit'",
                EditText.class);
        // The next_btn id is stored in the submitBtn field; the view is kept in submitBtnView so
        // its listener can be removed on unbind.
        view2 = Utils.findRequiredView(view, R.id.next_btn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view2, R.id.next_btn, "field 'submitBtn'", Button.class);
        submitBtnView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(view, R.id.bottom_layout, "field 'bottomLayout'",
                FrameLayout.class);
    }

    @CallSuper @Override public void unbind()
    {
        ReverseRecActivity target = this.target;
        // A null target means unbind already ran; a second call throws instead of silently doing
        // nothing.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.sureBtn = null;
        target.refuseBtn = null;
        target.descTv = null;
        target.sellerRecyclerView = null;
        target.phoneEdit = null;
        target.submitBtn = null;
        target.bottomLayout = null;

        // The button listeners are cleared here through the saved view references, because the
        // activity fields were nulled just above.
        sureBtnView.setOnClickListener(null);
        sureBtnView = null;
        refuseBtnView.setOnClickListener(null);
        refuseBtnView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }
}
