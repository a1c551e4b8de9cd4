/*
 * Binds a content node that carries an article into a list row. The adapter calls convert, which
 * casts the holder and item and passes them to bindArticle. bindArticle loads the first picture,
 * the title or a fallback text, and the praise and read counts, then sets a click that opens the
 * article detail screen with the page callback. A row whose node has no article or no pictures is
 * blanked, so a reused row shows nothing from its earlier node. The activity field is refreshed
 * from the row's context on each bind and is read later by the click listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;

public class ArticleNodeProvider extends BaseItemProvider {

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        // Both casts assume the adapter pairs this provider with its own holder type and with
        // ContentNode items; any other type throws ClassCastException.
        bindArticle((WeddingBaseViewHolder) helper , (ContentNode)item,position);
    }

    private BaseFragmentActivity activity;
    private PageInfo callback;
    private long sourceId;
    private int itemWidth;

    public ArticleNodeProvider(PageInfo callback,long sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
        // Row width inset by the dp_15 margin on both sides; for example, a 1080px screen with a
        // 45px margin gives 1080 - 90 = 990px.
        itemWidth = BaseApplication.getScreenWidth() - CommonUtils.getDimensionPixelSize(R.dimen.dp_15) * 2;
    }

    public void bindArticle(WeddingBaseViewHolder holder, final ContentNode node, int i) {
        // Re-read on every bind, so the click listener always uses the activity of the most recent
        // bind.
        this.activity = (BaseFragmentActivity) holder.itemView.getContext();
        ImageView img =   holder.getView(R.id.long_article_works_img);
        TextView content =   (FontSsTextView) holder.getView(com.io.emojicon.R.id.content);
        TextView tv_like_num =  holder.getView(R.id.tv_like_num);
        TextView tv_look_num =  holder.getView(R.id.tv_look_num);

        // Everything, including the click listener, is bound only when the article exists and has
        // at least one picture; otherwise the recycled views are cleared.
        if (node.tArticle != null && !CommonUtils.isEmpty(node.tArticle.pictures)) {

            String url = node.tArticle.pictures.get(0).url;
            if (!CommonUtils.isEmpty(url)) {
                ImageLoader.getInstance().load(url).into(img);
            }
            // A null title gets a fixed placeholder text instead of an empty row.
            if (((ArticleBase) node.tArticle).title == null) {

                content.setText( "本篇文章没有内容");
            } else {
                content.setText(((ArticleBase) node.tArticle).title);
            }
            tv_like_num.setText(node.tArticle.praisedCount+"");
            tv_look_num.setText(node.tArticle.readCount+"");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The article id is captured from the node bound to this row when the listener
                    // was created.
                    LongArticleDetailActivity.start(activity, node.tArticle.articleId, callback);

                }
            });

        } else {
            img.setImageDrawable(null);
            content.setText("");
            tv_like_num.setText("");
            tv_look_num.setText("");
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int layout() {
        return R.layout.long_article_article_item;
    }

    @Override
    public int viewType() {
        return 1004;
    }
}
