package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.UserHomepageActivity;

import java.util.List;

/**
 * Base of the article cards of ArticleBaseAdapter (layout feed_article_card): the author, a status
 * label, the title, a text, a cover or a box of pictures, the topic and the read, comment and
 * praise counts. Each card kind says which parts it shows through the hooks below; a part without
 * content is hidden.
 * <p>
 * A tap on the card opens the article (unless the adapter has its own item listener), a tap on
 * the author the author's homepage, a tap on the praise count praises the article (the adapter
 * updates the count on the PriseEvent) and a tap on the comment count opens the article.
 */
public abstract class ArticleCardProvider extends BaseItemProvider {

    private static final int PRAISED_COLOR = Color.parseColor("#ED3943");
    private static final int COUNT_COLOR = Color.parseColor("#666666");

    /**
     * The page the list is in; the pages opened from a card get it as their source.
     */
    protected final PageInfo host;
    private final int viewType;

    protected ArticleCardProvider(PageInfo host, int viewType) {
        this.host = host;
        this.viewType = viewType;
    }

    @Override
    public int viewType() {
        return viewType;
    }

    @Override
    public int layout() {
        return R.layout.feed_article_card;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bind((WeddingBaseViewHolder) helper, (ArticleBase) data);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        open(helper.itemView.getContext(), (ArticleBase) data);
    }

    protected void bind(WeddingBaseViewHolder holder, final ArticleBase article) {
        final Context context = holder.itemView.getContext();
        bindAuthor(holder, article);

        setText(holder, R.id.tv_status, statusText(article));
        setText(holder, R.id.tv_title, titleText(article));
        TextView contentView = holder.getView(R.id.tv_content);
        CharSequence content = contentText(article);
        setText(holder, R.id.tv_content, content);
        contentView.setMovementMethod(content instanceof Spanned ? LinkClickHandler.getInstance() : null);

        String cover = coverUrl(article);
        holder.setVisibleOrGone(R.id.fl_cover, !CommonUtils.isEmpty(cover));
        if (!CommonUtils.isEmpty(cover)) {
            ImageView coverView = holder.getView(R.id.iv_cover);
            ImageLoader.getInstance().load(ImageUrlBuilder.build(cover, CommonUtils.getScreenWidth(), CommonUtils.dp2px(180)))
                    .placeholder(R.drawable.default_logo_grey).into(coverView);
            holder.setVisibleOrGone(R.id.tv_play, isVideo(article));
            holder.getView(R.id.fl_cover).setOnClickListener(v -> onCoverClick(context, article));
        }

        final List<Picture> pictures = CommonUtils.isEmpty(cover) ? pictures(article) : null;
        ImageWrapper wrapper = holder.getView(R.id.image_wrapper);
        if (CommonUtils.isEmpty(pictures)) {
            wrapper.setVisibility(View.GONE);
            wrapper.setAdapter(null);
        } else {
            wrapper.setVisibility(View.VISIBLE);
            List<Picture> shown = pictures.size() > maxPictures() ? pictures.subList(0, maxPictures()) : pictures;
            wrapper.setAdapter(new PictureWrapperAdapter(context, shown) {
                @Override
                protected void onImageItemClick(Context c, ImageWrapper box, int index, List<Picture> list) {
                    onPictureClick(context, article, pictures, index);
                }
            });
        }

        setText(holder, R.id.tv_topic, topicText(article));

        holder.setVisibleOrGone(R.id.ll_counts, showCounts());
        if (showCounts()) {
            bindCounts(holder, article);
        }
    }

    private void bindAuthor(WeddingBaseViewHolder holder, final ArticleBase article) {
        boolean shown = showAuthor() && article.user != null;
        holder.setVisibleOrGone(R.id.iv_head, shown);
        holder.setVisibleOrGone(R.id.tv_name, shown);
        if (!shown) {
            return;
        }
        ImageView head = holder.getView(R.id.iv_head);
        ImageLoader.getInstance().load(article.user.headImage).placeholder(R.drawable.headicon_default).into(head);
        holder.setText(R.id.tv_name, authorText(article));
        View.OnClickListener openAuthor = v -> UserHomepageActivity.start(v.getContext(), host, article.user.guid, 0);
        head.setOnClickListener(openAuthor);
        holder.getView(R.id.tv_name).setOnClickListener(openAuthor);
    }

    private void bindCounts(WeddingBaseViewHolder holder, final ArticleBase article) {
        holder.setText(R.id.tv_read_count, article.readCount > 0 ? CommonUtils.formatCount(article.readCount) + "人已看" : "");
        holder.setText(R.id.tv_comment, "评论 " + CommonUtils.formatCount(article.commentCount));
        TextView praiseView = holder.getView(R.id.tv_appraise);
        praiseView.setText("赞 " + CommonUtils.formatCount(article.praisedCount));
        praiseView.setSelected(article.isPraised == 1);
        praiseView.setTextColor(article.isPraised == 1 ? PRAISED_COLOR : COUNT_COLOR);
        holder.getView(R.id.tv_comment).setOnClickListener(v -> open(v.getContext(), article));
        praiseView.setOnClickListener(v -> {
            if (CommonUtils.isFastClick()) {
                return;
            }
            if (!LoginState.isLoggedIn()) {
                LoginActivity.startLoginActivity(v.getContext());
                return;
            }
            // An article is praised once; a praised one opens instead.
            if (article.isPraised == 1) {
                open(v.getContext(), article);
            } else {
                WeddingApi.addPraise(article.articleId, article.user == null ? 0 : article.user.guid);
            }
        });
    }

    private static void setText(WeddingBaseViewHolder holder, int id, CharSequence text) {
        holder.setVisibleOrGone(id, !CommonUtils.isEmpty(text));
        holder.setText(id, text == null ? "" : text);
    }

    /**
     * Opens the article's detail page.
     */
    protected void open(Context context, ArticleBase article) {
        if (context instanceof BaseFragmentActivity) {
            ArticleNavigator.openArticle(article, (BaseFragmentActivity) context, host);
        }
    }

    /**
     * Whether the author's head and name show.
     */
    protected boolean showAuthor() {
        return true;
    }

    protected CharSequence authorText(ArticleBase article) {
        return article.user.nickName;
    }

    /**
     * A label at the right of the author, such as the audit state; none by default.
     */
    protected CharSequence statusText(ArticleBase article) {
        return null;
    }

    protected CharSequence titleText(ArticleBase article) {
        return article.title;
    }

    protected CharSequence contentText(ArticleBase article) {
        return null;
    }

    /**
     * A cover picture; when there is one, the box of pictures is not shown.
     */
    protected String coverUrl(ArticleBase article) {
        return null;
    }

    /**
     * Whether the cover is a video's, with a play mark.
     */
    protected boolean isVideo(ArticleBase article) {
        return false;
    }

    /**
     * A tap on the cover opens the article.
     */
    protected void onCoverClick(Context context, ArticleBase article) {
        open(context, article);
    }

    /**
     * The pictures of the box; none by default.
     */
    protected List<Picture> pictures(ArticleBase article) {
        return null;
    }

    protected int maxPictures() {
        return 9;
    }

    /**
     * A tap on a picture of the box opens the picture browser at it.
     */
    protected void onPictureClick(Context context, ArticleBase article, List<Picture> pictures, int index) {
        ImageBrowser.getInstance().setContext(context).setIndex(index).setImageList(pictures)
                .setShowDownloadButton(true).setDownloadMode(ImageBrowser.DownloadMode.AlwaysOrigin)
                .setFolderName("mhl_download_pic").setShowIndicator(true).start(true, article);
    }

    /**
     * The topic line: the article's phase topic, or its first topic.
     */
    protected CharSequence topicText(ArticleBase article) {
        if (article.phaseTopic != null && !CommonUtils.isEmpty(article.phaseTopic.name)) {
            return "#" + article.phaseTopic.name;
        }
        if (!CommonUtils.isEmpty(article.topics) && article.topics.get(0) != null
                && !CommonUtils.isEmpty(article.topics.get(0).name)) {
            return "#" + article.topics.get(0).name;
        }
        return null;
    }

    protected boolean showCounts() {
        return true;
    }
}
