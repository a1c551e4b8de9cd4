/*
 * Tests the home tab of MainActivity and the screens it starts against the stubbed ApiServer.
 * Before each test phone, storage and location permissions are granted and the static
 * LocationStore is reset, with no selected locations and isChinaMode on; after each test the
 * selections are cleared again. Diary tests compare the home list with counts computed from the
 * server's stored articles, the banner test clicks every card it can reach and keeps the intents
 * they start, and the location tests pick entries in LocationSelectActivity by their shown text
 * and read the outcome from LocationStore.
 */
package com.dream.wedding.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.all.AllListsTest;
import com.dream.wedding.ui.all.HomeAllDiaryActivity;
import com.dream.wedding.ui.candy.DestinationActivity;
import com.dream.wedding.ui.detail.diary.DiaryShowRoomActivity;
import com.dream.wedding.ui.main.LocationSelectActivity;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.main.SplashActivity;
import com.dream.wedding.ui.place.AllPlaceActivity;
import com.library.banner.BannerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.ApiServer;
import unnamed.LocationStore;

/**
 * The home tab's diaries (paging, praise), all diaries, and the location picker.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    @Before
    public void allowPermissions() {
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationStore.selectedLocations.clear();
        LocationStore.isChinaMode = true;
    }

    @After
    public void forgetLocation() {
        LocationStore.selectedLocations.clear();
    }

    private Intent next() {
        return shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
    }

    /** The diaries of the first home stage (the first tab), its sub-stages included. */
    private int diaryCount() {
        // Stage 0 of the stored diaryStages is the first tab; its own tagId and the tagId of each
        // entry in secondDiaryStage go into tags.
        JSONObject stage = ApiServer.list(server.data(), "diaryStages").get(0);
        List<Integer> tags = new java.util.ArrayList<>();
        tags.add(stage.getInteger("tagId"));
        for (JSONObject sub : ApiServer.list(stage.getJSONArray("secondDiaryStage"))) {
            tags.add(sub.getInteger("tagId"));
        }
        int count = 0;
        for (JSONObject a : ApiServer.list(server.data(), "articles")) {
            // An article counts when it is category 7, not a draft, and its stageTagId is one of
            // the tags; other categories and drafts never show in the home list.
            count += a.getIntValue("category") == 7 && !a.getBooleanValue("draft") && tags.contains(a.getInteger("stageTagId")) ? 1 : 0;
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    private static List<ArticleBase> diaries(RecyclerView list) {
        return ((BaseQuickAdapter<ArticleBase, ?>) list.getAdapter()).getData();
    }

    /**
     * Scrolls to the row and settles so its view holder exists, since
     * findViewHolderForAdapterPosition returns null for a row never laid out.
     */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeTabPagesDiariesAndPraisesOne() throws Exception {
        signIn(1005, "token-1005");
        MainActivity main = open(MainActivity.class, new Intent());
        RecyclerView list = listWithMoreThan(main.getWindow().getDecorView(), 1);
        // One scroll to the end must bring in the remaining diaries; the stored count is above 10,
        // so the list holds more than its first load only if paging worked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        List<ArticleBase> diaries = diaries(list);
        assertTrue(diaryCount() > 10);
        assertEquals(diaryCount(), diaries.size());

        int i = 0;
        // Finds the first unpraised diary; if every diary were praised this would run off the list
        // with an IndexOutOfBoundsException.
        while (diaries.get(i).isPraised == 1) {
            i++;
        }
        long articleId = diaries.get(i).articleId;
        int praised = diaries.get(i).praisedCount;
        row(list, i).findViewById(R.id.tv_appraise).performClick();
        // Waits for the praise to appear in the stored praises, then settles so the row rebinds;
        // the diary object, its count and the selected state of the praise view must all change.
        waitFor(() -> findPraise(1005, articleId));
        settle();
        assertEquals(1, diaries.get(i).isPraised);
        assertEquals(praised + 1, diaries.get(i).praisedCount);
        assertTrue(row(list, i).findViewById(R.id.tv_appraise).isSelected());
    }

    /**
     * Scans the stored praises for a row with both ids, returning true at the first match.
     */
    private boolean findPraise(long userId, long articleId) {
        for (JSONObject p : ApiServer.list(server.data(), "praises")) {
            if (p.getLongValue("userId") == userId && p.getLongValue("articleId") == articleId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void praiseWhenSignedOutOpensTheLoginInstead() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        RecyclerView list = listWithMoreThan(main.getWindow().getDecorView(), 1);
        // Discards the first pending start so the next read after the click gets the click's own
        // start.
        next();
        int praises = ApiServer.list(server.data(), "praises").size();
        row(list, 0).findViewById(R.id.tv_appraise).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(praises, ApiServer.list(server.data(), "praises").size());
        // The adapter's first diary stays unpraised and no praise row is added.
        assertEquals(0, diaries(list).get(0).isPraised);
    }

    @Test
    public void allDiariesFromTheHomeTabSortByPraise() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        next();
        main.findViewById(R.id.tab_more).performClick();
        Intent intent = next();
        assertEquals(HomeAllDiaryActivity.class.getName(), intent.getComponent().getClassName());
        HomeAllDiaryActivity all = open(HomeAllDiaryActivity.class, intent);
        RecyclerView list = (RecyclerView) all.findViewById(R.id.recycler_view);
        assertTrue(diaries(list).size() > 1);
        ((com.dream.wedding.base.widget.tablayout.TabLayout) all.findViewById(R.id.sort_tabs)).getTabAt(1).select();
        settle();
        List<ArticleBase> sorted = diaries(list);
        for (int i = 1; i < sorted.size(); i++) {
            assertTrue(sorted.get(i - 1).praisedCount >= sorted.get(i).praisedCount);
        }
    }

    @Test
    public void aStageWithoutDiariesShowsTheEmptyView() throws Exception {
        // Topic 4 has no diaries: the empty view must show and the adapter must hold nothing.
        HomeAllDiaryActivity all = open(HomeAllDiaryActivity.class, new Intent().putExtra("intent_topic_id", 4L));
        assertEquals(View.VISIBLE, all.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, diaries((RecyclerView) all.findViewById(R.id.recycler_view)).size());
    }

    @Test
    public void homeBannersOpenThePlaceSearchADiaryBookAndDestinations() throws Exception {
        open(SplashActivity.class, new Intent());
        MainActivity main = open(MainActivity.class, new Intent());
        // Empties every start queued during launch, so only the banner clicks' starts are
        // collected below.
        while (next() != null) {
            // the start's own screens
        }
        // The first BannerLayout under the decor view is searched for, and its child 0 is the card
        // pager.
        ViewPager cards = (ViewPager) AllListsTest.find(main.getWindow().getDecorView(), BannerLayout.class, null).getChildAt(0);
        Map<String, Intent> opened = new HashMap<>();
        // Each turn moves one card on without animation and idles the main looper, then clicks
        // every attached child; turns stop at the adapter's card count or at ten, whichever is
        // fewer.
        for (int turn = 0; turn < cards.getAdapter().getCount() && turn < 10; turn++) {
            cards.setCurrentItem(cards.getCurrentItem() + 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < cards.getChildCount(); i++) {
                cards.getChildAt(i).performClick();
                for (Intent intent = next(); intent != null; intent = next()) {
                    // Intents are keyed by class name plus the view_type extra, read as 0 when
                    // absent, so the DestinationActivity starts with types 11 and 12 stay apart; a
                    // later start with the same key replaces the earlier one.
                    opened.put(intent.getComponent().getClassName() + intent.getIntExtra("view_type", 0), intent);
                }
            }
        }
        Intent places = opened.get(AllPlaceActivity.class.getName() + 0);
        RecyclerView placeList = (RecyclerView) open(AllPlaceActivity.class, places).findViewById(R.id.recycler_view);
        assertTrue(((BaseQuickAdapter) placeList.getAdapter()).getData().size() > 1);

        Intent book = opened.get(DiaryShowRoomActivity.class.getName() + 0);
        assertEquals(1001L, book.getLongExtra("bookId", 0));
        RecyclerView stages = (RecyclerView) open(DiaryShowRoomActivity.class, book).findViewById(R.id.show_room_list);
        assertTrue(((BaseQuickAdapter) stages.getAdapter()).getData().size() > 1);

        // The type 11 card opens space 9001 and the type 12 card space 2101; each destination's
        // list titles are then compared as one semicolon-joined string.
        Intent overseas = opened.get(DestinationActivity.class.getName() + 11);
        assertEquals(9001L, overseas.getLongExtra("intent_space_id", 0));
        assertEquals(2101L, opened.get(DestinationActivity.class.getName() + 12).getLongExtra("intent_space_id", 0));
        DestinationActivity destination = open(DestinationActivity.class, overseas);
        assertEquals("巴厘岛悬崖教堂婚礼;巴厘岛花园草坪婚礼;", AllListsTest.titles(listWithMoreThan(destination.getWindow().getDecorView(), 1)));
        DestinationActivity travel = open(DestinationActivity.class, opened.get(DestinationActivity.class.getName() + 12));
        assertEquals("三亚亚龙湾海边旅拍;三亚蜈支洲岛日落旅拍;", AllListsTest.titles(listWithMoreThan(travel.getWindow().getDecorView(), 1)));
        assertTrue(showsText(travel.getWindow().getDecorView(), "精选日记"));
    }

    /**
     * Looks only at attached children, so the wanted entry must be laid out; a missing text fails
     * with an AssertionError naming it.
     */
    private TextView pick(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(textId);
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void aCityPickedFromTheHomeTabBecomesItsLocation() throws Exception {
        open(SplashActivity.class, new Intent());
        MainActivity main = open(MainActivity.class, new Intent());
        next();
        main.findViewById(R.id.tv_location_name).performClick();
        Intent intent = next();
        assertEquals(LocationSelectActivity.class.getName(), intent.getComponent().getClassName());
        LocationSelectActivity picker = open(LocationSelectActivity.class, intent);
        RecyclerView left = (RecyclerView) picker.findViewById(R.id.left_list_view);
        // Picking a province on the left fills the right grid; picking a city there must finish
        // the picker, store the city as the last selection and update the still-open home tab's
        // label.
        pick(left, R.id.tv_left_location, "广东").performClick();
        settle();
        pick((RecyclerView) picker.findViewById(R.id.right_grid_view), R.id.tv_location, "深圳市").performClick();
        settle();
        assertTrue(picker.isFinishing());
        assertEquals("深圳市", LocationStore.selectedLocations.getLast().locationName);
        assertEquals("深圳市", ((TextView) main.findViewById(R.id.tv_location_name)).getText().toString());
    }

    @Test
    public void theWholeProvinceIsNamedForItsProvince() throws Exception {
        open(SplashActivity.class, new Intent());
        LocationSelectActivity picker = open(LocationSelectActivity.class, new Intent());
        pick((RecyclerView) picker.findViewById(R.id.left_list_view), R.id.tv_left_location, "江苏").performClick();
        settle();
        // The whole-province entry stores the province itself: location id 11 under the province's
        // name, with no more than two selections kept.
        pick((RecyclerView) picker.findViewById(R.id.right_grid_view), R.id.tv_location, "全部").performClick();
        settle();
        assertEquals(11, LocationStore.getLocationId());
        assertEquals("江苏", LocationStore.selectedLocations.getLast().locationName);
        assertFalse(LocationStore.selectedLocations.size() > 2);
    }

    @Test
    public void aStoredProvinceNoLongerListedOpensThePickerOnTheWholeCountry() throws Exception {
        open(SplashActivity.class, new Intent());
        // Three selections are stored before the picker opens; choosing the whole country must cut
        // them back to one entry with location id 1.
        LocationStore.selectedLocations.addAll(Arrays.asList(new LocationItem(1, 1, "中国", 1),
                new LocationItem(2, 20, "四川", 1), new LocationItem(3, 2001, "成都市", 20)));
        LocationSelectActivity picker = open(LocationSelectActivity.class, new Intent());
        pick((RecyclerView) picker.findViewById(R.id.right_grid_view), R.id.tv_location, "全国").performClick();
        settle();
        assertEquals(1, LocationStore.getLocationId());
        assertEquals(1, LocationStore.selectedLocations.size());
    }
}
