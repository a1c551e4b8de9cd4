/*
 * Each hook reads the first diary book advert and falls back to the ArticleAdProvider behaviour
 * when there is none.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.module.user.UserHomepageActivity;

/**
 * The card of a diary book advert (category 21, type TYPE_ROW): the first advertised diary book's
 * cover, title and place, labelled "广告". A tap opens the book's author's homepage.
 */
public class ArticleBannerProvider extends ArticleAdProvider {

    public ArticleBannerProvider(PageInfo host) {
        super(host, 21);
    }

    /**
     * Returns null when the list of diary book adverts is empty, and every hook then uses its
     * fallback.
     */
    private static DiaryBookADs book(ArticleBase article) {
        return CommonUtils.isEmpty(article.diarybookAds) ? null : article.diarybookAds.get(0);
    }

    @Override
    protected CharSequence titleText(ArticleBase article) {
        DiaryBookADs book = book(article);
        return book == null ? article.title : book.title;
    }

    @Override
    protected CharSequence contentText(ArticleBase article) {
        DiaryBookADs book = book(article);
        return book == null ? null : book.place;
    }

    @Override
    protected String coverUrl(ArticleBase article) {
        DiaryBookADs book = book(article);
        if (book != null && !CommonUtils.isEmpty(book.coverImages) && book.coverImages.get(0) != null) {
            return book.coverImages.get(0).url;
        }
        // Reached with no book or no usable first cover. It uses the advert's cover image, else
        // its first item's image, else its first picture.
        return super.coverUrl(article);
    }

    @Override
    protected void open(Context context, ArticleBase article) {
        DiaryBookADs book = book(article);
        // A book without a user follows the advert's first item, or opens it as an article.
        if (book != null && book.user != null) {
            UserHomepageActivity.start(context, host, book.user.guid, 0);
        } else {
            super.open(context, article);
        }
    }
}
