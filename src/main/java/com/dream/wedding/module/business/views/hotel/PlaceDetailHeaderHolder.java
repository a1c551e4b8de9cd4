/*
 * Fills the header of a venue detail page from one PlaceDetailInfo and routes taps on it to other
 * screens. The constructor wires the cover image, its swipe container and four tap targets once.
 * bindData then stores the info in placeInfo, writes the texts, rebuilds the tag and activity
 * child views, and keeps the seller activity list, reordered by type, in sellerActives. The click
 * handlers read placeInfo and sellerActives at tap time, so they act on whatever was bound last.
 * The phone and activity-choice dialogs are created lazily and kept for reuse across taps.
 */
package com.dream.wedding.module.business.views.hotel;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.SlideEventFrameLayout;
import com.dream.wedding.base.widget.TextViewDrawable;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.business.BusinessGalleryActivity;
import com.dream.wedding.module.business.NativeMapLocationActivity;
import com.dream.wedding.module.business.PlaceSiteDetailActivity;
import com.dream.wedding.module.business.views.business.SellerActiveItem;
import com.dream.wedding.module.seller.AllSellerDiaryActivty;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.dream.wedding.tools.dialog.ActiveChooseDialog;
import com.dream.wedding.ui.detail.seller.SellerEvaluateListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallConfirmDialog;
import unnamed.CommonUtils;
import unnamed.DebouncedClickListener;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.Logger;
import unnamed.BaseHolder;
import unnamed.ToastUtils;

/**
 * 场地详情头部
 */

public class PlaceDetailHeaderHolder extends BaseHolder<PlaceDetailInfo> {


    @BindView(R.id.active_desc)
    TextView activeDesc;
    @BindView(R.id.see_more_active)
    TextView seeMoreActive;
    @BindView(R.id.active_name)
    TextView activeName;
    @BindView(R.id.active_layout)
    LinearLayout activeLayout;
    @BindView(R.id.phone)
    ImageView phone;
    @BindView(R.id.tv_location)
    TextViewDrawable tvLocation;
    @BindView(R.id.location_layout)
    LinearLayout locationLayout;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.fl_pic_container)
    SlideEventFrameLayout flPicContainer;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.grade_layout)
    LinearLayout gradeLayout;
    @BindView(R.id.grade_text)
    TextView gradeText;
    @BindView(R.id.grade_text2)
    TextView gradeText2;
    @BindView(R.id.grade_num)
    TextView gradeNum;
    @BindView(R.id.grade_star)
    RatingBar gradeStar;
    @BindView(R.id.txt_table)
    TextView txtTable;
    @BindView(R.id.tv_ground_title)
    TextView tvTitle;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_pic_count)
    TextView tvPicCount;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.priceAndCount)
    LinearLayout priceAndCount;
    @BindView(R.id.tv_person_count)
    TextView tvPersonCount;
    @BindView(R.id.tv_diary_count)
    TextView tvDiaryCount;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.config_layout)
    AutoLineLayout configLayout;
    @BindView(R.id.feature_layout)
    LinearLayout featureLayout;
    @BindView(R.id.active_container)
    LinearLayout activeContainer;//平台活动外层布局
    /**
     * Taken from the item view's context in the constructor and used as the context for every
     * dialog, inflater and screen launch.
     */
    private BaseFragmentActivity activity;
    /**
     * Null until the first bindData call; the gallery handlers check it before use.
     */
    private PlaceDetailInfo placeInfo;
    /**
     * Cached confirm dialog and the number it was built for; callPhone rebuilds both only when the
     * number changes.
     */
    private CallConfirmDialog phoneDialog;
    private String phoneDialogNumber;
    /**
     * Created on the first chooser request and reused afterwards.
     */
    private ActiveChooseDialog activeChooseDialog;
    /**
     * Both formats take one %s argument: the score for the first, the review count for the second.
     */
    private final static String SCORE_FORMAT = "评分：%s";
    private final static String COUNT_FORMAT = "%s 条";
    /**
     * After sorting this is the same list object as the bound info's sellerActiveList, not a copy;
     * it is assigned only when that list is non-empty.
     */
    private List<SellerActive> sellerActives;

    /**
     * The item view's context must be a BaseFragmentActivity, since the cast below fails
     * otherwise.
     */
    public PlaceDetailHeaderHolder(View itemView) {
        super(itemView);
        activity = (BaseFragmentActivity) itemView.getContext();
        // A tap on the cover opens the seller's gallery, with taps spaced at least 1000 ms apart;
        // nothing happens before binding or when the album count is zero or less.
        ivCover.setOnClickListener(new DebouncedClickListener(activity, 1000L) {
            @Override
            public void onSingleClick(View v) {
                if (placeInfo != null && placeInfo.albumCount > 0) {
                    BusinessGalleryActivity.startBySellerId(activity, placeInfo.sellerPlaceId, activity.getPageSource());
                }
            }
        });
        // Swipes in either direction lead to the same gallery as a tap, under the same guard.
        flPicContainer.setSwipeListener(new SlideEventFrameLayout.SwipeListener() {
            @Override
            public void onSwipeLeft() {
                if (placeInfo != null && placeInfo.albumCount > 0) {
                    BusinessGalleryActivity.startBySellerId(activity, placeInfo.sellerPlaceId, activity.getPageSource());
                }
            }

            @Override
            public void onSwipeRight() {
                if (placeInfo != null && placeInfo.albumCount > 0) {
                    BusinessGalleryActivity.startBySellerId(activity, placeInfo.sellerPlaceId, activity.getPageSource());
                }
            }
        });
        bindClickListeners();
    }

    /**
     * All four tap targets share one listener that tells them apart by view id.
     */
    private void bindClickListeners() {
        activeLayout.setOnClickListener(activeClickListener);
        locationLayout.setOnClickListener(activeClickListener);
        phoneLayout.setOnClickListener(activeClickListener);
        tvIntroduction.setOnClickListener(activeClickListener);
    }

    /**
     * Ids other than the four handled cases fall through the switch and do nothing.
     */
    private DebouncedClickListener activeClickListener = new DebouncedClickListener(activity, 1500L) {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.active_layout://活动
                    if (!CommonUtils.isEmpty(sellerActives)) {
                        SellerActive active = sellerActives.get(0);
                        // A single activity of type 2 with a URL opens its web page directly. Any
                        // other case goes to the chooser, which returns early for fewer than two
                        // entries, so one activity of type 0 leads nowhere.
                        if (sellerActives.size() == 1 && active.type == 2 && !CommonUtils.isEmpty(active.activeUrl)) {
                            //只有一个活动，类型为2且链接不为空，进入H5页
                            PlatformActiveActivity.start(activity, active.activeUrl, active.name, active.desc, "", activity.getPageSource());
                        } else {
                            showActiveChooser(sellerActives);
                        }
                    }
                    break;
                case R.id.location_layout://地址
                    if (placeInfo != null) {
                        // An inland value of 1 opens the native map with coordinates, name and
                        // area; any other value needs a web map template, otherwise a toast
                        // reports that there is no location.
                        if (placeInfo.inland == 1) {
                            NativeMapLocationActivity.start(placeInfo.latitude, placeInfo.longitude, placeInfo.sellerName, placeInfo.area, activity);
                        } else {
                            if (!CommonUtils.isEmpty(placeInfo.mapUrlTemplate)) {
                                // Longitude comes first: a longitude of 116.4 and a latitude of
                                // 39.9 append "?position=116.4,39.9" to the template.
                                WebViewActivity.start(activity, placeInfo.mapUrlTemplate + "?position=" + placeInfo.longitude + "," + placeInfo.latitude, "联系地址");
                            } else {
                                ToastUtils.show("暂无相关位置信息");
                            }
                        }
                    }
                    break;
                case R.id.phone_layout://电话
                    // Prefers the mobile number and falls back to the landline when the mobile is
                    // empty.
                    callPhone(CommonUtils.isNotEmpty(placeInfo.phone) ? placeInfo.phone : placeInfo.landLineNumber);
                    break;
                case R.id.tv_introduction:
                    PlaceSiteDetailActivity.start(activity, activity.getPageSource(), placeInfo);
                    break;
            }
        }
    };

    /**
     * Asks for confirmation before dialing. The dialog is created on first use and reused
     * while the number stays the same.
     */
    private void callPhone(final String phoneNumber) {
        // A new dialog is built on first use or when the number differs from the cached one;
        // otherwise the existing dialog is shown again.
        if (phoneDialog == null || !TextUtils.equals(phoneDialogNumber, phoneNumber)) {
            phoneDialogNumber = phoneNumber;
            phoneDialog = new CallConfirmDialog(activity, phoneNumber);
            phoneDialog.setOnItemClickListener((which, dialog) -> {
                // Item 0 is the confirm choice; every item, including 0, dismisses the dialog
                // afterwards.
                if (which == 0) {
                    // Hyphens are removed, so "010-1234" becomes the URI "tel:0101234".
                    Uri parse = Uri.parse("tel:" + phoneNumber.replaceAll("-", ""));
                    // The DIAL action opens the dialer with the number filled in; it does not
                    // place the call itself.
                    Intent intent = new Intent("android.intent.action.DIAL", parse);
                    activity.startActivity(intent);
                }
                try {
                    phoneDialog.dismiss();
                } catch (Exception e) {
                    Logger.e("=Exception=", e.toString());
                }

            });
        }
        // A failure to show is logged instead of propagating out of the click handler.
        try {
            phoneDialog.show();
        } catch (Exception e) {
            Logger.e("=Exception=", e.toString());
        }
    }

    @Override
    public void bindData(int position, final PlaceDetailInfo info) {
        // Stored first so the handlers registered in the constructor see this info on the next
        // tap.
        placeInfo = info;

        // The phone row is visible when either the mobile or the landline number is non-empty, and
        // INVISIBLE (keeping its space) when both are empty.
        if (CommonUtils.isNotEmpty(info.phone)) {
            if (info.phone != null && !CommonUtils.isEmpty(info.phone)) {
                phoneLayout.setVisibility(View.VISIBLE);
            } else {
                phoneLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (info.landLineNumber != null && !CommonUtils.isEmpty(info.landLineNumber)) {
                phoneLayout.setVisibility(View.VISIBLE);
            } else {
                phoneLayout.setVisibility(View.INVISIBLE);
            }
        }
        tvPersonCount.setText(info.appointTotalCount + "人预约");
        // Diary links and the " >" marker appear only when there is at least one diary; with zero
        // diaries no listener is set here.
        if (info.diaryCount != 0) {
            tvDiaryCount.setText(info.diaryCount + "条日记 >");
            tvPersonCount.setOnClickListener(v -> AllSellerDiaryActivty.start(activity, activity.getPageSource(), placeInfo.sellerId));
            tvDiaryCount.setOnClickListener(v -> AllSellerDiaryActivty.start(activity, activity.getPageSource(), placeInfo.sellerId));
        } else {
            tvDiaryCount.setText(info.diaryCount + "条日记");
        }
        gradeText2.setOnClickListener(v -> {
            SellerEvaluateListActivity.start(activity, activity.getPageSource(), info, 2);
        });
        // Features and facilities are shown as one merged tag row, features first; the block is
        // hidden only when both lists are empty.
        if (CommonUtils.isEmpty(info.sellerFeatures) && CommonUtils.isEmpty(info.sellerConfig)) {
            featureLayout.setVisibility(View.GONE);
        } else {
            //特色与设施合并
            featureLayout.setVisibility(View.VISIBLE);
            ArrayList<String> tags = new ArrayList<>();
            if (!CommonUtils.isEmpty(info.sellerFeatures)) {
                for (Topic sellerFeatur : info.sellerFeatures) {
                    tags.add(sellerFeatur.name);
                }
            }
            if (!CommonUtils.isEmpty(info.sellerConfig)) {
                for (Topic sellercog : info.sellerConfig) {
                    tags.add(sellercog.name);
                }
            }
            if (tags.size() != 0) {
                // Clearing first keeps a rebind from appending a second set of tags.
                configLayout.removeAllViews();
                configLayout.setOneLine(true);
                for (int i = 0; i < tags.size(); i++) {
                    View view = CommonUtils.getInflater(activity).inflate(R.layout.activity_sitedetail_text_one, configLayout, false);
                    TextView text = (TextView) view.findViewById(R.id.tv_site_detail);
                    text.setText(tags.get(i));
                    configLayout.addView(view);
                }
            }
        }
        featureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaceSiteDetailActivity.start(activity, activity.getPageSource(), info);
            }
        });
        //平台活动
        if (info.platformActiveList != null && !CommonUtils.isEmpty(info.platformActiveList)) {
            activeContainer.setVisibility(View.VISIBLE);
            activeContainer.removeAllViews();
            for (int i = 0; i < info.platformActiveList.size(); i++) {
                SellerActiveItem sellerActiveItem = new SellerActiveItem(activity, info.sellerId);
                activeContainer.addView(sellerActiveItem);
                sellerActiveItem.setData(info.platformActiveList.get(i));
            }
        } else {
            activeContainer.setVisibility(View.GONE);
        }
        //活动
        if (!CommonUtils.isEmpty(info.sellerActiveList)) {
            activeLayout.setVisibility(View.VISIBLE);
            // Sorting reorders the info's own list in place, so the first entry shown is the
            // highest-ranked type.
            sellerActives = sortActivesByType(info.sellerActiveList);
            SellerActive active = sellerActives.get(0);
            // The marker visibility depends on the count: one entry shows it only for type 2 with
            // a URL, several entries always show it.
            if (info.sellerActiveList.size() == 1) {
                //一个活动
                if (active.type == 2 && !CommonUtils.isEmpty(active.activeUrl)) {
                    //活动且有链接，显示 >
                    seeMoreActive.setText("");
                } else {
                    seeMoreActive.setVisibility(View.GONE);
                }
            } else {
                seeMoreActive.setVisibility(View.VISIBLE);
            }
            // Empty type names and descriptions are written as empty strings so no text from an
            // earlier bind remains.
            if (!CommonUtils.isEmpty(active.typeName)) {
                if (active.type == 2) {
                    activeName.setText(active.typeName);
                } else {
                    activeName.setText(active.typeName);
                }

            } else {
                activeName.setText("");
            }
            if (!CommonUtils.isEmpty(active.desc)) {
                activeDesc.setText(active.desc);
            } else {
                activeDesc.setText("");
            }
        } else {
            activeLayout.setVisibility(View.GONE);
        }
        // A missing address is shown as placeholder text in the b2 color instead of the b1 color.
        if (!CommonUtils.isEmpty(info.address)) {
            tvLocation.setTextColor(activity.getResources().getColor(R.color.b1));
            tvLocation.setText(info.address);
        } else {
            tvLocation.setTextColor(activity.getResources().getColor(R.color.b2));
            tvLocation.setText("暂无商家位置信息");
        }
        // The phone icon is selected only for a mobile number; a landline alone leaves it
        // unselected.
        if (!CommonUtils.isEmpty(info.phone)) {
            phone.setSelected(true);
        } else {
            phone.setSelected(false);
        }
        // Cover and container get the full screen width and a 16:9 height via integer division: a
        // width of 1080 gives 1080 * 9 / 16 = 607.
        ViewGroup.LayoutParams cparam = flPicContainer.getLayoutParams();
        ViewGroup.LayoutParams param = ivCover.getLayoutParams();
        int width = CommonUtils.getScreenWidth(activity);
        int height = width * 9 / 16;
        param.width = width;
        param.height = height;
        cparam.width = width;
        cparam.height = height;
        ivCover.setLayoutParams(param);
        flPicContainer.setLayoutParams(cparam);
        // The image URL is built for the same size just set on the cover view.
        ImageLoader.getInstance().load(ImageUrlBuilder.build(info.coverImage, param.width, param.height)).into(ivCover);

        if (info.albumCount > 0) {
            tvPicCount.setVisibility(View.VISIBLE);
            tvPicCount.setText(String.valueOf(info.albumCount));
        } else {
            tvPicCount.setVisibility(View.GONE);
        }
        tvTitle.setText(info.sellerName);
        gradeText.setText(String.format(SCORE_FORMAT, info.appraiseScore));
        gradeText2.setText(info.appraiseScore + "");
        gradeStar.setStar(info.appraiseScore);
        // Disabled so the stars only display the score and take no input.
        gradeStar.setEnabled(false);
        if (info.appraiseCount > 0) {
            gradeNum.setVisibility(View.VISIBLE);
            gradeNum.setText(String.format(COUNT_FORMAT, info.appraiseCount));
        } else {
            gradeNum.setVisibility(View.GONE);
        }
        // Both prices give the form ¥min-¥max/桌; only one positive price gives ¥price/桌; neither
        // gives an empty builder.
        StringBuilder priceBuilder = new StringBuilder();
        if (info.priceMin > 0 && info.priceMax > 0) {
            priceBuilder.append("¥");
            priceBuilder.append(info.priceMin);
            priceBuilder.append("-");
            priceBuilder.append("¥");
            priceBuilder.append(info.priceMax);
            priceBuilder.append("/桌");
        } else if (info.priceMin > 0 && info.priceMax <= 0) {
            priceBuilder.append("¥");
            priceBuilder.append(info.priceMin);
            priceBuilder.append("/桌");
        } else if (info.priceMax > 0 && info.priceMin <= 0) {
            priceBuilder.append("¥");
            priceBuilder.append(info.priceMax);
            priceBuilder.append("/桌");
        }
        // Without a price, the price block is hidden and the count block switches to horizontal.
        if (priceBuilder.length() > 0) {
            txtPrice.setText(priceBuilder.toString());
        } else {//价格为空
            llPrice.setVisibility(View.GONE);
            llCount.setOrientation(LinearLayout.HORIZONTAL);
        }
        StringBuilder tableBuilder = new StringBuilder();
        // Different positive bounds give min-max桌; equal bounds or only a positive minimum give
        // min桌; only a positive maximum gives max桌; neither leaves the builder empty.
        if (info.tableMin > 0 && info.tableMax > 0 && info.tableMin != info.tableMax) {
            tableBuilder.append(info.tableMin);
            tableBuilder.append("-");
            tableBuilder.append(info.tableMax);
            tableBuilder.append("桌");
        } else if (info.tableMin > 0 && (info.tableMax <= 0 || info.tableMin == info.tableMax)) {
            tableBuilder.append(info.tableMin);
            tableBuilder.append("桌");
        } else if (info.tableMax > 0 && info.tableMin <= 0) {
            tableBuilder.append(info.tableMax);
            tableBuilder.append("桌");
        }
        // Visibility of the table count depends on what tableBuilder holds.
        if (tableBuilder.length() > 0) {
            txtTable.setText(tableBuilder.toString());
        } else {//桌数为空
            // Without a table count, the count block is hidden and the price block switches to
            // horizontal.
            llCount.setVisibility(View.GONE);
            llPrice.setOrientation(LinearLayout.HORIZONTAL);
        }

        // The combined row is hidden only when both price and table count are empty.
        if (priceBuilder.length() <= 0 && tableBuilder.length() <= 0) {
            priceAndCount.setVisibility(View.GONE);
        }
    }


    public ImageView getCoverImage() {
        return ivCover;
    }

    //对活动按照类型排序：type 2 > type 1 > type 0
    private List<SellerActive> sortActivesByType(List<SellerActive> activeList) {
        // Null, empty and single-entry lists come back unchanged. Otherwise the argument is
        // rebuilt in place as type 2, then 1, then 0, keeping input order within each type: types
        // [0,2,1,2] become [2,2,1,0]. Entries with any other type are not put back.
        if (CommonUtils.isEmpty(activeList) || activeList.size() < 2) {
            return activeList;
        } else {
            List<SellerActive> marryActives = new ArrayList<>();
            List<SellerActive> platformActives = new ArrayList<>();
            List<SellerActive> simpleActives = new ArrayList<>();
            for (SellerActive active : activeList) {
                if (active.type == 0) {
                    simpleActives.add(active);
                }
                if (active.type == 1) {
                    platformActives.add(active);
                }
                if (active.type == 2) {
                    marryActives.add(active);
                }
            }
            // Clearing and refilling the argument changes the caller's list, which is why the
            // returned object is the same one passed in.
            activeList.clear();
            activeList.addAll(marryActives);
            activeList.addAll(platformActives);
            activeList.addAll(simpleActives);
            return activeList;
        }

    }

    //多个活动弹框
    private void showActiveChooser(List<SellerActive> sellerActives) {
        // The chooser is shown only for two or more activities.
        if (CommonUtils.isEmpty(sellerActives) || sellerActives.size() < 2) {
            return;
        } else {
            if (activeChooseDialog == null) {
                activeChooseDialog = new ActiveChooseDialog(activity);
            }
            // Reads the field rather than the parameter; at the call site in the click handler
            // both refer to the same list.
            activeChooseDialog.showActives(this.sellerActives);
            // A failure to show is logged instead of propagating.
            try {
                activeChooseDialog.show();
            } catch (Exception e) {
                Logger.e("=Exception=", e.toString());
            }
        }
    }
}
