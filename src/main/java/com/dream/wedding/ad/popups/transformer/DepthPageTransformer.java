package com.dream.wedding.ad.popups.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page change of the ad popup: the page leaving to the left slides out as usual, while the page
 * coming from the right fades in and grows from 75% behind it.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        if (position < -1) {
            // Off screen to the left.
            page.setAlpha(0f);
        } else if (position <= 0) {
            // The page moving to the left: the default slide.
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else if (position <= 1) {
            // The page coming in: fades, and stays in place against the slide while it grows.
            page.setAlpha(1 - position);
            page.setTranslationX(pageWidth * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            // Off screen to the right.
            page.setAlpha(0f);
        }
    }
}
