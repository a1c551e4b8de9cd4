package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;

import java.util.List;

/**
 * The compact card of a diary (type TYPE_COMPACT, lists that show video covers): the diary's first
 * cover or picture as one cover instead of the box of pictures, marked as a video when the diary
 * has one.
 */
public class ArticleLoadMoreProvider extends ArticleVideoProvider {

    public ArticleLoadMoreProvider(PageInfo host) {
        super(host, 101);
    }

    @Override
    protected String coverUrl(ArticleBase article) {
        if (!CommonUtils.isEmpty(article.videoCover)) {
            return article.videoCover;
        }
        List<Picture> pictures = pictures(article);
        return pictures.isEmpty() || pictures.get(0) == null ? null : pictures.get(0).url;
    }

    @Override
    protected boolean isVideo(ArticleBase article) {
        return !CommonUtils.isEmpty(article.aliVideoId) || !CommonUtils.isEmpty(article.videoId);
    }
}
