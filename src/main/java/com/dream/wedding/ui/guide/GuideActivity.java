/*
 * The guide's pages come from three arrays read with the same index, and TITLES.length sets both
 * the page count and the number of dots. onCreate sends the skip and enter buttons to enterMain,
 * adds the dots, sets the adapter and page listener, then styles page 0 by hand. showPage repaints
 * every dot on each page change and shows the enter button only on the last page.
 */
package com.dream.wedding.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.ui.main.MainActivity;

import unnamed.CommonUtils;

/**
 * The guide a signed-out user sees at start (and after signing out): a few pages to swipe
 * through. "立即进入" on the last page, or "跳过" on any, opens the main screen and closes the
 * guide.
 */
public class GuideActivity extends BaseFragmentActivity {

    /**
     * DESCS and COLORS must be at least as long as TITLES, since instantiateItem reads all three
     * at each position up to TITLES.length - 1.
     */
    private static final String[] TITLES = {"记录备婚的每一步", "发现心仪的婚礼商家", "开启你的梦幻婚礼"};
    private static final String[] DESCS = {"日记、帖子，和新娘们一起分享", "案例、套餐、场地一站看全", "从这里开始"};
    private static final int[] COLORS = {0xFFFF5A5F, 0xFFED3943, 0xFFE0457B};

    private ViewPager pager;
    private LinearLayout indicator;
    private View enterButton;

    public static void start(Activity context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A swipe from the edge turns the pages here; it does not close the screen.
        setSwipeBackEnabled(false);
        pager = (ViewPager) findViewById(R.id.guide_pager);
        indicator = (LinearLayout) findViewById(R.id.guide_indicator);
        enterButton = findViewById(R.id.guide_enter);

        // One listener serves both the skip and the enter button, so both leave the guide the same
        // way.
        View.OnClickListener enter = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMain();
            }
        };
        enterButton.setOnClickListener(enter);
        findViewById(R.id.guide_skip).setOnClickListener(enter);

        // One dot per page, 7dp square with 4dp on each side; its color is set later by showPage.
        for (int i = 0; i < TITLES.length; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.dp(7), CommonUtils.dp(7));
            lp.leftMargin = CommonUtils.dp(4);
            lp.rightMargin = CommonUtils.dp(4);
            indicator.addView(dot, lp);
        }
        pager.setAdapter(new GuideAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The page listener only acts on later selections, so the first page's dots and button are
        // set here.
        showPage(0);
    }

    private void showPage(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // A fresh oval is made for each dot on every call: white for the current page,
            // translucent white for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x66FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
        // With three titles the button shows only at position 2.
        enterButton.setVisibility(position == TITLES.length - 1 ? View.VISIBLE : View.GONE);
    }

    private void enterMain() {
        // The guide closes as the main screen opens, so Back from the main screen does not come
        // back to it.
        MainActivity.start(this);
        finish();
    }

    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so the key and the view
            // must be the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without attaching and then added by hand; destroyItem removes
            // that same view when the pager drops it.
            View page = LayoutInflater.from(GuideActivity.this).inflate(R.layout.item_guide_page, container, false);
            page.setBackgroundColor(COLORS[position]);
            ((TextView) page.findViewById(R.id.guide_title)).setText(TITLES[position]);
            ((TextView) page.findViewById(R.id.guide_desc)).setText(DESCS[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
