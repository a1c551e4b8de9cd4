package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handlers of the main thread.
 */
public class HandlerUtils {

    /**
     * A main-thread Handler that delivers each message to a Handler.Callback (a screen), which it
     * holds weakly: a message still queued when the screen is gone is dropped, and the queue does
     * not keep the screen alive.
     */
    public static class MessageHandler extends Handler {
        private final WeakReference<Handler.Callback> callback;

        public MessageHandler(Handler.Callback callback) {
            super(Looper.getMainLooper());
            this.callback = new WeakReference<>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback target = callback.get();
            if (target != null) {
                target.handleMessage(msg);
            }
        }
    }
}
