/*
 * Opens DiaryDetailActivity for diary 4801 as user 1002, checks its title and four content rows,
 * taps the last row's picture to start ImagePreviewActivity and praises the diary, then reads the
 * praise back from a second instance. Opening post 4803 as a diary must toast that no diary
 * exists.
 */
package com.dream.wedding.ui.detail.diary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.preview.ImagePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A diary's text and pictures, a picture opening the preview, and its praise; a post's id is no diary.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryDetailTest extends ServerTest {

    @Test
    public void aDiaryShowsItsTextAndPicturesAndIsPraised() throws Exception {
        signIn(1002, "token-1002");
        DiaryDetailActivity diary = open(DiaryDetailActivity.class, new Intent().putExtra("articleId", 4801L));
        assertEquals("二十桌的婚宴，菜单这样定", ((TextView) diary.findViewById(R.id.diary_title)).getText().toString());
        RecyclerView content = diary.findViewById(R.id.diary_content);
        assertEquals(4, content.getAdapter().getItemCount());
        // The list is measured and laid out at 1080 by 4000 pixels by hand so that row 3 gets a
        // view holder; findViewHolderForAdapterPosition returns null for rows never laid out.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 4000);
        content.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.diary_pic_iv).performClick();
        // The start is read from the diary activity's own shadow; the preview opened with it shows
        // 2/2, so the tapped picture is the second of two.
        Intent preview = shadowOf(diary).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("2/2", ((TextView) open(ImagePreviewActivity.class, preview).findViewById(R.id.tv_indicator)).getText().toString());
        diary.findViewById(R.id.post_praise).performClick();
        settle();
        // Praise moves from 60 to 61 and stays so on a newly opened instance.
        assertEquals("已赞 61", ((TextView) diary.findViewById(R.id.post_praise)).getText().toString());
        assertEquals("已赞 61", ((TextView) open(DiaryDetailActivity.class, new Intent().putExtra("articleId", 4801L))
                .findViewById(R.id.post_praise)).getText().toString());
    }

    @Test
    public void aPostIsNoDiary() throws Exception {
        open(DiaryDetailActivity.class, new Intent().putExtra("articleId", 4803L));
        assertEquals("日记不存在", ShadowToast.getTextOfLatestToast());
    }
}
