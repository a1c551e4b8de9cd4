/*
 * Builds an AlertDialog but does not show it; the caller calls show() on the result. One
 * ConfirmListener is shared by both buttons and the cancel path. The title is set only when given,
 * so a null or "" title yields a dialog with only a message.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 确认对话框：确定 calls onConfirm, 取消 (or backing out of a cancelable dialog) calls onCancel.
 */
public class ConfirmDialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * With cancelable false, the back key cannot cancel the dialog, which leaves the two buttons
     * as the only way out.
     */
    public static AlertDialog create(Context context, String title, String message, boolean cancelable, final ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A button tap dismisses the dialog rather than cancelling it, so this and
                        // the cancel listener below never both fire for one tap.
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.create();
    }
}
