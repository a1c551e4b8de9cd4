/*
 * Shows the cover pictures handed in the intent as equal-width images in one row. On "确定" it
 * writes their urls into the shared DraftManager params for PublishDiaryActivity to read when it
 * resumes, then closes.
 */
package com.dream.wedding.ui.publish.diary;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.Picture;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DraftManager;
import unnamed.ImageLoader;
import unnamed.PageInfo;

/**
 * Shows the three pictures picked as the diary's cover; "确定" keeps them as the draft's cover
 * (DraftManager, "coverPictures").
 */
public class AddDiaryCoverActivity extends BaseFragmentActivity {

    private List<Picture> covers;

    public static void start(BaseFragmentActivity activity, PageInfo pageInfo, List<Picture> covers, List<Picture> all) {
        Intent intent = new Intent(activity, AddDiaryCoverActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        // The lists are copied into ArrayLists so they can travel as Serializable extras; covers
        // must not be null, while a null all becomes an empty list.
        intent.putExtra("covers", new ArrayList<>(covers));
        intent.putExtra("pictures", all == null ? new ArrayList<Picture>() : new ArrayList<>(all));
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_diary_cover;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable extra = getIntent().getSerializableExtra("covers");
        // Any extra that is not a List, including a missing one, leaves no covers, so the row
        // stays empty and "确定" stores an empty list.
        covers = extra instanceof List ? (List<Picture>) extra : new ArrayList<>();
        ((TitleView) findViewById(R.id.title_view)).setTitleType(TitleView.TYPE_RIGHT_TEXT).setTitle("日记封面")
                .showBackButton().setRightText("确定").setRightClickListener(v -> {
            // The urls keep the covers' order and replace whatever coverPictures the params held
            // before.
            ArrayList<String> urls = new ArrayList<>();
            for (Picture picture : covers) {
                urls.add(picture.url);
            }
            DraftManager.getInstance().getParams().put("coverPictures", urls);
            finish();
        });
        LinearLayout row = findViewById(R.id.cover_ll);
        for (Picture picture : covers) {
            ImageView image = new ImageView(this);
            // Width 0 with weight 1 gives each image an equal share of the row, so three covers
            // take a third each, all 110dp high.
            row.addView(image, new LinearLayout.LayoutParams(0, CommonUtils.dp2px(110.0F), 1));
            ImageLoader.getInstance().load(picture.url).placeholder(R.drawable.image_placeholder).into(image);
        }
    }

    @Override
    protected String getPageName() {
        return "addDiaryCover";
    }
}
