package unnamed;

/**
 * The card of a case (category 4, type TYPE_PLAIN): the cover, title and summary card of
 * ArticleHeaderProvider.
 */
public class ArticleEmptyProvider extends ArticleHeaderProvider {

    public ArticleEmptyProvider(PageInfo host) {
        super(host, 4);
    }
}
