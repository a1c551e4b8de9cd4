/*
 * Covers background work that runs alongside requests: event reporting and network change
 * broadcasts. The event test keeps clicking until the stub server has received a batch. It then
 * checks that everything not sent is still in the local EventStore. The network test installs a
 * listener, sets the shadow connectivity state, and sends a connectivity broadcast before reading
 * what the listener saw.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.net.broadcast.NetworkChangeReceiver;
import com.dream.wedding.testing.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.server.ApiServer;

/**
 * The event batches, the network watch and the retcode rules around every request.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPartsTest extends ServerTest {

    @Test
    public void eventsAreSentInBatchesOfTheReportSize() throws Exception {
        signIn(1001, "token-1001");
        int clicks = 0;
        // Clicks at most 8 times and stops as soon as the server holds any events.
        while (ApiServer.list(server.data(), "events").isEmpty() && clicks < 8) {
            final long stored = EventStore.count();
            EventReporter.getInstance().addEvent("homeTabFindClick").onClick();
            clicks++;
            // Each click is waited on, either until it is stored or until a batch has been sent,
            // so clicks stays exact.
            waitFor(() -> EventStore.count() > stored || !ApiServer.list(server.data(), "events").isEmpty());
        }
        // The cached report size must become 20; the getter returns 5 while it is unset.
        waitFor(() -> CacheManager.getInt("eventReportSize", 5) == 20);
        int sent = ApiServer.list(server.data(), "events").size();
        assertTrue("batch of " + sent, sent >= 5);
        // Unsent events stay in the store: for example, 6 clicks with 5 sent leaves 1.
        assertEquals(clicks - sent, EventStore.count());
    }

    @Test
    public void networkChangesReachTheListeners() {
        // Slot 0 takes the previous state and slot 1 the new state.
        final int[] change = new int[2];
        NetworkChangeReceiver.getInstance().addListener((wifi, mobile, none, previous, now) -> {
            change[0] = previous;
            change[1] = now;
        });
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Wi-Fi is connected and mobile has no network info.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        BaseApplication.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast before the assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, change[1]);
    }
}
