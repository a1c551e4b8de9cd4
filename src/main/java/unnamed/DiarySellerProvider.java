/*
 * Binds a seller record into a diary-detail list row and lets the user follow or unfollow that
 * seller from it. convert casts the adapter's holder and item and passes them to bindSeller.
 * bindSeller fills the cover, name, tag, price, diary count, rating and follow button, and stores
 * the row's context as the activity. The follow button's click goes to toggleFocus, which uses
 * that stored activity, so a row must be bound before its button can act. toggleFocus writes the
 * result back into the seller's isFocused field.
 */
package unnamed;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.login.LoginActivity;

import de.greenrobot.event.EventBus;

public class DiarySellerProvider extends BaseItemProvider {
    private PageInfo callback;
    private BaseFragmentActivity activity;

    public DiarySellerProvider(PageInfo callback) {
        this.callback = callback;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindSeller((WeddingBaseViewHolder) helper, (SellerBase) data, position);
    }

    @Override
    public int viewType() {
        // Type key the multi-type adapter uses to pick this provider and its layout for the item.
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.seller_list_in_diary_detail;
    }

    public void bindSeller(WeddingBaseViewHolder holder, final SellerBase seller, int position) {
        // Refreshed on every bind. toggleFocus and the colour lookups below use this context, and
        // the cast throws if it is not a BaseFragmentActivity.
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        ImageView iv_cover = holder.getView(R.id.cover_img);
        ViewGroup.LayoutParams params = iv_cover.getLayoutParams();

        // The URL size comes from the ImageView's layout params, so the layout must give it fixed
        // dimensions. Corners are rounded by 4, and the grey logo shows until the load ends.
        ImageLoader.getInstance().placeholder(R.drawable.default_logo_grey)
                .load(ImageUrlBuilder.build(seller.headImage, params.width, params.height))
                .transform(new RoundedCornersTransform(iv_cover.getContext(), 4))
                .into(iv_cover);

        // Falls back from sellerName to nickName. The empty-string branch clears text left over
        // from a recycled row.
        if (!CommonUtils.isEmpty(seller.sellerName)) {
            holder.setText(R.id.seller_name_tv, seller.sellerName);
        } else if (!CommonUtils.isEmpty(seller.nickName)) {
            holder.setText(R.id.seller_name_tv, seller.nickName);
        } else {
            holder.setText(R.id.seller_name_tv, "");
        }

        if (seller.isExpro == 1) {
            holder.setVisibleOrGone(R.id.wedding_tag, true);
        } else {
            holder.setVisibleOrGone(R.id.wedding_tag, false);
        }

        // Category 2 shows a per-table range: positive min and max give ¥min-¥max/桌 with each
        // price formatted, one positive bound gives that bound alone with the suffix, and neither
        // gives an empty field. Other categories show the average price or nothing.
        if (seller.sellerCategoryFirstId == 2) {
            StringBuilder builder = new StringBuilder();
            if (seller.priceMin > 0) {
                builder.append("¥");
                builder.append(CommonUtils.formatPrice(seller.priceMin));
            }
            if (seller.priceMax > 0) {
                if (builder.length() > 0) {
                    builder.append("-");
                    builder.append("¥");
                    builder.append(CommonUtils.formatPrice(seller.priceMax));
                } else {
                    builder.append("¥");
                    builder.append(CommonUtils.formatPrice(seller.priceMax));
                }
            }
            if (builder.length() > 0) {
                builder.append("/桌");
            }
            if (builder.length() > 0) {
                holder.setText(R.id.price_tv, builder.toString());
            } else {
                holder.setText(R.id.price_tv, "");
            }
        } else {
            if (seller.averagePrice > 0) {
                holder.setText(R.id.price_tv, "均价 ¥" + CommonUtils.formatPrice(seller.averagePrice));
            } else {
                holder.setText(R.id.price_tv, "");
            }
        }

        // The count line is removed when no diary mentions the seller, rather than showing zero.
        if (seller.sellerMentionDiaryCount > 0) {
            holder.setVisibleOrGone(R.id.diary_count_tv, true);
            holder.setText(R.id.diary_count_tv, seller.sellerMentionDiaryCount + "篇日记提及");
        } else {
            holder.setVisibleOrGone(R.id.diary_count_tv, false);
        }

        AppCompatRatingBar ratingBar = holder.getView(R.id.add_seller_ratingbar);
        // A zero score becomes 5 in the seller object itself, so later binds also see 5. The bar
        // below is display-only, since it is neither focusable nor clickable.
        if (seller.myScore == 0) {
            seller.myScore = 5;
        }
        ratingBar.setRating(seller.myScore);
        ratingBar.setFocusable(false);
        ratingBar.setClickable(false);

        TextView focus_btn = holder.getView(R.id.focus_btn);
        // Only 0 renders the unfollowed state; any other value renders the followed state.
        if (seller.isFocused == 0) {
            focus_btn.setText("关注");
            focus_btn.setBackgroundResource(R.drawable.bg_fff9f9_round20);
            focus_btn.setTextColor(activity.getResources().getColor(R.color.color_ED3943));
        } else {
            focus_btn.setText("已关注");
            focus_btn.setBackgroundResource(R.color.white);
            focus_btn.setTextColor(activity.getResources().getColor(R.color.b3));
        }

        // A new listener is set on every bind, so a recycled row acts on the seller it currently
        // shows.
        focus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFocus(seller);
            }
        });
    }

    private void toggleFocus(final SellerBase seller) {
        // Logged-out users are sent to login with request code 110, and no follow call is made.
        if (!LoginState.isLoggedIn()) {
            LoginActivity.startLoginActivityForResult(activity, 110);
        } else {
            // Sends the seller id, the constant 2 and the current isFocused. The callback's
            // isFocus, not the earlier value, picks which branch runs.
            FocusHelper.getInstance().changeFocus(activity, seller.sellerId, 2, seller.isFocused, new FocusHelper.FocusCallback() {
                @Override
                public void onResult(boolean success, boolean isFocus) {
                    // On failure nothing changes. On success the FocusEvent is posted and
                    // isFocused is updated, but nothing here redraws the button; its label follows
                    // isFocused on the next bind.
                    if (success) {
                        if (isFocus) {
                            EventBus.getDefault().post(new FocusEvent(true, seller.userId, true));
                            seller.isFocused = 1;
                            ToastUtils.show("关注成功");
                            // Follow analytics are skipped when the seller's user id is the
                            // logged-in user.
                            if (!LoginState.isCurrentUser(seller.userId))
                                Analytics.track(String.valueOf(seller.userId), "mhl_fans");
                        } else {
                            EventBus.getDefault().post(new FocusEvent(false, seller.userId, true));
                            ToastUtils.show("取消关注成功");
                            seller.isFocused = 0;
                        }
                    }
                }
            });
        }
    }
}
