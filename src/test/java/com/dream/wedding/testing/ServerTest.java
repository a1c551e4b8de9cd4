package com.dream.wedding.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dream.wedding.bean.pojo.User;

import org.junit.After;
import org.junit.Before;

import stubs.server.ApiServer;
import unnamed.CacheManager;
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
        CacheManager.putString("severHost", server.baseUrl());
        CacheManager.commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Signs in as the server's user with that id, as the login screen leaves it.
     */
    protected void signIn(long userId, String token) {
        User user = new User();
        user.guid = userId;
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

    public interface Condition {
        boolean holds();
    }
}
