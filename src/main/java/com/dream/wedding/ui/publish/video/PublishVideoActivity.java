/*
 * Collects a video, an optional cover frame and a description, then runs three asynchronous steps
 * in a chain: the cover upload (skipped when there is no cover), the video upload, and the post
 * request. Control passes from publish to uploadVideo, then upload, then send, and each step
 * starts only from the previous step's success callback. Any failure on the way lands in failed,
 * which clears the publishing flag and the loading state. onCreate registers with EventBus so the
 * chosen cover arrives as a FrameEvent, and onDestroy unregisters. The fields media and coverFile
 * are shared state that publish reads at the moment it runs.
 */
package com.dream.wedding.ui.publish.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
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
 * frame is chosen in VideoTrimmerActivity. Publishing uploads the chosen cover (OSS, by an STS
 * token), then the video with that cover (the VOD stand-in, by getUploadVideoToken), and sends it
 * as a post (publishEssay with its aliVideoId; the cover is its picture, shown in the lists).
 */
public class PublishVideoActivity extends BaseFragmentActivity {
    /**
     * Intent extra keys written by start and read in onCreate; if the two sides differ, the extras
     * read back as null.
     */
    private static final String EXTRA_MEDIA = "intent_media_list";
    private static final String EXTRA_TOPIC = "intent_topic";

    /**
     * The video to publish. It stays null until setVideo runs, which can be late when the
     * camera-folder scan finishes, so publish checks it.
     */
    private LocalMedia media;
    private Topic topic;
    private EditText contentEt;
    private TextView videoTv;
    /**
     * Guards publish against repeated taps. It is set before the first request and cleared by
     * failed or by a successful send, so one tap cannot start a second chain while a chain is in
     * flight.
     */
    private boolean publishing;
    /** The chosen cover frame, saved as a file to upload; null while none is chosen. */
    private File coverFile;

    /**
     * @param mediaList the picked video (its first entry); may be empty
     * @param topic     the topic to publish in; null for none
     * @param pageInfo  the page it is opened from
     */
    public static void start(Activity context, List<LocalMedia> mediaList, Topic topic, PageInfo pageInfo) {
        Intent intent = new Intent(context, PublishVideoActivity.class);
        // The list is copied into an ArrayList because putParcelableArrayListExtra takes that
        // type. A null list becomes an empty one, so onCreate goes to the scan branch.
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
        // Picking a cover needs a video, so taps before media is set do nothing. The chosen frame
        // comes back through onEventMainThread, not as an activity result.
        findViewById(R.id.video_cover_tv).setOnClickListener(v -> {
            if (media != null) {
                VideoTrimmerActivity.start(this, media);
            }
        });
        List<LocalMedia> mediaList = getIntent().getParcelableArrayListExtra(EXTRA_MEDIA);
        Serializable extra = getIntent().getSerializableExtra(EXTRA_TOPIC);
        // The topic arrives as a Serializable; the instanceof check turns a missing or foreign
        // extra into null, which means no topic.
        topic = extra instanceof Topic ? (Topic) extra : null;
        // Registered before any asynchronous work starts, so a FrameEvent posted later reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // A non-empty list uses its first entry; otherwise the device is scanned and the scanner's
        // last video is taken.
        if (!CommonUtils.isEmpty(mediaList)) {
            setVideo(mediaList.get(0));
        } else {
            LocalVideoScanner scanner = new LocalVideoScanner() {
                @Override
                protected void onPostExecute(List<VideoItem> videos) {
                    // isFinishing stops a scan that ends after the page closed from touching it.
                    // An empty result leaves media null, so publish keeps asking for a video.
                    if (!isFinishing() && !CommonUtils.isEmpty(videos)) {
                        // Takes the last entry of the scanner's list; for example, with three
                        // videos found, index 2 is used.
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

    /**
     * The only place media is assigned; the path is shown so the user sees which file will be
     * sent.
     */
    private void setVideo(LocalMedia media) {
        this.media = media;
        videoTv.setText(media.getPath());
    }

    /**
     * The cover frame chosen in VideoTrimmerActivity.
     */
    public void onEventMainThread(FrameEvent event) {
        // A missing frame leaves the earlier cover, if any, in place.
        if (event == null || event.frame == null) {
            return;
        }
        // Each choice writes a new file in the cache directory, named by the current time in ms,
        // so an earlier cover file is never overwritten; coverFile keeps only the last one.
        File file = new File(getCacheDir(), "video_cover_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; try-with-resources closes the stream even when writing fails.
            event.frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ToastUtils.show("封面保存失败");
            // On a write error coverFile and the preview keep their earlier values, so what is
            // shown matches what would be uploaded.
            return;
        }
        coverFile = file;
        ((ImageView) findViewById(R.id.video_cover_iv)).setImageBitmap(event.frame);
        ((TextView) findViewById(R.id.video_cover_tv)).setText("更换封面");
    }

    private void publish() {
        if (publishing) {
            return;
        }
        // The text is trimmed, so a description made only of spaces counts as empty.
        String content = contentEt.getText().toString().trim();
        if (media == null) {
            ToastUtils.show("请选择视频");
            return;
        }
        if (CommonUtils.isEmpty(content)) {
            ToastUtils.show("请输入视频描述");
            return;
        }
        // The flag is set only after both checks pass, so a rejected tap can be retried at once.
        publishing = true;
        showLoading("", false, true);
        // Without a cover, the token request and the picture upload are skipped. The video is
        // uploaded with a null cover URL, which send then leaves out of the post.
        if (coverFile == null) {
            uploadVideo(content, null);
            return;
        }
        // The cover goes in as a one-item ordered list under key 0, the list-of-maps form that
        // uploadPicsByOrder takes.
        List<HashMap<Integer, String>> covers = new ArrayList<>();
        HashMap<Integer, String> cover = new HashMap<>();
        cover.put(0, coverFile.getPath());
        covers.add(cover);
        WeddingApi.getToken(1, new ApiCallback<STSTokenResponse>(requestTag) {
            @Override
            public void onResponse(STSTokenResponse response, String message, int code) {
                // A null response passes a null token on to the upload.
                DiaryUploadUtils.uploadPicsByOrder(covers, response == null ? null : response.resp, new OrderUploadListener() {
                    // Keeps the last URL reported; with only key 0 in the list, that URL belongs
                    // to the cover.
                    private String coverUrl;

                    @Override
                    public void eachPicUploadCompleted(int key, String url) {
                        coverUrl = url;
                    }

                    @Override
                    public void allPicsUploadComleted() {
                        // The video upload starts only after the picture list reports completion.
                        // If no item was reported, coverUrl is still null here.
                        uploadVideo(content, coverUrl);
                    }

                    @Override
                    public void uploadFailture() {
                        failed("封面上传失败，请重试");
                    }
                });
            }

            @Override
            public void onError(STSTokenResponse response, String message, int code) {
                super.onError(response, message, code);
                // failed gets null, so it shows no toast of its own here.
                failed(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                failed("封面上传失败，请重试");
            }
        });
    }

    /**
     * Second step: fetches the video upload token, then hands it to upload together with the
     * description and the cover URL, which may be null.
     */
    private void uploadVideo(String content, String coverUrl) {
        WeddingApi.getUploadVideoToken(new ApiCallback<STSTokenResponse>(requestTag) {
            @Override
            public void onResponse(STSTokenResponse response, String message, int code) {
                upload(response == null ? null : response.resp, content, coverUrl);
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

    /**
     * Third step: uploads the file at media's path with the cover URL, keeps the video id reported
     * for it, and calls send once the upload reports completion.
     */
    private void upload(com.dream.wedding.bean.pojo.StsToken token, String content, String coverUrl) {
        DiaryUploadUtils.ossUploadVideoSingle(media.getPath(), coverUrl, token, new OrderUploadListener() {
            private String videoId;

            @Override
            public void eachVideoUploadComleted(int key, String id) {
                videoId = id;
            }

            @Override
            public void allUploadCompleted() {
                // videoId is still null if no per-video callback came; send puts it into the
                // params as it is.
                send(content, videoId, coverUrl);
            }

            @Override
            public void uploadFailture() {
                failed("视频上传失败，请重试");
            }
        });
    }

    /**
     * Builds the post from the description, the uploaded video's id and the current city id. The
     * cover URL goes in both as videoCover and as a one-item picture list, but only when there is
     * a cover; topicId goes in only when the page was opened with a topic.
     */
    private void send(String content, String videoId, String coverUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("aliVideoId", videoId);
        if (coverUrl != null) {
            params.put("videoCover", coverUrl);
            params.put("pictures", Collections.singletonList(coverUrl));
        }
        params.put("locationId", LocationStore.cityId);
        if (topic != null) {
            params.put("topicId", topic.topicId);
        }
        WeddingApi.publishEssay(params, new ApiCallback<RootPojo>(requestTag) {
            @Override
            public void onResponse(RootPojo response, String message, int code) {
                // On success the flag is cleared, RefreshEvent(true) is posted for any listening
                // page, and this page closes.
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

    /**
     * The common end of every failed step: it clears the publishing flag so the user can tap
     * again, hides the loading state, and shows a toast only when a message is given.
     */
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
        // Pairs with the register in onCreate; FrameEvents posted after this point no longer reach
        // this page.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getPageName() {
        return "publishVideo";
    }
}
