package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

/**
 * The card of one of the user's own diaries (type TYPE_LIVE, lists with the topic bar such as
 * "my published"): its state as a label, at most maxImages pictures, and the topic line only with
 * the topic bar.
 */
public class ArticleStatusProvider extends ArticleVideoProvider {

    private final boolean showTopicBar;
    private final int maxImages;

    /**
     * A maxImages of 0 or less shows up to nine pictures.
     */
    public ArticleStatusProvider(PageInfo host, boolean showTopicBar, int maxImages) {
        super(host, 75);
        this.showTopicBar = showTopicBar;
        this.maxImages = maxImages;
    }

    /**
     * An offline diary (status 1) says so, a diary that failed its audit (with a reason) says
     * "未通过", and a digest diary (essenceStatus 2) "精华".
     */
    @Override
    protected CharSequence statusText(ArticleBase article) {
        if (article.status == 1) {
            return "已下线";
        }
        if (!CommonUtils.isEmpty(article.auditFailedText)) {
            return "未通过";
        }
        if (article.essenceStatus == 2) {
            return "精华";
        }
        return null;
    }

    @Override
    protected int maxPictures() {
        return maxImages > 0 ? Math.min(maxImages, 9) : 9;
    }

    @Override
    protected CharSequence topicText(ArticleBase article) {
        return showTopicBar ? super.topicText(article) : null;
    }
}
