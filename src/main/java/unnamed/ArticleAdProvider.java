package unnamed;

import android.content.Context;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;

/**
 * The card of an advert in the recommended list (category 11, type TYPE_NOTICE): a "广告" label,
 * the advert's picture and title, without author or counts. A tap follows the advert's first item
 * (RecItemRouter); an advert without items opens as an article.
 */
public class ArticleAdProvider extends ArticleCardProvider {

    public ArticleAdProvider(PageInfo host) {
        this(host, 11);
    }

    protected ArticleAdProvider(PageInfo host, int viewType) {
        super(host, viewType);
    }

    @Override
    protected boolean showAuthor() {
        return false;
    }

    @Override
    protected CharSequence statusText(ArticleBase article) {
        return "广告";
    }

    /**
     * The advert's cover image, else its first item's image, else its first picture.
     */
    @Override
    protected String coverUrl(ArticleBase article) {
        if (!CommonUtils.isEmpty(article.getCoverImage())) {
            return article.getCoverImage();
        }
        if (!CommonUtils.isEmpty(article.items) && article.items.get(0) != null
                && !CommonUtils.isEmpty(article.items.get(0).image)) {
            return article.items.get(0).image;
        }
        return CommonUtils.isEmpty(article.pictures) || article.pictures.get(0) == null ? null : article.pictures.get(0).url;
    }

    @Override
    protected boolean showCounts() {
        return false;
    }

    @Override
    protected void open(Context context, ArticleBase article) {
        if (context instanceof BaseFragmentActivity && !CommonUtils.isEmpty(article.items) && article.items.get(0) != null) {
            RecItemRouter.route((BaseFragmentActivity) context, article.items.get(0), host);
        } else {
            super.open(context, article);
        }
    }
}
