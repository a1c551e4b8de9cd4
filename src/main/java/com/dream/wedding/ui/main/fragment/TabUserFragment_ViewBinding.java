/*
 * Binds the views of a user tab fragment's layout into fields of that fragment and routes clicks
 * on twenty of those views to the fragment's one onClick(View) method. The constructor finds each
 * view by resource id in the source view tree and casts it to the field's declared type before
 * storing it on the target. For each clickable view it also keeps its own reference and installs a
 * debouncing listener. unbind() must be called once when the fragment's views go away: it nulls
 * every bound field and detaches each listener, and a second call throws.
 */
package com.dream.wedding.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CircleImageView;

public class TabUserFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings. The constructor sets it and unbind() clears it, and
   * unbind() reads null here as a sign that it has already run.
   */
  private TabUserFragment target;

  /**
   * Clickable views are kept here, apart from the target's fields, so that unbind() can remove
   * their listeners. The post, diary and draft rows have no field on the target at all and are
   * reachable only through these references.
   */
  private View ivUserHeadView;
  private View tvUsernameView;
  private View settingImageView;
  private View rlMailView;
  private View rlCommentView;
  private View rlPriseView;
  private View rlFansView;
  private View myCollectionView;
  private View myFocusTopicView;
  private View myFocusSellerView;
  private View rlAtView;
  private View tvMerchantEntryView;
  private View ivMoreView;
  private View myAppointsView;
  private View myFansView;
  private View myPersonView;
  private View ivModityView;
  private View llPostView;
  private View llDiaryView;
  private View llDraftView;

  /**
   * Must run on the main thread because view lookups and listener setup touch the UI toolkit. Each
   * required lookup throws if the id is absent from source, and each cast throws if the view found
   * is not of the declared class; the description string passed along names the field or method in
   * that error. A failure partway leaves the earlier fields already assigned on the target.
   */
  @UiThread
  public TabUserFragment_ViewBinding(final TabUserFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up as a plain View first because the same instance serves as both the
    // field value and the click source that unbind() needs.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onClick'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    ivUserHeadView = view;
    // The listener captures the constructor's target parameter, not this.target, so it keeps
    // calling the fragment even after unbind() clears that field; only detaching it in unbind()
    // stops this. DebouncingOnClickListener shares one enabled flag across all its instances, so
    // of two quick taps on any of these views, only the first reaches onClick until the posted
    // re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view funnels into the same onClick(View), so the clickedView passed in
        // is the only thing that tells the sources apart.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onClick'");
    target.tvUsername = Utils.castView(view, R.id.tv_username, "field 'tvUsername'", TextView.class);
    tvUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Display-only views like this one use a combined find-and-cast and get no listener, so
    // unbind() does nothing for them beyond nulling the field.
    target.identifyLabel = Utils.findRequiredViewAsType(source, R.id.identify_label, "field 'identifyLabel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.setting_image, "field 'settingImage' and method 'onClick'");
    target.settingImage = Utils.castView(view, R.id.setting_image, "field 'settingImage'", ImageView.class);
    settingImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mail, "field 'rlMail' and method 'onClick'");
    target.rlMail = Utils.castView(view, R.id.rl_mail, "field 'rlMail'", RelativeLayout.class);
    rlMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onClick'");
    target.rlComment = Utils.castView(view, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    rlCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_prise, "field 'rlPrise' and method 'onClick'");
    target.rlPrise = Utils.castView(view, R.id.rl_prise, "field 'rlPrise'", RelativeLayout.class);
    rlPriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fans, "field 'rlFans' and method 'onClick'");
    target.rlFans = Utils.castView(view, R.id.rl_fans, "field 'rlFans'", RelativeLayout.class);
    rlFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llMyMsgContainer = Utils.findRequiredViewAsType(source, R.id.ll_my_msg_container, "field 'llMyMsgContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.my_collection, "field 'myCollection' and method 'onClick'");
    target.myCollection = Utils.castView(view, R.id.my_collection, "field 'myCollection'", TextView.class);
    myCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_focus_topic, "field 'myFocusTopic' and method 'onClick'");
    target.myFocusTopic = Utils.castView(view, R.id.my_focus_topic, "field 'myFocusTopic'", TextView.class);
    myFocusTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_focus_seller, "field 'myFocusSeller' and method 'onClick'");
    target.myFocusSeller = Utils.castView(view, R.id.my_focus_seller, "field 'myFocusSeller'", TextView.class);
    myFocusSellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The five count labels are display-only and are bound only as fields, with no click handling.
    target.tvCountChat = Utils.findRequiredViewAsType(source, R.id.tv_count_chat, "field 'tvCountChat'", TextView.class);
    target.tvCountComment = Utils.findRequiredViewAsType(source, R.id.tv_count_comment, "field 'tvCountComment'", TextView.class);
    target.tvCountPrise = Utils.findRequiredViewAsType(source, R.id.tv_count_prise, "field 'tvCountPrise'", TextView.class);
    target.tvCountFans = Utils.findRequiredViewAsType(source, R.id.tv_count_fans, "field 'tvCountFans'", TextView.class);
    target.tvCountAt = Utils.findRequiredViewAsType(source, R.id.tv_count_at, "field 'tvCountAt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_at, "field 'rlAt' and method 'onClick'");
    target.rlAt = Utils.castView(view, R.id.rl_at, "field 'rlAt'", RelativeLayout.class);
    rlAtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_merchant_entry, "field 'tvMerchantEntry' and method 'onClick'");
    target.tvMerchantEntry = Utils.castView(view, R.id.tv_merchant_entry, "field 'tvMerchantEntry'", TextView.class);
    tvMerchantEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // The field named view is bound as a plain View with no cast, so a widget of any type at this
    // id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvDiaryNum = Utils.findRequiredViewAsType(source, R.id.tv_diary_num, "field 'tvDiaryNum'", TextView.class);
    target.tvDiaryName = Utils.findRequiredViewAsType(source, R.id.tv_diary_name, "field 'tvDiaryName'", TextView.class);
    target.tvPostNum = Utils.findRequiredViewAsType(source, R.id.tv_post_num, "field 'tvPostNum'", TextView.class);
    target.tvPostName = Utils.findRequiredViewAsType(source, R.id.tv_post_name, "field 'tvPostName'", TextView.class);
    target.tvDraftNum = Utils.findRequiredViewAsType(source, R.id.tv_draft_num, "field 'tvDraftNum'", TextView.class);
    target.tvDraftName = Utils.findRequiredViewAsType(source, R.id.tv_draft_name, "field 'tvDraftName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_appoints, "field 'myAppoints' and method 'onClick'");
    target.myAppoints = Utils.castView(view, R.id.my_appoints, "field 'myAppoints'", TextView.class);
    myAppointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_fans, "field 'myFans' and method 'onClick'");
    target.myFans = Utils.castView(view, R.id.my_fans, "field 'myFans'", TextView.class);
    myFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_person, "field 'myPerson' and method 'onClick'");
    target.myPerson = Utils.castView(view, R.id.my_person, "field 'myPerson'", TextView.class);
    myPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The target field here is named iv_modity while the retained reference is ivModityView. A
    // rename must keep the binding, the field access and the unbind() cleanup in step.
    view = Utils.findRequiredView(source, R.id.iv_modity, "field 'iv_modity' and method 'onClick'");
    target.iv_modity = Utils.castView(view, R.id.iv_modity, "field 'iv_modity'", ImageView.class);
    ivModityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Only the click is bound for this row, so the error description mentions just the method, and
    // llPostView is the only reference to the view.
    view = Utils.findRequiredView(source, R.id.ll_post, "method 'onClick'");
    llPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_diary, "method 'onClick'");
    llDiaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_draft, "method 'onClick'");
    llDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view hierarchy, and any
    // fragment code that touches them afterwards sees null.
    target.ivUserHead = null;
    target.tvUsername = null;
    target.identifyLabel = null;
    target.settingImage = null;
    target.rlMail = null;
    target.rlComment = null;
    target.rlPrise = null;
    target.rlFans = null;
    target.llMyMsgContainer = null;
    target.myCollection = null;
    target.myFocusTopic = null;
    target.myFocusSeller = null;
    target.tvCountChat = null;
    target.tvCountComment = null;
    target.tvCountPrise = null;
    target.tvCountFans = null;
    target.tvCountAt = null;
    target.rlAt = null;
    target.headLayout = null;
    target.tvMerchantEntry = null;
    target.tvSex = null;
    target.view = null;
    target.tvConstellation = null;
    target.ivMore = null;
    target.tvDiaryNum = null;
    target.tvDiaryName = null;
    target.tvPostNum = null;
    target.tvPostName = null;
    target.tvDraftNum = null;
    target.tvDraftName = null;
    target.myAppoints = null;
    target.myFans = null;
    target.myPerson = null;
    target.iv_modity = null;

    // Removing each listener cuts the link from the view back to the anonymous listener and,
    // through it, to the fragment; after that the binding's own reference is dropped. None of
    // these fields can be null here, because the constructor either assigns every one or throws.
    ivUserHeadView.setOnClickListener(null);
    ivUserHeadView = null;
    tvUsernameView.setOnClickListener(null);
    tvUsernameView = null;
    settingImageView.setOnClickListener(null);
    settingImageView = null;
    rlMailView.setOnClickListener(null);
    rlMailView = null;
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
    rlPriseView.setOnClickListener(null);
    rlPriseView = null;
    rlFansView.setOnClickListener(null);
    rlFansView = null;
    myCollectionView.setOnClickListener(null);
    myCollectionView = null;
    myFocusTopicView.setOnClickListener(null);
    myFocusTopicView = null;
    myFocusSellerView.setOnClickListener(null);
    myFocusSellerView = null;
    rlAtView.setOnClickListener(null);
    rlAtView = null;
    tvMerchantEntryView.setOnClickListener(null);
    tvMerchantEntryView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    myAppointsView.setOnClickListener(null);
    myAppointsView = null;
    myFansView.setOnClickListener(null);
    myFansView = null;
    myPersonView.setOnClickListener(null);
    myPersonView = null;
    ivModityView.setOnClickListener(null);
    ivModityView = null;
    // The three row views that have no target field are cleaned up only here.
    llPostView.setOnClickListener(null);
    llPostView = null;
    llDiaryView.setOnClickListener(null);
    llDiaryView = null;
    llDraftView.setOnClickListener(null);
    llDraftView = null;
  }
}
