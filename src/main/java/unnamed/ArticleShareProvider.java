package unnamed;

import android.content.Context;

import com.dream.wedding.alivideo.AliVideoPlayActivity;
import com.dream.wedding.bean.pojo.ArticleBase;

/**
 * The card of a diary in a list that shows videos (type TYPE_VIDEO_TOPIC): a diary with a video
 * shows its cover with a play mark, and a tap on it plays the video; other diaries show as
 * ArticleVideoProvider does.
 */
public class ArticleShareProvider extends ArticleVideoProvider {

    public ArticleShareProvider(PageInfo host) {
        super(host, 72);
    }

    @Override
    protected String coverUrl(ArticleBase article) {
        return isVideo(article) ? article.videoCover : null;
    }

    @Override
    protected boolean isVideo(ArticleBase article) {
        return !CommonUtils.isEmpty(article.videoCover)
                && (!CommonUtils.isEmpty(article.aliVideoId) || !CommonUtils.isEmpty(article.videoUrl));
    }

    @Override
    protected void onCoverClick(Context context, ArticleBase article) {
        String video = CommonUtils.isEmpty(article.aliVideoId) ? article.videoUrl : article.aliVideoId;
        String owner = article.user == null ? "" : String.valueOf(article.user.guid);
        AliVideoPlayActivity.start(context, host, owner, video, article.title, article.videoCover);
    }
}
