/*
 * Renders a plain text node into a row whose root view is itself a TextView. The node's text is
 * turned into clickable link text by LinkTextBuilder with the page callback. textContent takes
 * precedence over content, and when both are empty the text is cleared. convert casts and forwards
 * to bindText, which also refreshes the activity used to build links.
 */
package unnamed;

import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;

public class TextNodeProvider extends BaseItemProvider  {

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindText((WeddingBaseViewHolder) helper , (ContentNode)item,position);
    }

    private BaseFragmentActivity activity;
    private PageInfo callback;

    public TextNodeProvider(PageInfo callback) {
        this.callback = callback;
    }

    public void bindText(WeddingBaseViewHolder holder, ContentNode node, int i) {
        this.activity = (BaseFragmentActivity) holder.itemView.getContext();
        // The cast requires the layout's root view to be a TextView.
        TextView view = (TextView) holder.itemView;
        // The size is reset to 14sp on every bind.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if(!CommonUtils.isEmpty(node.textContent)){
            view.setText(LinkTextBuilder.with(activity, callback).build(node.textContent));
            // LinkMovementMethod lets the spans built above respond to taps.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }else if(!CommonUtils.isEmpty(node.content)){
            view.setText(LinkTextBuilder.with(activity, callback).build(node.content));
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            // This branch clears the text but leaves any movement method set by an earlier bind.
            view.setText("");
        }

    }

    @Override
    public int layout() {
        return R.layout.view_textnode;
    }

    public int viewType() {
        return 1003;
    }
}
