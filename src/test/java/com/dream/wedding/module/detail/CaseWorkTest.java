/*
 * Exercises a combo's case and work lists and the case and work detail screens against the stub
 * server. Praise and collect clicks must write records to the server's stored collections. Tests
 * sign in first where an action needs a user, and the signed-out test expects the login screen and
 * no new praise. Detail screens are opened directly from an intent carrying articleId, built by
 * article, so the case detail can be pointed at a work's id and must refuse it.
 */
package com.dream.wedding.module.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.module.combo.AllCaseActivity;
import com.dream.wedding.module.combo.MoreCaseActivity;
import com.dream.wedding.testing.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ApiServer;

/**
 * A combo's cases and works, their details, praise and collect.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseWorkTest extends ServerTest {

    private List<JSONObject> stored(String collection) {
        // Looks up the named collection in the server's data on each call, after any requests the
        // screen has made.
        return ApiServer.list(server.data(), collection);
    }

    private static Intent article(Class<?> type, long id) {
        return new Intent(BaseApplication.getInstance(), type).putExtra("articleId", id);
    }

    @Test
    public void aCombosCasesOpenTheirDetailWhichIsPraisedAndCollected() throws Exception {
        signIn(1001, "token-1001");
        // Combo 3001 is passed as a long extra.
        AllCaseActivity all = open(AllCaseActivity.class,
                new Intent(BaseApplication.getInstance(), AllCaseActivity.class).putExtra("combo_id", 3001L));
        // More than two rows means the combo's three cases are listed.
        RecyclerView list = listWithMoreThan(all.getWindow().getDecorView(), 2);
        assertNotNull("three cases", list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        // A missing extra would give 0, which matches no stored article.
        final long caseId = intent.getLongExtra("articleId", 0);
        // Category 4 confirms that the first row is a case, not a work.
        assertEquals(4, ApiServer.find(stored("articles"), "articleId", caseId).getIntValue("category"));

        CaseDetailActivity detail = open(CaseDetailActivity.class, intent);
        detail.findViewById(R.id.iv_appraise).performClick();
        // Waits for the praise icon to turn selected before reading the stored praises.
        waitFor(() -> detail.findViewById(R.id.iv_appraise).isSelected());
        assertNotNull(ApiServer.find(stored("praises"), "articleId", caseId));
        detail.findViewById(R.id.collect_layout).performClick();
        // The collect record may land after the click, so the test polls the store for it.
        waitFor(() -> ApiServer.find(stored("collects"), "articleId", caseId) != null);
        // The stored collect keeps the article's category 4.
        assertEquals(4, ApiServer.find(stored("collects"), "articleId", caseId).getIntValue("category"));
    }

    @Test
    public void aCombosWorksShowAndAWorkIsPraised() throws Exception {
        signIn(1001, "token-1001");
        MoreCaseActivity more = open(MoreCaseActivity.class,
                new Intent(BaseApplication.getInstance(), MoreCaseActivity.class).putExtra("combo_id", 3003));
        // More than one row means both works are listed.
        assertNotNull("two works", listWithMoreThan(more.getWindow().getDecorView(), 1));

        // Article 4201 is a work and is opened in the work detail.
        WorkDetailActivity work = open(WorkDetailActivity.class, article(WorkDetailActivity.class, 4201));
        work.findViewById(R.id.iv_appraise).performClick();
        waitFor(() -> work.findViewById(R.id.iv_appraise).isSelected());
        assertNotNull(ApiServer.find(stored("praises"), "articleId", 4201));
    }

    @Test
    public void aWorkIsNoCase() throws Exception {
        // The same work id, opened as a case, must be refused with a toast.
        open(CaseDetailActivity.class, article(CaseDetailActivity.class, 4201));
        assertEquals("案例不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void praisingNeedsASignedInUser() throws Exception {
        CaseDetailActivity detail = open(CaseDetailActivity.class, article(CaseDetailActivity.class, 4101));
        // Records the praise count before the click so the test can check that nothing was added.
        int praises = stored("praises").size();
        detail.findViewById(R.id.iv_appraise).performClick();
        settle();
        // Only the suffix of the class name is checked, so any LoginActivity passes.
        assertTrue(shadowOf(BaseApplication.getInstance()).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        assertEquals(praises, stored("praises").size());
    }
}
