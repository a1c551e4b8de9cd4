/*
 * Binds a diary text block to a single text view and clips it to five lines when the provider is
 * collapsed.
 */
package unnamed;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.DiaryDetailBody;

/**
 * 日记文字类型
 */

public class DiaryTextProvider extends BaseItemProvider {
    /**
     * Public and read on every bind, so a change affects only the rows bound after it.
     */
    public boolean collapsed;

    public DiaryTextProvider(boolean collapsed) {
        this.collapsed = collapsed;
    }

    @Override
    public int viewType() {
        return 1001;
    }

    @Override
    public int layout() {
        return R.layout.diary_text_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindText((WeddingBaseViewHolder) helper, (DiaryDetailBody.DiaryContent) item, position);

    }

    public void bindText(WeddingBaseViewHolder holder, final DiaryDetailBody.DiaryContent content, final int position) {

        FontSsTextView tv = holder.getView(R.id.diary_text);
        // Only the row at layout position 1 is clipped, and only while collapsed is true.
        // Concatenating with an empty string turns a null text into the word "null".
        if (collapsed && holder.getLayoutPosition() == 1) {
            tv.setText("" + content.text);
            tv.setMaxLines(5);
            tv.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            holder.setText(R.id.diary_text, "" + content.text);
            // A recycled view may still carry the five-line limit from an earlier collapsed bind,
            // so the limit is lifted here.
            tv.setMaxLines(Integer.MAX_VALUE);
        }
    }
}
