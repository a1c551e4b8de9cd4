/*
 * Robolectric tests of the Me tab (bottom-bar child 3) on the main screen against the server
 * replacement. Signed out, an entry leads to login, and a login made against the server's issued
 * code then shows the user in the same tab instance. Signed in, each entry view must start its own
 * screen, and the counts shown are compared with the server's data. Further tests edit the profile
 * and then unfollow a seller, and check that the tab and the followed list follow suit.
 */
package com.dream.wedding.ui.main;

import static com.dream.wedding.testing.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.im.moudle.session.activity.RecentContactsActivity;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.user.MyAppointsActivity;
import com.dream.wedding.module.user.MyCollectListActivity;
import com.dream.wedding.module.user.MyFocusListActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.module.user.PersonalInfoActivity;
import com.dream.wedding.module.user.SettingActivity;
import com.dream.wedding.module.wedding.AtMeListActivity;
import com.dream.wedding.module.wedding.FansListActivity;
import com.dream.wedding.module.wedding.MyCommentListActivity;
import com.dream.wedding.module.wedding.MyFansListActivity;
import com.dream.wedding.module.wedding.PraiseListActivity;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.mine.DraftListActivity;
import com.dream.wedding.ui.mine.MinePublishedActivity;
import com.dream.wedding.ui.topic.HotTopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;

/**
 * The Me tab's entries, signed out and signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class TabUserTest extends ServerTest {

    /**
     * Opens the main screen, clicks bottom-bar child 3 (the Me tab) and settles before returning,
     * so callers can read the tab's views straight away.
     */
    private MainActivity openMeTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(3).performClick();
        settle();
        return main;
    }

    /**
     * Pops the next queued start and returns its class name, or null; it works like StartTest's
     * helper and consumes one intent per call.
     */
    private static String next() {
        Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void signedOutAnEntryLeadsToLoginAndTheLoginShowsInTheTab() throws Exception {
        MainActivity main = openMeTab();
        View tab = main.findViewById(R.id.main_container);
        // Signed out, tapping the collection entry must start the login screen instead of the
        // collection list.
        tap(tab, "我的收藏");
        assertEquals(LoginActivity.class.getName(), next());

        // The login screen is opened by hand; the verification code typed in is read from the
        // server data's verificationCodes record for the same phone number.
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800001001");
        login.findViewById(R.id.get_vcode).performClick();
        settle();
        ((EditText) login.findViewById(R.id.et_cert_code)).setText(ApiServer.find(ApiServer.list(server.data(),
                "verificationCodes"), "phone", "13800001001").getString("code"));
        login.findViewById(R.id.btn_login).performClick();
        settle();
        // The assertion reads the main screen opened earlier, so the login must update that
        // existing tab.
        assertEquals("小鹿新娘", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void signedInEachEntryOpensItsScreen() throws Exception {
        signIn(1001, "token-1001");
        MainActivity main = openMeTab();
        // The condition itself pops each queued start, so this empty loop drains the starts made
        // while opening. Without it, the first entry's assertion would read one of those earlier
        // starts.
        while (shadowOf(BaseApplication.getInstance()).getNextStartedActivity() != null) {
            // the main screen's own starts
        }
        // Pairs each entry view id with the activity it must start. The two focus entries both
        // expect MyFocusListActivity, so this table cannot tell them apart.
        Object[][] entries = {{R.id.setting_image, SettingActivity.class}, {R.id.my_person, PersonalInfoActivity.class},
                {R.id.rl_comment, MyCommentListActivity.class}, {R.id.rl_prise, PraiseListActivity.class},
                {R.id.rl_fans, FansListActivity.class}, {R.id.rl_at, AtMeListActivity.class},
                {R.id.my_collection, MyCollectListActivity.class}, {R.id.my_fans, MyFansListActivity.class},
                {R.id.ll_post, MinePublishedActivity.class}, {R.id.my_appoints, MyAppointsActivity.class},
                {R.id.my_focus_topic, MyFocusListActivity.class}, {R.id.my_focus_seller, MyFocusListActivity.class},
                {R.id.ll_draft, DraftListActivity.class}, {R.id.iv_more, UserHomepageActivity.class}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            // The main looper is idled after each click so that tasks posted by the click run
            // before the queue is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(((Class<?>) entry[1]).getName(), next());
        }
        // The mail entry sits outside the table and is checked after a full settle.
        main.findViewById(R.id.rl_mail).performClick();
        settle();
        assertEquals(RecentContactsActivity.class.getName(), next());
        // The expected post count is taken from the server data: articles whose userId is 1001,
        // whose category is 8 and which are not drafts. The tab's number must show the same count
        // as text.
        long posts = ApiServer.list(server.data(), "articles").stream().filter(a -> a.getLongValue("userId") == 1001
                && a.getIntValue("category") == 8 && !a.getBooleanValue("draft")).count();
        assertEquals(String.valueOf(posts), ((TextView) main.findViewById(R.id.tv_post_num)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_draft_num)).getText().toString());
    }

    @Test
    public void aSavedProfileShowsItsSexAndStarSignInTheTab() throws Exception {
        signIn(1001, "token-1001");
        MainActivity main = openMeTab();
        TextView sex = main.findViewById(R.id.tv_sex);
        TextView sign = main.findViewById(R.id.tv_constellation);
        // The saved profile's sex and star sign are checked as one string, joined with a space,
        // before they are edited.
        assertEquals("新娘 摩羯座", sex.getText() + " " + sign.getText());
        main.findViewById(R.id.my_person).performClick();
        // Opens the personal-info screen from the intent that the click on the main screen queued.
        PersonalInfoActivity info = open(PersonalInfoActivity.class, shadowOf(main).getNextStartedActivity());
        info.findViewById(R.id.personal_id).performClick();
        // Picks item 0 of the alert dialog opened by the id row, then idles the looper so the
        // choice is applied before the birthday picker opens.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.personal_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Reaches the wheel row as child 2 of the first child of the picker dialog's content view.
        // Wheels 1 and 2 of that row are then set before confirming.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        ((NumberPicker) wheels.getChildAt(1)).setValue(5);
        ((NumberPicker) wheels.getChildAt(2)).setValue(15);
        tap(picker.getWindow().getDecorView(), "确定");
        ((TitleView) info.findViewById(R.id.title_view)).getRightView().performClick();
        waitFor(() -> "新郎 金牛座".equals(sex.getText() + " " + sign.getText()));
    }

    @Test
    public void theFollowedTopicsAndSellersAreListedAndAnUnfollowedSellerLeaves() throws Exception {
        signIn(1001, "token-1001");
        // Holds the last intent started from a first row. The topic type runs first and the seller
        // type second, so after the loop it is the seller detail intent used below.
        Intent seller = null;
        for (int type : new int[]{MyFocusListActivity.TYPE_TOPIC, MyFocusListActivity.TYPE_SELLER}) {
            MyFocusListActivity list = open(MyFocusListActivity.class, new Intent(BaseApplication.getInstance(),
                    MyFocusListActivity.class).putExtra("focus_type", type));
            // Clicks the first row of the first list holding more than one row, and expects a
            // topic or seller detail start depending on the type.
            listWithMoreThan(list.getWindow().getDecorView(), 1).findViewHolderForAdapterPosition(0).itemView.performClick();
            seller = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
            assertEquals(type == MyFocusListActivity.TYPE_TOPIC ? HotTopicDetailActivity.class.getName()
                    : SellerDetailActivity.class.getName(), seller.getComponent().getClassName());
        }
        SellerDetailActivity page = open(SellerDetailActivity.class, seller);
        TextView focus = page.findViewById(R.id.focus_tv);
        // The seller reached from the followed list must show as followed. Clicking the label must
        // turn it to the unfollowed text.
        assertEquals("已关注", focus.getText().toString());
        focus.performClick();
        waitFor(() -> "关注".equals(focus.getText().toString()));
        // A fresh seller list opened after the unfollow must hold exactly one seller, and its name
        // view must show the remaining one.
        MyFocusListActivity sellers = open(MyFocusListActivity.class, new Intent(BaseApplication.getInstance(),
                MyFocusListActivity.class).putExtra("focus_type", MyFocusListActivity.TYPE_SELLER));
        RecyclerView rows = sellers.findViewById(R.id.recycler_view);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        assertEquals("江畔花园酒店", ((TextView) sellers.findViewById(R.id.seller_name_tv)).getText().toString());
    }
}
