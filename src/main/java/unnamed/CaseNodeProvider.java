/*
 * Binds a content node that holds a case or work article into a row. The cover is the first
 * picture, with a height set to 16:9 of the inset screen width, and the row also shows the title
 * and the praise and read counts. A tap on the image opens a detail screen chosen by the article's
 * category. convert is the adapter entry point and forwards to bindCase with the casts it needs.
 * The activity field is reset from the row's context on each bind and is used by the image click.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;

public class CaseNodeProvider extends BaseItemProvider {

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindCase((WeddingBaseViewHolder) helper , (ContentNode) item,position);
    }

    private BaseFragmentActivity activity;
    private PageInfo callback;
    private long sourceId;
    private int itemWidth;

    public CaseNodeProvider(PageInfo callback,long sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
        itemWidth = BaseApplication.getScreenWidth() - CommonUtils.getDimensionPixelSize(R.dimen.dp_15) * 2;
    }

    public void bindCase(WeddingBaseViewHolder holder, final ContentNode node, int i) {
        this.activity = (BaseFragmentActivity) holder.itemView.getContext();

        ImageView img =   holder.getView(R.id.long_article_case_img);
        TextView discover_video_desc_title =   (FontSsTextView) holder.getView(R.id.discover_video_desc_title);
        TextView tv_like_num =  holder.getView(R.id.tv_like_num);
        TextView tv_look_num =  holder.getView(R.id.tv_look_num);


        // Reads the first picture directly, so the node must carry an article with a non-empty
        // picture list or this line throws.
        String url = node.tArticle.pictures.get(0).url;
        // Screen width minus 50dp of side spacing.
        int imgW = CommonUtils.getDisplayMetrics().widthPixels - CommonUtils.dp2px(50.0F);
        RelativeLayout.LayoutParams ivLyp = (RelativeLayout.LayoutParams) img.getLayoutParams();
        // The height follows a 16:9 ratio; for example, an imgW of 1000px gives (int)(1000 *
        // 0.5625) = 562px.
        ivLyp.height = (int) (imgW * ((float) 9 / (float) 16));

        if (!CommonUtils.isEmpty(url)) {
            ImageLoader.getInstance().load(url).into(img);
        }
         img.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Category 4 opens the case detail screen and 6 opens the work detail screen; any
                 // other category leaves the tap with no effect.
                 switch (((ArticleBase)node.tArticle).category) {
                     case 4:
                         CaseDetailActivity.start(activity, node.tArticle.articleId, callback);
                         break;
                     case 6:
                         WorkDetailActivity.start(activity, node.tArticle.articleId, callback);
                         break;
                 }
             }
         });

        // A null title shows as empty text.
        discover_video_desc_title.setText(((ArticleBase)node.tArticle).title);
        // Counts become text by concatenation with an empty string.
        tv_like_num.setText(node.tArticle.praisedCount+"");
        tv_look_num.setText(node.tArticle.readCount+"");

    }

    @Override
    public int layout() {
        return R.layout.long_article_case_item;
    }

    @Override
    public int viewType() {
        return 1002;
    }
}
