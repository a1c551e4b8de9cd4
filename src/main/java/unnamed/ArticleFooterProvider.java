package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

/**
 * The card of a case in a list of collections (type TYPE_PLAIN_COLLECTED): the case's card with
 * how many have collected it at the author's right.
 */
public class ArticleFooterProvider extends ArticleHeaderProvider {

    public ArticleFooterProvider(PageInfo host) {
        super(host, 41);
    }

    @Override
    protected CharSequence statusText(ArticleBase article) {
        return "收藏 " + CommonUtils.formatCount(article.collectedCount);
    }
}
