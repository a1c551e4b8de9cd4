/*
 * Builds a title bar in code inside a FrameLayout: a clickable left group holding an icon and
 * text, a centred bold title, a right group holding text and an icon, and a bottom divider. The
 * style constants are bit sets of four private flags, and setStyle sets each side child visible or
 * gone from them. The many alias constants and methods resolve to the same values and calls. After
 * setStyle and each setter that shows right text or the right icon, updateRightView makes the
 * right group visible when either child is. A left tap goes to leftClickListener if one is set,
 * otherwise to the Activity found by unwrapping the context. Every setter returns this for
 * chaining.
 */
package com.dream.wedding.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面标题栏：左侧返回键（图标或文字），中间标题，右侧文字或图标按钮，底部一条分割线。
 * 高度至少 48dp，默认白底。设置方法都返回自身，可以链式调用，例如
 * {@code setStyle(TitleView.STYLE_DEFAULT).setTitle("设置").showBackButton()}。
 * 左侧没有设置点击监听时，点击相当于按返回键（所在 Activity 的 onBackPressed）。
 * setRightText / setRightIcon 会显示对应的右侧按钮。
 */
public class TitleView extends FrameLayout {

    /**
     * Each flag is its own bit, so styles combine with OR, for example STYLE_RIGHT_TEXT = 1 | 4 =
     * 5.
     */
    private static final int FLAG_LEFT_ICON = 1;
    private static final int FLAG_LEFT_TEXT = 1 << 1;
    private static final int FLAG_RIGHT_TEXT = 1 << 2;
    private static final int FLAG_RIGHT_ICON = 1 << 3;

    /** 返回图标 + 标题 */
    public static final int STYLE_DEFAULT = FLAG_LEFT_ICON;
    /**
     * These aliases all equal STYLE_DEFAULT (1), so any of them gives the same result.
     */
    public static final int STYLE_NORMAL = STYLE_DEFAULT;
    public static final int DEFAULT_STYLE = STYLE_DEFAULT;
    public static final int TYPE_DEFAULT = STYLE_DEFAULT;
    public static final int TYPE_NORMAL = STYLE_DEFAULT;
    public static final int DEFAULT_TYPE = STYLE_DEFAULT;
    public static final int DEFAULT_MODE = STYLE_DEFAULT;
    public static final int MODE_BACK = STYLE_DEFAULT;
    public static final int BACK = STYLE_DEFAULT;
    public static final int LEFT_BACK = STYLE_DEFAULT;
    /** 左侧图标（默认返回箭头，可用 setLeftIcon 换）+ 标题 */
    public static final int STYLE_LEFT_ICON = FLAG_LEFT_ICON;
    /** 左侧文字（如“取消”）+ 标题 */
    public static final int STYLE_LEFT_TEXT = FLAG_LEFT_TEXT;
    /** 返回图标 + 标题 + 右侧文字 */
    public static final int STYLE_RIGHT_TEXT = FLAG_LEFT_ICON | FLAG_RIGHT_TEXT;
    /**
     * Same value as STYLE_RIGHT_TEXT.
     */
    public static final int TYPE_RIGHT_TEXT = STYLE_RIGHT_TEXT;
    public static final int TYPE_LEFT_ICON_RIGHT_TEXT = STYLE_RIGHT_TEXT;
    /** 返回图标 + 标题 + 右侧图标 */
    public static final int STYLE_ICON = FLAG_LEFT_ICON | FLAG_RIGHT_ICON;
    /**
     * Same value as STYLE_ICON.
     */
    public static final int TYPE_RIGHT_IMAGE = STYLE_ICON;

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_DIVIDER = 0xFFE5E5E5;

    private final ImageView leftIcon;
    private final TextView leftText;
    private final TextView titleText;
    private final FrameLayout rightView;
    private final TextView rightText;
    private final ImageView rightIcon;
    private final View divider;
    /**
     * Null means a left tap calls the Activity's onBackPressed.
     */
    private OnClickListener leftClickListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(48));
        // A background set from layout attributes is kept; white is used only when there is none.
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }

        // 左侧：图标和文字共用一个点击区域
        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.HORIZONTAL);
        left.setGravity(Gravity.CENTER_VERTICAL);
        left.setPadding(dp(12), 0, dp(12), 0);
        leftIcon = new ImageView(context);
        leftIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The arrow is 20 dp inside a 24 dp box, and CENTER_INSIDE centres it without scaling it
        // up.
        leftIcon.setImageDrawable(new BackArrowDrawable(COLOR_TEXT, dp(20)));
        left.addView(leftIcon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        leftText = new TextView(context);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftText.setTextColor(COLOR_TEXT);
        leftText.setMaxLines(1);
        // Only the icon shows at first; the left text stays gone until a style or setter shows it.
        leftText.setVisibility(GONE);
        left.addView(leftText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // leftClickListener is read at tap time, so a listener set later takes effect without
        // registering again.
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                } else {
                    Activity activity = findActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            }
        });
        // Full height makes the whole bar height tappable on the left.
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setTextColor(COLOR_TEXT);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER);
        // Gravity.CENTER centres the title on the whole bar, not on the space between the buttons.
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // 给左右按钮留位置，长标题省略
        titleLp.leftMargin = dp(72);
        titleLp.rightMargin = dp(72);
        addView(titleText, titleLp);

        rightView = new FrameLayout(context);
        rightView.setPadding(dp(12), 0, dp(12), 0);
        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setTextColor(COLOR_TEXT);
        rightText.setMaxLines(1);
        rightText.setGravity(Gravity.CENTER_VERTICAL);
        rightText.setVisibility(GONE);
        // These are FrameLayout params, matching the FrameLayout parent rightView.
        rightView.addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER_VERTICAL));
        rightIcon = new ImageView(context);
        rightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIcon.setVisibility(GONE);
        rightView.addView(rightIcon, new LayoutParams(dp(24), dp(24), Gravity.CENTER));
        // The group starts hidden and appears once right text or the right icon is shown through
        // the setters or setStyle.
        rightView.setVisibility(GONE);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        divider = new View(context);
        divider.setBackgroundColor(COLOR_DIVIDER);
        // The divider height is 1 raw pixel, not converted from dp.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    // ---------------------------------------------------------------- 样式

    /**
     * 按样式常量决定左右两侧显示什么。
     */
    public TitleView setStyle(int style) {
        // Each flag missing from the style hides its child; for example STYLE_LEFT_TEXT (2) shows
        // only the left text and hides both right children. The title, divider and listeners are
        // not touched.
        boolean leftIconShown = (style & FLAG_LEFT_ICON) != 0;
        boolean leftTextShown = (style & FLAG_LEFT_TEXT) != 0;
        leftIcon.setVisibility(leftIconShown ? VISIBLE : GONE);
        leftText.setVisibility(leftTextShown ? VISIBLE : GONE);
        rightText.setVisibility((style & FLAG_RIGHT_TEXT) != 0 ? VISIBLE : GONE);
        rightIcon.setVisibility((style & FLAG_RIGHT_ICON) != 0 ? VISIBLE : GONE);
        // Needed because the right children's visibility has just changed.
        updateRightView();
        return this;
    }

    /** 同 {@link #setStyle(int)} */
    public TitleView style(int style) {
        return setStyle(style);
    }

    /** 同 {@link #setStyle(int)} */
    public TitleView setType(int type) {
        return setStyle(type);
    }

    /** 同 {@link #setStyle(int)} */
    public TitleView setTitleType(int type) {
        return setStyle(type);
    }

    /** 同 {@link #setStyle(int)} */
    public TitleView setTitleStyle(int style) {
        return setStyle(style);
    }

    /** 同 {@link #setStyle(int)} */
    public TitleView setMode(int mode) {
        return setStyle(mode);
    }

    /** 同 {@link #setStyle(int)} */
    public TitleView setLeftStyle(int style) {
        return setStyle(style);
    }

    /** 同 {@link #setStyle(int)} */
    public TitleView setLeftType(int type) {
        return setStyle(type);
    }

    /**
     * 链式设置的收尾。各项设置立即生效，这里只返回自身。
     */
    public TitleView build() {
        // Nothing is deferred, since each setter takes effect at once.
        return this;
    }

    /** 同 {@link #build()} */
    public TitleView apply() {
        return this;
    }

    // ---------------------------------------------------------------- 标题

    public TitleView setTitle(CharSequence title) {
        titleText.setText(title);
        return this;
    }

    /** 同 {@link #setTitle(CharSequence)} */
    public TitleView title(CharSequence title) {
        return setTitle(title);
    }

    /** 同 {@link #setTitle(CharSequence)} */
    public TitleView setTitleText(CharSequence title) {
        return setTitle(title);
    }

    /**
     * @param color 颜色值
     */
    public TitleView setTitleColor(int color) {
        titleText.setTextColor(color);
        return this;
    }

    /**
     * 标题栏背景色。
     *
     * @param color 颜色值
     */
    public TitleView setBarBackgroundColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    /**
     * 隐藏底部分割线。
     */
    public TitleView hideDivider() {
        // Sets the divider gone, so it takes no space.
        divider.setVisibility(GONE);
        return this;
    }

    // ---------------------------------------------------------------- 左侧

    /**
     * 显示返回图标。
     */
    public TitleView showBackButton() {
        // Only the icon is shown; the left text keeps its current visibility.
        leftIcon.setVisibility(VISIBLE);
        return this;
    }

    /** 同 {@link #showBackButton()} */
    public TitleView enableBack() {
        return showBackButton();
    }

    /**
     * 显示返回图标，点击时按返回键处理（清掉之前设置的左侧监听）。
     */
    public TitleView useDefaultBack() {
        // Clearing the listener makes a left tap call onBackPressed again.
        leftClickListener = null;
        return showBackButton();
    }

    /**
     * 左侧（返回图标或左侧文字）的点击监听。
     */
    public TitleView setLeftClickListener(OnClickListener listener) {
        // Passing null restores the onBackPressed behaviour.
        leftClickListener = listener;
        return this;
    }

    /** 同 {@link #setLeftClickListener(OnClickListener)} */
    public TitleView setBackClickListener(OnClickListener listener) {
        return setLeftClickListener(listener);
    }

    /** 同 {@link #setLeftClickListener(OnClickListener)} */
    public TitleView setOnBackClickListener(OnClickListener listener) {
        return setLeftClickListener(listener);
    }

    /**
     * 左侧图标换成这张图片，并显示出来。
     */
    public TitleView setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 左侧文字，并显示出来。
     */
    public TitleView setLeftText(CharSequence text) {
        leftText.setText(text);
        // The icon is left as it is, so the icon and text can both show; showLeftText hides the
        // icon.
        leftText.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 显示左侧文字，隐藏返回图标。
     */
    public TitleView showLeftText() {
        leftText.setVisibility(VISIBLE);
        leftIcon.setVisibility(GONE);
        return this;
    }

    /**
     * @param colorRes 颜色资源 id
     */
    public TitleView setLeftTextColorRes(int colorRes) {
        // Takes a colour resource id, unlike setTitleColor, which takes a colour value.
        leftText.setTextColor(getResources().getColor(colorRes));
        return this;
    }

    // ---------------------------------------------------------------- 右侧

    /**
     * 右侧文字，并显示出来。
     */
    public TitleView setRightText(CharSequence text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
        updateRightView();
        return this;
    }

    /**
     * @param resId 字符串资源 id
     */
    public TitleView setRightText(int resId) {
        // Loads the string resource and passes it on, so the text is shown as well.
        return setRightText(getResources().getText(resId));
    }

    /**
     * 显示右侧文字。
     */
    public TitleView showRightText() {
        rightText.setVisibility(VISIBLE);
        updateRightView();
        return this;
    }

    /**
     * @param colorRes 颜色资源 id
     */
    public TitleView setRightTextColor(int colorRes) {
        // Despite its name, this takes a colour resource id, not a colour value.
        return setRightTextColorRes(colorRes);
    }

    /**
     * @param colorRes 颜色资源 id
     */
    public TitleView setRightTextColorRes(int colorRes) {
        rightText.setTextColor(getResources().getColor(colorRes));
        return this;
    }

    /**
     * 右侧文字在其按钮区里的对齐方式（Gravity 常量）。
     */
    public TitleView setRightTextGravity(int gravity) {
        rightText.setGravity(gravity);
        return this;
    }

    /**
     * 右侧图标，并显示出来。
     */
    public TitleView setRightIcon(int resId) {
        // The image replaces any set before, and the right group is shown through updateRightView.
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(VISIBLE);
        updateRightView();
        return this;
    }

    /** 同 {@link #setRightIcon(int)} */
    public TitleView setRightImage(int resId) {
        return setRightIcon(resId);
    }

    /**
     * 显示右侧按钮区。
     */
    public TitleView showRightView() {
        // Shows the group without touching its children, so it can show empty but tappable; the
        // next updateRightView call may hide it again.
        rightView.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 右侧按钮区（包含右侧文字和图标），可直接控制其显示隐藏。
     */
    public View getRightView() {
        // Visibility set on this view directly is overwritten by the next setStyle or right
        // setter.
        return rightView;
    }

    public TitleView setRightClickListener(OnClickListener listener) {
        // The listener is on the whole group, so taps on its padding, text or icon all reach it.
        rightView.setOnClickListener(listener);
        return this;
    }

    /** 同 {@link #setRightClickListener(OnClickListener)} */
    public TitleView setOnRightClickListener(OnClickListener listener) {
        return setRightClickListener(listener);
    }

    // ---------------------------------------------------------------- 内部

    private void updateRightView() {
        boolean any = rightText.getVisibility() == VISIBLE || rightIcon.getVisibility() == VISIBLE;
        rightView.setVisibility(any ? VISIBLE : GONE);
    }

    private Activity findActivity() {
        Context context = getContext();
        // Unwraps wrappers such as a theme wrapper around an Activity, and returns null when the
        // chain ends without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, for example 48 dp at density 2.625 gives 126.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 默认的返回箭头：一个朝左的折线。
     */
    private static class BackArrowDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        BackArrowDrawable(int color, int size) {
            this.size = size;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // The stroke is a tenth of the size but at least 2 px, for example 5.2 px for a size
            // of 52.
            paint.setStrokeWidth(Math.max(2f, size / 10f));
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            // Draws a chevron; on 100 by 100 bounds its points are (65, 20), (30, 50) and (65,
            // 80).
            float right = b.left + w * 0.65f;
            float left = b.left + w * 0.3f;
            canvas.drawLine(right, b.top + h * 0.2f, left, b.exactCenterY(), paint);
            canvas.drawLine(left, b.exactCenterY(), right, b.top + h * 0.8f, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the strokes are painted, so the rest of the bounds stays transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
