/*
 * Renders the text node of a long article into one TextView. Each bind restores the text size
 * first seen on that view, then applies a size digit read after size=" in the content. It builds
 * the text through LinkTextBuilder with the PageInfo given at construction and enables link taps.
 * convert delegates to bindContent, while layout and viewType give the multi-type adapter this
 * provider's row layout and key.
 */
package unnamed;

import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;

public class LongArticleTextProvider extends BaseItemProvider<ContentNode, BaseViewHolder> {
    /**
     * Page info passed on to LinkTextBuilder for every bind.
     */
    private PageInfo listener;
    private BaseFragmentActivity activity;

    public LongArticleTextProvider(PageInfo listener) {
        this.listener = listener;
    }

    public void bindContent(WeddingBaseViewHolder holder, ContentNode data, int position) {
        // The row's context must be a BaseFragmentActivity, or the cast throws.
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        TextView tv_content = holder.getView(R.id.long_article_text);
        // The first bind stores the view's text size in pixels as a tag; later binds restore it,
        // so a recycled view does not keep a size set for an earlier node.
        Object defaultSize = tv_content.getTag(R.id.long_article_text);
        if (defaultSize == null) {
            tv_content.setTag(R.id.long_article_text, tv_content.getTextSize());
        } else {
            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) defaultSize);
        }
        if (!CommonUtils.isEmpty(data.content) ) {
            // For content holding size="3", with "size=" at index k, the digit sits at k+6 and the
            // substring from k+6 to k+7 is "3".
            int sizeIndex = data.content.indexOf("size=") + 6;
            int sizeEndIndex = data.content.indexOf("size=\"") + 7;
            // Only this guard decides whether a size is applied; the indexes above are computed
            // either way.
            if (data.content.contains("size=") ) {
                // Single digit after size=" picks the text size in sp
                try {
                    String sizeStr = data.content.substring(sizeIndex, sizeEndIndex);
                    int resizeInt = Integer.parseInt(sizeStr);
                    // Digits 1 to 7 map to 11 sp plus 3 sp per step, 9 maps to 35 sp, and any
                    // other parsed digit, such as 0 or 8, gets 32 sp.
                    switch (resizeInt) {
                        case 1:
                            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                            break;
                        case 2:
                            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            break;
                        case 3:
                            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                            break;
                        case 4:
                            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            break;
                        case 5:
                            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                            break;
                        case 6:
                            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                            break;
                        case 7:
                            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
                            break;
                        case 9:
                            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                            break;
                        default:
                            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                            break;
                    }
                } catch (Exception e) {
                    // A failed substring or parse is only logged, and the restored default size
                    // stays.
                    Log.e("=Exception=", e.toString());
                }
            }
            tv_content.setText(LinkTextBuilder.with(activity, listener)
                    .build(data.content));
        } else {
            tv_content.setText("");
        }
        // Without LinkMovementMethod the clickable spans from LinkTextBuilder would not react to
        // taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }
    @Override
    public void convert(BaseViewHolder helper, ContentNode data, int position) {
        // The adapter must create WeddingBaseViewHolder instances, or this cast throws.
        bindContent((WeddingBaseViewHolder) helper, data, position);
    }

    @Override
    public int layout() {
        return R.layout.long_article_text_item;
    }

    @Override
    public int viewType() {
        // Key under which the multi-type adapter routes items to this provider.
        return 1;
    }

}
