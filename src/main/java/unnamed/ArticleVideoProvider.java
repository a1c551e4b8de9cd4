package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * The card of a diary (category 7, type TYPE_VIDEO_BASIC): "name 的日记", the diary's title and
 * first row, its cover pictures and pictures, its phase topic and its counts. The other diary
 * cards of ArticleBaseAdapter extend it.
 */
public class ArticleVideoProvider extends ArticleCardProvider {

    public ArticleVideoProvider(PageInfo host) {
        this(host, 7);
    }

    protected ArticleVideoProvider(PageInfo host, int viewType) {
        super(host, viewType);
    }

    /**
     * The nickname with " 的日记" greyed after it.
     */
    @Override
    protected CharSequence authorText(ArticleBase article) {
        String name = article.user.nickName == null ? "" : article.user.nickName;
        SpannableString text = new SpannableString(name + " 的日记");
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), name.length(), text.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * The first row on one line.
     */
    @Override
    protected CharSequence contentText(ArticleBase article) {
        return CommonUtils.isEmpty(article.diaryFirstRow) ? null : article.diaryFirstRow.trim().replaceAll("\r|\n", "");
    }

    /**
     * The cover pictures, then the diary's pictures; the article's lists are left as they are.
     */
    @Override
    protected List<Picture> pictures(ArticleBase article) {
        List<Picture> pictures = new ArrayList<>();
        if (article.diaryCoverImageList != null) {
            pictures.addAll(article.diaryCoverImageList);
        }
        if (article.pictures != null) {
            pictures.addAll(article.pictures);
        }
        return pictures;
    }
}
