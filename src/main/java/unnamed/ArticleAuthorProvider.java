package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

/**
 * The card of a work in a list of collections (type TYPE_HEADER_STYLED): the work's card with how
 * many have collected it at the author's right.
 */
public class ArticleAuthorProvider extends ArticleHeaderProvider {

    public ArticleAuthorProvider(PageInfo host) {
        super(host, 61);
    }

    @Override
    protected CharSequence statusText(ArticleBase article) {
        return "收藏 " + CommonUtils.formatCount(article.collectedCount);
    }
}
