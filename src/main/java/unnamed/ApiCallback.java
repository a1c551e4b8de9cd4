package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;


import okhttp3.Call;

/**
 * Answer of one API request, delivered on the main thread by RequestHelper: onResponse for
 * retcode 0, onError for any other retcode, onFailure when the request or the parse failed, and
 * onNoNetwork when offline. The owner (an activity, a fragment or a page) decides whether the
 * answer is still wanted: once its activity is finishing or its fragment is detached, the callback
 * is no longer called.
 */
public abstract class ApiCallback<T> {
    private Object owner;

    public ApiCallback() {
    }

    public ApiCallback(Object owner) {
        this.owner = owner;
    }

    public abstract void onResponse(T response, String message, int code);

    /**
     * Called on the worker thread with the raw body, before onResponse, when retcode is 0.
     */
    protected void onPreLoaded(String body, T response) {
    }

    /**
     * A non-zero retcode: its message is shown.
     */
    protected void onError(T response, String message, int code) {
        if (!CommonUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }

    public void onFailure(Throwable throwable) {
    }

    public void onNoNetwork() {
        ToastUtils.show("网络不可用，请检查网络设置");
    }

    public boolean isAvailable() {
        if (owner instanceof Activity) {
            return !((Activity) owner).isFinishing();
        }
        if (owner instanceof Fragment) {
            return ((Fragment) owner).getActivity() != null;
        }
        return true;
    }

    /**
     * Receives the latest call made for this callback; a screen overrides it to keep the call and
     * cancel it when it closes.
     */
    public void cancel(Call call) {
    }
}
