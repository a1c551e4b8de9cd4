/*
 * Connects PersonalInfoActivity's annotated view fields to the views in its layout and wires the
 * six clickable rows to its onViewClicked. The constructor looks up each required id under a root
 * view and casts it to the field's type. It also keeps the clickable views, so that unbind can
 * later detach their listeners. unbind nulls every field and can run only once per binding.
 */
package com.dream.wedding.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.TitleView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which also marks the binding as cleared.
   */
  private PersonalInfoActivity target;

  /**
   * The clickable rows are kept only so that unbind can remove their listeners.
   */
  private View viewPersonalIcon;

  private View viewPersonalId;

  private View viewPersonalMarry;

  private View viewPersonalMatter;

  private View viewPersonalBirthday;

  private View viewPersonalTown;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    // Rows that are both fields and click targets are looked up once, cast into the field and
    // given a listener that forwards to onViewClicked. The debouncing listener drops clicks that
    // arrive before the main thread has released the previous one.
    view = Utils.findRequiredView(source, R.id.personal_icon, "field 'personalIcon' and method 'onViewClicked'");
    target.personalIcon = Utils.castView(view, R.id.personal_icon, "field 'personalIcon'", RelativeLayout.class);
    viewPersonalIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", FontSsTextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", FontSsTextView.class);
    view = Utils.findRequiredView(source, R.id.personal_id, "field 'personalId' and method 'onViewClicked'");
    target.personalId = Utils.castView(view, R.id.personal_id, "field 'personalId'", RelativeLayout.class);
    viewPersonalId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMarry = Utils.findRequiredViewAsType(source, R.id.tv_marry, "field 'tvMarry'", FontSsTextView.class);
    view = Utils.findRequiredView(source, R.id.personal_marry, "field 'personalMarry' and method 'onViewClicked'");
    target.personalMarry = Utils.castView(view, R.id.personal_marry, "field 'personalMarry'", RelativeLayout.class);
    viewPersonalMarry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMatter = Utils.findRequiredViewAsType(source, R.id.tv_matter, "field 'tvMatter'", FontSsTextView.class);
    view = Utils.findRequiredView(source, R.id.personal_matter, "field 'personalMatter' and method 'onViewClicked'");
    target.personalMatter = Utils.castView(view, R.id.personal_matter, "field 'personalMatter'", RelativeLayout.class);
    viewPersonalMatter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", FontSsTextView.class);
    view = Utils.findRequiredView(source, R.id.personal_birthday, "field 'personalBirthday' and method 'onViewClicked'");
    target.personalBirthday = Utils.castView(view, R.id.personal_birthday, "field 'personalBirthday'", RelativeLayout.class);
    viewPersonalBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHometown = Utils.findRequiredViewAsType(source, R.id.tv_hometown, "field 'tvHometown'", FontSsTextView.class);
    view = Utils.findRequiredView(source, R.id.personal_town, "field 'personalTown' and method 'onViewClicked'");
    target.personalTown = Utils.castView(view, R.id.personal_town, "field 'personalTown'", RelativeLayout.class);
    viewPersonalTown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", FontSsEdittext.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.titleView = null;
    target.ivHead = null;
    target.personalIcon = null;
    target.tvPhone = null;
    target.tvId = null;
    target.personalId = null;
    target.tvMarry = null;
    target.personalMarry = null;
    target.tvMatter = null;
    target.personalMatter = null;
    target.tvBirthday = null;
    target.personalBirthday = null;
    target.tvHometown = null;
    target.personalTown = null;
    target.etNickname = null;

    // Listeners are removed so the rows no longer call into the activity after unbinding.
    viewPersonalIcon.setOnClickListener(null);
    viewPersonalIcon = null;
    viewPersonalId.setOnClickListener(null);
    viewPersonalId = null;
    viewPersonalMarry.setOnClickListener(null);
    viewPersonalMarry = null;
    viewPersonalMatter.setOnClickListener(null);
    viewPersonalMatter = null;
    viewPersonalBirthday.setOnClickListener(null);
    viewPersonalBirthday = null;
    viewPersonalTown.setOnClickListener(null);
    viewPersonalTown = null;
  }
}
