package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.TextStylePojo;
import com.dream.wedding.bean.response.TopicTransformResponse;
import com.dream.wedding.bean.response.UserTransformResponse;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.dream.wedding.ui.topic.HotTopicDetailActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the topics ("#婚礼#"), mentions ("@小美") and web addresses in a text into links: a topic
 * opens its topic page, a mention the user's homepage and an address the web page. Topics and
 * mentions are looked up by name when tapped (WeddingApi.transferTopic and transferUser).
 */
public class ContentTextUtils {

    private static final int LINK_COLOR = Color.parseColor("#ED3943");

    private static final Pattern TOPIC = Pattern.compile("#([^#\\n]{1,30})#");
    private static final Pattern MENTION = Pattern.compile("@([^@#\\s:：,，.。!！?？]{1,20})");
    private static final Pattern WEB_URL = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");
    private static final Pattern MARKUP = Pattern.compile("<[a-zA-Z/][^>]*>");

    /**
     * Adds the links of the whole text; taps are reported with page as their source.
     */
    public static void applySpans(Spannable text, PageInfo page) {
        if (text != null) {
            applyLinks(text, 0, text.length(), page);
        }
    }

    /**
     * Same as applySpans.
     */
    public static void addLinkSpans(Spannable text, PageInfo page) {
        applySpans(text, page);
    }

    /**
     * Adds the links of the text from start to end, for an article whose text has links
     * (styles). The styles carry nothing of their own, so the links are found in the text.
     */
    public static void applyLinks(Spannable text, int end, List<TextStylePojo.TextStyle> styles, int start, PageInfo page) {
        if (text != null) {
            applyLinks(text, start, end, page);
        }
    }

    private static void applyLinks(Spannable text, int start, int end, PageInfo page) {
        start = Math.max(0, start);
        end = Math.min(text.length(), end);
        if (start >= end) {
            return;
        }
        String s = text.toString();
        Matcher topic = TOPIC.matcher(s).region(start, end);
        while (topic.find()) {
            setLink(text, new TopicLink(topic.group(1).trim(), page), topic.start(), topic.end());
        }
        Matcher mention = MENTION.matcher(s).region(start, end);
        while (mention.find()) {
            setLink(text, new MentionLink(mention.group(1), page), mention.start(), mention.end());
        }
        Matcher url = WEB_URL.matcher(s).region(start, end);
        while (url.find()) {
            setLink(text, new WebLink(url.group()), url.start(), url.end());
        }
    }

    /**
     * A link is not laid over another one, so a mention inside a topic stays part of the topic.
     */
    private static void setLink(Spannable text, ClickableSpan link, int start, int end) {
        if (text.getSpans(start, end, ClickableSpan.class).length == 0) {
            text.setSpan(link, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The text a text node shows: its subtitle, if any, on a line above its content, with the
     * content's markup (such as font tags) removed.
     */
    public static String getTextContent(ContentNode node) {
        if (node == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (!CommonUtils.isEmpty(node.subTitle)) {
            text.append(node.subTitle);
        }
        if (!CommonUtils.isEmpty(node.content)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(hasMarkup(node.content) ? Html.fromHtml(node.content).toString().trim() : node.content);
        }
        return text.toString();
    }

    /**
     * Whether the text holds markup tags (such as font or line break tags) rather than plain text,
     * whose line breaks count.
     */
    static boolean hasMarkup(String text) {
        return text != null && MARKUP.matcher(text).find();
    }

    /**
     * A link in the app's red, without underline.
     */
    private abstract static class Link extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(LINK_COLOR);
            ds.setUnderlineText(false);
        }
    }

    private static class TopicLink extends Link {
        private final String name;
        private final PageInfo page;

        TopicLink(String name, PageInfo page) {
            this.name = name;
            this.page = page;
        }

        @Override
        public void onClick(View widget) {
            final Context context = widget.getContext();
            WeddingApi.transferTopic(name, new ApiCallback<TopicTransformResponse>(context) {
                @Override
                public void onResponse(TopicTransformResponse response, String message, int code) {
                    if (response.resp != null && response.resp.topic != null) {
                        HotTopicDetailActivity.launch(context, response.resp.topic.topicId,
                                response.resp.topic.name, page, true);
                    } else {
                        ToastUtils.show("话题不存在");
                    }
                }
            });
        }
    }

    private static class MentionLink extends Link {
        private final String nickname;
        private final PageInfo page;

        MentionLink(String nickname, PageInfo page) {
            this.nickname = nickname;
            this.page = page;
        }

        @Override
        public void onClick(View widget) {
            final Context context = widget.getContext();
            WeddingApi.transferUser(nickname, new ApiCallback<UserTransformResponse>(context) {
                @Override
                public void onResponse(UserTransformResponse response, String message, int code) {
                    if (response.resp != null && response.resp.guid > 0) {
                        UserHomepageActivity.start(context, page, response.resp.guid, 0);
                    } else {
                        ToastUtils.show("用户不存在");
                    }
                }
            });
        }
    }

    /**
     * A web address, opened in the app's web page.
     */
    static class WebLink extends Link {
        private final String url;

        WebLink(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            WebViewActivity.start(widget.getContext(), url, "");
        }
    }
}
