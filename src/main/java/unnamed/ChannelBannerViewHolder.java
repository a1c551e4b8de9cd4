/*
 * Binds a channel header row. The constructor sizes the background area from the screen width.
 * bindChannel then loads the background image at that size, sets the title and type label, and
 * wires a click that routes to the channel's recommended item. The view's context must be a
 * BaseFragmentActivity and bg_layout must sit inside a LinearLayout, or the casts throw.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ChannelIndex;

public class ChannelBannerViewHolder {
    private View view;
    private BaseFragmentActivity activity;
    private PageInfo referrer;

    private final RelativeLayout bgLayout;
    private final ImageView channelBgImage;
    private final TextView channelTitleText;
    private final TextView channelTypeText;

    public ChannelBannerViewHolder(View view, PageInfo referrer) {
        this.view = view;
        this.referrer = referrer;
        this.activity = (BaseFragmentActivity) this.view.getContext();
        this.bgLayout = (RelativeLayout) this.view.findViewById(R.id.bg_layout);
        this.channelBgImage = (ImageView) this.view.findViewById(R.id.channel_bg_iv);
        this.channelTitleText = (TextView) this.view.findViewById(R.id.channel_title_tv);
        this.channelTypeText = (TextView) this.view.findViewById(R.id.channel_type_tv);

        adjustLayoutSizes();
    }

    /**
     * The background height is 0.4375 of the screen width, truncated. On a 1080-pixel-wide screen
     * that is 472 pixels, and the image is sized to 1080 by 472.
     */
    private void adjustLayoutSizes() {
        int widthPixels = CommonUtils.getScreenMetrics().widthPixels;
        int containerHeight = 0;
        LinearLayout.LayoutParams bgParams = (LinearLayout.LayoutParams) bgLayout.getLayoutParams();
        containerHeight = bgParams.height = (int) (widthPixels * 0.4375f);
        bgLayout.setLayoutParams(bgParams);

        ViewGroup.LayoutParams layoutParams = this.channelBgImage.getLayoutParams();
        layoutParams.width = widthPixels;
        layoutParams.height = containerHeight;
        this.channelBgImage.setLayoutParams(layoutParams);
    }

    /**
     * The click listener is attached only when a background image exists. A click does nothing
     * unless recItem is set, and referrer.infoMap is cleared just before routing. An empty name
     * leaves the title text as it was.
     */
    public void bindChannel(final ChannelIndex channel) {
        if (!CommonUtils.isEmpty(channel.backgroundImg)) {
            ViewGroup.LayoutParams params = channelBgImage.getLayoutParams();
            ImageLoader.getInstance()
                    .load(ImageUrlBuilder.build(channel.backgroundImg, params.width,
                            params.height)).into(channelBgImage);
            bgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (channel.recItem != null) {
                        referrer.infoMap.clear();
                        RecItemRouter.route(activity, channel.recItem, referrer);
                    }
                }
            });
        }
        if (!CommonUtils.isEmpty(channel.name)) {
            channelTitleText.setText(channel.name);
        }

        // Types 12 and 13 get a two-line label, and types 8 to 11 hide both title and label. Any
        // other type leaves them as they were, and nothing here makes hidden views visible again.
        switch (channel.type) {
            case 12:
                channelTypeText.setText("拍摄场景\ndestination");
                break;
            case 13:
                channelTypeText.setText("目的地\ndestination");
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                channelTitleText.setVisibility(View.GONE);
                channelTypeText.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Returns the measured height, which is 0 until the view has been laid out.
     */
    public int getBgHeight() {
        return bgLayout.getHeight();
    }

}
