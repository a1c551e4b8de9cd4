/*
 * Connects the views of a SettingActivity's layout to that activity. The constructor finds each
 * required view under a root view, stores the typed ones in the activity's fields, and attaches
 * click listeners that forward to the activity's onClick or onViewClicked. Every view that gets a
 * listener is also kept in a private field of this class, so unbind can detach it later. unbind
 * may run once per instance: it clears the activity's fields, removes every listener and drops its
 * own references, and a second call throws.
 */
package com.dream.wedding.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, and that null also marks the binding as
   * already cleared.
   */
  private SettingActivity target;

  /**
   * Views that have listeners are kept here because unbind nulls the activity's fields before it
   * detaches the listeners. titleView and tvCacheSize get no listener, so they have no field of
   * this kind.
   */
  private View modifyInfosView;

  private View logoutView;

  private View msgSettingView;

  private View llView;

  private View ll2View;

  private View ll3View;

  private View feedbackView;

  private View qqView;

  private View clearView;

  private View aboutView;

  private View contactView;

  private View copyPublicView;

  private View copyWeChatView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // titleView and tvCacheSize are only stored; neither receives a click listener.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // findRequiredView throws when the id is absent, and the description string is used in that
    // exception's message.
    view = Utils.findRequiredView(source, R.id.view_modify_infos, "field 'viewModifyInfos' and method 'onClick'");
    target.viewModifyInfos = Utils.castView(view, R.id.view_modify_infos, "field 'viewModifyInfos'", TextView.class);
    modifyInfosView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a rapid
    // double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_logout, "field 'viewLogout' and method 'onClick'");
    // viewLogout is stored as a plain View with no cast.
    target.viewLogout = view;
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg_setting, "field 'rlMsgSetting' and method 'onClick'");
    target.rlMsgSetting = Utils.castView(view, R.id.rl_msg_setting, "field 'rlMsgSetting'", TextView.class);
    msgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll, ll2 and ll3 route to onViewClicked, not to onClick like the other views.
    view = Utils.findRequiredView(source, R.id.ll, "field 'll' and method 'onViewClicked'");
    target.ll = Utils.castView(view, R.id.ll, "field 'll'", LinearLayout.class);
    llView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "field 'll2' and method 'onViewClicked'");
    target.ll2 = Utils.castView(view, R.id.ll2, "field 'll2'", LinearLayout.class);
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3, "field 'll3' and method 'onViewClicked'");
    target.ll3 = Utils.castView(view, R.id.ll3, "field 'll3'", LinearLayout.class);
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are looked up only to attach a listener, and the activity gets no field
    // for them.
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq, "method 'onClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_public, "method 'onClick'");
    copyPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_weChat, "method 'onClick'");
    copyWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Checking before anything is cleared means a repeated call fails without touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.viewModifyInfos = null;
    target.tvCacheSize = null;
    target.viewLogout = null;
    target.rlMsgSetting = null;
    target.ll = null;
    target.ll2 = null;
    target.ll3 = null;

    // Each anonymous listener captures target, so a listener left attached would keep the activity
    // reachable from its views.
    modifyInfosView.setOnClickListener(null);
    modifyInfosView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    msgSettingView.setOnClickListener(null);
    msgSettingView = null;
    llView.setOnClickListener(null);
    llView = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    copyPublicView.setOnClickListener(null);
    copyPublicView = null;
    copyWeChatView.setOnClickListener(null);
    copyWeChatView = null;
  }
}
