/*
 * Collects a post's text, pictures, topic, place, friends and sellers, then publishes it or saves
 * it as a draft through one path, publish(isPublish). onCreate reads the picked pictures, an
 * optional topic and an optional draft id from the intent. It then loads that draft and the
 * recommended topics and wires the pickers, whose results come back through onActivityResult into
 * the fields that sendPost reads. publish validates the text and sets the publishing flag; without
 * new pictures it sends at once, otherwise it fetches an upload token, uploads the pictures in
 * order and sends when all are done. Every failure path goes through failed(), which clears the
 * flag and hides the loading view.
 */
package com.dream.wedding.ui.publish.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.RefreshEvent;
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.AddTopicResponse;
import com.dream.wedding.bean.response.DiaryInfoResponse;
import com.dream.wedding.bean.response.STSTokenResponse;
import com.dream.wedding.bean.response.TopicRecommendResponse;
import com.dream.wedding.module.publish.AddSellerActivityNew;
import com.dream.wedding.module.publish.FriendSelectActivity;
import com.dream.wedding.ui.publish.PoiAroundSearchActivity;
import com.dream.wedding.ui.publish.SearchTopicAdapter;
import com.dream.wedding.ui.publish.tool.DiaryUploadUtils;
import com.dream.wedding.ui.publish.tool.OrderUploadListener;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.ApiCallback;
import unnamed.AppointDialog;
import unnamed.CommonUtils;
import unnamed.LocationStore;
import unnamed.PageInfo;
import unnamed.ToastUtils;
import unnamed.WeddingApi;

/**
 * Writing a post (帖子) with the pictures the user picked: its text, a topic (picked from the
 * recommended ones or added by name), a place, friends @-ed in the text and the sellers it is
 * about. Publishing uploads the pictures (OSS, by an STS token) and then sends the post
 * (publishEssay); it then shows in the lists that read posts. Leaving with text written offers to
 * save it as a draft (publishEssay with isPublish 0), which the drafts box (DraftListActivity)
 * opens here again by its articleId (getDraftNote) to be saved or published.
 */
public class PublishPostActivity extends BaseFragmentActivity {
    private static final String EXTRA_MEDIA = "intent_media_list";
    private static final String EXTRA_TOPIC = "intent_topic";
    /**
     * An intent without this extra gives articleId 0, which means a new post.
     */
    private static final String EXTRA_DRAFT = "articleId";
    /**
     * Request codes that onActivityResult uses to tell the place picker's result from the friend
     * picker's; the seller picker answers with its own code.
     */
    private static final int REQUEST_LOCATION = 101;
    private static final int REQUEST_FRIEND = 102;
    /** The most characters a post may hold. */
    private static final int MAX_LENGTH = 2000;

    /**
     * Local pictures still to upload; never null after onCreate, and empty for a reopened draft,
     * since startDraft passes no pictures.
     */
    private List<LocalMedia> mediaList;
    private Topic topic;
    private PoiItem poiItem;
    /**
     * Replaced whole, never merged, by the draft or by the seller picker's result; only the
     * sellers' ids are sent.
     */
    private final ArrayList<SellerBase> sellers = new ArrayList<>();
    /**
     * Friend ids to send as atUserIds; onActivityResult keeps each id once.
     */
    private final ArrayList<Long> atUserIds = new ArrayList<>();
    /**
     * Rebuilt before each send: the draft's picture urls first, then the new uploads in picked
     * order.
     */
    private final ArrayList<String> pictureUrls = new ArrayList<>();
    /** The pictures of the draft being finished, uploaded already. */
    private final ArrayList<String> draftPictureUrls = new ArrayList<>();
    /** The draft being finished; 0 for a new post. */
    private long articleId;
    private AppointDialog exitDialog;

    private EditText contentEt;
    private EditText topicEt;
    private TextView topicTv;
    private TextView locationTv;
    private TextView sellerTv;
    private SearchTopicAdapter topicAdapter;
    /**
     * Set by publish and cleared only by failed(); a successful send finishes the page instead.
     * While it is set, publish does nothing and back leaves at once.
     */
    private boolean publishing;

    /**
     * @param mediaList the picked pictures; may be empty
     * @param topic     the topic to post in; null for none
     * @param pageInfo  the page it is opened from
     */
    public static void start(Activity context, List<LocalMedia> mediaList, Topic topic, PageInfo pageInfo) {
        Intent intent = new Intent(context, PublishPostActivity.class);
        // The extra needs an ArrayList, so the list is copied into one; a null list becomes an
        // empty one.
        intent.putParcelableArrayListExtra(EXTRA_MEDIA,
                mediaList != null ? new ArrayList<>(mediaList) : new ArrayList<LocalMedia>());
        intent.putExtra(EXTRA_TOPIC, topic);
        intent.putExtra("intent_page_jump", pageInfo);
        context.startActivity(intent);
    }

    /**
     * Opens a saved draft to finish it.
     */
    public static void startDraft(Activity context, long articleId, PageInfo pageInfo) {
        Intent intent = new Intent(context, PublishPostActivity.class);
        intent.putExtra(EXTRA_DRAFT, articleId);
        intent.putExtra("intent_page_jump", pageInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_post;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaList = getIntent().getParcelableArrayListExtra(EXTRA_MEDIA);
        // Guards against an intent without the extra, such as one from startDraft.
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        Serializable extra = getIntent().getSerializableExtra(EXTRA_TOPIC);
        // A missing or differently typed extra leaves no topic.
        topic = extra instanceof Topic ? (Topic) extra : null;
        ((TitleView) findViewById(R.id.title_view)).setTitleType(TitleView.TYPE_RIGHT_TEXT).setTitle("发布帖子")
                .showBackButton().setRightText("发布").setRightClickListener(v -> publish(1));
        contentEt = findViewById(R.id.post_content_et);
        topicEt = findViewById(R.id.post_topic_et);
        topicTv = findViewById(R.id.post_topic_tv);
        locationTv = findViewById(R.id.post_location_tv);
        sellerTv = findViewById(R.id.post_seller_tv);
        showPictureCount();
        findViewById(R.id.post_topic_add_tv).setOnClickListener(v -> addTopic());
        locationTv.setOnClickListener(v -> PoiAroundSearchActivity.start(this, pageInfo, REQUEST_LOCATION));
        findViewById(R.id.post_at_tv).setOnClickListener(v -> FriendSelectActivity.start(this, pageInfo, REQUEST_FRIEND));
        sellerTv.setOnClickListener(v -> AddSellerActivityNew.start(this, pageInfo, sellers));
        RecyclerView topicRv = findViewById(R.id.post_topic_rv);
        topicRv.setLayoutManager(new LinearLayoutManager(this));
        topicAdapter = new SearchTopicAdapter(R.layout.item_search_topic);
        topicAdapter.setOnItemClickListener((adapter, view, position) -> setTopic(topicAdapter.getItem(position)));
        topicRv.setAdapter(topicAdapter);
        // Shows the starting topic label, or the 选择话题 prompt when there is none.
        setTopic(topic);
        articleId = getIntent().getLongExtra(EXTRA_DRAFT, 0);
        // Only a positive id, set by startDraft, loads a draft; the draft's fields arrive later
        // and replace what the user may already have typed.
        if (articleId > 0) {
            WeddingApi.getDraftNote(articleId, new ApiCallback<DiaryInfoResponse>(requestTag) {
                @Override
                public void onResponse(DiaryInfoResponse response, String message, int code) {
                    // A null response passes null, which fillDraft ignores.
                    fillDraft(response == null ? null : response.resp);
                }
            });
        }
        WeddingApi.getFocusRecommendTopics(1, new ApiCallback<TopicRecommendResponse>(requestTag) {
            @Override
            public void onResponse(TopicRecommendResponse response, String message, int code) {
                // Fills the list the user taps to pick a topic.
                topicAdapter.setNewData(response == null ? null : response.resp);
            }
        });
    }

    /**
     * Copies the draft into the form: its text, its first topic only, its sellers when it has any,
     * and the urls of its uploaded pictures, which always replace the earlier ones.
     */
    private void fillDraft(DiaryDetail draft) {
        if (draft == null) {
            return;
        }
        contentEt.setText(draft.content);
        if (!CommonUtils.isEmpty(draft.topics)) {
            setTopic(draft.topics.get(0));
        }
        if (draft.relatedMerchant != null) {
            sellers.clear();
            sellers.addAll(draft.relatedMerchant);
            showSellers();
        }
        draftPictureUrls.clear();
        if (draft.pictures != null) {
            for (Picture picture : draft.pictures) {
                draftPictureUrls.add(picture.url);
            }
        }
        showPictureCount();
    }

    /**
     * Counts new and draft pictures together: two picked pictures and a draft with three show
     * 已选5张图片.
     */
    private void showPictureCount() {
        ((TextView) findViewById(R.id.post_pictures_tv)).setText("已选" + (mediaList.size() + draftPictureUrls.size()) + "张图片");
    }

    private void setTopic(Topic topic) {
        this.topic = topic;
        // A topic named 婚礼 shows as # 婚礼 #.
        topicTv.setText(topic == null ? "选择话题" : "# " + topic.name + " #");
    }

    /**
     * Adds the topic named in the topic field (or finds it when it exists) and posts in it.
     */
    private void addTopic() {
        String name = topicEt.getText().toString().trim();
        if (CommonUtils.isEmpty(name)) {
            ToastUtils.show("请输入话题名称");
            return;
        }
        // Only a response carrying a topic changes anything; there is no error handling beyond the
        // callback's own.
        WeddingApi.addTopic(name, new ApiCallback<AddTopicResponse>(requestTag) {
            @Override
            public void onResponse(AddTopicResponse response, String message, int code) {
                if (response != null && response.resp != null) {
                    setTopic(response.resp);
                    // The field is cleared only once the topic is set, so a failed request keeps
                    // the typed name.
                    topicEt.setText("");
                }
            }
        });
    }

    /**
     * Publishes the post (isPublish 1) or saves it as a draft (0); either needs its text.
     */
    private void publish(int isPublish) {
        // A second tap, or the draft button, while a send is under way is ignored.
        if (publishing) {
            return;
        }
        String content = contentEt.getText().toString().trim();
        if (CommonUtils.isEmpty(content)) {
            ToastUtils.show("请输入帖子内容");
            return;
        }
        // Measured after trimming: 2001 characters are refused, 2000 pass.
        if (content.length() > MAX_LENGTH) {
            ToastUtils.show("帖子内容不能超过" + MAX_LENGTH + "字");
            return;
        }
        publishing = true;
        showLoading("", false, true);
        // With no new pictures, no token is fetched; sendPost falls back to the draft's urls.
        if (mediaList.isEmpty()) {
            sendPost(content, isPublish);
            return;
        }
        WeddingApi.getToken(1, new ApiCallback<STSTokenResponse>(requestTag) {
            @Override
            public void onResponse(STSTokenResponse response, String message, int code) {
                // A null response passes a null token on to the upload.
                uploadPictures(response == null ? null : response.resp, content, isPublish);
            }

            @Override
            public void onError(STSTokenResponse response, String message, int code) {
                super.onError(response, message, code);
                // No toast of its own here: the base handling gives the only message.
                failed(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                failed("图片上传失败，请重试");
            }
        });
    }

    /**
     * Puts each picture's path in its own one-entry map keyed by its index, preferring the
     * compressed copy, so each uploaded url can be stored back at that index.
     */
    private void uploadPictures(com.dream.wedding.bean.pojo.StsToken token, String content, int isPublish) {
        List<HashMap<Integer, String>> paths = new ArrayList<>();
        // One slot per new picture, filled by index as uploads complete.
        final String[] urls = new String[mediaList.size()];
        for (int i = 0; i < mediaList.size(); i++) {
            HashMap<Integer, String> map = new HashMap<>();
            LocalMedia media = mediaList.get(i);
            map.put(i, CommonUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
            paths.add(map);
        }
        DiaryUploadUtils.uploadPicsByOrder(paths, token, new OrderUploadListener() {
            @Override
            public void eachPicUploadCompleted(int key, String url) {
                // Indexing by key keeps the picked order whatever order the uploads finish in.
                urls[key] = url;
            }

            @Override
            public void allPicsUploadComleted() {
                // With two draft pictures and three new ones the list holds five urls, draft ones
                // first; a slot that no upload filled stays null and is skipped.
                pictureUrls.clear();
                pictureUrls.addAll(draftPictureUrls);
                for (String url : urls) {
                    if (url != null) {
                        pictureUrls.add(url);
                    }
                }
                sendPost(content, isPublish);
            }

            @Override
            public void uploadFailture() {
                failed("图片上传失败，请重试");
            }
        });
    }

    private void sendPost(String content, int isPublish) {
        // Only when nothing was uploaded; otherwise allPicsUploadComleted has already rebuilt the
        // list.
        if (mediaList.isEmpty()) {
            pictureUrls.clear();
            pictureUrls.addAll(draftPictureUrls);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("isPublish", isPublish);
        // The article id goes only with a reopened draft; a new post sends none.
        if (articleId > 0) {
            params.put("articleId", articleId);
        }
        params.put("content", content);
        params.put("pictures", pictureUrls);
        // The city id is sent with every post, whether or not a place was picked.
        params.put("locationId", LocationStore.cityId);
        if (topic != null) {
            params.put("topicId", topic.topicId);
        }
        // A picked place adds its title, and its coordinates only when it has a point.
        if (poiItem != null) {
            params.put("address", poiItem.getTitle());
            if (poiItem.getLatLonPoint() != null) {
                params.put("longitude", poiItem.getLatLonPoint().getLongitude());
                params.put("latitude", poiItem.getLatLonPoint().getLatitude());
            }
        }
        ArrayList<Long> sellerIds = new ArrayList<>();
        for (SellerBase seller : sellers) {
            sellerIds.add(seller.sellerId);
        }
        params.put("sellerIds", sellerIds);
        params.put("atUserIds", atUserIds);
        WeddingApi.publishEssay(params, new ApiCallback<RootPojo>(requestTag) {
            @Override
            public void onResponse(RootPojo response, String message, int code) {
                hideLoading();
                // The same success path serves both modes: only the toast depends on isPublish,
                // while the refresh event and finish do not.
                ToastUtils.show(isPublish == 1 ? "发布成功" : "保存成功，请到我的-我的草稿箱中查看");
                EventBus.getDefault().post(new RefreshEvent(true));
                finish();
            }

            @Override
            public void onError(RootPojo response, String message, int code) {
                super.onError(response, message, code);
                // As with the token request, the base handling gives the only message.
                failed(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                failed("发布失败，请重试");
            }
        });
    }

    /**
     * Shared end of every failure path: it clears the flag so the user can try again and hides the
     * loading view; a null message shows no toast.
     */
    private void failed(String message) {
        publishing = false;
        hideLoading();
        if (message != null) {
            ToastUtils.show(message);
        }
    }

    /**
     * With text written, leaving asks whether to keep it as a draft.
     */
    @Override
    public void onBackPressed() {
        // Leaves at once while sending, before the views are bound, or when the text is blank
        // after trimming.
        if (publishing || contentEt == null || CommonUtils.isEmpty(contentEt.getText().toString().trim())) {
            super.onBackPressed();
            return;
        }
        // Built once and reused on later back presses.
        if (exitDialog == null) {
            exitDialog = new AppointDialog(this);
        }
        exitDialog.hideTitle();
        exitDialog.showConfirm("您将退出编辑,是否保存草稿?", "直接退出", v -> {
            exitDialog.dismissDialog();
            finish();
        }, "保存", v -> {
            exitDialog.dismissDialog();
            // Saving runs the same checks as publishing, so text over 2000 characters shows its
            // toast and the page stays open.
            publish(0);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one returning no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_LOCATION) {
            poiItem = data.getParcelableExtra("poi_item");
            // A result without a place puts back the 所在位置 prompt.
            locationTv.setText(poiItem == null ? "所在位置" : poiItem.getTitle());
        } else if (requestCode == REQUEST_FRIEND) {
            User user = (User) data.getSerializableExtra("intent_user_selected");
            // A friend with a positive guid is added once: picking the same friend twice appends
            // @nickname and the id only the first time.
            if (user != null && user.guid > 0 && !atUserIds.contains(user.guid)) {
                atUserIds.add(user.guid);
                contentEt.append("@" + user.nickName + " ");
            }
        } else if (requestCode == AddSellerActivityNew.REQUEST_CODE_SELECT_SELLER) {
            // The picker's list replaces the current sellers; a null list leaves none.
            List<SellerBase> picked = (List<SellerBase>) data.getSerializableExtra(AddSellerActivityNew.EXTRA_SELECTED_SELLER_LIST);
            sellers.clear();
            if (picked != null) {
                sellers.addAll(picked);
            }
            showSellers();
        }
    }

    private void showSellers() {
        // Three sellers show 已添加3个商家.
        sellerTv.setText(sellers.isEmpty() ? "添加商家" : "已添加" + sellers.size() + "个商家");
    }

    @Override
    protected String getPageName() {
        return "publishPost";
    }
}
