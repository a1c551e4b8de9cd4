package com.dream.wedding;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.guide.GuideActivity;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README's ./start): starts the API server replacement, launches SplashActivity
 * under Robolectric and follows it into MainActivity, or opens the activity named by the system
 * property start.activity with the extras of start.extras ("key=value,key=value", see putExtra;
 * "data=URI" opens it as a link: ACTION_VIEW with that URI); prints the texts the screen shows and
 * saves a PNG of it under target/. start.user signs in as that user of the server's data first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            signIn(Long.parseLong(user), "token-" + user);
        }
        // The user allows what the app asks for at its start.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        String name = System.getProperty("start.activity", "");
        Class<?> type = name.isEmpty() ? null : Class.forName(name);
        // A fragment is one of the main screen's parts: it is shown alone in the start's plain
        // screen (FragmentScreen) once the main screen has loaded what its tabs share.
        boolean fragment = type != null && Fragment.class.isAssignableFrom(type);
        Activity activity = open(new Intent(BaseApplication.getInstance(), SplashActivity.class));
        if (type == null || fragment) {
            // Follows the screens the app opens by itself until the main screen; on the guide the
            // user taps 跳过.
            for (int i = 0; i < 3 && !(activity instanceof MainActivity); i++) {
                if (activity instanceof GuideActivity) {
                    activity.findViewById(R.id.guide_skip).performClick();
                }
                Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                activity = open(next);
            }
        }
        if (type != null) {
            // The app starts first (its config and icons), then the screen opens by intent.
            Intent intent = new Intent(BaseApplication.getInstance(), fragment ? FragmentScreen.class : type);
            if (fragment) {
                intent.putExtra(FragmentScreen.FRAGMENT, name);
            }
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    putExtra(intent, pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            activity = open(intent);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        File png = new File("target", activity.getClass().getSimpleName() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getPath());
    }

    /**
     * "int:3" is put as an int (for the screens that read an int), another number as a long,
     * anything else as a String.
     */
    private static void putExtra(Intent intent, String key, String value) {
        if (key.equals("data")) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(value));
            return;
        }
        if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
            return;
        }
        try {
            intent.putExtra(key, Long.parseLong(value));
        } catch (NumberFormatException e) {
            intent.putExtra(key, value);
        }
    }

    /**
     * Opens the activity and lets it load: the main looper runs while answers come in, and the
     * clock moves on for the app's delayed steps.
     */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return activity;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("(web page " + ((WebView) view).getUrl() + ")");
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /**
     * The start's plain screen for a fragment that no screen of the app hosts: the fragment named
     * by the FRAGMENT extra fills it.
     */
    public static class FragmentScreen extends BaseFragmentActivity {
        public static final String FRAGMENT = "start_fragment";

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT))).commitNow();
        }
    }
}
