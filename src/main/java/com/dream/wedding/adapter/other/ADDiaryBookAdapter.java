/*
 * Binds diary-book ad cards, each with an author avatar, a composed name line, a title, a cover
 * strip, a one-line row of tag labels, and comment and praise counts. The orientation given to the
 * constructor applies to every card, and in horizontal mode each card is widened to nearly the
 * screen width. bindDiaryBook stores the row's holder and takes the hosting activity from the item
 * view, and the click handlers later use that activity. Clicks on the title block, comment and
 * praise views all reach onClick, which reads the book back from the view's tag and opens either a
 * profile or the book's showroom.
 */
package com.dream.wedding.adapter.other;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.DiaryMultiViewLayout;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.detail.diary.DiaryShowRoomActivity;

import java.util.ArrayList;

import unnamed.ImageLoader;
import unnamed.StringUtils;
import unnamed.PageInfo;
import unnamed.CommonUtils;
import unnamed.CharSequenceUtils;

public class ADDiaryBookAdapter extends BaseQuickAdapter<DiaryBookADs, BaseViewHolder> implements View.OnClickListener {
    /**
     * Set during each bind from the item view's context. onClick and openProfile read it, so they
     * rely on at least one bind having run.
     */
    private BaseFragmentActivity activity;
    /**
     * Holds the holder bound last.
     */
    private BaseViewHolder holder;
    private ADDiaryBookAdapter.Orientation orientation;

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, DiaryBookADs diaryBookADs) {
       bindDiaryBook(baseViewHolder,diaryBookADs);
    }

    public ADDiaryBookAdapter(ADDiaryBookAdapter.Orientation orientation, int layoutId, PageInfo pageInfo) {
        super(layoutId);
        // Orientation is only set here, so every card of this adapter uses the same one.
        this.orientation = orientation;
        this.pageInfo = pageInfo;
    }

    protected void bindDiaryBook(BaseViewHolder baseViewHolder, DiaryBookADs diaryBookADs) {
        // A null item returns before any view is touched, so the recycled row keeps what it showed
        // last.
        if (diaryBookADs == null){
            return;
        }
        holder = baseViewHolder;
        // The cast throws ClassCastException if the list is hosted by a context that is not a
        // BaseFragmentActivity.
        activity = (BaseFragmentActivity) baseViewHolder.itemView.getContext();
        DiaryMultiViewLayout imgLl = baseViewHolder.getView(R.id.diary_home_diary_ad_view);
        CardView cardView = baseViewHolder.getView(R.id.root_CardView);
        imgLl.setViewHorizontal(orientation);
        // Only horizontal mode resizes the card, to the screen width less 40dp, and vertical mode
        // leaves the inflated width.
        if (orientation == ADDiaryBookAdapter.Orientation.HORIZONTAL) {
            ViewGroup.LayoutParams p = cardView.getLayoutParams();
            p.width = CommonUtils.getScreenWidth() - CommonUtils.dp2px(40);
        }
        CircleImageView iv_head = baseViewHolder.getView(R.id.iv_head);
        LinearLayout ll_title_layout = baseViewHolder.getView(R.id.ll_title_layout);
        // A missing user or head image gives an empty URL, loaded with the default head icon as
        // placeholder.
        String picUrl = (diaryBookADs.user != null && diaryBookADs.user.headImage != null) ? diaryBookADs.user.headImage : "";

        ImageLoader.getInstance().load(picUrl).placeholder(R.drawable.headicon_default).into(iv_head);

        FeedNameView tv_name = baseViewHolder.getView(R.id.tv_name);
        // The name line is the city, then 新郎 for sex 1 or 新娘 for sex 2, then the months of
        // preparation when non-zero. Example: an empty city, sex 2 and prepareMarry 6 give 新娘
        // 备婚6个月, and with sex 0 the line starts with the space.
        String name = "";
        if (diaryBookADs.user != null) {
            if (!StringUtils.isEmpty(diaryBookADs.user.cityName)) {
                name = name + diaryBookADs.user.cityName;
            }
            if (diaryBookADs.user.sex == 1) {
                name = name + "新郎";
            } else if (diaryBookADs.user.sex == 2) {
                name = name + "新娘";
            }
            if(diaryBookADs.prepareMarry != 0){
                name = name + " 备婚" + diaryBookADs.prepareMarry + "个月";
            }
            tv_name.setText(name);
        }else {
            tv_name.setText("");
        }
        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
        // The title is hidden when it is null or formats to empty, and otherwise the formatted
        // text is shown.
        if (diaryBookADs.title == null || CommonUtils.isEmpty(CommonUtils.formatText(diaryBookADs.title))) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(CommonUtils.formatText(diaryBookADs.title));
        }
        if (CommonUtils.isEmptyList(diaryBookADs.coverImages)){
            imgLl.setVisibility(View.GONE);
        }else {
            imgLl.setVisibility(View.VISIBLE);
            imgLl.setPictures(diaryBookADs.coverImages);
            // The tapped cover's index is ignored, so every cover opens the showroom of this book.
            imgLl.setItemDelegate(i ->
                    DiaryShowRoomActivity.start(activity, activity.getPageInfo(), diaryBookADs.bookId));
        }
        final AutoLineLayout autoLineLayout = baseViewHolder.getView(R.id.auto_layout);
        autoLineLayout.setOneLine(true);
        ArrayList<String> tagLabels = getTagLabels(diaryBookADs);
        if (tagLabels.size() > 0) {
            autoLineLayout.setVisibility(View.VISIBLE);
            // Cleared first because a recycled row still holds the previous book's labels.
            autoLineLayout.removeAllViews();
            for (final String tagLabel : tagLabels) {
                TextView textView = (TextView) CommonUtils.getInflater(activity).inflate(R.layout.home_feed_topic_item, autoLineLayout, false);
                textView.setTextColor(activity.getResources().getColor(R.color.color_black_ff999999));
                textView.setText(tagLabel);
                textView.setOnClickListener(view -> {
                });
                autoLineLayout.addView(textView);
            }
        } else {
            autoLineLayout.setVisibility(View.GONE);
        }

        TextView tv_comment = baseViewHolder.getView(R.id.tv_comment);
        TextView tv_appraise = baseViewHolder.getView(R.id.tv_appraise);

        // Counts of zero or below are all shown as formatCount(0).
        if (diaryBookADs.commentCount > 0) {
            tv_comment.setText(CommonUtils.formatCount(diaryBookADs.commentCount));
        } else {
            tv_comment.setText(CommonUtils.formatCount(0));
        }
        if (diaryBookADs.praisedCount > 0) {
            tv_appraise.setText(CommonUtils.formatCount(diaryBookADs.praisedCount));
        } else {
            tv_appraise.setText(CommonUtils.formatCount(0));
        }
        // This adapter is the listener for all three views, and onClick tells them apart by id.
        tv_appraise.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        ll_title_layout.setOnClickListener(this);
        // Each tapped view carries its own book, since the holder bound last may be another row's.
        tv_appraise.setTag(diaryBookADs);
        tv_comment.setTag(diaryBookADs);
        ll_title_layout.setTag(diaryBookADs);
    }
    /**
     * Labels come in a fixed order: total money with 元, person count with 人, then place, marriage
     * type and photo type. Zero numbers and empty strings are skipped. Example: totalMoney 20000,
     * personCount 2 and an empty place give 20000元 and 2人 first.
     */
    private ArrayList<String> getTagLabels(DiaryBookADs diaryBookADs) {
        ArrayList<String> tags = new ArrayList<>();
        if (diaryBookADs.totalMoney != 0) {
            tags.add(String.valueOf(diaryBookADs.totalMoney) + "元");
        }
        if (diaryBookADs.personCount != 0) {
            tags.add(String.valueOf(diaryBookADs.personCount) + "人");
        }
        if (!CharSequenceUtils.isEmpty(diaryBookADs.place)) {
            tags.add(diaryBookADs.place);
        }
        if (!CharSequenceUtils.isEmpty(diaryBookADs.marryType)) {
            tags.add(diaryBookADs.marryType);
        }

        if (!CharSequenceUtils.isEmpty(diaryBookADs.photoType)) {
            tags.add(diaryBookADs.photoType);
        }
        return tags;
    }
    /**
     * Used only for the user homepage route, while the seller, place and showroom routes take page
     * info from the activity.
     */
    private final PageInfo pageInfo;
    private void openProfile(DiaryBookADs diaryBookADs) {
        if (diaryBookADs == null || diaryBookADs.user == null) {
            return;
        }
        // Status 4 sends the tap to a seller page: place detail when the first category id is 2,
        // seller detail otherwise. Any other status opens the user homepage.
        if (diaryBookADs.user.certificateStatus == 4) {
            if (diaryBookADs.user.sellerCategoryFirstId == 2) {
                PlaceDetailActivity.start(activity, activity.getPageInfo(), diaryBookADs.user.sellerId);
            } else {
                SellerDetailActivity.start(activity, activity.getPageInfo(), diaryBookADs.user.sellerId);
            }
        } else {
            UserHomepageActivity.start(mContext, pageInfo, diaryBookADs.user.guid, 1);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Any other id, meaning the comment or praise view, opens the showroom of the tagged book.
        if(i==R.id.ll_title_layout){
            openProfile((DiaryBookADs) view.getTag());
        }else{
            DiaryShowRoomActivity.start(activity, activity.getPageInfo(), ((DiaryBookADs) view.getTag()).bookId);
        }
    }
}
