package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dream.wedding.R;

/**
 * The app's message dialog: a title, a message and one or two buttons. init() sets up its views;
 * each show method fills them and shows the dialog. The title shows only when it has text (see
 * setTitleText); the message shows only when it has text, or not at all after hideContent(). A
 * button given no listener just closes the dialog.
 */
public class AppointDialog extends Dialog {
    private static final int DEFAULT_TITLE_COLOR = 0xFF333333;
    private static final int DEFAULT_MESSAGE_COLOR = 0xFF666666;

    private TextView titleView;
    private TextView messageView;
    private Button leftButton;
    private Button rightButton;
    private boolean contentHidden;

    public AppointDialog(Context context) {
        super(context);
    }

    public void init() {
        if (titleView != null) {
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_appoint);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        leftButton = (Button) findViewById(R.id.dialog_left);
        rightButton = (Button) findViewById(R.id.dialog_right);
        titleView.setVisibility(View.GONE);
    }

    /**
     * Back to a fresh dialog: no title, message shown in its usual colour, both buttons.
     */
    public void reset() {
        init();
        contentHidden = false;
        titleView.setText("");
        titleView.setVisibility(View.GONE);
        titleView.setTextColor(DEFAULT_TITLE_COLOR);
        messageView.setText("");
        messageView.setVisibility(View.VISIBLE);
        messageView.setTextColor(DEFAULT_MESSAGE_COLOR);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the title; an empty title hides it.
     */
    public void setTitleText(String title) {
        init();
        titleView.setText(title);
        titleView.setVisibility(CommonUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void hideTitle() {
        init();
        titleView.setVisibility(View.GONE);
    }

    /**
     * Hides the message until reset(), for dialogs that say everything in the title.
     */
    public void hideContent() {
        init();
        contentHidden = true;
        messageView.setVisibility(View.GONE);
    }

    public void setTitleColor(int color) {
        init();
        titleView.setTextColor(color);
    }

    public void setMessageColor(int color) {
        init();
        messageView.setTextColor(color);
    }

    /**
     * Shows the dialog as it is; a setContent call can fill it afterwards.
     */
    public void showDialog() {
        init();
        if (!isShowing()) {
            show();
        }
    }

    /**
     * A message with a single button; the title is hidden.
     */
    public void showMessage(String message, String button, View.OnClickListener listener) {
        init();
        titleView.setVisibility(View.GONE);
        setSingleButton(message, button, listener);
    }

    /**
     * A message with a single button, shown at once. The title stays as set.
     */
    public void setSingleButton(String message, String button, View.OnClickListener listener) {
        init();
        setMessage(message);
        leftButton.setVisibility(View.GONE);
        bindButton(rightButton, button, listener);
        showDialog();
    }

    /**
     * A message with two buttons, each with its own listener, shown at once.
     */
    public void showConfirm(String message, String leftText, View.OnClickListener leftListener,
                            String rightText, View.OnClickListener rightListener) {
        init();
        setMessage(message);
        bindButton(leftButton, leftText, leftListener);
        bindButton(rightButton, rightText, rightListener);
        showDialog();
    }

    public void showWithButtons(String message, String leftText, View.OnClickListener leftListener,
                                String rightText, View.OnClickListener rightListener) {
        showConfirm(message, leftText, leftListener, rightText, rightListener);
    }

    public void setButtons(String message, String leftText, View.OnClickListener leftListener,
                           String rightText, View.OnClickListener rightListener) {
        showConfirm(message, leftText, leftListener, rightText, rightListener);
    }

    /**
     * A message with two buttons, shown at once: the left one closes the dialog, the right one
     * runs the listener.
     */
    public void show(String message, String leftText, String rightText, View.OnClickListener rightListener) {
        showConfirm(message, leftText, null, rightText, rightListener);
    }

    public void setContent(String message, String leftText, String rightText, View.OnClickListener rightListener) {
        show(message, leftText, rightText, rightListener);
    }

    public void setDoubleButton(String message, String leftText, String rightText, View.OnClickListener rightListener) {
        show(message, leftText, rightText, rightListener);
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void close() {
        dismissDialog();
    }

    private void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(contentHidden || CommonUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    private void bindButton(Button button, String text, View.OnClickListener listener) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        if (listener != null) {
            button.setOnClickListener(listener);
        } else {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        }
    }
}
