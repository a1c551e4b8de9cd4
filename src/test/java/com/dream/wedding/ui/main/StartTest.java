/*
 * Robolectric tests that open the splash, guide and main screen against the server replacement
 * from ServerTest, then check which activity each step starts, what lands in the local stores, and
 * what the views show. Each check pops the next queued start from the application shadow, so
 * starts are read in order and consumed as they are read. Most tests call signIn before opening an
 * activity, and the splash tests show that this changes where the splash leads.
 */
package com.dream.wedding.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.guide.GuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CacheManager;
import unnamed.LocalStore;
import unnamed.PrefsStore;

/**
 * The start and the main screen's four tabs against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    /**
     * Runs before each test and marks the phone-state, storage and fine-location permissions as
     * granted on the application shadow, so that any permission check made by the screens sees
     * them granted.
     */
    @Before
    public void allowPermissions() {
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Pops one intent from the application shadow's queue of started activities and returns its
     * component class name. It returns null when nothing is queued or the intent has no explicit
     * component. Each call consumes an intent, so two calls in a row return two successive starts.
     */
    private String nextActivity() {
        Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashLoadsTheConfigAndOpensTheGuideWhenSignedOut() throws Exception {
        // Signed out: the splash must both store the config response under its API path and start
        // the guide.
        open(SplashActivity.class, new Intent());
        assertNotNull(LocalStore.read("/app/api/config/AppConfigAction_appconfig"));
        assertEquals(GuideActivity.class.getName(), nextActivity());

        // Robolectric only records the start, so the guide is opened by hand before its skip
        // button is clicked.
        GuideActivity guide = open(GuideActivity.class, new Intent());
        guide.findViewById(R.id.guide_skip).performClick();
        assertEquals(MainActivity.class.getName(), nextActivity());
    }

    @Test
    public void splashOpensTheMainScreenWhenSignedIn() throws Exception {
        signIn(1001, "token-1001");
        open(SplashActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), nextActivity());
    }

    @Test
    public void everyTabShowsItsFirstLoad() throws Exception {
        signIn(1001, "token-1001");
        MainActivity main = open(MainActivity.class, new Intent());
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.bottom_bar);
        // Tab 0 (home) is checked on the whole window right after opening; the loop then clicks
        // tabs 1 and 2 and checks the main container for a list with more than one row.
        assertNotNull("home diaries", listWithMoreThan(main.getWindow().getDecorView(), 1));
        for (int tab = 1; tab < 3; tab++) {
            tabs.getChildAt(tab).performClick();
            settle();
            assertNotNull("tab " + tab, listWithMoreThan(main.findViewById(R.id.main_container), 1));
        }
        // Tab 3 is the Me tab and is checked by the signed-in user's name rather than by a list.
        tabs.getChildAt(3).performClick();
        settle();
        assertEquals("小鹿新娘", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void theLocationFixPicksTheCityAndTheAdPopupShows() throws Exception {
        signIn(1001, "token-1001");
        open(MainActivity.class, new Intent());
        // Opening the main screen alone must store the chosen city in the preferences, stamp the
        // ad popup's show time and leave a dialog showing.
        assertTrue(PrefsStore.getString("home_select_location").contains("上海市"));
        assertTrue(CacheManager.getLong("ad_popups_show_time", 0L) > 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedLoadShowsTheErrorView() throws Exception {
        signIn(1001, "token-1001");
        // The server is stopped before the main screen opens, so the loads for tab 1 fail and the
        // test expects no list but a visible reload text.
        server.stop();
        MainActivity main = open(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        settle();
        assertNull(listWithMoreThan(main.findViewById(R.id.main_container), 1));
        assertTrue(textShown(main.findViewById(R.id.main_container), "重新加载"));
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        signIn(1001, "token-1001");
        MainActivity main = open(MainActivity.class, new Intent());
        // The first back press starts nothing, so the queue is checked for null.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(shadowOf(BaseApplication.getInstance()).getNextStartedActivity());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second back press starts an activity whose intent carries the boolean extra exit set
        // to true.
        Intent exit = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("exit", false));
    }

    /**
     * Searches depth-first for a TextView whose text equals the given string exactly and which is
     * shown, meaning it and all of its ancestors are visible. It returns true at the first match.
     * A leaf that is not a TextView, or a group with no match below it, gives false.
     */
    private static boolean textShown(android.view.View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (textShown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
