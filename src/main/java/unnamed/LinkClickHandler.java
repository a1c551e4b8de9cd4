package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Movement method of texts that hold links (topics, mentions, addresses) and also open something
 * on a plain tap. A tap that lands on a link sets the link-clicked flag before the text's own
 * click listener runs; that listener checks the flag to leave the tap to the link, then resets it.
 */
public class LinkClickHandler extends LinkMovementMethod {

    private static final LinkClickHandler INSTANCE = new LinkClickHandler();

    private final AtomicBoolean linkClicked = new AtomicBoolean(false);

    public static LinkClickHandler getInstance() {
        return INSTANCE;
    }

    /**
     * True from a tap on a link until setLinkClicked(false).
     */
    public AtomicBoolean getLinkClickedFlag() {
        return linkClicked;
    }

    public void setLinkClicked(boolean clicked) {
        linkClicked.set(clicked);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
                if (links.length > 0) {
                    linkClicked.set(true);
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
