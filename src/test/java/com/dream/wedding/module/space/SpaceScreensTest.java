package com.dream.wedding.module.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.listview.EndLoadGridView;
import com.dream.wedding.module.wedding.AreaActivity;
import com.dream.wedding.module.wedding.Module3ListActivity;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

/**
 * The space lists (灵感) and a space's or module's page of a case.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceScreensTest extends ServerTest {

    /**
     * Pops the oldest intent not yet read from the application shadow's queue of started
     * activities, or returns null once all have been read; each call consumes one.
     */
    private static Intent next() {
        return shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
    }

    /** Opens the started space page and returns how many nodes it shows (-1: none shown). */
    private static int openedNodes(Intent intent) throws Exception {
        assertEquals(SpaceDetailActivity.class.getName(), intent.getComponent().getClassName());
        SpaceDetailActivity detail = open(SpaceDetailActivity.class, intent);
        ListView nodes = (ListView) detail.findViewById(R.id.lv_nodes);
        // isShown is false when the list or any parent is not visible, so a page that failed to
        // load returns -1; the adapter is read only when the list is shown.
        return nodes.isShown() ? nodes.getAdapter().getCount() : -1;
    }

    @Test
    public void areaHomeListsSpacesAndOpensOne() throws Exception {
        open(SplashActivity.class, new Intent());
        AreaActivity area = open(AreaActivity.class, new Intent());
        assertNotNull(listWithMoreThan(area.getWindow().getDecorView(), 1));
        // The space labels come from the app config that the start saved; they name the tabs.
        ViewGroup labels = (ViewGroup) area.findViewById(R.id.ll_types_container);
        // The check is tied to the length of the stub data's caseSpaceDict rather than a fixed
        // number, one label per entry, so it holds if that dictionary changes.
        assertEquals(server.data().getJSONObject("appConfig").getJSONArray("caseSpaceDict").size(), labels.getChildCount());
        // The splash and area screens queue starts of their own; draining them here makes the next
        // next() return the intent started by the label tap.
        while (next() != null) {
            // the start's own screens
        }
        labels.getChildAt(0).performClick();
        AllSpaceListActivity spaces = open(AllSpaceListActivity.class, next());
        ViewGroup tabs = (ViewGroup) spaces.findViewById(R.id.rg_space_tabs);
        // Labels and tabs are matched by index, so the i-th label and the i-th child of the tab
        // group must carry the same text.
        for (int i = 0; i < labels.getChildCount(); i++) {
            assertEquals(((TextView) labels.getChildAt(i).findViewById(R.id.tv_label)).getText().toString(),
                    ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        RecyclerView list = listWithMoreThan(spaces.getWindow().getDecorView(), 1);
        // findViewHolderForAdapterPosition returns only bound holders, so position 0 must already
        // be laid out when the screen opens.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(3, openedNodes(next()));
    }

    @Test
    public void moduleListOpensTheModulePageOfACase() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("wedding://module3?intent_module_id=32&intent_title=仪式区"));
        Module3ListActivity module = open(Module3ListActivity.class, view);
        GridView grid = ((EndLoadGridView) module.findViewById(R.id.gv_space)).getRefreshableView();
        // Module 32 must list exactly two spaces from the stub data; the pull-up test below relies
        // on that count.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(3, openedNodes(next()));
    }

    @Test
    public void aPullUpOnAFullFirstPageKeepsTheGridWithItsSpaces() throws Exception {
        JSONObject space = ApiServer.find(ApiServer.list(server.data(), "caseSpaces"), "articleId", 4101);
        // Eight clones of space 4101 join the two spaces module 32 already lists, giving the ten
        // rows asserted below, a full first page.
        for (int i = 0; i < 8; i++) {
            server.data().getJSONArray("caseSpaces").add(space.clone());
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("wedding://module3?intent_module_id=32&intent_title=仪式区"));
        Module3ListActivity module = open(Module3ListActivity.class, view);
        GridView grid = ((EndLoadGridView) module.findViewById(R.id.gv_space)).getRefreshableView();
        assertEquals(10, grid.getAdapter().getCount());
        // Selecting row 9, the last of ten, scrolls the grid to its end as a pull-up would; settle
        // then lets any load this starts finish.
        grid.setSelection(9);
        settle();
        // After the end is reached, the grid must still be shown with its ten rows rather than
        // being replaced by an empty or error layout.
        assertTrue(grid.isShown());
        assertEquals(10, grid.getAdapter().getCount());
    }

    @Test
    public void aModuleWithoutSpacesShowsItsEmptyLayoutAndAMissingCaseItsError() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("wedding://module3?intent_module_id=9&intent_title=空"));
        Module3ListActivity module = open(Module3ListActivity.class, view);
        // Module 9 has no spaces, so its list screen must show the empty layout.
        assertEquals(View.VISIBLE, module.findViewById(R.id.empty_layout).getVisibility());

        // These extras describe a space page for article 999, which has no case in the stub data;
        // they are copied onto an explicit intent so the class check in openedNodes passes.
        Intent missing = new Intent().putExtra("open_from", SpaceDetailActivity.OPEN_FROM_SPACE)
                .putExtra("intent_space_id", 2L).putExtra("articleId", 999L);
        // The missing case leaves the node list hidden, so openedNodes returns -1 instead of a
        // count.
        assertEquals(-1, openedNodes(new Intent(BaseApplication.getInstance(), SpaceDetailActivity.class).putExtras(missing)));
    }
}
