/*
 * Shows a title node by writing its content into the title TextView; no click is set.
 */
package unnamed;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.ContentNode;

public class TitleNodeProvider extends BaseItemProvider {

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindTitle((WeddingBaseViewHolder) helper , (ContentNode)item,position);
    }


    public void bindTitle(WeddingBaseViewHolder holder, ContentNode node, int i) {
        // Concatenation with an empty string turns a null content into the text "null".
        holder.setText(R.id.tv_case_area_title , node.content+"");
    }

    @Override
    public int layout() {
        return R.layout.view_title_node;
    }

    @Override
    public int viewType() {
        return 1001;
    }
}
