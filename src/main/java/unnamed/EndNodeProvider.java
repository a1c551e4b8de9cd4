/*
 * Binds the closing node of a content list as a single clickable line of text, which opens the
 * list of all spaces for the node's spaceId.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.module.space.AllSpaceListActivity;

/**
 * 内容尾节点（尾部）
 */

public class EndNodeProvider extends BaseItemProvider {
    private BaseFragmentActivity activity;
    private PageInfo listener;

    public EndNodeProvider(PageInfo listener) {
        this.listener = listener;
    }

    @Override
    public int viewType() {
        return 1002;
    }

    @Override
    public int layout() {
        return R.layout.view_end_node;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindNode((WeddingBaseViewHolder) helper, (ContentNode) item, position);
    }

    public void bindNode(WeddingBaseViewHolder holder, final ContentNode node, final int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        // The layout's root view is itself the FontSsTextView, so itemView is cast directly
        // instead of looked up by id. Any other root type throws ClassCastException.
        FontSsTextView textView=(FontSsTextView)holder.itemView;
        textView.setText(node.content);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the activity field as it stands at click time, which the latest bind set,
                // along with the listener from the constructor.
                AllSpaceListActivity.start(activity,node.spaceId,listener);
            }
        });
    }
}
