/*
 * Renders a graphic article's content nodes as mixed rows, choosing a provider from each node's
 * numeric kind. The constructor stores the page owner and article id before finishInitialize, so
 * the six providers built in registerItemProvider can read them. setNewData gathers every picture
 * of the kind-2 nodes into one list and records in each such node where its pictures start. It
 * then gives that list to the provider registered under TYPE_LINK before handing the nodes to the
 * base adapter.
 */
package com.dream.wedding.adapter.detail.graphic;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

import unnamed.NinePicNodeProvider;
import unnamed.EndNodeProvider;
import unnamed.GraphicPicProvider;
import unnamed.TitleNodeProvider;
import unnamed.TextNodeProvider;
import unnamed.VideoNodeProvider;

public class GraphicMultiAdapter extends MultipleItemRvAdapter<ContentNode, BaseViewHolder> {

    private BaseFragmentActivity activity;

    @Override
    protected int getViewType(ContentNode contentNode) {
        return getContentViewType(contentNode);
    }

    public final static int TYPE_TEXT = 1001;
    public final static int TYPE_PICTURE = 1002;
    public final static int TYPE_VIDEO = 1003;
    public final static int TYPE_LINK = 1004;
    public final static int TYPE_QUOTE = 1005;
    public final static int TYPE_CARD = 1006;

    private long graphicId;
    private List<Picture> pictures;

    public GraphicMultiAdapter(@Nullable List<ContentNode> data, BaseFragmentActivity activity, long graphicId) {
        super(data);
        this.activity = activity;
        this.graphicId = graphicId;
        pictures = new ArrayList<>();

        // Must come after activity and graphicId are assigned, since the providers are built from
        // them.
        finishInitialize();
    }

    /**
     * Kinds 1 to 4 map to video, link, quote and card, 90 maps to text and 91 to picture, and any
     * other kind yields 0. Example: kind 2 gives 1004, the key setNewData uses to find the picture
     * provider.
     */
    protected int getContentViewType(ContentNode contentNode) {
        int viewType = 0;
        switch (contentNode.contentNodeIntType) {
            case 1:
                viewType = TYPE_VIDEO;
                break;
            case 2:
                viewType = TYPE_LINK;
                break;
            case 3:
                viewType = TYPE_QUOTE;
                break;
            case 4:
                viewType = TYPE_CARD;
                break;
            case 90:
                viewType = TYPE_TEXT;
                break;
            case 91:
                viewType = TYPE_PICTURE;
                break;
        }
        return viewType;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TitleNodeProvider());
        mProviderDelegate.registerProvider(new EndNodeProvider(activity.getPageInfo()));
        mProviderDelegate.registerProvider(new TextNodeProvider(activity.getPageInfo()));
        mProviderDelegate.registerProvider(new GraphicPicProvider(activity.getPageInfo()));
        mProviderDelegate.registerProvider(new VideoNodeProvider(activity.getPageInfo(),graphicId));
        mProviderDelegate.registerProvider(new NinePicNodeProvider(activity.getPageInfo()));
    }

    @Override
    public void setNewData(@Nullable List<ContentNode> data) {
        pictures.clear();
        int picturePosition = 0;
        // The list itself must be non-null here, while null entries are skipped.
        for (ContentNode contentNode : data) {
            if (contentNode != null && contentNode.contentNodeIntType == 2) {
                // picIndex is the place of the node's first picture in pictures, which holds every
                // picture of those nodes. Nodes with 2 and 3 pictures get picIndex 0 and 2.
                contentNode.picIndex = pictures.size();
                picturePosition++;
                // Each kind-2 node needs a non-null pictureList. Pictures are appended in node
                // order and, within a node, in list order.
                for (Picture p : contentNode.pictureList) {
                    pictures.add(p);
                }
            }
        }
        // The provider is looked up under the TYPE_LINK key and cast to GraphicPicProvider, so a
        // different provider under that key makes the cast throw ClassCastException.
        GraphicPicProvider navPicProvider = (GraphicPicProvider) mProviderDelegate.getItemProviders().get(TYPE_LINK);
        navPicProvider.setPictures(pictures);
        // Called after the indexes and the list are set, so rows bound after the refresh can read
        // them.
        super.setNewData(data);
    }
}
