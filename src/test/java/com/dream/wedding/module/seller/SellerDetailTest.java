/*
 * Opens seller detail pages from the stub server's data and checks their sections and tabs, the
 * list screens each section's more link opens, and following the seller. more finds a section's
 * link by its title, and next takes the started intent, asserts its class and opens that screen.
 * assertListed polls until a list with enough rows appears. Following must store a follow record
 * that the user's homepage count reflects, and a signed-out follow must lead to login with no
 * record added.
 */
package com.dream.wedding.module.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.module.business.BusinessGalleryActivity;
import com.dream.wedding.module.business.CooperateSellerListActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.testing.Taps;
import com.dream.wedding.ui.detail.seller.SellerEvaluateListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/**
 * The seller detail page, the lists it opens and following the seller.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerDetailTest extends ServerTest {

    private static SellerDetailActivity openSeller(long sellerId) throws InterruptedException {
        // The seller id is put as a long extra.
        return open(SellerDetailActivity.class, new Intent(BaseApplication.getInstance(), SellerDetailActivity.class)
                .putExtra("seller_id", sellerId));
    }

    /** Opens the screen that the last click started. */
    private static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        // Takes the oldest started intent recorded by the shadow application and asserts its class
        // before opening it.
        Intent intent = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Clicks the "查看全部" link of the home section titled so. */
    private static void more(SellerDetailActivity page, String title) {
        // Walks the header's touchable views. The first more link whose row title starts with the
        // given text is clicked, so "评价" also matches "评价(3)".
        for (View section : page.findViewById(R.id.home_header).getTouchables()) {
            // The cast assumes each touchable's parent is a ViewGroup.
            ViewGroup row = (ViewGroup) section.getParent();
            if (section.getId() == R.id.section_more_tv
                    && ((TextView) row.findViewById(R.id.section_title_tv)).getText().toString().startsWith(title)) {
                section.performClick();
                return;
            }
        }
        // Reaching here means no section link matched, which fails the test.
        throw new AssertionError("no link to all " + title);
    }

    private static void assertListed(Activity screen, int more) throws InterruptedException {
        // Polls until a list holding more than the given number of rows is shown.
        waitFor(() -> listWithMoreThan(screen.getWindow().getDecorView(), more) != null);
    }

    @Test
    public void theSellerPageShowsItsSectionsAndItsComboTab() throws Exception {
        SellerDetailActivity page = openSeller(2001);
        assertEquals("花语婚礼策划", ((TextView) page.findViewById(R.id.seller_name_tv)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.seller_info_tv)).getText().toString().contains("人关注"));
        // More than one row in the header's list covers the combos, cases and diaries.
        assertNotNull("combos, cases, diaries", listWithMoreThan(page.findViewById(R.id.home_header), 1));
        // Seller 2001 has exactly one platform activity and one activity link.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.platform_active_layout)).getChildCount());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.active_link_layout)).getChildCount());
        java.util.ArrayList<View> appraises = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains "评价(3)", and exactly one must.
        page.findViewById(R.id.home_header).findViewsWithText(appraises, "评价(3)", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("the section of the seller's three evaluations", 1, appraises.size());

        TabLayout tabs = page.findViewById(R.id.tab_layout);
        // A seller like this has two tabs. Selecting the second must fill list_rv with more than
        // one row.
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        waitFor(() -> ((RecyclerView) page.findViewById(R.id.list_rv)).getAdapter().getItemCount() > 1);
    }

    @Test
    public void aDressSellerHasAProductTab() throws Exception {
        // page_type opens the product tab directly.
        SellerDetailActivity page = open(SellerDetailActivity.class, new Intent(BaseApplication.getInstance(),
                SellerDetailActivity.class).putExtra("seller_id", 2004L).putExtra("page_type", SellerDetailActivity.TAB_PRODUCT));
        // Dress seller 2004 has a third tab.
        assertEquals(3, ((TabLayout) page.findViewById(R.id.tab_layout)).getTabCount());
        waitFor(() -> ((RecyclerView) page.findViewById(R.id.list_rv)).getAdapter().getItemCount() > 1);
    }

    @Test
    public void theSectionsOpenAllCasesPostsDiariesEvaluationsAndPartners() throws Exception {
        SellerDetailActivity page = openSeller(2001);
        // The detail page stays open, so each section link can be clicked in turn. Each next call
        // consumes the intent of the click just before it.
        more(page, "案例");
        assertListed(next(SellerCaseActivity.class), 2);
        more(page, "商家动态");
        assertListed(next(EssayListActivity.class), 2);
        more(page, "新娘日记");
        assertListed(next(AllSellerDiaryActivty.class), 2);
        more(page, "评价");
        assertListed(next(SellerEvaluateListActivity.class), 2);
        more(page, "合作商家");
        assertListed(next(CooperateSellerListActivity.class), 2);
        page.findViewById(R.id.album_tv).performClick();
        assertListed(next(BusinessGalleryActivity.class), 2);
    }

    @Test
    public void thePartnersOfASellerThatIsGoneShowTheRetry() throws Exception {
        SellerDetailActivity page = openSeller(2001);
        // Removing the seller from the data makes the partners request find no seller.
        Object seller = ApiServer.find(ApiServer.list(server.data(), "sellers"), "sellerId", 2001);
        server.data().getJSONArray("sellers").remove(seller);
        more(page, "合作商家");
        CooperateSellerListActivity partners = next(CooperateSellerListActivity.class);
        // The partners screen shows the retry text while the seller is missing.
        waitFor(() -> showsText(partners.getWindow().getDecorView(), "重新加载"));
        // Putting the seller back lets the retry load the partners.
        server.data().getJSONArray("sellers").add(seller);
        Taps.tap(partners.getWindow().getDecorView(), "重新加载");
        assertListed(partners, 2);
    }

    @Test
    public void followingASellerCountsInTheUsersFollows() throws Exception {
        // Following needs a signed-in user.
        signIn(1002, "token-1002");
        SellerDetailActivity page = openSeller(2001);
        TextView focus = page.findViewById(R.id.focus_tv);
        assertEquals("关注", focus.getText().toString());
        focus.performClick();
        waitFor(() -> "已关注".equals(focus.getText().toString()));
        // Counts user 1002's follows after this follow, for the homepage's "关注 N" label.
        long follows = ApiServer.list(server.data(), "follows").stream().filter(f -> f.getLongValue("userId") == 1002).count();
        // focusCategory 2 is what a follow from this seller page stores.
        assertTrue(ApiServer.list(server.data(), "follows").stream().anyMatch(f -> f.getLongValue("userId") == 1002
                && f.getLongValue("focusObject") == 2001 && f.getIntValue("focusCategory") == 2));

        UserHomepageActivity home = open(UserHomepageActivity.class, new Intent(BaseApplication.getInstance(),
                UserHomepageActivity.class).putExtra("intent_user_id", 1002L));
        waitFor(() -> ("关注 " + follows).equals(((TextView) home.findViewById(R.id.user_tv_focus_num)).getText().toString()));
    }

    @Test
    public void followingNeedsASignedInUser() throws Exception {
        // Records the follow count before the click so the test can check that nothing was added.
        int follows = ApiServer.list(server.data(), "follows").size();
        SellerDetailActivity page = openSeller(2001);
        page.findViewById(R.id.focus_tv).performClick();
        settle();
        // Reads the intent through the page's shadow rather than the application's.
        assertTrue(shadowOf(page).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        assertEquals(follows, ApiServer.list(server.data(), "follows").size());
    }

    @Test
    public void anUnknownSellerShowsTheError() throws Exception {
        // Seller 9999 is not in the data.
        openSeller(9999);
        assertEquals("商家不存在", ShadowToast.getTextOfLatestToast());
    }
}
