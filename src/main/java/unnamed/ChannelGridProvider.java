/*
 * Binds a channel entry as a wide banner image laid out three to a row. The constructor works out
 * one cell size from the screen width. convert casts the holder and item and passes them to
 * bindChannel, which sizes the background view, loads the image at that size and sets a click that
 * opens a screen chosen by the entry's type. The activity field is overwritten on every bind and
 * is read only when a banner is clicked.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ChannelIndex;
import com.dream.wedding.module.channel.ChannelActivity;
import com.dream.wedding.module.channel.dress.WeddingDressChannelActivity;
import com.dream.wedding.module.channel.photo.PhotoChannelActivity;

/**
 * 频道宽图样式
 */
public class ChannelGridProvider extends BaseItemProvider {
    /**
     * Set from the holder's context on each bind. The click handler reads it at click time, so it
     * holds the context of the most recently bound row.
     */
    private BaseFragmentActivity activity;
    private int imageType;
    private int itemWidth;
    private int itemHeight;
    private PageInfo listener;

    public ChannelGridProvider(PageInfo listener, int imageType) {
        this.listener = listener;
        // Three cells share the screen width minus 46dp of margins, and integer division drops the
        // remainder. A 1080px screen at 3x density gives (1080 - 138) / 3 = 314.
        itemWidth = (CommonUtils.getScreenWidth() - CommonUtils.dpToPx(46.0f)) / 3;
        // Height is 4/11 of the width, truncated: 314 * 4 / 11 = 114.
        itemHeight = (itemWidth * 4) / 11;
        this.imageType = imageType;
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.channel_text_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindChannel((WeddingBaseViewHolder) helper, (ChannelIndex) item, position);
    }

    public void bindChannel(WeddingBaseViewHolder holder, final ChannelIndex item, final int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        ImageView bg = holder.getView(R.id.iv_bg);
        ViewGroup.LayoutParams params = bg.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        bg.setLayoutParams(params);
        ImageLoader.getInstance()
                .load(ImageUrlBuilder.build(item.backgroundImg, itemWidth, itemHeight))
                .into(bg);

        bg.setOnClickListener((v) -> {
            // Types 1 to 7 open the generic channel screen, 8 to 11 the dress screen with true,
            // and 12 and 13 the photo screen with true. Any other value, including 0 or a negative
            // number, opens the photo screen with false.
            switch (item.type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    ChannelActivity.start(activity, item.channelId, item.name, listener);
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                    WeddingDressChannelActivity.start(activity, item.channelId, item.name, listener, true);
                    break;
                case 12:
                case 13:
                    PhotoChannelActivity.start(activity, item.channelId, item.name, listener, true);
                    break;
                default:
                    PhotoChannelActivity.start(activity, item.channelId, item.name, listener, false);
            }

        });
    }
}
