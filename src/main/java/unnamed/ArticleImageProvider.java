package unnamed;

import android.content.Context;

import com.dream.wedding.alivideo.AliVideoPlayActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.Picture;

import java.util.List;

/**
 * The card of a post (category 8) with a video (type TYPE_ALT_PLAIN): the post's text as
 * ArticleTextProvider shows it, and the video's cover picture with a play mark; a tap on the cover
 * plays the video.
 */
public class ArticleImageProvider extends ArticleTextProvider {

    public ArticleImageProvider(PageInfo host, boolean showAvatar) {
        super(host, showAvatar, 103);
    }

    /**
     * The body's video cover, else the article's, else the first picture.
     */
    @Override
    protected String coverUrl(ArticleBase article) {
        EssayDetailBody body = body(article);
        if (body != null && !CommonUtils.isEmpty(body.videoCover)) {
            return body.videoCover;
        }
        if (!CommonUtils.isEmpty(article.videoCover)) {
            return article.videoCover;
        }
        List<Picture> pictures = pictures(article);
        return CommonUtils.isEmpty(pictures) || pictures.get(0) == null ? null : pictures.get(0).url;
    }

    @Override
    protected boolean isVideo(ArticleBase article) {
        return true;
    }

    /**
     * Plays the body's video (its aliVideoId or address), else the article's; with neither the
     * post opens.
     */
    @Override
    protected void onCoverClick(Context context, ArticleBase article) {
        EssayDetailBody body = body(article);
        String video = null;
        if (body != null) {
            video = CommonUtils.isEmpty(body.aliVideoId) ? body.videoUrl : body.aliVideoId;
        }
        if (CommonUtils.isEmpty(video)) {
            video = CommonUtils.isEmpty(article.aliVideoId) ? article.videoUrl : article.aliVideoId;
        }
        if (CommonUtils.isEmpty(video)) {
            open(context, article);
            return;
        }
        String owner = article.user == null ? "" : String.valueOf(article.user.guid);
        AliVideoPlayActivity.start(context, host, owner, video, article.title, coverUrl(article));
    }
}
