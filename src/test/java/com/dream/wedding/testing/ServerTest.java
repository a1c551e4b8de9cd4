package com.dream.wedding.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.ui.main.MainActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubs.server.ApiServer;
import unnamed.CacheManager;
import unnamed.LocationStore;
import unnamed.LoginState;

/**
 * Base of the tests that talk to the server replacement: starts it on a free loopback port and
 * points the app's host setting (the one ServerSetActivity saves) at it.
 */
public abstract class ServerTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        // Edits left staged by an earlier test belong to that test's app.
        CacheManager.commit();
        CacheManager.putString("severHost", server.baseUrl());
        CacheManager.commit();
        // Each test is a new start of the app: no location fixed or chosen yet.
        LocationStore.setCurrentLocation(null);
        LocationStore.currentCity = null;
        LocationStore.latitude = LocationStore.longitude = 0;
        LocationStore.provinceId = LocationStore.cityId = 0;
        NIMClient.getService(AuthService.class).logout();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Signs in as the server's user with that id, as the login screen leaves it; the token is
     * the one given.
     */
    protected void signIn(long userId, String token) {
        User user = ApiServer.find(ApiServer.list(server.data(), "users"), "guid", userId).toJavaObject(User.class);
        user.token = token;
        LoginState.saveUser(user);
    }

    /**
     * Runs the main looper until the condition holds (answers arrive from OkHttp's thread).
     */
    protected static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.holds());
    }

    /**
     * Opens the activity and runs the main looper (and the clock) while its first loads come in.
     */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs the main looper and moves the clock on for a while, as time passes for a user.
     */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /**
     * The first RecyclerView under the view whose adapter holds more than the given count.
     */
    protected static RecyclerView listWithMoreThan(View view, int count) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > count && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = listWithMoreThan(((ViewGroup) view).getChildAt(i), count);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Puts the files in the device's camera folder, as a user's phone holds them.
     */
    protected static void deviceHolds(String... names) throws IOException {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(camera, name))) {
                out.write(name.getBytes());
            }
        }
    }

    /**
     * In the picker that the activity opened for its result, picks the first count of what it
     * lists, taps 完成 and hands the pick back to the activity.
     */
    protected static void pick(Activity opener, int count) throws InterruptedException {
        ShadowActivity.IntentForResult request = shadowOf(opener).getNextStartedActivityForResult();
        PictureSelectorActivity picker = open(PictureSelectorActivity.class, request.intent);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(2);
        for (int i = 0; i < count; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(opener).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * The main screen on its community tab (新娘社区).
     */
    protected static MainActivity community() throws InterruptedException {
        MainActivity main = open(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        settle();
        return main;
    }

    /**
     * Whether a text view under the view shows the text.
     */
    protected static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    public interface Condition {
        boolean holds();
    }
}
