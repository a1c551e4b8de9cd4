/*
 * Renders a long article's content nodes as mixed rows. Most nodes use their own numeric kind as
 * the view type, while kind-5 nodes, which carry a seller or another article, are sent to one of
 * the 1001 to 1004 types. The constructor stores the page owner and article id before
 * finishInitialize, so the seven providers built in registerItemProvider can read them. setNewData
 * collects all pictures of kind-2 nodes into one list for the provider keyed 2, then hands the
 * nodes to the base adapter.
 */
package com.dream.wedding.adapter.detail.long_article;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

import unnamed.PictureNodeProvider;
import unnamed.ArticleNodeProvider;
import unnamed.CaseNodeProvider;
import unnamed.EssayNodeProvider;
import unnamed.SellerNodeProvider;
import unnamed.LinkNodeProvider;
import unnamed.LongArticleTextProvider;

public class LongArticleMultiAdapter extends MultipleItemRvAdapter<ContentNode, BaseViewHolder> {

    private BaseFragmentActivity activity;

    @Override
    protected int getViewType(ContentNode contentNode) {
        return getContentViewType(contentNode);
    }

    public final static int TYPE_TEXT = 1001;
    public final static int TYPE_PICTURE = 1002;
    public final static int TYPE_VIDEO = 1003;
    public final static int TYPE_LINK = 1004;

    private long articleId;
    private List<Picture> pictures;

    public LongArticleMultiAdapter(@Nullable List<ContentNode> data, BaseFragmentActivity activity, long articleId) {
        super(data);
        this.activity = activity;
        this.articleId = articleId;
        pictures = new ArrayList<>();

        // Must come after activity and articleId are assigned, since every provider is built from
        // them.
        finishInitialize();
    }

    protected int getContentViewType(ContentNode contentNode) {
        // Starts from the raw kind, so any kind other than 5 is used unchanged. Kind-2 nodes
        // therefore land on key 2, the one setNewData looks up.
        int viewType = contentNode.contentNodeIntType;

        if (contentNode.contentNodeIntType == 5) {
            // A seller takes precedence over an article, so a kind-5 node carrying both becomes
            // TYPE_TEXT.
            if (contentNode.tSeller != null) {
                viewType = TYPE_TEXT;
            } else if (contentNode.tArticle != null) {
                int category = ((ArticleBase) contentNode.tArticle).category;
                // Category 9 gives TYPE_LINK, 8 gives TYPE_VIDEO, and 4 or 6 give TYPE_PICTURE.
                // Other categories, and a kind-5 node with neither seller nor article, keep view
                // type 5.
                switch (category) {
                    case 9:
                        viewType = TYPE_LINK;
                        break;
                    case 8:
                        viewType = TYPE_VIDEO;
                        break;
                    case 4:
                    case 6:
                        viewType = TYPE_PICTURE;
                        break;
                }
            }
        }
        return viewType;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new LongArticleTextProvider(activity.getPageInfo()));
        mProviderDelegate.registerProvider(new PictureNodeProvider(activity.getPageInfo()));
        mProviderDelegate.registerProvider(new ArticleNodeProvider(activity.getPageInfo(),articleId));
        mProviderDelegate.registerProvider(new EssayNodeProvider(activity.getPageInfo(),articleId));
        mProviderDelegate.registerProvider(new CaseNodeProvider(activity.getPageInfo(),articleId));
        mProviderDelegate.registerProvider(new SellerNodeProvider(activity.getPageInfo(),articleId));
        mProviderDelegate.registerProvider(new LinkNodeProvider(activity.getPageInfo(),articleId));
    }

    @Override
    public void setNewData(@Nullable List<ContentNode> data) {
        pictures.clear();
        // The list must be non-null here, while null nodes are skipped.
        for (ContentNode contentNode : data) {
            if (contentNode != null && contentNode.contentNodeIntType == 2) {
                // Example: kind-2 nodes with 3 and 1 pictures get picIndex 0 and 3, and pictures
                // ends with 4 entries.
                contentNode.picIndex = pictures.size();
                for (Picture p : contentNode.pictureList) {
                    pictures.add(p);
                }
            }
        }
        // Key 2 is the raw kind of picture nodes, not one of the TYPE_ constants. The cast throws
        // ClassCastException if another provider is registered there.
        PictureNodeProvider navPicProvider = (PictureNodeProvider) mProviderDelegate.getItemProviders().get(2);
        navPicProvider.setPictures(pictures);
        // Runs after the indexes and list are set, so rows bound after the refresh see them.
        super.setNewData(data);
    }
}
