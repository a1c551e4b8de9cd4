/*
 * Builds a bottom sheet entirely in code, from the choice texts given to the constructor. The
 * constructor removes the title, makes the window background transparent, pins the window to the
 * bottom and stretches it to full width. Each row tap goes through onItemClick, which reports to
 * both listener kinds. The 取消 row calls Dialog.cancel, which reaches DialogClickListener.onCancel
 * through the cancel listener set in the constructor. When a listener is set, closing the dialog
 * after a choice is that listener's job.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet at the bottom of the screen with one row per choice (a phone number to call, or "拍照"
 * and "从手机相册中选择") and a 取消 row under them. Tapping choice i reports i to the listener;
 * 取消 and the back key cancel the dialog. Without a listener a choice only closes the dialog.
 */
public class CallConfirmDialog extends Dialog {
    private final String[] items;
    private DialogClickListener dialogClickListener;
    private OnCallListener onCallListener;

    public CallConfirmDialog(Context context, String... items) {
        super(context);
        // With null or no items, only the 取消 row is built.
        this.items = items == null ? new String[0] : items;
        // Android requires window features to be requested before setContentView, so this line
        // must stay above the next one.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(context));
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the sheet's own grey and white rows be the
            // only colors shown.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Dialog.cancel, whether from the 取消 row or the back key, ends here.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialogClickListener != null) {
                    dialogClickListener.onCancel(CallConfirmDialog.this);
                }
            }
        });
    }

    public void setDialogClickListener(DialogClickListener listener) {
        dialogClickListener = listener;
    }

    /**
     * Same as setDialogClickListener; only one DialogClickListener is kept, so a later call
     * replaces the earlier one.
     */
    public void setClickListener(DialogClickListener listener) {
        setDialogClickListener(listener);
    }

    public void setOnCallListener(OnCallListener listener) {
        onCallListener = listener;
    }

    /**
     * Both of these are aliases of setOnCallListener and share its single slot.
     */
    public void setOnItemClickListener(OnCallListener listener) {
        setOnCallListener(listener);
    }

    public void setOnOptionClickListener(OnCallListener listener) {
        setOnCallListener(listener);
    }

    /**
     * When both listener kinds are set, both are called, the DialogClickListener first. The dialog
     * is dismissed only when neither is set.
     */
    private void onItemClick(int which) {
        if (dialogClickListener != null) {
            dialogClickListener.onItemClick(which, this);
        }
        if (onCallListener != null) {
            onCallListener.onDialogClick(which, this);
        }
        if (dialogClickListener == null && onCallListener == null) {
            dismiss();
        }
    }

    private View buildContent(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding to nearest: at density 3, 50 dp is 150.5 and becomes 150
        // px; at 1.5 it is 75.5 and becomes 75 px.
        int rowHeight = (int) (50 * density + 0.5f);
        int gap = (int) (8 * density + 0.5f);
        // A half-dp hairline, floored at 1 px: at density 1.5, 0.75 truncates to 0, so max makes
        // it 1.
        int line = Math.max(1, (int) (0.5f * density));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF0F0F0);
        for (int i = 0; i < items.length; i++) {
            // Dividers go only between choice rows, never above the first.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFE5E5E5);
                root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, line));
            }
            // A final copy of the index, captured by the click listener, so each row reports its
            // own position.
            final int which = i;
            TextView row = createRow(context, items[i], 0xFF333333);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(which);
                }
            });
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        TextView cancel = createRow(context, "取消", 0xFF999999);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so that the cancel listener and
                // DialogClickListener.onCancel run.
                cancel();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        // The top margin lets the root's grey show as a gap between the choices and 取消.
        cancelParams.topMargin = gap;
        root.addView(cancel, cancelParams);
        return root;
    }

    private static TextView createRow(Context context, String text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    /**
     * Told which choice was tapped (0 for the first).
     */
    public interface OnCallListener {
        /**
         * which is the index into the items given to the constructor.
         */
        void onDialogClick(int which, Dialog dialog);
    }

    /**
     * Told about taps and cancelling. A choice arrives at onItemClick, which passes it on to
     * onClick; cancelling arrives at onCancel, which passes it on to onCancelClick. Override the
     * ones you need.
     */
    public abstract static class DialogClickListener {

        /**
         * Default forwarding: overriding onItemClick stops the call from reaching onClick, unless
         * the override calls super.
         */
        public void onItemClick(int which, Dialog dialog) {
            onClick(which, dialog);
        }

        public void onClick(int which, Dialog dialog) {
        }

        public void onCancel(Dialog dialog) {
            onCancelClick(dialog);
        }

        public void onCancelClick(Dialog dialog) {
        }
    }
}
