/*
 * Sets up five tab and list pairs that share an index, loads the book, and once it arrives builds
 * one adapter per list in that same order and shows the first tab. The show room and the catalogue
 * both take room.diaryList, a list of stages each holding diaries. A catalogue tap therefore
 * carries a stage index and a diary index within that stage, and jumpTo uses them as the row
 * position in the show room and the item position in that row's inner diary list. content is
 * released in onDestroy once it has been built.
 */
package com.dream.wedding.ui.detail.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.ADDiaryBookAdapter;
import com.dream.wedding.adapter.other.DiaryBookStickAdapter;
import com.dream.wedding.adapter.other.DiaryBoolSellerStickAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.DiaryShowRoomResponse;
import com.dream.wedding.bean.pojo.StageList;
import com.dream.wedding.ui.detail.diary.adapter.CatalogueAdapter;
import com.dream.wedding.ui.detail.diary.adapter.DiaryShowRoomContentAdapter;
import com.dream.wedding.ui.detail.diary.adapter.DiaryShowRoomFormAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.PageInfo;
import unnamed.WeddingApi;

/**
 * A diary book (all diaries of one wedding), opened with its bookId (getDiaryShowRoom). Its tabs
 * show the same book five ways, each in a list of its own: the show room (each stage's diaries
 * with their content, then other books), the catalogue (a tap on a diary goes to it in the show
 * room), the diaries as feed items, the spending form and the sellers the diaries name.
 */
public class DiaryShowRoomActivity extends BaseFragmentActivity {
    private static final String EXTRA_BOOK_ID = "bookId";
    private static final String EXTRA_PAGE_JUMP = "intent_page_jump";

    /**
     * Index i pairs a tab with its list. Both arrays, and the adapters array in show, must keep
     * the same order and length, because the loops walk them by one index.
     */
    private static final int[] TAB_IDS = {R.id.tab_show_room, R.id.tab_catalogue, R.id.tab_diary, R.id.tab_form, R.id.tab_seller};
    private static final int[] LIST_IDS = {R.id.show_room_list, R.id.catalogue_list, R.id.diary_list, R.id.form_list, R.id.seller_list};

    private long bookId;
    /**
     * The show room's layout manager, which the catalogue scrolls.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Stays null until the book loads; onDestroy checks for that.
     */
    private DiaryShowRoomContentAdapter content;

    public static void start(Context context, PageInfo pageInfo, long bookId) {
        Intent intent = new Intent(context, DiaryShowRoomActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_PAGE_JUMP, pageInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_show_room;
    }

    @Override
    protected String getPageName() {
        return "diaryShowRoom";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra the id is 0.
        bookId = getIntent().getLongExtra(EXTRA_BOOK_ID, 0);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLeftStyle(TitleView.BACK).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle("日记本");
        for (int i = 0; i < TAB_IDS.length; i++) {
            // A final copy of i for the listener, so each tab shows its own index.
            final int tab = i;
            ((RecyclerView) findViewById(LIST_IDS[i])).setLayoutManager(new LinearLayoutManager(this));
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        // No tab is shown before this response; show ends with showTab(0).
        WeddingApi.getDiaryShowRoom(bookId, new ApiCallback<DiaryShowRoomResponse>(this) {
            @Override
            public void onResponse(DiaryShowRoomResponse response, String message, int code) {
                show(response.resp);
            }
        });
    }

    private void show(DiaryShowRoomResponse.DiaryShowRoom room) {
        // Without a diaryBook, the header texts stay as the layout has them.
        if (room.diaryBook != null) {
            ((TextView) findViewById(R.id.book_title_tv)).setText(room.diaryBook.title);
            // The author, then the budget when the book has one: "小鹿新娘 · 总预算 ¥200000".
            String author = room.diaryBook.user == null ? "" : room.diaryBook.user.nickName;
            ((TextView) findViewById(R.id.book_author_tv)).setText(room.diaryBook.totalMoney > 0
                    ? author + " · 总预算 ¥" + room.diaryBook.totalMoney : author);
        }
        // Each stage becomes one row; its diaries sit in that row's inner diary_recycler_view,
        // which jumpTo searches.
        content = new DiaryShowRoomContentAdapter(bookId, this, R.layout.item_diary_show_room_stage);
        content.setNewData(room.diaryList);
        // The row of other books is added only when there are some. It sits after the stages as a
        // horizontal list.
        if (!CommonUtils.isEmpty(room.otherBooks)) {
            View footer = getLayoutInflater().inflate(R.layout.footer_diary_show_room_books, null, false);
            RecyclerView books = (RecyclerView) footer.findViewById(R.id.more_books_list);
            books.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            ADDiaryBookAdapter booksAdapter = new ADDiaryBookAdapter(ADDiaryBookAdapter.Orientation.HORIZONTAL, R.layout.feed_home_diary_ad, getPageInfo());
            books.setAdapter(booksAdapter);
            booksAdapter.setNewData(room.otherBooks);
            content.addFooterView(footer);
        }

        // Same diaryList as the show room, so its group and child positions match the show room's
        // rows and their inner items.
        CatalogueAdapter catalogue = new CatalogueAdapter(R.layout.item_catalogue_stage);
        catalogue.setNewData(room.diaryList);
        // The group position is the stage and the child position is the diary within it, which is
        // how jumpTo reads them.
        catalogue.setSubItemClickListener(new CatalogueAdapter.SubItemClickListener() {
            @Override
            public void onSubItemClick(int groupPosition, int childPosition) {
                jumpTo(groupPosition, childPosition);
            }
        });

        DiaryBookStickAdapter diaries = new DiaryBookStickAdapter(R.layout.item_diary_book_stick, this);
        diaries.setNewData(room.articleList);

        // Flattens the stages in order; for example, stages with 2 and 3 diaries give 5 form rows.
        // The loop needs room.diaryList and each stage's list to be non-null.
        List<DiaryDetail> all = new ArrayList<>();
        for (StageList stage : room.diaryList) {
            all.addAll(stage.getDiaryList());
        }
        DiaryShowRoomFormAdapter form = new DiaryShowRoomFormAdapter(R.layout.item_diary_show_room_form);
        form.setNewData(all);

        DiaryBoolSellerStickAdapter sellers = new DiaryBoolSellerStickAdapter(R.layout.item_diary_book_seller_stick, this);
        sellers.setNewData(room.sellerList);

        // Same order as LIST_IDS, so adapters[i] goes to list i.
        BaseQuickAdapter[] adapters = {content, catalogue, diaries, form, sellers};
        for (int i = 0; i < LIST_IDS.length; i++) {
            ((RecyclerView) findViewById(LIST_IDS[i])).setAdapter(adapters[i]);
        }
        // The manager set in onCreate for the show room list, kept so jumpTo can scroll it.
        layoutManager = (LinearLayoutManager) ((RecyclerView) findViewById(R.id.show_room_list)).getLayoutManager();
        // Until this runs, each list's visibility is whatever the layout gives it.
        showTab(0);
    }

    /**
     * Shows the tab's list and marks its title.
     */
    private void showTab(int tab) {
        // GONE, not INVISIBLE, so the hidden lists take no space; each title's selected state and
        // color follow the same index.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(LIST_IDS[i]).setVisibility(i == tab ? View.VISIBLE : View.GONE);
            TextView title = (TextView) findViewById(TAB_IDS[i]);
            title.setSelected(i == tab);
            // The selected tab's title gets the first color and every other title the second.
            title.setTextColor(i == tab ? 0xFFFF5A5F : 0xFF333333);
        }
    }

    @Override
    protected void onDestroy() {
        // Null if the book never loaded.
        if (content != null) {
            content.release();
        }
        super.onDestroy();
    }

    /**
     * Opens the show room at the stage, then scrolls on to the diary once the stage's row is laid
     * out.
     */
    private void jumpTo(final int stage, final int diary) {
        // The show room must be visible, or its rows would not be laid out for the lookup below.
        showTab(0);
        // First brings the stage's row to the top so that it gets laid out.
        layoutManager.scrollToPositionWithOffset(stage, 0);
        // post defers the lookup until after the scroll above. If the row, its inner list or the
        // diary is still not found, the view stays at the top of the stage.
        findViewById(R.id.show_room_list).post(new Runnable() {
            @Override
            public void run() {
                View row = layoutManager.findViewByPosition(stage);
                RecyclerView diaries = row == null ? null : (RecyclerView) row.findViewById(R.id.diary_recycler_view);
                View item = diaries == null ? null : diaries.getLayoutManager().findViewByPosition(diary);
                if (item != null) {
                    // Shifts up by the diary's offset within the stage row: the inner list's top
                    // plus the item's top. For example, an inner list at 120 px and an item at 300
                    // px give -420, which puts the diary at the top.
                    layoutManager.scrollToPositionWithOffset(stage, -(diaries.getTop() + item.getTop()));
                }
            }
        });
    }
}
