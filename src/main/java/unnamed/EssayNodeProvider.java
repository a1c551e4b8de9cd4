/*
 * Binds a content node that holds a diary-style article into a row: the first picture, the body
 * text, the praise and read counts, and a tap that opens the post detail screen. When the article
 * has links, the body is wrapped in a SpannableString, and ContentTextUtils.applyLinks marks the
 * links over the whole text before it is shown. A null body shows a fixed placeholder. convert
 * forwards to bindEssay, and each bind refreshes the activity that the click listener reads.
 */
package unnamed;

import android.text.SpannableString;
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
import com.dream.wedding.ui.detail.article.PostDetailActivity;

public class EssayNodeProvider extends BaseItemProvider {

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindEssay((WeddingBaseViewHolder) helper , (ContentNode)item,position);
    }

    private BaseFragmentActivity activity;
    private PageInfo callback;
    private long sourceId;
    private int itemWidth;

    public EssayNodeProvider(PageInfo callback,long sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
        itemWidth = BaseApplication.getScreenWidth() - CommonUtils.getDimensionPixelSize(R.dimen.dp_15) * 2;
    }

    public void bindEssay(WeddingBaseViewHolder holder, final ContentNode node, int i) {
        this.activity = (BaseFragmentActivity) holder.itemView.getContext();
        ImageView img =   holder.getView(R.id.long_article_works_img);
        TextView content =   (FontSsTextView) holder.getView(com.io.emojicon.R.id.content);
        TextView tv_like_num =  holder.getView(R.id.tv_like_num);
        TextView tv_look_num =  holder.getView(R.id.tv_look_num);

        // The first picture is read without a check, so the article must have at least one
        // picture.
        String url = node.tArticle.pictures.get(0).url;
        if(!CommonUtils.isEmpty(url)){
            ImageLoader.getInstance().load(url).into(img);
        }
        // Only null gets the placeholder; an empty but non-null body falls through to the branches
        // below.
        if (((ArticleBase) node.tArticle).content == null) {

            content.setText("本篇日记没有内容");
        } else if(!CommonUtils.isEmpty(node.tArticle.links)){
            SpannableString text = new SpannableString(((ArticleBase) node.tArticle).content);
            // The span range runs from 0 to the full text length, and the page callback is passed
            // through for link handling.
            ContentTextUtils.applyLinks(text, text.length(), node.tArticle.links,0, callback);
            content.setText(text);
        }else {
            content.setText(((ArticleBase) node.tArticle).content);
        }
        tv_like_num.setText(node.tArticle.praisedCount+"");
        tv_look_num.setText(node.tArticle.readCount+"");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostDetailActivity.start(activity, node.tArticle.articleId, callback, false);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.long_article_essay_item;
    }

    @Override
    public int viewType() {
        return 1003;
    }
}
