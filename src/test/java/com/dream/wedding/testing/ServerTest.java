package com.dream.wedding.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.bean.pojo.User;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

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

    public interface Condition {
        boolean holds();
    }
}
