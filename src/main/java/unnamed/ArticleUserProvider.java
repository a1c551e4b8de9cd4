package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

/**
 * The card of a diary in the lists that pin diaries or show them live, such as search results and
 * the top of a diary book (type TYPE_PINNED): a diary card whose topic line shows only with the
 * topic bar.
 */
public class ArticleUserProvider extends ArticleVideoProvider {

    private final boolean showTopicBar;

    public ArticleUserProvider(PageInfo host, boolean showTopicBar) {
        super(host, 77);
        this.showTopicBar = showTopicBar;
    }

    @Override
    protected CharSequence topicText(ArticleBase article) {
        return showTopicBar ? super.topicText(article) : null;
    }
}
