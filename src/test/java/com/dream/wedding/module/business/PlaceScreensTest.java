/*
 * Drives a place's detail screen against the stub server's data and checks the screens its blocks
 * open: undertaken cases, site detail, map and the evaluation list, plus an unknown place and an
 * empty evaluation list. A test clicks a view on one screen, then calls next, which takes the
 * intent that click started, asserts its target class and opens it, so each step follows one
 * intent. Expected counts come from the server's stored articles through of2005, not constants, so
 * block titles such as the cases heading follow the data. The 2400dp-tall screen qualifier gives
 * the RecyclerViews room to lay out many rows at once.
 */
package com.dream.wedding.module.business;

import static com.dream.wedding.testing.Taps.tap;
import static com.dream.wedding.testing.Taps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.wedding.adapter.UndertakeCaseAdapter;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.detail.seller.SellerEvaluateListActivity;
import com.dream.wedding.ui.publish.evaluate.PublishEvaluateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.function.Predicate;

import stubs.server.ApiServer;

/**
 * A place's sub-screens (cases, site detail, map, evaluations), opened from the place detail's
 * blocks, and a published evaluation then showing in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PlaceScreensTest extends ServerTest {

    /** Opens the screen that the last tap started. */
    private static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        // getNextStartedActivity removes the oldest intent the shadow application recorded. Each
        // call therefore consumes one intent, and if nothing was started it returns null and the
        // next line throws.
        Intent intent = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        // Comparing class names first makes a wrong target fail with a readable message instead of
        // opening the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View place(long sellerId) throws Exception {
        // The place detail is started through its static start, with the application as context,
        // and is then opened from the intent that call recorded.
        PlaceDetailActivity.start(BaseApplication.getInstance(), null, sellerId);
        // Returning the decor view lets text lookups search the whole window, not only the content
        // layout.
        return root(next(PlaceDetailActivity.class));
    }

    /** Taps 查看更多 of the block under the given title. */
    private static void more(View place, String title) {
        ((View) text(place, title).getParent()).findViewById(R.id.public_see_more_right).performClick();
    }

    /** How many articles of the place 2005 pass the filter. */
    private int of2005(Predicate<JSONObject> filter) {
        // Counts by scanning every stored article. Example: an article with sellerIds [2005, 2001]
        // and category 4 adds 1 under the cases filter, and one without sellerIds is skipped by
        // the null check.
        int n = 0;
        for (JSONObject a : ApiServer.list(server.data(), "articles")) {
            // contains tests equals against a boxed Integer 2005, so an id held as another number
            // type would not match.
            n += a.getJSONArray("sellerIds") != null && a.getJSONArray("sellerIds").contains(2005) && filter.test(a) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void undertakenCasesPageInTheGridAndOpen() throws Exception {
        // Category 4 marks undertaken cases. The count goes into the block title with full-width
        // brackets so more() can find the heading text.
        int cases = of2005(a -> a.getIntValue("category") == 4);
        more(place(2005), "承办案例（" + cases + "）");
        // The list must hold more than nine rows before the test goes on.
        RecyclerView list = listWithMoreThan(root(next(RecommendCaseActivity.class)), 9);
        // Scrolling to the last row and settling gives the screen time to load any further page
        // before the adapter's data is compared with the full count.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        assertEquals(cases, ((UndertakeCaseAdapter) list.getAdapter()).getData().size());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // last case must be on screen after the scroll.
        list.findViewHolderForAdapterPosition(cases - 1).itemView.performClick();
        // Only the class of the started detail is checked. The detail screen itself is not opened.
        assertEquals(CaseDetailActivity.class.getName(),
                shadowOf(BaseApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownPlaceShowsTheErrorToRetry() throws Exception {
        // The cases screen is opened directly with a seller id that has no place in the data,
        // skipping the place detail.
        Intent intent = new Intent(BaseApplication.getInstance(), RecommendCaseActivity.class).putExtra("intent_seller_id", 9999L);
        RecommendCaseActivity cases = open(RecommendCaseActivity.class, intent);
        assertEquals("场地不存在", ShadowToast.getTextOfLatestToast());
        assertNotNull(text(root(cases), "重新加载"));
    }

    @Test
    public void siteDetailShowsTheIntroductionAndTags() throws Exception {
        // The introduction row of the place detail opens the site detail.
        place(2005).findViewById(R.id.tv_introduction).performClick();
        View site = root(next(PlaceSiteDetailActivity.class));
        assertNotNull(text(site, "江景"));
        assertNotNull(text(site, "停车场"));
        // The table range is matched as a substring because site_info joins several facts in one
        // text.
        assertTrue(((TextView) site.findViewById(R.id.site_info)).getText().toString().contains("桌数：8-60桌"));
    }

    @Test
    public void aPlaceWithoutTagsHidesTheirSections() throws Exception {
        // Builds the request body by hand and calls the route's handler directly, with no screen
        // involved, to get place 2007's info in the form the site detail takes as an extra.
        JSONObject p = new JSONObject();
        p.put("sellerId", 2007);
        Object info = ((JSONObject) ApiServer.ROUTES.get("/app/api/seller/SellerAction_placeDetailInfoV1").call(p, server.data()))
                .toJavaObject(PlaceDetailInfo.class);
        // The cast to Serializable holds only if PlaceDetailInfo implements it; otherwise it
        // throws ClassCastException here.
        Intent intent = new Intent(BaseApplication.getInstance(), PlaceSiteDetailActivity.class).putExtra("place_info", (Serializable) info);
        View site = root(open(PlaceSiteDetailActivity.class, intent));
        assertNotNull(text(site, "外滩老洋房餐厅"));
        // text returns null when no view shows the heading, so a place without tags must leave out
        // both sections.
        assertNull(text(site, "场地特色"));
        assertNull(text(site, "场地设施"));
    }

    @Test
    public void mapMarksThePlace() throws Exception {
        // Clicking the location row opens the native map for the same place.
        place(2005).findViewById(R.id.location_layout).performClick();
        View map = root(next(NativeMapLocationActivity.class));
        assertNotNull(text(map, "浦江壹号宴会中心"));
        assertNotNull(text(map, "浦东新区"));
    }

    @Test
    public void aPublishedEvaluationShowsInTheSellersList() throws Exception {
        // Publishing an evaluation needs a signed-in user.
        signIn(1001, "token-1001");
        place(2007); // a place without evaluations stays open below: it keeps its empty block
        // Articles flagged appraise count as evaluations of place 2005.
        int evaluations = of2005(a -> a.getBooleanValue("appraise"));
        more(place(2005), "用户评价（" + evaluations + "）");
        View list = root(next(SellerEvaluateListActivity.class));
        // The list header shows the count as "N 条".
        assertNotNull(text(list, evaluations + " 条"));
        assertNotNull(listWithMoreThan(list, evaluations));

        tap(list, "写评价");
        PublishEvaluateActivity write = next(PublishEvaluateActivity.class);
        ((RatingBar) write.findViewById(R.id.evaluate_rating)).setRating(4);
        ((EditText) write.findViewById(R.id.evaluate_content_et)).setText("宴会厅层高很高，灯光效果特别好，推荐");
        ((TitleView) write.findViewById(R.id.title_view)).getRightView().performClick();
        // Waits until the publish screen finishes, then settles so the list screen can refresh
        // before it is read.
        waitFor(write::isFinishing);
        settle();
        // Evaluation counts are added before concatenation, so 3 + 1 + " 条" gives "4 条".
        assertNotNull(text(list, evaluations + 1 + " 条"));
        assertNotNull(text(listWithMoreThan(list, evaluations + 1), "宴会厅层高很高，灯光效果特别好，推荐"));
    }

    @Test
    public void aSellerWithoutEvaluationsShowsTheEmptyState() throws Exception {
        // With no seller id extra the list has nothing to load and must show its empty text.
        Intent intent = new Intent(BaseApplication.getInstance(), SellerEvaluateListActivity.class);
        View list = root(open(SellerEvaluateListActivity.class, intent));
        assertNotNull(text(list, "暂无内容"));
    }
}
