package unnamed;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.dream.wedding.base.BaseFragmentActivity;

/**
 * Builds the text of an article's text node: the node's markup (font, line break and link tags)
 * becomes styled text, its links open in the app's web page, and its topics, mentions and web
 * addresses become links as ContentTextUtils makes them. Use with a LinkMovementMethod, as in
 * {@code view.setText(LinkTextBuilder.with(activity, pageInfo).build(node.content))}.
 */
public class LinkTextBuilder {

    private final PageInfo page;

    private LinkTextBuilder(PageInfo page) {
        this.page = page;
    }

    /**
     * A builder for texts shown in the activity; taps are reported with page as their source. The
     * links open from the screen of the view tapped.
     */
    public static LinkTextBuilder with(BaseFragmentActivity activity, PageInfo page) {
        return new LinkTextBuilder(page);
    }

    /**
     * Same as with(activity, page).
     */
    public static LinkTextBuilder create(BaseFragmentActivity activity, PageInfo page) {
        return with(activity, page);
    }

    /**
     * The styled text; plain text keeps its line breaks. Null gives an empty text.
     */
    public CharSequence build(String content) {
        if (content == null) {
            return "";
        }
        SpannableStringBuilder text;
        if (ContentTextUtils.hasMarkup(content)) {
            text = new SpannableStringBuilder(Html.fromHtml(content));
            // Paragraph tags leave line breaks at the end.
            while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
                text.delete(text.length() - 1, text.length());
            }
            for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);
                text.setSpan(new ContentTextUtils.WebLink(span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            text = new SpannableStringBuilder(content);
        }
        ContentTextUtils.applySpans(text, page);
        return text;
    }
}
