package com.dream.wedding.ui.publish.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.FrameEvent;
import com.dream.wedding.bean.eventbus.RefreshEvent;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.response.STSTokenResponse;
import com.dream.wedding.ui.publish.VideoTrimmerActivity;
import com.dream.wedding.ui.publish.tool.DiaryUploadUtils;
import com.dream.wedding.ui.publish.tool.OrderUploadListener;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.LocalVideoScanner;
import unnamed.LocationStore;
import unnamed.PageInfo;
import unnamed.ToastUtils;
import unnamed.VideoItem;
import unnamed.WeddingApi;

/**
 * Publishing the video the user picked (or, with none picked, the newest one the camera folder
 * holds, found by LocalVideoScanner) with a description, in a topic when one is given. The cover
 * frame is chosen in VideoTrimmerActivity. Publishing uploads the video (the VOD stand-in, by
 * getUploadVideoToken) and sends it as a post (publishEssay with its aliVideoId).
 */
public class PublishVideoActivity extends BaseFragmentActivity {
    private static final String EXTRA_MEDIA = "intent_media_list";
    private static final String EXTRA_TOPIC = "intent_topic";

    private LocalMedia media;
    private Topic topic;
    private EditText contentEt;
    private TextView videoTv;
    private boolean publishing;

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
        ((TitleView) findViewById(R.id.title_view)).setTitleType(TitleView.TYPE_RIGHT_TEXT).setTitle("发布视频")
                .showBackButton().setRightText("发布").setRightClickListener(v -> publish());
        contentEt = findViewById(R.id.video_content_et);
        videoTv = findViewById(R.id.video_path_tv);
        findViewById(R.id.video_cover_tv).setOnClickListener(v -> {
            if (media != null) {
                VideoTrimmerActivity.start(this, media);
            }
        });
        List<LocalMedia> mediaList = getIntent().getParcelableArrayListExtra(EXTRA_MEDIA);
        Serializable extra = getIntent().getSerializableExtra(EXTRA_TOPIC);
        topic = extra instanceof Topic ? (Topic) extra : null;
        EventBus.getDefault().register(this);
        if (!CommonUtils.isEmpty(mediaList)) {
            setVideo(mediaList.get(0));
        } else {
            LocalVideoScanner scanner = new LocalVideoScanner() {
                @Override
                protected void onPostExecute(List<VideoItem> videos) {
                    if (!isFinishing() && !CommonUtils.isEmpty(videos)) {
                        VideoItem video = videos.get(videos.size() - 1);
                        LocalMedia found = new LocalMedia(video.getPath(), video.getTime());
                        found.setCompressPath(video.getPath());
                        setVideo(found);
                    }
                }
            };
            scanner.execute();
        }
    }

    private void setVideo(LocalMedia media) {
        this.media = media;
        videoTv.setText(media.getPath());
    }

    /**
     * The cover frame chosen in VideoTrimmerActivity.
     */
    public void onEventMainThread(FrameEvent event) {
        if (event != null && event.frame != null) {
            ((ImageView) findViewById(R.id.video_cover_iv)).setImageBitmap(event.frame);
        }
    }

    private void publish() {
        if (publishing) {
            return;
        }
        String content = contentEt.getText().toString().trim();
        if (media == null) {
            ToastUtils.show("请选择视频");
            return;
        }
        if (CommonUtils.isEmpty(content)) {
            ToastUtils.show("请输入视频描述");
            return;
        }
        publishing = true;
        showLoading("", false, true);
        WeddingApi.getUploadVideoToken(new ApiCallback<STSTokenResponse>(requestTag) {
            @Override
            public void onResponse(STSTokenResponse response, String message, int code) {
                upload(response == null ? null : response.resp, content);
            }

            @Override
            public void onError(STSTokenResponse response, String message, int code) {
                super.onError(response, message, code);
                failed(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                failed("视频上传失败，请重试");
            }
        });
    }

    private void upload(com.dream.wedding.bean.pojo.StsToken token, String content) {
        DiaryUploadUtils.ossUploadVideoSingle(media.getPath(), null, token, new OrderUploadListener() {
            private String videoId;

            @Override
            public void eachVideoUploadComleted(int key, String id) {
                videoId = id;
            }

            @Override
            public void allUploadCompleted() {
                send(content, videoId);
            }

            @Override
            public void uploadFailture() {
                failed("视频上传失败，请重试");
            }

            @Override
            public void eachPicUploadCompleted(int key, String url) {
            }

            @Override
            public void allPicsUploadComleted() {
            }

            @Override
            public void uploadProgress(long currentSize) {
            }
        });
    }

    private void send(String content, String videoId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("aliVideoId", videoId);
        params.put("locationId", LocationStore.cityId);
        if (topic != null) {
            params.put("topicId", topic.topicId);
        }
        WeddingApi.publishEssay(params, new ApiCallback<RootPojo>(requestTag) {
            @Override
            public void onResponse(RootPojo response, String message, int code) {
                publishing = false;
                hideLoading();
                ToastUtils.show("发布成功");
                EventBus.getDefault().post(new RefreshEvent(true));
                finish();
            }

            @Override
            public void onError(RootPojo response, String message, int code) {
                super.onError(response, message, code);
                failed(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                failed("发布失败，请重试");
            }
        });
    }

    private void failed(String message) {
        publishing = false;
        hideLoading();
        if (message != null) {
            ToastUtils.show(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getPageName() {
        return "publishVideo";
    }
}
