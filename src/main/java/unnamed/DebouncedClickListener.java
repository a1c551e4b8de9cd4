package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through per interval (1000 ms unless given) and drops the
 * others, so a quick double tap does not open a page or send a request twice. Clicks on a finishing
 * screen are dropped too. Override onDebouncedClick or onSingleClick.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    public static final long DEFAULT_INTERVAL = 1000L;

    private final Context context;
    private final long interval;
    private long lastClickTime;
    private boolean clicked;

    public DebouncedClickListener(Context context) {
        this(context, DEFAULT_INTERVAL);
    }

    public DebouncedClickListener(Context context, long interval) {
        this.context = context;
        this.interval = interval;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < interval) {
            return;
        }
        clicked = true;
        lastClickTime = now;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        onDebouncedClick(v);
    }

    /**
     * A click that got through. By default it goes to onSingleClick.
     */
    public void onDebouncedClick(View v) {
        onSingleClick(v);
    }

    /**
     * A click that got through, for listeners that override this one.
     */
    public void onSingleClick(View v) {
    }
}
