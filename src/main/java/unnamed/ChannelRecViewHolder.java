/*
 * Binds a channel block made of a full-width background banner and three recommendation images: a
 * large one plus a right column of two stacked ones. The constructor sizes every area from the
 * screen width. bindChannel loads the background and stores the channel id and name, and
 * bindRecItems loads the three images and wires their clicks. The third image's click reads
 * channelId and channelName at tap time, so bindChannel must run first for the right channel to be
 * passed. The context must be a BaseFragmentActivity, and each cast layout params type must match
 * its parent.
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
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.module.space.AllSpaceListActivity;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;

import java.util.List;

public class ChannelRecViewHolder {
    private View view;
    private BaseFragmentActivity activity;
    private PageInfo referrer;

    private final RelativeLayout bgLayout;
    private final ImageView channelBgImage;
    private final TextView channelDescText;
    private final ImageView strategyImage;
    private final ImageView diaryImage;
    private final ImageView findImage;
    private final LinearLayout rightLayout;
    private final LinearLayout relateLayout;

    /**
     * Set by bindChannel and read only by the third image's click handler.
     */
    private long channelId;
    private String channelName;

    public ChannelRecViewHolder(View view, PageInfo referrer) {
        this.view = view;
        this.referrer = referrer;
        this.activity = (BaseFragmentActivity) this.view.getContext();
        this.bgLayout = (RelativeLayout) this.view.findViewById(R.id.bg_layout);
        this.channelBgImage = (ImageView) this.view.findViewById(R.id.channel_bg_iv);
        this.channelDescText = (TextView) this.view.findViewById(R.id.channel_desc_tv);
        this.strategyImage = (ImageView) this.view.findViewById(R.id.strategy_iv);
        this.diaryImage = (ImageView) this.view.findViewById(R.id.diary_iv);
        this.findImage = (ImageView) this.view.findViewById(R.id.find_iv);
        this.rightLayout = (LinearLayout) this.view.findViewById(R.id.right_layout);
        this.relateLayout = (LinearLayout) this.view.findViewById(R.id.relate_layout);
        adjustLayoutSizes();
    }

    /**
     * The background uses the same 0.4375 ratio as the banner holder. The right column is four
     * sevenths of the screen width minus 25 dp wide and three quarters of that high. The strategy
     * image shares that height, and the two right images split it after a 5 dp gap.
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

        // Integer division happens before the float multiply. If the screen is 1080 px and
        // dpToPx(25) returns 75, then 4*1005/7 is 574, and times 0.75 that truncates to 430; the
        // width on the next line is also 574.
        int rightLayoutHeight = (int) (4 * (widthPixels - CommonUtils.dpToPx(25)) / 7 * 0.75f);
        int rightLayoutWidth = (widthPixels - CommonUtils.dpToPx(25)) * 4 / 7;
        LinearLayout.LayoutParams lp_ = (LinearLayout.LayoutParams) strategyImage.getLayoutParams();
        lp_.height = rightLayoutHeight;
        strategyImage.setLayoutParams(lp_);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
        params.height = rightLayoutHeight;
        rightLayout.setLayoutParams(params);


        ViewGroup.LayoutParams layoutParams1 = diaryImage.getLayoutParams();
        layoutParams1.width = rightLayoutWidth;
        // Continuing that example, if dpToPx(5) returns 15, each stacked image is (430 - 15) / 2 =
        // 207 pixels high.
        layoutParams1.height = (rightLayoutHeight - CommonUtils.dpToPx(5)) / 2;
        diaryImage.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = findImage.getLayoutParams();
        layoutParams2.width = rightLayoutWidth;
        layoutParams2.height = (rightLayoutHeight - CommonUtils.dpToPx(5)) / 2;
        findImage.setLayoutParams(layoutParams2);
    }

    public void hideRelateLayout() {
        relateLayout.setVisibility(View.GONE);
    }

    /**
     * Unlike the banner holder, a click routes even when recItem is null; only the clearing of
     * infoMap depends on it. The description is set only when a background image is present.
     */
    public void bindChannel(final ChannelIndex channel) {
        channelId = channel.channelId;
        channelName = channel.name;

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
                    }
                    RecItemRouter.route(activity, channel.recItem, referrer);
                }
            });
            if (!CommonUtils.isEmpty(channel.desc)) {
                channelDescText.setText(channel.desc);
            }
        }

    }

    public int getBgHeight() {
        return bgLayout.getHeight();
    }

    /**
     * Needs at least three items; with fewer it returns and leaves the earlier images and
     * listeners in place, and items past the third are ignored. Each image loads at its current
     * layout size. A tap routes through RecItemRouter when the item has an activity. Otherwise the
     * first two open a long article and the third opens the space list.
     */
    public void bindRecItems(final List<RecItem> items) {
        if (items == null || items.size() < 3) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = strategyImage.getLayoutParams();
        ImageLoader.getInstance().load(ImageUrlBuilder.build(items.get(0).image, layoutParams.width,
                layoutParams.height)).into(strategyImage);
        strategyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (items.get(0).activity != null) {
                    RecItemRouter.route(activity, items.get(0), referrer);
                } else {
                    LongArticleDetailActivity.start(activity, items.get(0).itemId, referrer);
                }

            }
        });

        ViewGroup.LayoutParams layoutParams1 = diaryImage.getLayoutParams();
        ImageLoader.getInstance().load(ImageUrlBuilder.build(items.get(1).image, layoutParams1.width,
                layoutParams1.height)).into(diaryImage);
        diaryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (items.get(1).activity != null) {
                    RecItemRouter.route(activity, items.get(1), referrer);
                } else {
                    LongArticleDetailActivity.start(activity, items.get(1).itemId, referrer);
                }
            }
        });

        ViewGroup.LayoutParams layoutParams2 = findImage.getLayoutParams();
        ImageLoader.getInstance().load(ImageUrlBuilder.build(items.get(2).image, layoutParams2.width,
                layoutParams2.height)).into(findImage);
        findImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (items.get(2).activity != null) {
                    RecItemRouter.route(activity, items.get(2), referrer);
                } else {
                    // Passes the channel fields stored by the most recent bindChannel call.
                    AllSpaceListActivity.start(activity, items.get(2).itemId, channelId, true, channelName, referrer);
                }
            }
        });
    }
}
