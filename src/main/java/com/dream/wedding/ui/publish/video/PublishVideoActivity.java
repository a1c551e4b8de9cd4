package com.dream.wedding.ui.publish.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.Topic;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.PageInfo;

/**
 * Publishing the video the user picked, in a topic when one is given. For now it opens with
 * the video and the topic it was given; the editor comes with the publish issue.
 */
public class PublishVideoActivity extends BaseFragmentActivity {
    private static final String EXTRA_MEDIA = "intent_media_list";
    private static final String EXTRA_TOPIC = "intent_topic";

    private List<LocalMedia> mediaList;
    private Topic topic;

    /**
     * @param mediaList the picked video (its first entry); may be empty
     * @param topic     the topic to publish in; null for none
     * @param pageInfo  the page it is opened from
     */
    public static void start(Activity context, List<LocalMedia> mediaList, Topic topic, PageInfo pageInfo) {
        Intent intent = new Intent(context, PublishVideoActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_MEDIA,
                mediaList != null ? new ArrayList<>(mediaList) : new ArrayList<LocalMedia>());
        intent.putExtra(EXTRA_TOPIC, topic);
        intent.putExtra("intent_page_jump", pageInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleView) findViewById(R.id.title_view)).setTitle("发布视频");
        mediaList = getIntent().getParcelableArrayListExtra(EXTRA_MEDIA);
        Serializable extra = getIntent().getSerializableExtra(EXTRA_TOPIC);
        topic = extra instanceof Topic ? (Topic) extra : null;
    }
}
