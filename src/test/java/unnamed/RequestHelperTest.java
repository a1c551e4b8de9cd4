/*
 * Calls WeddingApi through the stub server and checks what reaches the callbacks. One test checks
 * that a response is parsed and delivered on the main looper, and another that a signed-in user's
 * token identifies them. A third checks that an expired token ends in onError with code -2, signs
 * the user out and starts LoginActivity. One-element arrays carry results out of the anonymous
 * callbacks, and each test waits for its callback before asserting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.response.LoginResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.testing.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest extends ServerTest {

    @Test
    public void answerIsParsedAndDeliveredOnTheMainThread() throws Exception {
        final AppConfigResponse[] got = new AppConfigResponse[1];
        final boolean[] onMain = new boolean[1];
        WeddingApi.getAppConfig(new ApiCallback<AppConfigResponse>() {
            @Override
            public void onResponse(AppConfigResponse response, String message, int code) {
                // Records whether the callback runs on the main looper.
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                got[0] = response;
            }
        });
        waitFor(() -> got[0] != null);
        assertTrue(onMain[0]);
        // The parsed reportSize must equal the server's appConfig value.
        assertEquals(server.data().getJSONObject("appConfig").getIntValue("reportSize"), got[0].resp.reportSize);
        assertFalse(got[0].resp.weddingStageConfig.isEmpty());
    }

    @Test
    public void signedInUserIsRecognisedByToken() throws Exception {
        // The token alone must let the server recognise user 1002.
        signIn(1002, "token-1002");
        final LoginResponse[] got = new LoginResponse[1];
        WeddingApi.bgLogin(new ApiCallback<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse response, String message, int code) {
                got[0] = response;
            }
        });
        waitFor(() -> got[0] != null);
        assertEquals(1002, got[0].resp.user.guid);
    }

    @Test
    public void expiredLoginReachesOnErrorAndSignsOut() throws Exception {
        signIn(1001, "token-expired");
        final int[] code = new int[1];
        WeddingApi.bgLogin(new ApiCallback<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse response, String message, int c) {
            }

            @Override
            public void onError(LoginResponse response, String message, int c) {
                code[0] = c;
            }
        });
        // Waits for onError to report a non-zero code.
        waitFor(() -> code[0] != 0);
        assertEquals(-2, code[0]);
        // After the expired login, the state is cleared and the login screen is started.
        assertFalse(LoginState.isLogin());
        assertNull(LoginState.getUser());
        Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
