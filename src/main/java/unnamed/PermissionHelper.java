package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks a screen's runtime permissions. hasPermission(s) checks; requestPermission(s) asks for those
 * not held and tells the callback once: granted when all are held, denied (with the first refused
 * one) otherwise. The screen passes onRequestPermissionsResult on to onRequestPermissionsResult or
 * handleResult.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 0x5A1;

    private final Activity activity;
    private PermissionCallback callback;
    private String[] requested;

    /**
     * Hears the outcome of a request. Implement onPermissionGranted/onPermissionDenied, or
     * onGranted/onDenied, which they pass on to.
     */
    public interface PermissionCallback {

        default void onPermissionGranted(String permission) {
            onGranted(permission);
        }

        default void onPermissionDenied(String permission) {
            onDenied(permission);
        }

        default void onGranted(String permission) {
        }

        default void onDenied(String permission) {
        }
    }

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper create(Activity activity) {
        return new PermissionHelper(activity);
    }

    /**
     * Same as create.
     */
    public static PermissionHelper of(Activity activity) {
        return create(activity);
    }

    /**
     * Same as create.
     */
    public static PermissionHelper with(Activity activity) {
        return create(activity);
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(String permission) {
        requestPermissions(permission);
    }

    /**
     * Asks for the permissions not yet held. With all held the callback hears granted at once.
     */
    public void requestPermissions(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        requested = permissions;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onPermissionGranted(permissions[0]);
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * The screen's onRequestPermissionsResult, passed on. An empty result (the request was
     * interrupted) counts as denied.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        String first = requested != null && requested.length > 0 ? requested[0]
                : (permissions != null && permissions.length > 0 ? permissions[0] : "");
        requested = null;
        String denied = null;
        if (permissions == null || grantResults == null || grantResults.length == 0) {
            denied = first;
        } else {
            for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = permissions[i];
                    break;
                }
            }
        }
        if (callback == null) {
            return;
        }
        if (denied == null) {
            callback.onPermissionGranted(first);
        } else {
            callback.onPermissionDenied(denied);
        }
    }

    /**
     * Same as onRequestPermissionsResult.
     */
    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
