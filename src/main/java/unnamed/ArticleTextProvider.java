package unnamed;

import android.text.SpannableString;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.Picture;

import java.util.List;

/**
 * The card of a post (category 8) without a video (type TYPE_TEXT_ONLY): its title, the text of
 * its body with topics and mentions as links, and the body's pictures. The author shows when
 * showAvatar is set.
 */
public class ArticleTextProvider extends ArticleCardProvider {

    private final boolean showAvatar;

    public ArticleTextProvider(PageInfo host, boolean showAvatar) {
        this(host, showAvatar, 102);
    }

    protected ArticleTextProvider(PageInfo host, boolean showAvatar, int viewType) {
        super(host, viewType);
        this.showAvatar = showAvatar;
    }

    @Override
    protected boolean showAuthor() {
        return showAvatar;
    }

    @Override
    protected CharSequence contentText(ArticleBase article) {
        EssayDetailBody body = body(article);
        if (body == null || CommonUtils.isEmpty(body.content)) {
            return null;
        }
        String content = body.content.contains("\n\n") ? CommonUtils.collapseBlankLines(body.content) : body.content;
        SpannableString text = new SpannableString(TextCleaner.clean(content));
        ContentTextUtils.applySpans(text, host);
        return text;
    }

    /**
     * The body's pictures, or the article's when the body has none.
     */
    @Override
    protected List<Picture> pictures(ArticleBase article) {
        EssayDetailBody body = body(article);
        return body != null && !CommonUtils.isEmpty(body.pictures) ? body.pictures : article.pictures;
    }

    /**
     * The post's body, kept as JSON in content; null when there is none or it does not parse.
     */
    protected static EssayDetailBody body(ArticleBase article) {
        if (CommonUtils.isEmpty(article.content)) {
            return null;
        }
        try {
            return JSON.parseObject(article.content, EssayDetailBody.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
