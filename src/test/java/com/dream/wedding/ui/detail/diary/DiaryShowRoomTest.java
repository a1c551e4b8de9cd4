/*
 * Drives the diary book screens against the stubbed server: the first book in AllDiaryBookActivity
 * starts DiaryShowRoomActivity with its bookId, and the show room lists stages, each with its own
 * inner list of diaries reached through the diary helper. The tab test walks the catalogue, cost,
 * seller and diary tabs by tapping their labels through Taps and settling after each. Praise is
 * checked signed out and then signed in on the same view, and a book with no diaries must toast
 * and leave the stage list without an adapter. One test edits a stored article before opening the
 * room, so the data a test sees includes any such edit made first.
 */
package com.dream.wedding.ui.detail.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.bean.pojo.StageList;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.testing.Taps;
import com.dream.wedding.ui.all.AllDiaryBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/**
 * All diary books, a book's show room and its tabs; praise needs a sign-in, and a
 * book of nobody's diaries is none.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryShowRoomTest extends ServerTest {

    private static Intent next() {
        return shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
    }

    private static View root(DiaryShowRoomActivity room) {
        return room.getWindow().getDecorView();
    }

    /** The view of the diary (by position) in the stage's row of the show room. */
    private static View diary(DiaryShowRoomActivity room, int stage, int diary) {
        RecyclerView stages = (RecyclerView) room.findViewById(R.id.show_room_list);
        // findViewByPosition returns null for a stage or diary not laid out, so callers pass
        // positions already on screen; otherwise this fails with a NullPointerException rather
        // than an assertion.
        RecyclerView diaries = (RecyclerView) stages.getLayoutManager().findViewByPosition(stage).findViewById(R.id.diary_recycler_view);
        return diaries.getLayoutManager().findViewByPosition(diary);
    }

    @Test
    public void allDiaryBooksOpenAShowRoom() throws Exception {
        AllDiaryBookActivity all = open(AllDiaryBookActivity.class, new Intent());
        // The first list with more than one item under the decor view is taken as the book list,
        // and its first holder must already be laid out.
        RecyclerView books = listWithMoreThan(all.getWindow().getDecorView(), 1);
        assertNotNull(books);
        RecyclerView.ViewHolder first = books.findViewHolderForAdapterPosition(0);
        DiaryBookADs book = (DiaryBookADs) ((BaseQuickAdapter) books.getAdapter()).getItem(0);
        // The tv_comment view of the first row is what starts the show room, and the intent must
        // carry that book's bookId.
        first.itemView.findViewById(R.id.tv_comment).performClick();
        Intent intent = next();
        assertEquals(DiaryShowRoomActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(book.bookId, intent.getLongExtra("bookId", 0));

        DiaryShowRoomActivity room = open(DiaryShowRoomActivity.class, intent);
        assertEquals(book.title, ((TextView) room.findViewById(R.id.book_title_tv)).getText().toString());
        BaseQuickAdapter stages = (BaseQuickAdapter) ((RecyclerView) room.findViewById(R.id.show_room_list)).getAdapter();
        assertTrue(stages.getData().size() > 1);
        assertNotNull(Taps.text(root(room), "01"));
        // The book's title is its newest diary's, the last one of the show room.
        StageList last = (StageList) stages.getItem(stages.getData().size() - 1);
        assertEquals(book.title, last.diaryList.get(last.diaryList.size() - 1).title);
    }

    @Test
    public void theTabsShowTheBooksCatalogueFormAndSellers() throws Exception {
        DiaryShowRoomActivity room = open(DiaryShowRoomActivity.class, new Intent().putExtra("bookId", 1001L));
        assertEquals("小鹿新娘 · 总预算 ¥200000", ((TextView) room.findViewById(R.id.book_author_tv)).getText().toString());
        // Stages in the order the book was written: 选婚纱, 婚礼当天, 订酒店, 蜜月旅行; then other books.
        BaseQuickAdapter book = (BaseQuickAdapter) ((RecyclerView) room.findViewById(R.id.show_room_list)).getAdapter();
        // Four stage rows, plus one footer that getData does not count.
        assertEquals(4, book.getData().size());
        assertEquals(1, book.getFooterLayoutCount());

        Taps.tap(root(room), "目录");
        settle();
        // Tapping a diary title in the catalogue must switch back to the stage list and scroll it
        // so stage index 2 is the first visible.
        Taps.tap(root(room), "订酒店踩坑记：看了五家终于定下");
        settle();
        RecyclerView stages = (RecyclerView) room.findViewById(R.id.show_room_list);
        assertTrue(stages.isShown());
        assertEquals(2, ((LinearLayoutManager) stages.getLayoutManager()).findFirstVisibleItemPosition());
        // Its two lines and three pictures show two items until expanded.
        RecyclerView content = (RecyclerView) diary(room, 2, 0).findViewById(R.id.article_list);
        assertEquals(2, content.getAdapter().getItemCount());
        diary(room, 2, 0).findViewById(R.id.expand_btn).performClick();
        // The expand click changes the same adapter in place, so the count is read again from
        // content without a new lookup: 2 before, 5 after.
        assertEquals(5, content.getAdapter().getItemCount());

        Taps.tap(root(room), "花费");
        settle();
        // The cost tab shows 6800 and its share of the book's 200000 budget: 6800 / 200000 =
        // 0.034, shown as 3.4%.
        assertNotNull(Taps.text(root(room), "¥6800"));
        assertNotNull(Taps.text(root(room), "占预算 3.4%"));

        Taps.tap(root(room), "商家");
        settle();
        assertNotNull(Taps.text(root(room), "花语婚礼策划"));
        assertNotNull(Taps.text(root(room), "森系户外婚礼套餐"));

        Taps.tap(root(room), "日记");
        settle();
        // The diary tab's first row holds an inner list whose first item starts
        // DiaryDetailActivity for article 4301.
        RecyclerView feed = (RecyclerView) ((RecyclerView) room.findViewById(R.id.diary_list))
                .getLayoutManager().findViewByPosition(0).findViewById(R.id.sub_recyclerview);
        feed.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = next();
        assertEquals(DiaryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4301L, intent.getLongExtra("articleId", 0));
    }

    @Test
    public void theCostTabShowsADiaryWithoutAStage() throws Exception {
        // Removing stageTagId from stored article 4301 before the room opens leaves that diary
        // with no stage; the cost tab must still show its 6800.
        ApiServer.find(ApiServer.list(server.data(), "articles"), "articleId", 4301).remove("stageTagId");
        DiaryShowRoomActivity room = open(DiaryShowRoomActivity.class, new Intent().putExtra("bookId", 1001L));
        Taps.tap(root(room), "花费");
        settle();
        assertNotNull(Taps.text(root(room), "¥6800"));
    }

    @Test
    public void praisingNeedsASignInAndCountsOnce() throws Exception {
        DiaryShowRoomActivity room = open(DiaryShowRoomActivity.class, new Intent().putExtra("bookId", 1001L));
        // This one TextView is clicked both before and after signIn; the first click must start
        // the login screen and leave the count at 5.
        TextView praise = (TextView) diary(room, 0, 0).findViewById(R.id.appraise_tv);
        assertEquals("5", praise.getText().toString());
        praise.performClick();
        assertTrue(next().getComponent().getClassName().endsWith("LoginActivity"));

        signIn(1002, "token-1002");
        praise.performClick();
        settle();
        // The count is read from a fresh lookup of the row after settle; one signed-in click moves
        // 5 to 6.
        assertEquals("6", ((TextView) diary(room, 0, 0).findViewById(R.id.appraise_tv)).getText().toString());
    }

    @Test
    public void aBookOfNoDiariesIsNone() throws Exception {
        DiaryShowRoomActivity room = open(DiaryShowRoomActivity.class, new Intent().putExtra("bookId", 1004L));
        assertEquals("日记本不存在", ShadowToast.getTextOfLatestToast());
        // The stage list gets no adapter when the book has no diaries, so null is the expected
        // value.
        assertEquals(null, ((RecyclerView) room.findViewById(R.id.show_room_list)).getAdapter());
    }
}
