package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dream.wedding.base.BaseApplication;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Colours the status bar of a screen.
 * <p>
 * From API 23, when a title view is given, the window is laid out under the status bar: the bar
 * takes the colour (transparent lets the page show through) and the title view is moved down by
 * the bar's height, once, so its content stays below the bar. darkText asks for dark icons, which
 * API 23 brings. Below API 23 the bar only takes the colour; a light colour that wants dark icons
 * is drawn grey so the white icons stay readable.
 */
public class StatusBarUtils {

    private static final int LIGHT_BAR_FALLBACK = 0xFF999999;

    /**
     * Title views already moved down by the status bar height.
     */
    private static final Map<View, Boolean> fittedViews = new WeakHashMap<>();

    public static void setStatusBar(Activity activity, int color, boolean darkText, View titleView) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (titleView != null) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                fitTitleView(titleView);
            }
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.setStatusBarColor(color);
        } else {
            window.setStatusBarColor(darkText && isLight(color) ? LIGHT_BAR_FALLBACK : color);
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Same as setStatusBar.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean darkText, View titleView) {
        setStatusBar(activity, color, darkText, titleView);
    }

    /**
     * Same as setStatusBar.
     */
    public static void setColor(Activity activity, int color, boolean darkText, View titleView) {
        setStatusBar(activity, color, darkText, titleView);
    }

    /**
     * The status bar height in pixels, from the system's dimension, else 25dp.
     */
    public static int getStatusBarHeight() {
        Resources resources = BaseApplication.getInstance() != null
                ? BaseApplication.getInstance().getResources() : Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return (int) (25 * resources.getDisplayMetrics().density + 0.5f);
    }

    private static void fitTitleView(View titleView) {
        if (fittedViews.containsKey(titleView)) {
            return;
        }
        fittedViews.put(titleView, Boolean.TRUE);
        int statusBarHeight = getStatusBarHeight();
        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        // A fixed height grows with the padding so the content keeps its room.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            titleView.setLayoutParams(params);
        }
        titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + statusBarHeight,
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }

    private static boolean isLight(int color) {
        if (Color.alpha(color) < 0x80) {
            return false;
        }
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance > 200;
    }
}
