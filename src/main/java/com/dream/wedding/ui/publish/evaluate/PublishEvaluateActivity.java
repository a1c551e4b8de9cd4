/*
 * Lets the user score a seller and write about them, then sends both in one request. The seller id
 * comes from the launching intent, and the title bar's right-hand text runs publish(). publish()
 * checks the score, then the length, then an in-flight flag before sending. The callbacks share
 * that flag with publish(): an error or a failure clears it so the user can retry, while a success
 * finishes the page after posting the reload event.
 */
package com.dream.wedding.ui.publish.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.EvalutateReloadEventHolder;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.HashMap;

import de.greenrobot.event.EventBus;
import unnamed.ApiCallback;
import unnamed.PageInfo;
import unnamed.ToastUtils;
import unnamed.WeddingApi;

/**
 * Writing an evaluation (评价) of a seller: a score of 1 to 5 and at least MIN_LENGTH characters.
 * It is sent as an essay about the seller (publishEssay with sellerId and score); the seller's
 * evaluation lists are asked to load again (EvalutateReloadEventHolder).
 */
public class PublishEvaluateActivity extends BaseFragmentActivity {

    private static final String EXTRA_SELLER_ID = "sellerId";
    /**
     * Counted on the trimmed text, so leading and trailing spaces never count toward the ten.
     */
    private static final int MIN_LENGTH = 10;

    private long sellerId;
    private RatingBar ratingBar;
    private EditText contentEt;
    /**
     * True from the moment a request is sent until it errors or fails, so repeated taps send one
     * request.
     */
    private boolean publishing;

    public static void start(BaseFragmentActivity activity, PageInfo pageInfo, long sellerId) {
        Intent intent = new Intent(activity, PublishEvaluateActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra(EXTRA_SELLER_ID, sellerId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_evaluate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the intent carries no seller id.
        sellerId = getIntent().getLongExtra(EXTRA_SELLER_ID, 0);
        ((TitleView) findViewById(R.id.title_view)).setTitleType(TitleView.TYPE_RIGHT_TEXT).setTitle("发表评价")
                .showBackButton().setRightText("发布").setRightClickListener(v -> publish());
        ratingBar = findViewById(R.id.evaluate_rating);
        contentEt = findViewById(R.id.evaluate_content_et);
    }

    private void publish() {
        // Half stars are rounded: a rating of 0.5 becomes 1 and passes, while 0 stays 0 and is
        // rejected.
        int score = Math.round(ratingBar.getRating());
        String content = contentEt.getText().toString().trim();
        if (score <= 0) {
            ToastUtils.show("请为商家打分");
            return;
        }
        if (content.length() < MIN_LENGTH) {
            ToastUtils.show("评价内容至少" + MIN_LENGTH + "个字");
            return;
        }
        if (publishing) {
            return;
        }
        publishing = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerId", sellerId);
        params.put("score", score);
        params.put("content", content);
        WeddingApi.publishEssay(params, new ApiCallback<RootPojo>(requestTag) {
            @Override
            public void onResponse(RootPojo response, String message, int code) {
                ToastUtils.show("评价成功");
                EventBus.getDefault().post(new EvalutateReloadEventHolder());
                finish();
            }

            @Override
            public void onError(RootPojo response, String message, int code) {
                super.onError(response, message, code);
                // Cleared after the base handling so the same text can be sent again.
                publishing = false;
            }

            @Override
            public void onFailure(Throwable throwable) {
                // No base handling runs in this override, so this toast is the only message the
                // user gets.
                publishing = false;
                ToastUtils.show("评价失败，请重试");
            }
        });
    }

    @Override
    protected String getPageName() {
        return "publishEvaluate";
    }
}
