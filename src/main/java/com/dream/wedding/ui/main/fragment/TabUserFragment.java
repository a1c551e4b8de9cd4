/*
 * Shows the user at once from what is stored locally, then refreshes it from the server. showUser
 * paints the head, name, labels and unread counters from LoginState and CacheManager.
 * loadUserCounts fetches the user's homepage, saves a returned user that matches the current
 * login, repaints with showUser, and fills the post, diary and draft counts. Every time the tab
 * becomes visible, both run. While the view exists, EventBus events rerun parts of this path,
 * which is why each handler first checks getView.
 */
package com.dream.wedding.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.eventbus.HomeRedIconUpdateEvent;
import com.dream.wedding.bean.eventbus.LoginEvent;
import com.dream.wedding.bean.eventbus.UpdateUserEvent;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.UserHomePageResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.MyAppointsActivity;
import com.dream.wedding.module.user.MyCollectListActivity;
import com.dream.wedding.module.user.MyFocusListActivity;
import com.dream.wedding.module.user.PersonalInfoActivity;
import com.dream.wedding.module.user.SettingActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.module.wedding.AtMeListActivity;
import com.dream.wedding.module.wedding.FansListActivity;
import com.dream.wedding.module.wedding.MyCommentListActivity;
import com.dream.wedding.module.wedding.MyFansListActivity;
import com.dream.wedding.module.wedding.PraiseListActivity;
import com.dream.wedding.ui.mine.DraftListActivity;
import com.dream.wedding.ui.mine.MinePublishedActivity;

import java.util.Calendar;

import butterknife.BindView;
import butterknife.OnClick;
import de.greenrobot.event.EventBus;
import unnamed.ApiCallback;
import unnamed.CacheManager;
import unnamed.ChatHelper;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.LoginState;
import unnamed.ToastUtils;
import unnamed.WeddingApi;

/**
 * The "我的" tab of the main screen: the signed-in user's head, name, sex and 星座, the counts of
 * their posts, diaries and drafts, the unread message counters, and the entries to their own
 * pages. Signed out, it invites to sign in, and every entry opens the login screen. Signed in, an
 * entry opens its screen (the head, the name and the arrow beside them the user's homepage);
 * those whose screens are not in the app yet say so.
 */
public class TabUserFragment extends BaseFragment {
    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.identify_label)
    ImageView identifyLabel;
    @BindView(R.id.setting_image)
    ImageView settingImage;
    @BindView(R.id.rl_mail)
    RelativeLayout rlMail;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.rl_prise)
    RelativeLayout rlPrise;
    @BindView(R.id.rl_fans)
    RelativeLayout rlFans;
    @BindView(R.id.ll_my_msg_container)
    LinearLayout llMyMsgContainer;
    @BindView(R.id.my_collection)
    TextView myCollection;
    @BindView(R.id.my_focus_topic)
    TextView myFocusTopic;
    @BindView(R.id.my_focus_seller)
    TextView myFocusSeller;
    @BindView(R.id.tv_count_chat)
    TextView tvCountChat;
    @BindView(R.id.tv_count_comment)
    TextView tvCountComment;
    @BindView(R.id.tv_count_prise)
    TextView tvCountPrise;
    @BindView(R.id.tv_count_fans)
    TextView tvCountFans;
    @BindView(R.id.tv_count_at)
    TextView tvCountAt;
    @BindView(R.id.rl_at)
    RelativeLayout rlAt;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.tv_merchant_entry)
    TextView tvMerchantEntry;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    /**
     * A separator shown between the sex and 星座 labels only when both of them are visible; showUser
     * decides this.
     */
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_constellation)
    TextView tvConstellation;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_diary_num)
    TextView tvDiaryNum;
    @BindView(R.id.tv_diary_name)
    TextView tvDiaryName;
    @BindView(R.id.tv_post_num)
    TextView tvPostNum;
    @BindView(R.id.tv_post_name)
    TextView tvPostName;
    @BindView(R.id.tv_draft_num)
    TextView tvDraftNum;
    @BindView(R.id.tv_draft_name)
    TextView tvDraftName;
    @BindView(R.id.my_appoints)
    TextView myAppoints;
    @BindView(R.id.my_fans)
    TextView myFans;
    @BindView(R.id.my_person)
    TextView myPerson;
    /**
     * An edit icon that is visible only when signed in; it opens the personal info screen, as
     * my_person does.
     */
    @BindView(R.id.iv_modity)
    ImageView iv_modity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_user;
    }

    @Override
    protected String getPageName() {
        return "homeMe";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These three labels are set here in code, and their numbers are filled in later by
        // showUser and loadUserCounts.
        tvDiaryName.setText("日记");
        tvPostName.setText("帖子");
        tvDraftName.setText("草稿");
        // The first paint uses only stored data, so the tab has content before any request
        // returns.
        showUser();
        // Registering here and unregistering in onDestroyView gives each view lifetime exactly one
        // registration. Greenrobot's EventBus throws if the same subscriber registers twice, so a
        // recreated view without the unregister would fail.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Each time the tab shows, the user's counts are asked again.
     */
    @Override
    protected void onVisible() {
        showUser();
        loadUserCounts();
    }

    public void onEvent(LoginEvent event) {
        if (getView() == null) {
            return;
        }
        showUser();
        // A sign-out event only repaints, and showUser then resets the counts to 0 and hides the
        // counters. Only a sign-in event, and never a null event, starts a fetch.
        if (event != null && event.isLogin) {
            loadUserCounts();
        }
    }

    /**
     * A saved profile or head picture: the user is read again from the server and shown.
     */
    public void onEvent(UpdateUserEvent event) {
        if (getView() != null) {
            loadUserCounts();
        }
    }

    public void onEvent(HomeRedIconUpdateEvent event) {
        if (getView() != null) {
            // Only the counters change here: showMessageCounts rereads them from CacheManager
            // without contacting the server.
            showMessageCounts();
        }
    }

    @OnClick({R.id.iv_user_head, R.id.tv_username, R.id.setting_image, R.id.rl_mail, R.id.rl_comment,
            R.id.rl_prise, R.id.rl_fans, R.id.my_collection, R.id.my_focus_topic, R.id.my_focus_seller,
            R.id.rl_at, R.id.tv_merchant_entry, R.id.iv_more, R.id.my_appoints, R.id.my_fans,
            R.id.my_person, R.id.iv_modity, R.id.ll_post, R.id.ll_diary, R.id.ll_draft})
    public void onClick(View v) {
        // This check runs before the switch, so every bound id, including the merchant entry,
        // leads to login while signed out.
        if (!LoginState.isLogin()) {
            LoginActivity.startLoginActivity(getActivity());
            return;
        }
        switch (v.getId()) {
            case R.id.iv_user_head:
            case R.id.tv_username:
            case R.id.iv_more:
                // Tab 0 is passed, so the homepage opens on its first tab.
                openHomepage(0);
                break;
            case R.id.ll_post:
                MinePublishedActivity.start(activity, MinePublishedActivity.TYPE_POST, activity.getPageInfo());
                break;
            case R.id.ll_diary:
                MinePublishedActivity.start(activity, MinePublishedActivity.TYPE_DIARY, activity.getPageInfo());
                break;
            case R.id.setting_image:
                SettingActivity.start(activity, activity.getPageInfo());
                break;
            case R.id.my_person:
            case R.id.iv_modity:
                PersonalInfoActivity.start(activity, activity.getPageInfo());
                break;
            case R.id.rl_comment:
                MyCommentListActivity.start(activity, activity.getPageInfo());
                break;
            case R.id.rl_prise:
                PraiseListActivity.start(activity, activity.getPageInfo());
                break;
            case R.id.rl_fans:
                FansListActivity.start(activity, activity.getPageInfo());
                break;
            case R.id.rl_at:
                AtMeListActivity.start(activity, activity.getPageInfo());
                break;
            case R.id.my_collection:
                MyCollectListActivity.start(activity, activity.getPageInfo());
                break;
            case R.id.my_fans:
                MyFansListActivity.start(activity, activity.getPageInfo());
                break;
            case R.id.my_focus_topic:
                MyFocusListActivity.start(activity, MyFocusListActivity.TYPE_TOPIC, activity.getPageInfo());
                break;
            case R.id.my_focus_seller:
                MyFocusListActivity.start(activity, MyFocusListActivity.TYPE_SELLER, activity.getPageInfo());
                break;
            case R.id.my_appoints:
                MyAppointsActivity.start(activity, activity.getPageInfo());
                break;
            case R.id.ll_draft:
                DraftListActivity.start(activity, activity.getPageInfo());
                break;
            case R.id.rl_mail:
                // Unlike the other entries, this one passes no page info; the chat helper opens
                // the recent contacts list directly.
                ChatHelper.getInstance().openRecentContacts(activity);
                break;
            default:
                // The merchant entry (商家入驻) opens a screen that is not in the app yet.
                ToastUtils.show("暂未开放");
                break;
        }
    }

    private void openHomepage(int tab) {
        // If the fragment holds no activity, nothing opens.
        if (activity == null) {
            return;
        }
        UserHomepageActivity.start(activity, activity.getPageInfo(), LoginState.getUserId(), tab);
    }

    /**
     * The stored user, or the invitation to sign in.
     */
    private void showUser() {
        // The signed-out branch resets every user-specific view, because the same views may still
        // show a previous user's name, labels and counts.
        if (!LoginState.isLogin()) {
            tvUsername.setText("登录/注册");
            ivUserHead.setImageResource(R.drawable.headicon_default);
            identifyLabel.setVisibility(View.GONE);
            iv_modity.setVisibility(View.GONE);
            tvSex.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            tvConstellation.setVisibility(View.GONE);
            tvDiaryNum.setText("0");
            tvPostNum.setText("0");
            tvDraftNum.setText("0");
            // With no login, showMessageCounts gives every counter 0, which hides them all.
            showMessageCounts();
            return;
        }
        tvUsername.setText(LoginState.getNickName());
        ImageLoader.getInstance().load(LoginState.getHeadImage()).placeholder(R.drawable.headicon_default)
                .into(ivUserHead);
        iv_modity.setVisibility(View.VISIBLE);

        // A value of 0 means no icon. Any user type other than the three cases below hides the
        // label.
        int typeIcon = 0;
        switch (LoginState.getUserType()) {
            case User.AUTHENTICATE_USER:
                typeIcon = R.drawable.user_type_verified;
                break;
            case User.AUTHENTICATE_OFFICIAL:
                typeIcon = R.drawable.user_type_offical;
                break;
            case User.SELLER:
                typeIcon = R.drawable.user_type_seller;
                break;
        }
        if (typeIcon != 0) {
            identifyLabel.setImageResource(typeIcon);
            identifyLabel.setVisibility(View.VISIBLE);
        } else {
            identifyLabel.setVisibility(View.GONE);
        }

        int sex = LoginState.getSex();
        // For example, 1 gives 新郎, 2 gives 新娘, and 0 or any other value gives empty text and a
        // hidden label.
        tvSex.setText(sex == 1 ? "新郎" : sex == 2 ? "新娘" : "");
        tvSex.setVisibility(sex == 1 || sex == 2 ? View.VISIBLE : View.GONE);
        long birthDay = LoginState.getBirthDay();
        // A birthday of 0 counts as unset, so both the 星座 text and the label are cleared.
        tvConstellation.setText(birthDay != 0 ? getConstellation(birthDay) : "");
        tvConstellation.setVisibility(birthDay != 0 ? View.VISIBLE : View.GONE);
        // For example, sex 2 with a birthday shows the separator, while sex 0 with a birthday
        // hides it because only 星座 is shown.
        view.setVisibility(tvSex.getVisibility() == View.VISIBLE && birthDay != 0 ? View.VISIBLE : View.GONE);
        showMessageCounts();
    }

    /**
     * The unread counters MainActivity sums for its badge; a count of 0 shows nothing.
     */
    private void showMessageCounts() {
        boolean login = LoginState.isLogin();
        // When signed out, every counter gets 0 whatever is cached, so counts stored for a
        // previous session never show.
        showCount(tvCountChat, login ? CacheManager.getInt("mhl_msg", 0) : 0);
        showCount(tvCountComment, login ? CacheManager.getInt("mhl_comment", 0) : 0);
        showCount(tvCountPrise, login ? CacheManager.getInt("mhl_praise", 0) : 0);
        showCount(tvCountFans, login ? CacheManager.getInt("mhl_fans", 0) : 0);
        showCount(tvCountAt, login ? CacheManager.getInt("mhl_at", 0) : 0);
    }

    private void showCount(TextView countView, int count) {
        // For example, 150 shows "99+", 7 shows "7", and 0 sets "0" but the view is hidden.
        countView.setText(count > 99 ? "99+" : String.valueOf(count));
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The user's post, diary and draft counts, from the user's homepage, which also gives the user
     * as the server has it now.
     */
    private void loadUserCounts() {
        if (!LoginState.isLogin()) {
            return;
        }
        // The request is tied to requestOwner through the callback's constructor.
        WeddingApi.getUserHomePage(LoginState.getUserId(), new ApiCallback<UserHomePageResponse>(requestOwner) {
            @Override
            public void onResponse(UserHomePageResponse response, String message, int code) {
                // The response can arrive after the view is destroyed, and the bound fields may
                // then be unusable, so the callback stops here. It also stops on an empty
                // response.
                if (getView() == null || response == null || response.resp == null) {
                    return;
                }
                // A returned user is saved only if its guid matches the current login. A response
                // that arrives after an account switch therefore cannot overwrite the new user's
                // stored profile.
                if (response.resp.user != null && LoginState.isCurrentUser(response.resp.user.guid)) {
                    LoginState.saveUser(response.resp.user);
                    showUser();
                }
                // The counts are set even when no user came back; essayCount is the number shown
                // for posts.
                tvPostNum.setText(String.valueOf(response.resp.essayCount));
                tvDiaryNum.setText(String.valueOf(response.resp.diaryCount));
                tvDraftNum.setText(String.valueOf(response.resp.draftCount));
            }

            // On an error, the counts keep whatever they showed before, either the last values or
            // the "0" from signed-out mode.
            @Override
            protected void onError(UserHomePageResponse response, String message, int code) {
            }

            // Without a network, the displayed values are likewise left unchanged.
            @Override
            public void onNoNetwork() {
            }
        });
    }

    /**
     * 星座 of a birthday in milliseconds, e.g. May 12 gives 金牛座.
     */
    private static String getConstellation(long birthDay) {
        // Calendar.getInstance uses the device's default time zone, so a birthday stored near
        // midnight UTC can fall on a different day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(birthDay);
        // MONTH is 0-based in Calendar, so 1 is added to get months 1 to 12, which index startDays
        // as month - 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
                "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        // The first day of the sign that starts in each month, January first.
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's start day the earlier sign is used, otherwise the next one. For
        // example, January 10 is before the 20th and gives names[0] 摩羯座, while January 25 gives
        // names[1] 水瓶座. December 25 is on or after the 22nd and gives names[12], the repeated 摩羯座
        // that keeps the index in range.
        return day < startDays[month - 1] ? names[month - 1] : names[month];
    }
}
