/*
 * Looks up the views of MessageSetttingActivity by id and writes them into its fields, then clears
 * those fields on unbind. The one-argument constructor binds against the activity's decor view.
 * unbind may run once, after which the binding holds no activity.
 */
package com.dream.wedding.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.ShSwitchView;
import com.dream.wedding.base.widget.TitleView;

/**
 * Binds MessageSetttingActivity's views. Written by hand in the shape of the bindings that
 * ButterKnife generates.
 */
public class MessageSetttingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks a binding that is already cleared.
     */
    private MessageSetttingActivity target;

    @UiThread
    public MessageSetttingActivity_ViewBinding(MessageSetttingActivity target) {
        // The window's decor view is searched, so the activity's content must already be set or
        // the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageSetttingActivity_ViewBinding(MessageSetttingActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
        target.allMsgSwitch = Utils.findRequiredViewAsType(source, R.id.all_msg_switch, "field 'allMsgSwitch'", ShSwitchView.class);
        target.personalMsgSwitch = Utils.findRequiredViewAsType(source, R.id.personal_msg_switch, "field 'personalMsgSwitch'", ShSwitchView.class);
        target.privateMsgLayout = Utils.findRequiredViewAsType(source, R.id.private_msg_layout, "field 'privateMsgLayout'", RelativeLayout.class);
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
        target.commentSwitch = Utils.findRequiredViewAsType(source, R.id.comment_switch, "field 'commentSwitch'", ShSwitchView.class);
        target.praiseLayout = Utils.findRequiredViewAsType(source, R.id.praise_layout, "field 'praiseLayout'", RelativeLayout.class);
        target.praiseSwitch = Utils.findRequiredViewAsType(source, R.id.praise_switch, "field 'praiseSwitch'", ShSwitchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageSetttingActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.titleView = null;
        target.rlAbout = null;
        target.allMsgSwitch = null;
        target.personalMsgSwitch = null;
        target.privateMsgLayout = null;
        target.commentLayout = null;
        target.commentSwitch = null;
        target.praiseLayout = null;
        target.praiseSwitch = null;
    }
}
