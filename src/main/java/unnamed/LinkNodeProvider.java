/*
 * Renders a link node by building a new LongArticleLinkImageItemView on every bind and placing it
 * in the row's frame container. The card receives the node, the page callback and the inset row
 * width. convert casts and forwards to bindLink.
 */
package unnamed;

import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.module.homepage.view.LongArticleLinkImageItemView;

public class LinkNodeProvider extends BaseItemProvider {

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindLink((WeddingBaseViewHolder) helper , (ContentNode)item,position);
    }

    private BaseFragmentActivity activity;
    private PageInfo callback;
    private long sourceId;
    private int itemWidth;

    public LinkNodeProvider(PageInfo callback,long sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
        // For example, a 1080px screen with a 45px dp_15 margin gives 990px, the width handed to
        // each card.
        itemWidth = BaseApplication.getScreenWidth() - CommonUtils.getDimensionPixelSize(R.dimen.dp_15) * 2;
    }

    public void bindLink(WeddingBaseViewHolder holder, final ContentNode node, int i) {
        this.activity = (BaseFragmentActivity) holder.itemView.getContext();
        FrameLayout link_container = holder.getView(R.id.link_container);
        // A recycled row still holds the card of the node it showed before.
        link_container.removeAllViews();
        // The card is built with the activity taken from this bind's context.
        LongArticleLinkImageItemView linkImageItemView = new LongArticleLinkImageItemView(activity, callback);
        linkImageItemView.setData(node,itemWidth);
        link_container.addView(linkImageItemView);
    }

    @Override
    public int layout() {
        return R.layout.long_article_link_item;
    }

    @Override
    public int viewType() {
        return 6;
    }
}
