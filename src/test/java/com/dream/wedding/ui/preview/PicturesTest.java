/*
 * Drives product 3004's detail screen under Robolectric against the stub server. It taps diary,
 * store and detail pictures and checks which screen opens next and what that screen shows.
 * product() opens the detail screen, find and tapPicture locate and click a picture, next() takes
 * the intent the app started, and browser() or preview() open that intent as the following
 * activity. Counts on screen are checked against the stored record that article() reads. Each test
 * resets the shared praise-tap time before it runs.
 */
package com.dream.wedding.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.DiaryMultiViewLayout;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.module.discovery.CommentListActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.detail.product.fragment.StorePicFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.server.ApiServer;
import unnamed.CommonUtils;

/**
 * A diary's pictures in the browser with its praise, comment and collect counts; store and
 * detail pictures in the plain preview.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest extends ServerTest {

    /** A praise tap of an earlier test would count as a fast second tap: each test's clock starts anew. */
    @Before
    public void forgetPraiseTaps() {
        CommonUtils.praiseRequestTime = 0;
    }

    /** The screen the app started last, its extras passed as between processes. */
    private static Intent next() {
        // getNextStartedActivity takes the recorded intent off Robolectric's queue, so each call
        // returns the next start; a start must be queued, or the null intent fails at
        // writeToParcel.
        Intent intent = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back copies it as a hop between processes
        // would, so extras that can't be parceled fail here.
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy keeps no reference to the parcel, so the parcel can go back to the pool.
        parcel.recycle();
        return copy;
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView in the activity's tree: another view type throws
        // ClassCastException, and an absent id throws NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JSONObject article(long id) {
        // Returns the live record in the stub server's data, so requests the app sends later
        // change it; the tests read it after the taps without querying again.
        return ApiServer.find(ApiServer.list(server.data(), "articles"), "articleId", id);
    }

    /** The first shown view of the type under the root. */
    private static <T extends View> T find(View root, Class<T> type) {
        // isShown needs the view and all its ancestors visible and attached, so copies of the type
        // that are hidden or off screen are skipped.
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        // Walks depth first in child order, so the first match in a pre-order walk wins; a root
        // that is not a ViewGroup ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        // Returns null when nothing shown of that type is under root, and callers dereference the
        // result directly.
        return null;
    }

    /** Product 3004: a dress with detail pictures, two store pictures and diaries. */
    private static ProductDetailActivity product() throws InterruptedException {
        return open(ProductDetailActivity.class, new Intent(BaseApplication.getInstance(), ProductDetailActivity.class)
                .putExtra("combo_id", 3004L));
    }

    /** Lays the list out whole and taps the picture of its row. */
    private static void tapPicture(RecyclerView list, int row) {
        // Measures the list at a fixed 1080 by 4000 pixels so it binds enough rows for
        // findViewHolderForAdapterPosition to return a holder. A row past what fits returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // row is an adapter position, not a child index.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.diary_pic_iv).performClick();
    }

    private static ImagePreviewActivity preview() throws InterruptedException {
        Intent intent = next();
        // Checks the component before opening, so a wrong screen fails here with its class name
        // rather than later on a missing view.
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        return open(ImagePreviewActivity.class, intent);
    }

    /** Opens the browser from the picture of the product's first diary. */
    private BrowseImageActivity browser() throws InterruptedException {
        ProductDetailActivity product = product();
        // The diary's picture layout is found by type, and its first child is the first picture.
        find(product.getWindow().getDecorView(), DiaryMultiViewLayout.class).getChildAt(0).performClick();
        Intent intent = next();
        assertEquals(BrowseImageActivity.class.getName(), intent.getComponent().getClassName());
        return open(BrowseImageActivity.class, intent);
    }

    @Test
    public void aDiaryPictureOpensTheBrowserWherePraiseCommentAndCollectCount() throws Exception {
        // As user 1001, diary 4004 starts at 24 praises; a praise raises it to 25 on screen and on
        // the server, each collect tap moves the count by one (to 10, then back to 9), and one
        // comment makes it 4.
        signIn(1001, "token-1001");
        BrowseImageActivity browser = browser();
        JSONObject diary = article(4004);
        assertEquals("1/1", text(browser, R.id.tv_indicator));
        assertEquals(diary.getString("title"), text(browser, R.id.tv_title));
        assertEquals("24", text(browser, R.id.tv_appraise));

        browser.findViewById(R.id.tv_appraise).performClick();
        // The server record is read only after the view changes, so the praise request has been
        // handled by then.
        waitFor(() -> "25".equals(text(browser, R.id.tv_appraise)));
        assertEquals(25, diary.getIntValue("praisedCount"));

        browser.findViewById(R.id.tv_collect).performClick();
        waitFor(() -> browser.findViewById(R.id.tv_collect).isSelected());
        assertEquals("10", text(browser, R.id.tv_collect));
        assertEquals(10, diary.getIntValue("collectedCount"));
        browser.findViewById(R.id.tv_collect).performClick();
        waitFor(() -> !browser.findViewById(R.id.tv_collect).isSelected());
        assertEquals("9", text(browser, R.id.tv_collect));
        assertEquals(9, diary.getIntValue("collectedCount"));

        browser.findViewById(R.id.tv_comment).performClick();
        Intent intent = next();
        assertEquals(CommentListActivity.class.getName(), intent.getComponent().getClassName());
        CommentListActivity comments = open(CommentListActivity.class, intent);
        ((EditText) comments.findViewById(R.id.comment_input)).setText("这件婚纱真好看");
        comments.findViewById(R.id.comment_send).performClick();
        // The count is read from the browser, not from the comment screen, so the sent comment
        // must reach the browser's view.
        waitFor(() -> "4".equals(text(browser, R.id.tv_comment)));
        assertEquals(4, diary.getIntValue("commentCount"));
    }

    @Test
    public void signedOutTheBrowserSendsToLoginAndCountsStay() throws Exception {
        // Without signIn, a praise or collect tap starts a login screen and leaves both the counts
        // and the selection unchanged.
        BrowseImageActivity browser = browser();
        // Counted before the taps, so any praise that got stored would show as a change in size.
        int praises = ApiServer.list(server.data(), "praises").size();
        browser.findViewById(R.id.tv_appraise).performClick();
        settle();
        // next() takes each login intent off the queue, so this check sees only the collect tap's
        // start.
        assertTrue(next().getComponent().getClassName().endsWith("LoginActivity"));
        browser.findViewById(R.id.tv_collect).performClick();
        settle();
        assertTrue(next().getComponent().getClassName().endsWith("LoginActivity"));
        assertEquals(praises, ApiServer.list(server.data(), "praises").size());
        assertEquals("24", text(browser, R.id.tv_appraise));
        assertFalse(browser.findViewById(R.id.tv_collect).isSelected());
    }

    @Test
    public void aStorePictureOpensThePreviewThatSavesIt() throws Exception {
        // The storage permission is granted before the screen opens, so saving doesn't stop at a
        // permission request.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProductDetailActivity product = product();
        ViewPager pager = product.findViewById(R.id.viewpager);
        // Finds the store-environment tab by its title, not its index; if no title matches, the
        // pager stays on its current item and the instanceof check fails.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if ("店面环境".equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                pager.setCurrentItem(i);
            }
        }
        Fragment store = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(store instanceof StorePicFragment);
        // Row 1 is the second of the two store pictures, so the preview opens at index 1 and shows
        // 2/2.
        tapPicture((RecyclerView) store.getView().findViewById(R.id.recyclerView), 1);
        ImagePreviewActivity preview = preview();
        assertEquals("2/2", text(preview, R.id.tv_indicator));
        ViewPager pages = preview.findViewById(R.id.viewPager);
        assertEquals(1, pages.getCurrentItem());
        // Waits until both pages are laid out and hold a decoded image, so the download has an
        // image to write.
        waitFor(() -> pages.getChildCount() == 2 && ((SubsamplingScaleImageView) pages.getChildAt(0)).hasImage()
                && ((SubsamplingScaleImageView) pages.getChildAt(1)).hasImage());

        preview.findViewById(R.id.img_download).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("成功保存到"));
        File saved = new File(Environment.getExternalStorageDirectory(), "mhl_download_pic");
        // The download folder must hold exactly one non-empty file after a single save.
        assertTrue(saved.list().length == 1 && saved.listFiles()[0].length() > 0);
    }

    @Test
    public void aDetailPictureOpensThePreviewAtIt() throws Exception {
        ProductDetailActivity product = product();
        // Detail row 2 opens the preview at 1/2, the first of its two pictures, and the download
        // button shows here too.
        tapPicture((RecyclerView) product.findViewById(R.id.detail_recyclerView), 2);
        ImagePreviewActivity preview = preview();
        assertEquals("1/2", text(preview, R.id.tv_indicator));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.img_download).getVisibility());
    }
}
