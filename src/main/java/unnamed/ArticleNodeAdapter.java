/*
 * Renders a long article as a list in which each ContentNode position becomes one row. setNodes
 * stores the nodes and the article id, and gathers the pictures of type-2 nodes into one preview
 * list, stamping each such node with its start offset. getView fills a single reusable container
 * per row by node type: 1 is rich text, 2 is a width-fitted image, 5 is a seller or article link
 * card and 6 is an outbound link image card. Image taps read picIndex and previewPictures, so
 * setNodes must run before they happen.
 */
package unnamed;

import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.RecycleLinearLayout;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.homepage.view.LongArticleArticleItemView;
import com.dream.wedding.module.homepage.view.LongArticleCaseWorkItemView;
import com.dream.wedding.module.homepage.view.LongArticleEssayItemView;
import com.dream.wedding.module.homepage.view.LongArticleLinkImageItemView;
import com.dream.wedding.module.homepage.view.LongArticleSellerItemView;

import java.util.ArrayList;
import java.util.List;

public class ArticleNodeAdapter extends BaseSimpleAdapter<ContentNode> {

    private PageInfo richTextHandler;
    /**
     * Screen width minus a dp_15 margin on each side; handed to the link image and case-work card
     * views.
     */
    private int contentWidth;
    /**
     * Pictures of type-2 nodes in node order; the image browser pages through this whole list, not
     * just the tapped node's pictures.
     */
    private ArrayList<Picture> previewPictures;
    private BaseFragmentActivity activity2;
    private long articleId;

    public ArticleNodeAdapter(BaseFragmentActivity activity, PageInfo richTextHandler) {
        super(activity);
        this.richTextHandler = richTextHandler;
        this.activity2 = activity;
        previewPictures = new ArrayList<>();
        contentWidth = BaseApplication.getScreenWidthPx() - CommonUtils.getDimen(R.dimen.dp_15) * 2;
    }

    public void setNodes(List<ContentNode> nodes, long articleId) {
        // A null or empty list returns here, leaving the previous items, article id and preview
        // list as they were.
        if (CommonUtils.isEmpty(nodes)) {
            return;
        }
        // Items are replaced (updateItems with true) and the preview list is rebuilt from scratch.
        // Example: nodes [text, image with 2 pictures, image with 1] give picIndex 0 and 2 and a
        // preview list of 3. Type-2 nodes must carry a non-null pictureList for the loop below.
        super.updateItems(nodes, true);
        this.articleId = articleId;
        previewPictures.clear();
        for (ContentNode node : nodes) {
            // Null entries are skipped here but stay in the adapter's items; getView returns them
            // as rows with no new content.
            if (node == null) {
                continue;
            }
            // picIndex is the position of the node's first picture in previewPictures.
            if (node.contentNodeIntType == 2) {
                node.picIndex = previewPictures.size();
                for (Picture picture1 : node.pictureList) {
                    previewPictures.add(picture1);
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every node type shares one container layout, so a reused view is recycled and rebuilt on
        // each call. Node types other than 1, 2, 5 and 6 get no new children.
        if (convertView == null) {
            convertView = CommonUtils.getInflater(activity2).inflate(R.layout.view_empty_container, parent, false);
        }
        RecycleLinearLayout container = (RecycleLinearLayout) convertView;
        container.recycle();
        final ContentNode node = getItem(position);
        if (node != null) {
            switch (node.contentNodeIntType) {
                case 1:
                    addTextItem(parent, container, node, position);
                    break;
                case 2:
                    addImageItem(parent, container, node, position);
                    break;
                case 5:
                    addLinkItem(parent, container, node, position, false);
                    break;
                case 6:
                    addLinkItem(parent, container, node, position, true);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Top padding is dp_15 on the first row and dp_10 on later ones, with 15dp sides. The text
     * starts at 14sp, may be resized from a size marker, and is then turned into clickable text by
     * LinkTextBuilder.
     */
    private void addTextItem(ViewGroup parent, RecycleLinearLayout container, ContentNode node, int position) {
        View item = CommonUtils.getInflater(activity2).inflate(R.layout.long_article_text_item, parent, false);
        container.addView(item);
        int dp_15 = isFirst(position) ? CommonUtils.getDimen(R.dimen.dp_15) : CommonUtils.getDimen(R.dimen.dp_10);
        container.setPadding(CommonUtils.dp2px(15.0f), dp_15, CommonUtils.dp2px(15.0f), 0);
        TextView text = (TextView) item.findViewById(R.id.long_article_text);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (!CommonUtils.isEmpty(node.content)) {
            //字体需求
            if (node.content.contains("size=")) {
                try {
                    // Takes the one character after the first size=" marker, so size="3" yields
                    // "3" and 17sp. A digit missing from the switch, such as 8, gets 32sp. A
                    // non-digit, or size= without a quote, throws; the exception is logged and the
                    // 14sp set above stays.
                    String size = node.content.substring(node.content.indexOf("size=") + 6, node.content.indexOf("size=\"") + 7);
                    //1：11sp 2：14sp 3：17sp 4：20sp 5：23sp 6：26sp 7：29sp 9：35sp 其他：32sp
                    int pixel = Integer.parseInt(size);
                    int textSize = 32;
                    switch (pixel) {
                        case 1:
                            textSize = 11;
                            break;
                        case 2:
                            textSize = 14;
                            break;
                        case 3:
                            textSize = 17;
                            break;
                        case 4:
                            textSize = 20;
                            break;
                        case 5:
                            textSize = 23;
                            break;
                        case 6:
                            textSize = 26;
                            break;
                        case 7:
                            textSize = 29;
                            break;
                        case 9:
                            textSize = 35;
                            break;
                    }
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                } catch (Exception e) {
                    Log.e("=Exception=", e.toString());
                }
            }

            text.setText(LinkTextBuilder.create(activity2, richTextHandler).build(node.content));
        } else {//文本为空,设未空
            text.setText("");
        }
        // LinkMovementMethod lets the link spans built above respond to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only the first picture is drawn, at the display width minus 30dp with its aspect ratio kept.
     * With 990px available, a 1000x500 picture gets height 495, and the URL requests that size. An
     * empty first URL skips sizing and loading, but the tap handler is still attached. The node
     * needs at least one picture.
     */
    private void addImageItem(ViewGroup parent, RecycleLinearLayout container, final ContentNode node, int position) {
        View view = CommonUtils.getInflater(this.activity2).inflate(R.layout.long_article_img_item, parent, false);
        container.addView(view);
        container.setPadding(0, !isFirst(position) ? CommonUtils.getDimen(R.dimen.dp_10) : 0, 0, 0);
        container.setGravity(Gravity.CENTER);
        final ImageView image = (ImageView) view.findViewById(R.id.long_article_img);
        int with = CommonUtils.getDisplayWidth() - CommonUtils.dp2px(30.0f);
        if (node != null) {
            int heightInt = 0;
            if (!CommonUtils.isEmpty(node.pictureList.get(0).url)) {
                float width = node.pictureList.get(0).width;
                float height = node.pictureList.get(0).height;
                float scale = height / width;
                heightInt = (int) (with * scale);
                LinearLayout.LayoutParams ll = ((LinearLayout.LayoutParams) image.getLayoutParams());
                ll.width = with;
                ll.height = heightInt;
                ll.gravity = Gravity.CENTER;
                image.setLayoutParams(ll);
                String url = ImageUrlBuilder.build(node.pictureList.get(0).url, with, heightInt);
                ImageLoader.getInstance().load(url).into(image);

            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the browser over the article-wide previewPictures at this node's
                    // picIndex, so swiping reaches pictures from other nodes.
                    ImageBrowser.getInstance()
                            .setContext(activity2)
                            .setIndex(node.picIndex)
                            .setImageList(previewPictures)
                            .setEnableClickClose(true)
                            .setDownloadMode(ImageBrowser.DownloadMode.AlwaysOrigin)
                            .setFolderName("mhl_download_pic")
                            .setScaleLevel(1, 3, 8)
                            .setZoomTransitionDuration(300)
                            .setShowCloseButton(false)
                            .setEnableDragClose(false)
                            .setShowIndicator(true)
                            .start();
                }
            });
        }


    }

    /**
     * isOutLink (type 6) always yields a link image card. For type 5 a seller takes precedence
     * over an article. Articles of category 4 or 6 share the case-work card, while 8 and 9 each
     * get their own card. Any other category, or a node with neither seller nor article, leaves
     * the frame empty.
     */
    private void addLinkItem(ViewGroup parent, RecycleLinearLayout container, ContentNode node, int position, boolean isOutLink) {
        FrameLayout item = (FrameLayout) CommonUtils.getInflater(activity2).inflate(R.layout.long_article_link_item, parent, false);
        FrameLayout.LayoutParams linkParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every card added below gets these 15dp side margins inside the frame.
        linkParams.setMargins(CommonUtils.dp2px(15.0f), 0, CommonUtils.dp2px(15.0f), 0);
        container.addView(item);
        container.setPadding(0, !isFirst(position) ? CommonUtils.getDimen(R.dimen.dp_10) : 0, 0, 0);
        container.setGravity(Gravity.CENTER);
        // Drops the children the inflated link layout came with, so the frame holds only the card
        // added below.
        item.removeAllViews();
        if (isOutLink) {
            LongArticleLinkImageItemView linkImageItem = new LongArticleLinkImageItemView(activity2, richTextHandler);
            linkImageItem.setData(node, contentWidth);
            item.addView(linkImageItem, linkParams);
        }
        //商家链接
        else if (node.tSeller != null) {
            LongArticleSellerItemView longArticleSellerItemView = new LongArticleSellerItemView(activity2, richTextHandler);
            longArticleSellerItemView.setData(node, articleId);
            item.addView(longArticleSellerItemView, linkParams);
        }
        //帖子按4/6、8、9类别处理
        else if (node.tArticle != null) {
            switch (((ArticleBase) node.tArticle).category) {
                case 4:
                case 6:
                    LongArticleCaseWorkItemView longArticleCaseWorkItemView = new LongArticleCaseWorkItemView(activity2, richTextHandler);
                    longArticleCaseWorkItemView.setData(node, articleId, contentWidth);
                    item.addView(longArticleCaseWorkItemView, linkParams);
                    break;
                case 8:
                    LongArticleEssayItemView longArticleEssayItemView = new LongArticleEssayItemView(activity2, richTextHandler);
                    longArticleEssayItemView.setData(node, articleId);
                    item.addView(longArticleEssayItemView, linkParams);
                    break;
                case 9:
                    LongArticleArticleItemView longArticleArticleItemView = new LongArticleArticleItemView(activity2, richTextHandler);
                    longArticleArticleItemView.setData(node, articleId);
                    item.addView(longArticleArticleItemView, linkParams);
                    break;
                default:
                    break;
            }
        }
    }

    private boolean isFirst(int position) {
        return position == 0;
    }
}
