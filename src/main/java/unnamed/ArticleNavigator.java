package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;

/**
 * Opens the detail screen of an article by its category: 4 a case, 6 a work, 7 a diary, 9 a long
 * article, and a post for 8 and any other.
 */
public class ArticleNavigator {

    public static void openArticle(ArticleBase article, BaseFragmentActivity activity, PageInfo pageInfo) {
        if (article == null || activity == null) {
            return;
        }
        switch (article.category) {
            case 4:
                CaseDetailActivity.start(activity, article.articleId, pageInfo);
                break;
            case 6:
                WorkDetailActivity.start(activity, article.articleId, pageInfo);
                break;
            case 7:
                DiaryDetailActivity.start(activity, article.articleId, pageInfo);
                break;
            case 9:
                LongArticleDetailActivity.start(activity, article.articleId, pageInfo);
                break;
            default:
                PostDetailActivity.start(activity, article.articleId, pageInfo, false);
                break;
        }
    }

    /**
     * As openArticle, with the source page given by its name.
     */
    public static void openArticle(ArticleBase article, BaseFragmentActivity activity, String pageName) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.pageName = pageName;
        openArticle(article, activity, pageInfo);
    }

    /**
     * As openArticle, for a list item that may be an article; other items are ignored.
     */
    public static void open(Object item, BaseFragmentActivity activity, PageInfo pageInfo) {
        if (item instanceof ArticleBase) {
            openArticle((ArticleBase) item, activity, pageInfo);
        }
    }
}
