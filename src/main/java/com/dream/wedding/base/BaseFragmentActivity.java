package com.dream.wedding.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.support.v7.app.AppCompatActivity;

import com.dream.wedding.bean.pojo.HeaderEvent;

import java.io.Serializable;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.greenrobot.event.EventBus;
import unnamed.PageInfo;
import unnamed.ReferrerInfo;

/**
 * Base of the app's screens. onCreate sets the layout of getLayoutId() and binds its views with
 * ButterKnife. Each screen keeps a PageInfo for itself, named by getPageName(), which it hands to
 * the screens it opens (they receive it as the "intent_page_jump" extra), and the PageInfo it was
 * opened with. It also shows a loading dialog, closes on a swipe from the left edge and passes
 * activity results to a listener.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {
    private static final String EXTRA_PAGE_JUMP = "intent_page_jump";

    /**
     * This screen's page: named by getPageName(), with the time the screen was created. Screens
     * opened from here receive it as the page they were reached from.
     */
    protected ReferrerInfo pageInfo;
    /**
     * The page that opened this screen (the "intent_page_jump" extra); an empty PageInfo when the
     * intent carries none.
     */
    protected PageInfo pageJump;
    /*
     * The names subclasses use for this screen's page; each is the same object as pageInfo.
     */
    protected PageInfo currentPage;
    protected PageInfo currentPageInfo;
    protected PageInfo pageTracker;
    protected PageInfo sourcePage;
    protected PageInfo referrerInfo;
    protected PageInfo pageJumpInfo;
    protected PageInfo context;
    /*
     * The owner given to this screen's ApiCallbacks: the screen itself, so answers that arrive once
     * it is finishing are dropped.
     */
    public final BaseFragmentActivity requestTag = this;
    protected final BaseFragmentActivity requestOwner = this;
    protected final BaseFragmentActivity activity = this;

    private Unbinder unbinder;
    private ProgressDialog loadingDialog;
    private OnActivityResultListener activityResultListener;

    private boolean swipeBackEnabled = true;
    /** Where a possible swipe back started; negative when the touch did not start at the edge. */
    private float swipeStartX = -1;
    private float swipeStartY;

    /**
     * Receives every activity result of the screen after the screen itself.
     */
    public interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * The layout the screen shows; 0 for none. By default getLayoutResId().
     */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    /**
     * The layout, for screens that name it this way; 0 for none.
     */
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * The name of this screen's page in pageInfo. Read during onCreate, before the subclass's own
     * code after super.onCreate runs.
     */
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * The API this screen lists from, kept in pageInfo's infoMap under "apiName" when given.
     */
    protected String getApiName() {
        return null;
    }

    /*
     * The screen's title; the first of these that is not empty becomes the activity title. Empty
     * by default, so a screen shows only the title its own layout has.
     */
    protected String getTitleText() {
        return null;
    }

    protected String getPageTitle() {
        return null;
    }

    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page is set up before super.onCreate, so fragments restored there already find it.
        initPageInfo();
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        unbinder = ButterKnife.bind(this);
        applyTitle();
    }

    private void initPageInfo() {
        Serializable extra = getIntent() != null ? getIntent().getSerializableExtra(EXTRA_PAGE_JUMP) : null;
        pageJump = extra instanceof PageInfo ? (PageInfo) extra : new PageInfo();
        pageInfo = new ReferrerInfo();
        pageInfo.createTime = String.valueOf(System.currentTimeMillis());
        pageInfo.pageName = getPageName();
        String apiName = getApiName();
        if (!TextUtils.isEmpty(apiName)) {
            pageInfo.infoMap.put("apiName", apiName);
        }
        currentPage = pageInfo;
        currentPageInfo = pageInfo;
        pageTracker = pageInfo;
        sourcePage = pageInfo;
        referrerInfo = pageInfo;
        pageJumpInfo = pageInfo;
        context = pageInfo;
    }

    private void applyTitle() {
        String[] titles = {getTitleText(), getPageTitle(), getToolbarTitle()};
        for (String title : titles) {
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
                return;
            }
        }
    }

    /**
     * Brings the page up to date with the screen's state read after super.onCreate: renames the
     * page from getPageName() and applies the title again. The init methods below all do this; a
     * screen calls the one it names once its own fields are read.
     */
    private void refreshPage() {
        if (pageInfo == null) {
            initPageInfo();
        } else {
            pageInfo.pageName = getPageName();
        }
        applyTitle();
    }

    protected void initBaseView() {
        refreshPage();
    }

    protected void initBaseViews() {
        refreshPage();
    }

    protected void initPage() {
        refreshPage();
    }

    protected void initCommon() {
        refreshPage();
    }

    protected void preInit() {
        refreshPage();
    }

    /**
     * For screens without an initViews() of their own. The parameters are ignored: they keep a
     * subclass's own private initViews() a separate method instead of an override.
     */
    protected void initViews(Object... ignored) {
        refreshPage();
    }

    /**
     * For screens without an initView() of their own; see initViews.
     */
    protected void initView(Object... ignored) {
        refreshPage();
    }

    /**
     * Lets the window resize for the keyboard and keeps the keyboard closed when the screen opens.
     */
    protected void setupWindow() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * A white status bar; its icons turn dark where the system allows (API 23 and up).
     */
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Without dark icons a white bar would hide them, so the bar stays grey.
            window.setStatusBarColor(Color.GRAY);
        }
    }

    /*
     * This screen's page, under the names callers use. Each returns pageInfo.
     */
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public PageInfo getPageSource() {
        return pageInfo;
    }

    public PageInfo getSourcePage() {
        return pageInfo;
    }

    public PageInfo getSourceName() {
        return pageInfo;
    }

    public PageInfo getCurrentPage() {
        return pageInfo;
    }

    public PageInfo getCurrentPageInfo() {
        return pageInfo;
    }

    public PageInfo getPageContext() {
        return pageInfo;
    }

    public PageInfo getPageTracker() {
        return pageInfo;
    }

    public PageInfo getPageTag() {
        return pageInfo;
    }

    public PageInfo getJumpInfo() {
        return pageInfo;
    }

    public PageInfo getContext() {
        return pageInfo;
    }

    /*
     * The HeaderEvent that goes with a request made from this screen, for the object with the given
     * id (-1 for none). Each name is one that callers use.
     */
    public HeaderEvent buildHeaderEvent(long id) {
        return new HeaderEvent();
    }

    public HeaderEvent buildRequestTag(long id) {
        return buildHeaderEvent(id);
    }

    public HeaderEvent getRequestTag(long id) {
        return buildHeaderEvent(id);
    }

    public HeaderEvent createRequestTag(long id) {
        return buildHeaderEvent(id);
    }

    public HeaderEvent getRequestParams(long id) {
        return buildHeaderEvent(id);
    }

    public HeaderEvent getEventParams(long id) {
        return buildHeaderEvent(id);
    }

    /**
     * Shows the screen's loading dialog, or updates it when it already shows. Nothing shows once
     * the screen is finishing.
     *
     * @param message    the text beside the spinner; may be empty
     * @param cancelable whether the back key closes the dialog
     * @param dimBehind  whether the screen behind the dialog is dimmed
     */
    public void showLoading(String message, boolean cancelable, boolean dimBehind) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setIndeterminate(true);
        }
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window window = loadingDialog.getWindow();
        if (window != null) {
            if (dimBehind) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The loading dialog without text, over a dimmed screen.
     */
    public void showLoading(boolean cancelable) {
        showLoading("", cancelable, true);
    }

    public void showProgress(String message, boolean cancelable, boolean dimBehind) {
        showLoading(message, cancelable, dimBehind);
    }

    public void hideLoading() {
        closeLoading();
    }

    public void dismissLoading() {
        closeLoading();
    }

    private void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Whether a swipe from the left edge, across a third of the screen, closes the screen. On by
     * default; the screen that starts a task never closes this way.
     */
    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
        swipeStartX = -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled && !isTaskRoot()) {
            trackSwipeBack(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void trackSwipeBack(MotionEvent ev) {
        float density = getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swipeStartX = ev.getX() <= 16 * density ? ev.getX() : -1;
                swipeStartY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (swipeStartX >= 0) {
                    float dx = ev.getX() - swipeStartX;
                    float dy = Math.abs(ev.getY() - swipeStartY);
                    int width = getResources().getDisplayMetrics().widthPixels;
                    if (dx > width / 3f && dy < dx / 2) {
                        finish();
                    }
                }
                swipeStartX = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                swipeStartX = -1;
                break;
            default:
                break;
        }
    }

    /**
     * The listener that receives the screen's activity results from now on; null to stop.
     */
    public void setOnActivityResultListener(OnActivityResultListener listener) {
        activityResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        closeLoading();
        super.onDestroy();
        // Run once the subclass's own onDestroy has finished, since it may still use its views
        // after super.onDestroy(): the views are unbound, and a screen that registered with the
        // event bus and did not unregister is let go.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unbinder != null) {
                    unbinder.unbind();
                    unbinder = null;
                }
                if (EventBus.getDefault().isRegistered(BaseFragmentActivity.this)) {
                    EventBus.getDefault().unregister(BaseFragmentActivity.this);
                }
            }
        });
    }
}
