/*
 * Drives the reverse recommendation screen against the stub server. Accepting a category's listed
 * sellers asks for a phone and then stores one appointment per listed seller. Refusing stores a
 * refusal, and reopening the screen afterwards finds nothing recommended. A separate test checks
 * that rebinding the rows does not add their tags a second time. Every test signs in as user 1002
 * first.
 */
package com.dream.wedding.module.reverse_rec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.testing.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ApiServer;

/**
 * The recommended sellers of a category are appointed together, or refused for good.
 */
@RunWith(RobolectricTestRunner.class)
public class ReverseRecTest extends ServerTest {

    private static ReverseRecActivity openVenues() throws InterruptedException {
        // Category id 2 opens the venues.
        return open(ReverseRecActivity.class, new Intent(BaseApplication.getInstance(),
                ReverseRecActivity.class).putExtra("sellerCategoryFirstId", 2));
    }

    private List<JSONObject> stored(String name) {
        return ApiServer.list(server.data(), name);
    }

    @Test
    public void theListedSellersAreAppointedWithAValidPhone() throws Exception {
        signIn(1002, "token-1002");
        ReverseRecActivity rec = openVenues();
        assertTrue(listWithMoreThan(rec.getWindow().getDecorView(), 1) != null);
        // The number of listed venues sets how many appointments are expected later.
        int venues = listWithMoreThan(rec.getWindow().getDecorView(), 1).getAdapter().getItemCount();
        // The confirm button reveals the phone field.
        rec.findViewById(R.id.sure_btn).performClick();
        settle();
        EditText phone = rec.findViewById(R.id.phone_edit);
        assertTrue(phone.isShown());
        // A seven-digit number is refused with a toast, and no appointment is stored.
        phone.setText("1380000");
        rec.findViewById(R.id.next_btn).performClick();
        settle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored("appointments").size());

        settle();
        phone.setText("13800001002");
        rec.findViewById(R.id.next_btn).performClick();
        waitFor(rec::isFinishing);
        // One appointment per listed seller. Example: three rows give three stored appointments.
        assertEquals(venues, stored("appointments").size());
    }

    private static int tagsShown(RecyclerView list) {
        // Sums the tag views' children over the laid-out rows only.
        int tags = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            tags += ((ViewGroup) list.getChildAt(i).findViewById(R.id.tag_view)).getChildCount();
        }
        return tags;
    }

    @Test
    public void rowsBoundAgainShowTheirTagsOnce() throws Exception {
        signIn(1002, "token-1002");
        // The planners, whose services are their tags.
        RecyclerView list = listWithMoreThan(open(ReverseRecActivity.class, new Intent(BaseApplication.getInstance(),
                ReverseRecActivity.class).putExtra("sellerCategoryFirstId", 1)).getWindow().getDecorView(), 0);
        // Category 1 lists planners, who must show at least one tag.
        int tags = tagsShown(list);
        assertTrue(tags > 0);
        // Forces every row to bind again. If binding appended tags without clearing them, the
        // count would grow.
        list.getAdapter().notifyDataSetChanged();
        settle();
        assertEquals(tags, tagsShown(list));
    }

    @Test
    public void refusedRecommendationsDoNotComeBack() throws Exception {
        signIn(1002, "token-1002");
        ReverseRecActivity rec = openVenues();
        rec.findViewById(R.id.refuse_btn).performClick();
        waitFor(rec::isFinishing);
        // One refusal record per refused category.
        assertEquals(1, stored("recRefusals").size());
        // Reopening the venues shows the empty description because the refusal is kept.
        assertEquals("暂无推荐商家", ((TextView) openVenues().findViewById(R.id.desc_tv)).getText().toString());
    }
}
