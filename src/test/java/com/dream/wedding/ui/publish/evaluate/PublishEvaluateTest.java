/*
 * Publishes evaluations of seller 2002 through the evaluation screen and counts them with the stub
 * server's essay-list route. Valid evaluations are added with the newest first, while a text that
 * is too short or a zero score is refused with a toast and no new record.
 */
package com.dream.wedding.ui.publish.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.testing.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ApiServer;

/**
 * A seller evaluation, then listed among the seller's evaluations.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishEvaluateTest extends ServerTest {

    private List<?> evaluations() {
        JSONObject p = new JSONObject();
        p.put("sellerId", 2002);
        // Calls the route in-process on each call, so the count covers every evaluation stored so
        // far.
        return (List<?>) ApiServer.ROUTES.get("/app/api/seller/SellerAction_queryEssayList").call(p, server.data());
    }

    private PublishEvaluateActivity write(float score, String text) throws Exception {
        // Opens a fresh screen for each evaluation and presses send; callers wait on isFinishing
        // only when the send should succeed.
        PublishEvaluateActivity activity = open(PublishEvaluateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishEvaluateActivity.class).putExtra("sellerId", 2002L));
        ((RatingBar) activity.findViewById(R.id.evaluate_rating)).setRating(score);
        ((EditText) activity.findViewById(R.id.evaluate_content_et)).setText(text);
        ((TitleView) activity.findViewById(R.id.title_view)).getRightView().performClick();
        return activity;
    }

    @Test
    public void evaluationsShowInTheSellersList() throws Exception {
        signIn(1001, "token-1001");
        int before = evaluations().size();
        waitFor(write(4, "宴会厅很大，菜品也不错，服务周到")::isFinishing);
        waitFor(write(5, "第二次来吃喜酒了，依旧很满意的一家")::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 2, evaluations().size());
        // Index 0 holds the second evaluation, so the list puts the newest first.
        assertTrue(((JSONObject) evaluations().get(0)).getString("content").contains("第二次来吃喜酒"));
    }

    @Test
    public void aShortOrUnscoredEvaluationIsNotSent() throws Exception {
        signIn(1001, "token-1001");
        int before = evaluations().size();
        // A two-character text is refused with a toast asking for at least 10 characters.
        write(4, "不错");
        settle();
        assertEquals("评价内容至少10个字", ShadowToast.getTextOfLatestToast());
        // A score of 0 is refused with a toast asking for a score, even though the text is long
        // enough.
        write(0, "宴会厅很大，菜品也不错，服务周到");
        settle();
        assertEquals("请为商家打分", ShadowToast.getTextOfLatestToast());
        // Neither refused send adds a record.
        assertEquals(before, evaluations().size());
    }
}
