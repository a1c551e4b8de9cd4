package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

/**
 * The card of a long article (category 9, type TYPE_NEWS): its cover and title, and its summary
 * only when showQuote is set.
 */
public class ArticleQuoteProvider extends ArticleHeaderProvider {

    private final boolean showQuote;

    public ArticleQuoteProvider(PageInfo host, boolean showQuote) {
        super(host, 9);
        this.showQuote = showQuote;
    }

    @Override
    protected CharSequence contentText(ArticleBase article) {
        return showQuote ? super.contentText(article) : null;
    }
}
