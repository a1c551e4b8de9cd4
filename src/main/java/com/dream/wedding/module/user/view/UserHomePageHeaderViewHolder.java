/*
 * Finds the header's views once, when constructed, and on each bind call writes one homepage's
 * user data into them; the holder keeps view references and no data of its own. bind builds the
 * display name from the nickname and any company name, picks a certificate mark, joins the place
 * names, chooses the wedding date from the user or the page, and derives the sign through
 * getConstellation. Each optional line is hidden when it has nothing to show. locationLayout is
 * set last, because it depends on the three line visibilities set before it.
 */
package com.dream.wedding.module.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.UserHomePageResponse;

import java.util.Calendar;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.TimeFormatUtils;

/**
 * The collapsing header of the user homepage: name, certification mark, home place, wedding date,
 * constellation and the follow and fan counts, plus the small avatar and name of the collapsed
 * title bar.
 */
public class UserHomePageHeaderViewHolder {

    private final TextView nameView;
    /**
     * Shows the certificate mark; bind hides it when the status matches none of the three known
     * kinds.
     */
    private final ImageView legalizeView;
    /**
     * bind hides this only when the location, wedding date and constellation views are all gone.
     */
    private final View locationLayout;
    private final TextView locationView;
    private final TextView marryTimeView;
    private final TextView constellationView;
    private final TextView focusNumView;
    private final TextView fansNumView;
    /**
     * Avatar and name of the collapsed title bar; the name here never carries the company suffix.
     */
    private final ImageView titleIconView;
    private final TextView titleNameView;

    /**
     * root must hold every id below: findViewById returns null for a missing id, which bind then
     * dereferences, and a view of another type fails its cast here with ClassCastException.
     */
    public UserHomePageHeaderViewHolder(View root) {
        nameView = (TextView) root.findViewById(R.id.user_tv_seller_name);
        legalizeView = (ImageView) root.findViewById(R.id.user_iv_legalize);
        locationLayout = root.findViewById(R.id.user_ll_location);
        locationView = (TextView) root.findViewById(R.id.user_tv_location);
        marryTimeView = (TextView) root.findViewById(R.id.user_tv_marry_time);
        constellationView = (TextView) root.findViewById(R.id.user_tv_constellation);
        focusNumView = (TextView) root.findViewById(R.id.user_tv_focus_num);
        fansNumView = (TextView) root.findViewById(R.id.user_tv_fans_num);
        titleIconView = (ImageView) root.findViewById(R.id.user_iv_title_icon);
        titleNameView = (TextView) root.findViewById(R.id.user_tv_title_name);
    }

    /**
     * Fills the header from the homepage; a page without a user leaves it as it is.
     */
    public void bind(int position, UserHomePageResponse.UserHomePage page) {
        // Returning early keeps whatever an earlier bind wrote, so a page without a user does not
        // blank the header.
        if (page == null || page.user == null) {
            return;
        }
        User user = page.user;
        // A null nickname becomes "" so the concatenation below never prints "null".
        String name = user.nickName == null ? "" : user.nickName;
        // A seller's account shows its company name after the nickname.
        if (page.company != null && !CommonUtils.isEmpty(page.company.sellerName)) {
            // e.g. nickname "A" with seller name "B" gives "A · B"; an empty or null sellerName
            // adds nothing.
            name = name + " · " + page.company.sellerName;
        }
        nameView.setText(name);
        titleNameView.setText(user.nickName == null ? "" : user.nickName);
        // The default head icon shows while the avatar loads.
        ImageLoader.getInstance().load(user.headImage).placeholder(R.drawable.headicon_default).into(titleIconView);
        // The mark tells sellers, official accounts and verified users apart; others have none.
        int mark = 0;
        if (user.certificateStatus == User.SELLER) {
            mark = R.drawable.user_type_seller;
        } else if (user.certificateStatus == User.AUTHENTICATE_OFFICIAL) {
            mark = R.drawable.user_type_offical;
        } else if (user.certificateStatus == User.AUTHENTICATE_USER) {
            mark = R.drawable.user_type_verified;
        }
        if (mark != 0) {
            legalizeView.setImageResource(mark);
            legalizeView.setVisibility(View.VISIBLE);
        } else {
            // GONE takes no layout space, unlike INVISIBLE.
            legalizeView.setVisibility(View.GONE);
        }

        // Null or empty parts are skipped, so no double spaces appear; if all three are empty the
        // result is "" and the location view is hidden.
        String location = joinNonEmpty(page.countryName, page.proviceName, user.cityName);
        locationView.setText(location);
        locationView.setVisibility(CommonUtils.isEmpty(location) ? View.GONE : View.VISIBLE);

        // The user's date is used as milliseconds as it is, while the page's date is multiplied by
        // 1000 and so is treated as seconds; a zero or negative user date falls back to the
        // page's.
        long marryTime = user.marryDate > 0 ? user.marryDate : page.marryDate * 1000L;
        // If both dates are 0 or less, marryTime is not positive and the line is hidden.
        if (marryTime > 0) {
            marryTimeView.setVisibility(View.VISIBLE);
            marryTimeView.setText("婚期 " + TimeFormatUtils.format(marryTime, "yyyy.MM.dd"));
        } else {
            marryTimeView.setVisibility(View.GONE);
        }

        // A birthday of 0 or less counts as unknown and gives "", which hides the view.
        String constellation = user.birthDay > 0 ? getConstellation(user.birthDay) : "";
        constellationView.setText(constellation);
        constellationView.setVisibility(CommonUtils.isEmpty(constellation) ? View.GONE : View.VISIBLE);
        // This must follow the three setVisibility calls above, since it reads their results.
        locationLayout.setVisibility(locationView.getVisibility() == View.GONE && marryTimeView.getVisibility() == View.GONE
                && constellationView.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);

        focusNumView.setText("关注 " + page.focusedCount);
        fansNumView.setText("粉丝 " + page.fansCount);
    }

    /**
     * Joins the non-empty parts with single spaces in argument order, e.g. (null, "P", "C") gives
     * "P C", and ("", null) gives "".
     */
    private static String joinNonEmpty(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!CommonUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * 星座 of a birthday in milliseconds, e.g. May 12 gives 金牛座.
     */
    static String getConstellation(long birthDay) {
        // Calendar.getInstance uses the device's default time zone, so the same millisecond value
        // can fall on a different day in another zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(birthDay);
        // Calendar.MONTH counts from 0, hence the +1 to get 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
                "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        // The first day of the sign that starts in each month, January first.
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's start day the sign is the one that began the previous month,
        // names[month - 1], and from that day on it is names[month]. e.g. December 25:
        // startDays[11] is 22 and 25 is not less, so names[12] is used, which is why names has 13
        // entries with the first repeated at the end.
        return day < startDays[month - 1] ? names[month - 1] : names[month];
    }
}
