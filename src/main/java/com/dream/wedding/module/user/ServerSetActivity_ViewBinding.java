/*
 * Connects ServerSetActivity's views to its fields and click handler using ButterKnife. The
 * constructor looks up the three annotated fields and nine clickable views under the given root.
 * It keeps each clickable view and routes its clicks to target.onViewClicked, which picks the
 * action by view id. unbind reverses this by detaching every listener and clearing the references,
 * so the activity and its views are no longer held by this object.
 */
package com.dream.wedding.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class ServerSetActivity_ViewBinding implements Unbinder {
    private ServerSetActivity target;

    /**
     * Each clickable view is kept only so that unbind can remove its listener and drop the
     * reference.
     */
    private View btLineOnView;
    private View btPreLineOnView;
    private View btLineOffView;
    private View btLineOffNewView;
    private View imBtLineOnView;
    private View imBtLineOffView;
    private View imConformBtnView;
    private View checkDetailBtnView;
    private View checkSkinView;

    @UiThread
    public ServerSetActivity_ViewBinding(ServerSetActivity target) {
        // Uses the activity window's decor view as the search root, so every id in the activity's
        // layout can be found. The content view must already be set, or the required lookups below
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServerSetActivity_ViewBinding(final ServerSetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
        // not of the given type. The quoted text names the field in that message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.serverInfo = Utils.findRequiredViewAsType(source, R.id.server_info, "field 'serverInfo'", TextView.class);
        target.imServerInfo = Utils.findRequiredViewAsType(source, R.id.im_server_info, "field 'imServerInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_line_on, "method 'onViewClicked'");
        btLineOnView = view;
        // DebouncingOnClickListener drops further clicks on views that use it until its posted
        // re-enable runs. A fast double tap therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_pre_line_on, "method 'onViewClicked'");
        btPreLineOnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_line_off, "method 'onViewClicked'");
        btLineOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_line_off_new, "method 'onViewClicked'");
        btLineOffNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_bt_line_on, "method 'onViewClicked'");
        imBtLineOnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_bt_line_off, "method 'onViewClicked'");
        imBtLineOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_conform_btn, "method 'onViewClicked'");
        imConformBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_detail_btn, "method 'onViewClicked'");
        checkDetailBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_skin, "method 'onViewClicked'");
        checkSkinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServerSetActivity target = this.target;
        // A second call finds target already null and throws, so a binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as used before any view is touched.
        this.target = null;

        target.titleView = null;
        target.serverInfo = null;
        target.imServerInfo = null;

        // Listeners are removed before the references are dropped, because each listener holds the
        // activity as its target.
        btLineOnView.setOnClickListener(null);
        btLineOnView = null;
        btPreLineOnView.setOnClickListener(null);
        btPreLineOnView = null;
        btLineOffView.setOnClickListener(null);
        btLineOffView = null;
        btLineOffNewView.setOnClickListener(null);
        btLineOffNewView = null;
        imBtLineOnView.setOnClickListener(null);
        imBtLineOnView = null;
        imBtLineOffView.setOnClickListener(null);
        imBtLineOffView = null;
        imConformBtnView.setOnClickListener(null);
        imConformBtnView = null;
        checkDetailBtnView.setOnClickListener(null);
        checkDetailBtnView = null;
        checkSkinView.setOnClickListener(null);
        checkSkinView = null;
    }
}
