/*
 * Tests the mall tab and the product and combo detail screens against the stubbed server, mostly
 * as user 1001. Both kinds of detail screen are started with a combo_id extra, actions are
 * confirmed by clicking the right button of the latest dialog, and results are checked in the
 * server's stored collects and appointments rather than only in the views. Several checks poll
 * with waitFor because the requests finish after the click. The underline test draws the tab strip
 * into a bitmap under native graphics and samples one pixel below a tab.
 */
package com.dream.wedding.ui.detail.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.module.combo.AllCaseActivity;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ApiServer;

/**
 * The mall tab, product and combo details with collect and appoint.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest extends ServerTest {

    /**
     * Reads the collection from the server's current data on each call, so polling sees rows added
     * after a click.
     */
    private List<JSONObject> stored(String collection) {
        return ApiServer.list(server.data(), collection);
    }

    private static Intent next() {
        return shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
    }

    private static Intent detail(Class<? extends Activity> type, long id) {
        // Product and combo screens both take their id under the combo_id key.
        return new Intent(BaseApplication.getInstance(), type).putExtra("combo_id", id);
    }

    private static void confirm() {
        // Clicks dialog_right on whichever dialog opened last, so it must be called right after
        // the click that opens the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
    }

    @Test
    public void theMallListsTheCitysProductsAndOpensACombo() throws Exception {
        signIn(1001, "token-1001");
        MainActivity main = open(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(2).performClick();
        settle();
        RecyclerView list = listWithMoreThan(main.findViewById(R.id.main_container), 3);
        assertNotNull("title, two products, footer", list);
        // The list sits in a scroll view: lay it out whole, as scrolling down would.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Position 1 is the first product, after the title row counted in the assertion message
        // above.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = next();
        assertEquals(ComboDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The started id is looked up in the stored products; that product must be category 1,
        // whose screen is the combo detail.
        JSONObject first = ApiServer.find(stored("products"), "productId", intent.getLongExtra("combo_id", 0));
        assertEquals(1, first.getIntValue("category"));
        ComboDetailActivity combo = open(ComboDetailActivity.class, intent);
        assertEquals(first.getString("title"), ((TextView) combo.findViewById(R.id.tv_center_title)).getText().toString());
    }

    @Test
    public void aProductShowsItsDiariesAndIsCollectedAndAppointed() throws Exception {
        signIn(1001, "token-1001");
        ProductDetailActivity product = open(ProductDetailActivity.class, detail(ProductDetailActivity.class, 3004));
        assertEquals("手工蕾丝主纱", ((TextView) product.findViewById(R.id.tv_center_title)).getText().toString());
        assertNotNull("two diaries between header and footer", listWithMoreThan(product.findViewById(R.id.diary_recyclerview), 3));

        product.findViewById(R.id.collect_layout).performClick();
        waitFor(() -> product.findViewById(R.id.collect).isSelected());
        // The stored collect for product 3004 must carry category 101.
        assertEquals(101, ApiServer.find(stored("collects"), "productId", 3004).getIntValue("category"));

        product.findViewById(R.id.appoint_tv).performClick();
        confirm();
        waitFor(() -> stored("appointments").size() == 1);
        // A product appointment is stored with appointType 7; the combo-on-offer test expects 8
        // instead.
        assertEquals(7, stored("appointments").get(0).getIntValue("appointType"));
        waitFor(() -> "预约成功，商家会尽快联系您".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDiaryHeaderOpensTheDetailsOnItsTabBelowTheTitleBar() throws Exception {
        ProductDetailActivity product = open(ProductDetailActivity.class, detail(ProductDetailActivity.class, 3004));
        RecyclerView diaries = product.findViewById(R.id.diary_recyclerview);
        // Laid out at 1080 by 4000 pixels by hand so the header row at position 0 has a view
        // holder to click.
        diaries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        diaries.layout(0, 0, 1080, 4000);
        // 相关日记, the header that the list holds in its header row.
        ((ViewGroup) diaries.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        settle();
        View strip = product.findViewById(R.id.pagerStrip);
        int[] at = new int[2];
        // getLocationOnScreen fills x then y, so at[1] is the strip's top, which must be no higher
        // than the title container's bottom.
        strip.getLocationOnScreen(at);
        assertTrue("below the title bar", at[1] >= product.findViewById(R.id.rl_title_container).getBottom());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) strip).getChildAt(0);
        // After the header tap the last tab must be underlined; tapping tab 0 must move the
        // underline there.
        assertUnderlined(tabs, tabs.getChildAt(tabs.getChildCount() - 1));
        tabs.getChildAt(0).performClick();
        settle();
        assertUnderlined(tabs, tabs.getChildAt(0));
    }

    private static void assertUnderlined(ViewGroup tabs, View tab) {
        View strip = (View) tabs.getParent();
        // The bitmap is as wide as the tab row and as high as the strip, and the whole strip draws
        // itself into it.
        Bitmap picture = Bitmap.createBitmap(tabs.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(picture));
        // Samples the strip's bottom pixel row under the tab's centre, which must be the opaque
        // colour 0xFFFF4965; for a tab at left 540 and 270 wide the sample is at x 675.
        assertEquals(0xFFFF4965, picture.getPixel(tab.getLeft() + tab.getWidth() / 2, strip.getHeight() - 1));
    }

    @Test
    public void aComboListsItsCasesAndIsAppointedOnce() throws Exception {
        signIn(1001, "token-1001");
        // The start loads the parameters' icons, which pick the chips.
        open(SplashActivity.class, new Intent());
        ComboDetailActivity combo = open(ComboDetailActivity.class, detail(ComboDetailActivity.class, 3001));
        RecyclerView chips = combo.findViewById(R.id.params_recyclerview);
        // Four parameter chips, the first named 场地布置草坪仪式区.
        assertEquals(4, chips.getAdapter().getItemCount());
        assertEquals("场地布置草坪仪式区", ((TextView) chips.getLayoutManager().findViewByPosition(0).findViewById(R.id.param_name_tv)).getText().toString());
        View more = combo.findViewById(R.id.case_more_tv);
        // case_more_tv must be on screen, and its click starts AllCaseActivity with the same combo
        // id 3001.
        assertTrue("three cases, two shown", more.isShown());
        more.performClick();
        Intent intent = next();
        assertEquals(AllCaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3001, intent.getLongExtra("combo_id", 0));

        // Two appoint and confirm rounds: the server must store a single appointment, and the
        // second round must toast that it was already booked.
        for (int i = 0; i < 2; i++) {
            combo.findViewById(R.id.appoint_tv).performClick();
            confirm();
            settle();
        }
        assertEquals(1, stored("appointments").size());
        assertEquals("您已预约过，商家会尽快联系您", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aComboOnOfferIsAppointedThroughItsActivity() throws Exception {
        signIn(1001, "token-1001");
        ComboDetailActivity combo = open(ComboDetailActivity.class, detail(ComboDetailActivity.class, 3006));
        // A combo on offer shows 抢订商品 on its appoint button, and its stored appointment gets
        // appointType 8.
        assertEquals("抢订商品", ((TextView) combo.findViewById(R.id.appoint_tv)).getText().toString());
        combo.findViewById(R.id.appoint_tv).performClick();
        confirm();
        waitFor(() -> stored("appointments").size() == 1);
        assertEquals(8, stored("appointments").get(0).getIntValue("appointType"));
    }

    @Test
    public void anUnavailableProductOffersOthersAndCantBeAppointed() throws Exception {
        signIn(1001, "token-1001");
        ProductDetailActivity product = open(ProductDetailActivity.class, detail(ProductDetailActivity.class, 3005));
        assertTrue(product.findViewById(R.id.invaliable_hint_tv).isShown());
        assertTrue(product.findViewById(R.id.other_product_layout).getVisibility() == View.VISIBLE);
        // The latest dialog is noted before the click; the same dialog after it means no confirm
        // dialog opened for the unavailable product.
        Dialog before = ShadowDialog.getLatestDialog();
        product.findViewById(R.id.appoint_tv).performClick();
        settle();
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertTrue(stored("appointments").isEmpty());
    }

    @Test
    public void anUnknownProductShowsTheError() throws Exception {
        open(ProductDetailActivity.class, detail(ProductDetailActivity.class, 9999));
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectingNeedsASignedInUser() throws Exception {
        ComboDetailActivity combo = open(ComboDetailActivity.class, detail(ComboDetailActivity.class, 3001));
        // The stored collect count is taken first; a signed-out click must start login, leave that
        // count and keep collect unselected.
        int collects = stored("collects").size();
        combo.findViewById(R.id.collect_layout).performClick();
        settle();
        assertTrue(next().getComponent().getClassName().endsWith("LoginActivity"));
        assertEquals(collects, stored("collects").size());
        assertFalse(combo.findViewById(R.id.collect).isSelected());
    }
}
