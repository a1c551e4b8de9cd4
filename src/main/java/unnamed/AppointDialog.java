package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dream.wedding.R;

/**
 * The app's message dialog: a title, a message and one or two buttons. init() sets up its views;
 * each show method fills them and shows the dialog.
 */
public class AppointDialog extends Dialog {
    private TextView titleView;
    private TextView messageView;
    private Button leftButton;
    private Button rightButton;

    public AppointDialog(Context context) {
        super(context);
    }

    public void init() {
        if (titleView != null) {
            return;
        }
        setContentView(R.layout.dialog_appoint);
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        leftButton = (Button) findViewById(R.id.dialog_left);
        rightButton = (Button) findViewById(R.id.dialog_right);
    }

    /**
     * A message with a single button; the title is hidden.
     */
    public void showMessage(String message, String button, View.OnClickListener listener) {
        init();
        titleView.setVisibility(View.GONE);
        messageView.setText(message);
        leftButton.setVisibility(View.GONE);
        rightButton.setText(button);
        rightButton.setOnClickListener(listener);
        show();
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
