package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.dream.wedding.base.BaseApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Small helpers shared across the app: empty checks, sizes in pixels, number and text formatting,
 * network state. Several names do the same thing; each such alias calls the main method.
 */
public class CommonUtils {

    /**
     * When the last praise request went out; 0 while none is pending.
     */
    public static long praiseRequestTime;

    /**
     * Taps closer together than this count as one.
     */
    private static final long FAST_CLICK_INTERVAL = 1000;

    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    // ------------------------------------------------------------------ empty checks

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isTextEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmpty(list);
    }

    // ------------------------------------------------------------------ network and device

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    /**
     * Whether the active network is a connected Wi-Fi network.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Whether external storage is mounted and writable.
     */
    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Whether the screen keeps part of its height for a navigation bar: the real display is taller
     * (or wider) than the area given to apps.
     */
    public static boolean hasNavigationBar(WindowManager windowManager) {
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point realSize = new Point();
        Point size = new Point();
        display.getRealSize(realSize);
        display.getSize(size);
        return realSize.y > size.y || realSize.x > size.x;
    }

    // ------------------------------------------------------------------ screen and sizes

    public static DisplayMetrics getDisplayMetrics() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getScreenMetrics() {
        return getDisplayMetrics();
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return getScreenWidth();
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * dp to pixels, rounded: 36dp at density 3 is 108px.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    /**
     * Pixels to dp, rounded.
     */
    public static int px2dp(Context context, float px) {
        float density = (context == null ? getDisplayMetrics() : context.getResources().getDisplayMetrics()).density;
        return (int) (px / density + 0.5f);
    }

    /**
     * sp to pixels, with the user's font scale.
     */
    public static int sp2px(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics()) + 0.5f);
    }

    /**
     * A dimension resource in whole pixels.
     */
    public static int getDimensionPixelSize(int resId) {
        return BaseApplication.getInstance().getResources().getDimensionPixelSize(resId);
    }

    public static int getDimen(int resId) {
        return getDimensionPixelSize(resId);
    }

    // ------------------------------------------------------------------ resources

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    /**
     * An inflater on the application context (no activity theme).
     */
    public static LayoutInflater getInflater() {
        return LayoutInflater.from(BaseApplication.getInstance());
    }

    public static LayoutInflater getDefaultInflater() {
        return getInflater();
    }

    public static LayoutInflater getInflater(Context context) {
        return context == null ? getInflater() : LayoutInflater.from(context);
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return getInflater(context);
    }

    // ------------------------------------------------------------------ links

    /**
     * A query parameter of uri, or null when the uri is null, has no such parameter or is not
     * hierarchical (e.g. "mailto:a@b.c").
     */
    public static String getQueryParameter(Uri uri, String key) {
        if (uri == null || key == null) {
            return null;
        }
        try {
            return uri.getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    public static String getQueryParam(Uri uri, String key) {
        return getQueryParameter(uri, key);
    }

    // ------------------------------------------------------------------ numbers

    /**
     * A price without trailing zeros and with at most two decimals: 1999 gives "1999", 12.50
     * gives "12.5", 0.125 gives "0.13".
     */
    public static String formatPrice(double price) {
        BigDecimal value = new BigDecimal(String.valueOf(price)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (value.signum() == 0) {
            return "0";
        }
        return value.toPlainString();
    }

    public static String formatPriceText(double price) {
        return formatPrice(price);
    }

    public static String formatActivePrice(double price) {
        return formatPrice(price);
    }

    public static String formatNumber(double number) {
        return formatPrice(number);
    }

    public static String formatDecimal(double number) {
        return formatPrice(number);
    }

    /**
     * A number given as text in a DecimalFormat pattern, e.g. ("1.53", "#,##0.0") gives "1.5".
     * Text that is not a number comes back unchanged.
     */
    public static String formatNumber(String number, String pattern) {
        if (isEmpty(number)) {
            return number;
        }
        try {
            return new DecimalFormat(pattern).format(new BigDecimal(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        } catch (IllegalArgumentException e) {
            return number;
        }
    }

    /**
     * A count for display: below 10000 as is, from 10000 in 万 with one decimal, e.g. 12345 gives
     * "1.2万" and 20000 gives "2万". Negative counts show as 0.
     */
    public static String formatCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        BigDecimal wan = new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros();
        return wan.toPlainString() + "万";
    }

    // ------------------------------------------------------------------ text

    /**
     * Text for a one-line title: line breaks become spaces and the ends are trimmed; null gives "".
     */
    public static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\r\\n]+", " ").trim();
    }

    public static String formatText(String text) {
        return normalizeText(text);
    }

    /**
     * Runs of blank lines become one line break: "a\n\n\nb" gives "a\nb".
     */
    public static String collapseBlankLines(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("(\\r?\\n)([ \\t\\u3000]*\\r?\\n)+", "\n");
    }

    public static String removeBlankLines(String text) {
        return collapseBlankLines(text);
    }

    /**
     * Text without leading and trailing whitespace; null stays null.
     */
    public static String trim(String text) {
        return text == null ? null : text.trim();
    }

    /**
     * Whether text is a mainland mobile number: 11 digits starting with 1 and then 3 to 9.
     * Spaces and dashes are ignored, so "138-0000-1001" counts.
     */
    public static boolean isPhoneNumber(String text) {
        if (isEmpty(text)) {
            return false;
        }
        return MOBILE_PATTERN.matcher(text.replaceAll("[\\s-]", "")).matches();
    }

    public static boolean isValidPhone(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isMobile(String text) {
        return isPhoneNumber(text);
    }

    // ------------------------------------------------------------------ taps

    /**
     * Whether a tap comes too soon after the last praise tap: true while the praise request sent
     * less than a second ago is still pending (praiseRequestTime is not 0). Otherwise marks this
     * tap as the new praise request time and returns false.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (praiseRequestTime != 0 && now - praiseRequestTime >= 0 && now - praiseRequestTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        praiseRequestTime = now;
        return false;
    }
}
