/*
 * Runs the post flow under Robolectric against the stub server. It picks device pictures and a
 * topic, refuses an empty post, chooses friends and sellers, pages and searches the friend list,
 * saves and reopens drafts, and refuses another user's draft. postIntent builds a publish intent
 * that carries picked media files. posts() filters the server's articles to user 1001's of
 * category 8, so counts taken before and after an action show whether a post was stored.
 */
package com.dream.wedding.ui.publish.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.publish.FriendSelectActivity;
import com.dream.wedding.module.publish.SearchSellerActivity;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.mine.DraftListActivity;
import com.dream.wedding.ui.mine.MinePublishedActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;

/**
 * Writing a post with pictures, a topic and sellers, and the screens it picks them from.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest extends ServerTest {

    /**
     * Writes each picture as a 3-byte file in the cache dir so its path exists; with 0 pictures
     * the intent carries an empty media list.
     */
    private Intent postIntent(int pictures) throws Exception {
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            media.add(new LocalMedia(file.getPath(), 0));
        }
        return new Intent(RuntimeEnvironment.getApplication(), PublishPostActivity.class)
                .putParcelableArrayListExtra("intent_media_list", media);
    }

    private List<JSONObject> posts() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : ApiServer.list(server.data(), "articles")) {
            // Keeps user 1001's articles of category 8 in server order, so the last entry is the
            // newest one added.
            if (a.getIntValue("category") == 8 && a.getLongValue("userId") == 1001) {
                out.add(a);
            }
        }
        return out;
    }

    @Test
    public void publishesAPostWithPicturesInATopic() throws Exception {
        signIn(1001, "token-1001");
        deviceHolds("IMG_1.jpg", "IMG_2.jpg", "IMG_3.png", "clip.mp4");
        // The two newest pictures share a name in different folders.
        File storage = android.os.Environment.getExternalStorageDirectory();
        // A file in Pictures and one in DCIM/Camera share the name IMG_1.jpg.
        File saved = new File(storage, "Pictures/IMG_1.jpg");
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write("saved".getBytes());
        }
        // Dating the Pictures copy 2 seconds ahead and the camera copy 1 second ahead makes them
        // the two newest, in that order.
        saved.setLastModified(System.currentTimeMillis() + 2000);
        new File(storage, "DCIM/Camera/IMG_1.jpg").setLastModified(System.currentTimeMillis() + 1000);
        int before = posts().size();
        MainActivity main = community();
        main.findViewById(R.id.community_post_tv).performClick();
        // Picking two therefore takes both same-named files.
        pick(main, 2);
        PublishPostActivity activity = open(PublishPostActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(listWithMoreThan(activity.getWindow().getDecorView(), 1) != null);
        // Tapping row 0 of the first list with rows selects a topic, so the post later carries one
        // topicId.
        listWithMoreThan(activity.getWindow().getDecorView(), 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) activity.findViewById(R.id.post_content_et)).setText("试妆那天的小记录");
        ((TitleView) activity.findViewById(R.id.title_view)).getRightView().performClick();
        waitFor(activity::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, posts().size());
        JSONObject post = posts().get(posts().size() - 1);
        assertEquals(2, post.getJSONArray("pictures").size());
        // Two files with one name must still be stored as two different pictures.
        assertNotEquals(post.getJSONArray("pictures").get(0), post.getJSONArray("pictures").get(1));
        assertEquals(1, post.getJSONArray("topicIds").size());
        // 我的发布 and 新娘社区 list it first (newest first).
        MinePublishedActivity mine = open(MinePublishedActivity.class, new Intent().putExtra("intent_type", MinePublishedActivity.TYPE_POST));
        // Both lists must show the new post's text.
        assertTrue(showsText(mine.findViewById(R.id.viewpager), "试妆那天的小记录"));
        assertTrue(showsText(community().findViewById(R.id.community_pager), "试妆那天的小记录"));
    }

    @Test
    public void anEmptyPostIsNotSent() throws Exception {
        signIn(1001, "token-1001");
        int before = posts().size();
        // postIntent(0) gives no pictures, and no text is entered before send.
        PublishPostActivity activity = open(PublishPostActivity.class, postIntent(0));
        ((TitleView) activity.findViewById(R.id.title_view)).getRightView().performClick();
        settle();
        assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, posts().size());
    }

    @Test
    public void picksAFriendAndFindsSellers() throws Exception {
        signIn(1001, "token-1001");
        FriendSelectActivity friends = open(FriendSelectActivity.class, new Intent());
        ListView list = (ListView) ((EndLoadListView) friends.findViewById(R.id.friend_iv_view_list)).getRefreshableView();
        assertTrue(list.getAdapter().getCount() > 1);
        list.performItemClick(null, 1, 1);
        // Picking a friend ends the friend screen with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(friends).getResultCode());

        SearchSellerActivity search = open(SearchSellerActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.search_et)).setText("婚");
        search.findViewById(R.id.search_tv).performClick();
        // The seller search reply comes back asynchronously, so the test polls until a list with
        // rows appears.
        waitFor(() -> listWithMoreThan(search.getWindow().getDecorView(), 1) != null);
    }

    @Test
    public void aPullUpBringsTheEleventhFriendAndAnEnterSearchListsEachUserOnce() throws Exception {
        signIn(1001, "token-1001");
        for (int i = 1; i <= 10; i++) {
            // Adds users 2001 to 2010, each following 1001 and followed back by 1001, so each is a
            // friend in both directions.
            server.data().getJSONArray("users").add(new JSONObject().fluentPut("guid", 2000 + i).fluentPut("nickName", "宾客" + i));
            server.data().getJSONArray("follows").add(new JSONObject().fluentPut("userId", 1001).fluentPut("focusObject", 2000 + i).fluentPut("focusCategory", 1));
            server.data().getJSONArray("follows").add(new JSONObject().fluentPut("userId", 2000 + i).fluentPut("focusObject", 1001).fluentPut("focusCategory", 1));
        }
        FriendSelectActivity friends = open(FriendSelectActivity.class, new Intent());
        ListView list = (ListView) ((EndLoadListView) friends.findViewById(R.id.friend_iv_view_list)).getRefreshableView();
        // The ListView wraps its adapter with header and footer rows, and the wrapped adapter
        // counts only users.
        Adapter users = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The first page holds 10 users.
        assertEquals(10, users.getCount());
        // Selecting near the end of the list makes it load the next page, which brings an 11th
        // user at index 10.
        list.setSelection(list.getCount() - 2);
        settle();
        assertEquals(11, users.getCount());
        assertEquals("宾客10", ((User) users.getItem(10)).nickName);

        EditText search = (EditText) friends.findViewById(R.id.et_search_content);
        search.setText("宾客");
        search.requestFocus();
        // The focus is also set on the shadow so the screen's key handling sees the search field
        // as focused.
        shadowOf(friends).setCurrentFocus(search);
        // Enter down and up both go to the field; the search then lists the ten matching users
        // once each, even though every one follows in both directions.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
        assertEquals(10, users.getCount());
    }

    @Test
    public void aDraftIsSavedOnLeavingAndReopenedFromTheDraftsBox() throws Exception {
        signIn(1001, "token-1001");
        PublishPostActivity activity = open(PublishPostActivity.class, postIntent(1));
        ((EditText) activity.findViewById(R.id.post_content_et)).setText("婚鞋还没选好，先存着");
        // Back with text entered asks whether to save; dialog_right is the save choice, after
        // which the screen finishes and the saved toast shows.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        waitFor(activity::isFinishing);
        assertEquals("保存成功，请到我的-我的草稿箱中查看", ShadowToast.getTextOfLatestToast());

        DraftListActivity drafts = open(DraftListActivity.class, new Intent());
        // The new draft is at row 0, ahead of the others.
        RecyclerView list = listWithMoreThan(drafts.getWindow().getDecorView(), 2);
        assertEquals("婚鞋还没选好，先存着", ((TextView) list.getChildAt(0).findViewById(R.id.draft_title_tv)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PublishPostActivity again = open(PublishPostActivity.class, shadowOf(drafts).getNextStartedActivity());
        assertEquals("婚鞋还没选好，先存着", ((EditText) again.findViewById(R.id.post_content_et)).getText().toString());
        // The reopened draft keeps its one picture, and that picture goes out with the post.
        assertEquals("已选1张图片", ((TextView) again.findViewById(R.id.post_pictures_tv)).getText().toString());
        ((TitleView) again.findViewById(R.id.title_view)).getRightView().performClick();
        waitFor(again::isFinishing);
        JSONObject post = posts().get(posts().size() - 1);
        assertEquals("婚鞋还没选好，先存着", post.getString("content"));
        assertEquals(1, post.getJSONArray("pictures").size());
    }

    @Test
    public void anotherUsersDraftDoesNotOpen() throws Exception {
        // As user 1002, opening article 4981 leaves the text empty and shows a toast that the
        // draft doesn't exist.
        signIn(1002, "token-1002");
        PublishPostActivity activity = open(PublishPostActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PublishPostActivity.class).putExtra("articleId", 4981L));
        assertEquals("", ((EditText) activity.findViewById(R.id.post_content_et)).getText().toString());
        assertEquals("草稿不存在", ShadowToast.getTextOfLatestToast());
    }
}
