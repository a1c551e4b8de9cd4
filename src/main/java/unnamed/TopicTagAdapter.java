/*
 * Binds topic tags as fixed 140 by 70 dp image cards with a caption, taking the RecItem list and
 * row layout from the constructor. Taps open either the topic detail screen or the general router,
 * depending on the item's type, and both paths pass the hosting activity's page info.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.ui.topic.HotTopicDetailActivity;

import java.util.List;

public class TopicTagAdapter extends BaseQuickAdapter {
    public TopicTagAdapter(List<RecItem> items, int layoutResId) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTopicTag(helper, (RecItem) item);
    }

    protected void bindTopicTag(BaseViewHolder helper, final RecItem item) {
        // The holder's context is cast to BaseFragmentActivity, so this list must be shown inside
        // one.
        final BaseFragmentActivity context = (BaseFragmentActivity) helper.itemView.getContext();
        helper.setText(R.id.add_tv_desc, item.title);
        ImageView coverImage = helper.getView(R.id.add_iv_bg);
        CardView imageLayout = helper.getView(R.id.card_view);
        ViewGroup.LayoutParams param = coverImage.getLayoutParams();
        ViewGroup.LayoutParams param2 = imageLayout.getLayoutParams();
        // The image and its CardView get the same 140 by 70 dp size, so the card frames the
        // picture exactly.
        param.width = CommonUtils.dp2px(140);
        param2.width = CommonUtils.dp2px(140);
        param.height = CommonUtils.dp2px(70);
        param2.height = CommonUtils.dp2px(70);
        ImageLoader.getInstance().load(item.image).into(coverImage);
        coverImage.setOnClickListener(v -> {
                    // 类型 0 和 3 打开话题详情，其余交给通用跳转
                    if (item.type == 0 || item.type == 3) {
                        // The detail screen receives the tag's itemId and title directly instead
                        // of going through RecItemRouter.
                        HotTopicDetailActivity.start(context, item.itemId, item.title, context.getPageInfo(), true);
                    } else {
                        RecItemRouter.route(context, item, context.getPageInfo());
                    }
                }
        );
    }
}
