package com.dream.wedding.base.widget.emptyview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.RetryDataListener;

/**
 * A frame laid over a page's content that stands in for it while there is nothing to show: a
 * loading text, an error text with a retry button, a network error text with a retry button, or
 * an empty text. While one of these shows, the bound content view is made invisible; hide() (or
 * showContent()) hides the frame and shows the content again.
 * <p>
 * The retry button shows the loading text and calls the {@link RetryDataListener}. A bound
 * refresh layout has its spinner stopped whenever a result (empty, error or content) shows.
 */
public class EmptyView extends FrameLayout {

    private static final int STATE_HIDDEN = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_NET_ERROR = 4;

    private TextView messageView;
    private TextView retryButton;
    private View contentView;
    private View refreshView;
    private RetryDataListener retryDataListener;
    private int state = STATE_HIDDEN;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(Color.WHITE);
        // Touches stop here, so the hidden content below cannot be tapped.
        setClickable(true);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setTextColor(0xFF999999);
        messageView.setGravity(Gravity.CENTER);
        box.addView(messageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        retryButton = new TextView(context);
        retryButton.setText("重新加载");
        retryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        retryButton.setTextColor(0xFF333333);
        retryButton.setGravity(Gravity.CENTER);
        int horizontal = dp(20);
        int vertical = dp(8);
        retryButton.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.WHITE);
        frame.setStroke(dp(1), 0xFFCCCCCC);
        frame.setCornerRadius(dp(4));
        retryButton.setBackground(frame);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(15);
        box.addView(retryButton, buttonParams);

        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * Binds the view that this frame stands in for; it is hidden while a state shows.
     */
    public void bindContentView(View view) {
        contentView = view;
    }

    /**
     * Same as {@link #bindContentView(View)}.
     */
    public void attachContentView(View view) {
        bindContentView(view);
    }

    /**
     * Same as {@link #bindContentView(View)}.
     */
    public void bindTargetView(View view) {
        bindContentView(view);
    }

    /**
     * Same as {@link #bindContentView(View)}.
     */
    public void bindView(View view) {
        bindContentView(view);
    }

    /**
     * Same as {@link #bindContentView(View)}.
     */
    public void setTargetView(View view) {
        bindContentView(view);
    }

    /**
     * Same as {@link #bindContentView(View)}.
     */
    public void attachTo(View view) {
        bindContentView(view);
    }

    /**
     * Lays this frame over a whole page: when it has no parent yet it is added to the root,
     * filling it. The root itself stays visible; the frame covers what is inside it.
     */
    public void attachToRoot(View root) {
        if (getParent() == null && root instanceof ViewGroup) {
            ((ViewGroup) root).addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        bindContentView(root);
    }

    /**
     * Binds a refresh layout (a SwipeRefreshLayout) whose spinner is stopped when a result shows.
     */
    public void bindRefreshView(View view) {
        refreshView = view;
    }

    public void setRetryDataListener(RetryDataListener listener) {
        this.retryDataListener = listener;
    }

    public void setBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    public void showLoading() {
        show(STATE_LOADING, "正在加载...", false);
    }

    public void showEmpty() {
        show(STATE_EMPTY, "暂无内容", false);
    }

    public void showError() {
        show(STATE_ERROR, "加载失败，请稍后重试", true);
    }

    public void showNetError() {
        show(STATE_NET_ERROR, "网络不给力，请检查网络后重试", true);
    }

    /**
     * Same as {@link #showNetError()}.
     */
    public void showNetworkError() {
        showNetError();
    }

    /**
     * Same as {@link #showNetError()}.
     */
    public void showNoNetwork() {
        showNetError();
    }

    /**
     * Hides the frame and shows the content.
     */
    public void hide() {
        state = STATE_HIDDEN;
        setVisibility(GONE);
        setContentVisible(true);
        stopRefreshing();
    }

    /**
     * Same as {@link #hide()}.
     */
    public void showContent() {
        hide();
    }

    /**
     * Hides the frame only when it shows the loading text; other states stay.
     */
    public void hideLoading() {
        if (state == STATE_LOADING) {
            hide();
        }
    }

    private void show(int newState, String message, boolean retry) {
        state = newState;
        messageView.setText(message);
        retryButton.setVisibility(retry ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        // Drawn over its siblings; a LinearLayout would move it instead, so it stays put there.
        if (!(getParent() instanceof LinearLayout)) {
            bringToFront();
        }
        setContentVisible(false);
        if (newState != STATE_LOADING) {
            stopRefreshing();
        }
    }

    private void retry() {
        showLoading();
        if (retryDataListener != null) {
            retryDataListener.onRetry();
        }
    }

    /**
     * Shows or hides the bound content, unless it holds this frame (hiding it would hide the
     * frame too).
     */
    private void setContentVisible(boolean visible) {
        if (contentView == null || contentView == this || isInside(contentView)) {
            return;
        }
        contentView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private boolean isInside(View view) {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent == view) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    private void stopRefreshing() {
        if (refreshView instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) refreshView).setRefreshing(false);
        }
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
