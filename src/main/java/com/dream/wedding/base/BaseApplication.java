package com.dream.wedding.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.dream.wedding.net.broadcast.NetworkChangeReceiver;

/**
 * The app's Application: reachable from anywhere through getInstance(), with a handler on the main
 * thread, the activity now in front and the screen's sizes.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler handler = mainHandler;
    public Activity currentActivity;
    /**
     * The context to show windows on: the activity in front, or the application while none is.
     */
    public Context context;

    /** Activities created and not yet destroyed. */
    private int activityCount;
    /** Set while the main screen is alive (MainActivity's onCreate to onDestroy). */
    private boolean appActive;
    /** Set once the last activity is finishing; cleared when an activity is created again. */
    private boolean exiting;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return instance.getResources().getDisplayMetrics();
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidthPx() {
        return getScreenWidth();
    }

    /**
     * Screen height in pixels.
     */
    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the system status bar in pixels, 0 when the system declares none.
     */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Names this app to the server and to analytics: its package name.
     */
    public String getAppIdentifier() {
        return getPackageName();
    }

    public void setAppActive(boolean active) {
        appActive = active;
    }

    /**
     * True while the app is closing: its last activity is finishing.
     */
    public boolean isExiting() {
        return exiting;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        // Tells NetworkChangeReceiver's listeners of each change of the network.
        registerReceiver(NetworkChangeReceiver.getInstance(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityCount++;
                exiting = false;
                setCurrent(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrent(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity.isFinishing() && activityCount <= 1) {
                    exiting = true;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityCount--;
                if (currentActivity == activity) {
                    setCurrent(null);
                }
            }
        });
    }

    private void setCurrent(Activity activity) {
        currentActivity = activity;
        context = activity != null ? activity : this;
    }
}
