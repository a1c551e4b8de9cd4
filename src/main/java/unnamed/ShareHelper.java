package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Shares a ShareContent through the system: show() opens the chooser of apps that take text
 * (ACTION_SEND) with the title, the text and the link. When the chooser comes back, the screen
 * passes its result to the static onActivityResult and the listener hears of the share.
 */
public class ShareHelper {

    public static final int REQUEST_SHARE = 0x5A5;
    /**
     * What the listeners are told the content went through.
     */
    public static final String MEDIA_SYSTEM = "system";

    /**
     * The helper whose chooser is open.
     */
    private static WeakReference<ShareHelper> pending;

    private final Activity activity;
    private ShareContent content;
    private ShareListener shareListener;
    private OnShareListener onShareListener;

    public interface ShareListener {
        void onShare(String media);
    }

    public interface OnShareListener {
        void onShare(String via);
    }

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void setShareContent(ShareContent content) {
        this.content = content;
    }

    /**
     * Same as setShareContent.
     */
    public void setContent(ShareContent content) {
        setShareContent(content);
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    public void setOnShareListener(OnShareListener listener) {
        this.onShareListener = listener;
    }

    /**
     * Opens the chooser for the content set; nothing without content.
     */
    public void show() {
        if (content == null || activity == null || activity.isFinishing()) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.title == null ? "" : content.title);
        send.putExtra(Intent.EXTRA_TEXT, buildText(content));
        try {
            pending = new WeakReference<>(this);
            activity.startActivityForResult(Intent.createChooser(send, "分享到"), REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            pending = null;
            ToastUtils.showError("没有可以分享的应用");
        }
    }

    /**
     * Same as show.
     */
    public void share() {
        show();
    }

    /**
     * To be called from the screen's onActivityResult: for the share request of this screen it
     * tells the listeners.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || pending == null) {
            return;
        }
        ShareHelper helper = pending.get();
        if (helper == null || helper.activity != activity) {
            return;
        }
        pending = null;
        if (helper.shareListener != null) {
            helper.shareListener.onShare(MEDIA_SYSTEM);
        }
        if (helper.onShareListener != null) {
            helper.onShareListener.onShare(MEDIA_SYSTEM);
        }
    }

    /**
     * The title, the text and the link, a line each, leaving out empty ones.
     */
    static String buildText(ShareContent content) {
        StringBuilder builder = new StringBuilder();
        for (String line : new String[]{content.title, content.text, content.url}) {
            if (!CommonUtils.isEmpty(line)) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(line);
            }
        }
        return builder.toString();
    }
}
