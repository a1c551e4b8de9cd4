/*
 * Binds a channel entry as a square image tile, three per row. The constructor fixes the tile side
 * from the screen width. convert passes the cast holder and item to bindChannel, which resizes the
 * background view, loads the image at that square size and sets a click that routes by the entry's
 * type to one of three channel screens.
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
 * 频道图文类型
 */
public class ChannelTextProvider extends BaseItemProvider {
    private BaseFragmentActivity activity;
    private int itemSize;
    private PageInfo listener;

    public ChannelTextProvider(PageInfo listener) {
        this.listener = listener;
        // Side length is a third of the screen width after 60dp of margins, truncated. A 1080px
        // screen at 3x density gives (1080 - 180) / 3 = 300, so tiles are 300 x 300.
        itemSize = (CommonUtils.getScreenWidth() - CommonUtils.dpToPx(60.0f)) / 3;
    }

    @Override
    public int viewType() {
        return 2;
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
        // Stored on every bind and read when a tile is clicked, so the click uses the context of
        // the latest bound row.
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        ImageView bg = holder.getView(R.id.iv_bg);
        ViewGroup.LayoutParams params = bg.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        bg.setLayoutParams(params);
        ImageLoader.getInstance()
                .load(ImageUrlBuilder.build(item.backgroundImg, itemSize, itemSize))
                .into(bg);
        bg.setOnClickListener((v) -> {
            // Same routing as the wide banner style: 1 to 7 go to the generic channel, 8 to 11 to
            // the dress channel with true, 12 and 13 to the photo channel with true, and any other
            // value to the photo channel with false.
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
