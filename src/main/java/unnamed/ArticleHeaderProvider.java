package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

/**
 * The card of a work (category 6, type TYPE_HEADER): the author, a large cover (the article's
 * cover image or first picture), the title, its summary and the counts. The case and long article
 * cards extend it.
 */
public class ArticleHeaderProvider extends ArticleCardProvider {

    public ArticleHeaderProvider(PageInfo host) {
        this(host, 6);
    }

    protected ArticleHeaderProvider(PageInfo host, int viewType) {
        super(host, viewType);
    }

    @Override
    protected String coverUrl(ArticleBase article) {
        if (!CommonUtils.isEmpty(article.pictures) && article.pictures.get(0) != null
                && !CommonUtils.isEmpty(article.pictures.get(0).url)) {
            return article.pictures.get(0).url;
        }
        return article.getCoverImage();
    }

    /**
     * The summary, else the description.
     */
    @Override
    protected CharSequence contentText(ArticleBase article) {
        return CommonUtils.isEmpty(article.summarize) ? article.description : article.summarize;
    }
}
