/*
 * Shows a category list for one numeric view type and lets the user switch category from a
 * drop-down grid of SugarItem entries. The type comes from the launch intent, or from saved state
 * after recreation, and sets both the title and the MallCandyFragment shown below it. Tapping the
 * title or arrow builds the popup on first use and plays a chained enter animation. Closing plays
 * the reverse chain, and a pending category change is applied only when that exit finishes: it
 * resets the shared filter and cache singletons and swaps in a new fragment. The isDismissing and
 * needsRefresh flags carry state between the click handlers and the animation callbacks.
 */
package com.dream.wedding.ui.candy;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SugarItem;
import com.dream.wedding.ui.candy.fragment.MallCandyFragment;
import com.dream.wedding.ui.search.SearchActivity;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.CandyCacheParams;
import unnamed.CandyFilterParams;
import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.PageInfo;
import unnamed.SelectPopupWindow;
import unnamed.StatusBarUtils;

public class MallCandyActivity extends BaseFragmentActivity{

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.title_view)
    RelativeLayout titleView;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.image_arrow)
    ImageView imageArrow;
    @BindView(R.id.search_icon)
    ImageView searchIcon;
    /**
     * Current category. A popup item click changes it, it is saved across recreation, and
     * setupTitle and the search button read it.
     */
    private int viewType;
    /**
     * Popup entries from the launch intent; null if the extra is absent.
     */
    private List<SugarItem> sugarItems;

    private Animation enterAnimation;
    private Animation exitAnimation;
    private Animation alphaInAnimation;
    private Animation alphaOutAnimation;
    private LinearLayout popupLayout;
    private View popupView;

    private FragmentTransaction transaction;
    private SelectPopupWindow popupWindow;
    /**
     * Fragment now visible in the container; showFragment hides it when a new one is added.
     */
    private MallCandyFragment currentFragment;
    /**
     * Set by an item click that picks a different category; read and cleared when the exit
     * animation ends.
     */
    private boolean needsRefresh;
    /**
     * True from the start of the exit chain until the popup's dismiss listener fires, so repeated
     * close requests don't restart the chain.
     */
    private boolean isDismissing;

    @Override
    protected String getPageName() {
        return "mailBean";
    }

    /**
     * The list must be an ArrayList or null. It is put as Serializable here and cast back to
     * ArrayList in readIntentExtras, so other list types fail with ClassCastException.
     */
    public static void start(BaseFragmentActivity activity, PageInfo pageInfo, int viewType, List<SugarItem> sugarItems){
        Intent intent  = new Intent(activity, MallCandyActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("view_type",viewType);
        intent.putExtra("data", (Serializable) sugarItems);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_candy_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read, and the saved type laid over them, before super.onCreate so the fields
        // are already set while the base onCreate runs. The saved value wins because an item click
        // may have moved viewType away from the intent value.
        readIntentExtras();
        if (savedInstanceState != null) {
            viewType = savedInstanceState.getInt("view_type", viewType);
        }
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE,true,titleView);
        initViews();
        if (savedInstanceState != null) {
            // After recreation the old fragment is found by its class-name tag. This lets the
            // showFragment call in setupTitle hide it instead of leaving it under the new one.
            currentFragment = (MallCandyFragment) getSupportFragmentManager().findFragmentByTag(MallCandyFragment.class.getName());
        }
        setupTitle();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("view_type", viewType);
    }

    private void readIntentExtras() {
        viewType = getIntent().getIntExtra("view_type",0);
        sugarItems = (ArrayList<SugarItem>) getIntent().getSerializableExtra("data");
    }

    /**
     * Sets the title for the current viewType, then shows a new fragment for it. Types with no
     * case, such as 0 from a missing extra, or 6 and 7, make the text INVISIBLE, so it still takes
     * its space. Runs at creation and again after a category change.
     */
    private void setupTitle() {
        titleText.setVisibility(View.VISIBLE);
        switch (viewType) {
            case 1:
                titleText.setText("婚礼策划");
                break;

            case 2:
                titleText.setText("婚宴场地");
                break;

            case 3:
                titleText.setText("婚礼主持");
                break;

            case 4:
                titleText.setText("婚礼摄影");
                break;

            case 5:
                titleText.setText("婚礼摄像");
                break;

            case 8:
                titleText.setText("婚礼跟妆");
                break;

            case 9:
                titleText.setText("婚纱礼服");
                break;

            case 10:
                titleText.setText("婚纱照");
                break;

            case 11:
                titleText.setText("海外婚礼");
                break;

            case 12:
                titleText.setText("全球旅拍");
                break;

            case 100:
                titleText.setText("全部品类");
                break;

            default:
                titleText.setVisibility(View.INVISIBLE);
        }
        showFragment(MallCandyFragment.newInstance(viewType));
    }

    /**
     * The title text and the arrow share one toggle, so a second tap closes the open popup.
     */
    @OnClick({R.id.back_arrow, R.id.title_text, R.id.image_arrow, R.id.search_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.title_text:
            case R.id.image_arrow:
                showPopup();
                break;
            case R.id.search_icon:
                SearchActivity.start(this,pageInfo,viewType,0);
                break;
        }
    }

    /**
     * Toggles the popup. The view, adapter and animations are built only on the first show and
     * then reused, so the grid holds sugarItems as it was at that moment.
     */
    private void showPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissPopup();
        } else {
            if (popupWindow == null) {
                initAnimations();
                popupView = LayoutInflater.from(this).inflate(R.layout.sellect_item_layout,null);
                popupView.measure(0,0);
                popupView.setFocusable(true);
                popupView.setFocusableInTouchMode(true);
                // A tap on the popup's root view that no grid item consumes closes the popup
                // through the animated path.
                popupView.setOnClickListener(view -> {
                    dismissPopup();
                });
                popupWindow = new SelectPopupWindow(popupView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,true);
                // The window is not focusable and ignores outside touches, so back presses reach
                // onKeyDown and closing goes through dismissPopup and its animation.
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                // Clearing the flag here lets dismissPopup run again for the next open.
                popupWindow.setOnDismissListener(() -> isDismissing = false);
                popupLayout = (LinearLayout) popupView.findViewById(R.id.pop_show_layout);
                MallCandyItemAdapter mallCandyItemAdapter = new MallCandyItemAdapter(R.layout.mall_candy_item_select);
                RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recyclerView);
                // Four-column vertical grid.
                recyclerView.setLayoutManager(new GridLayoutManager(this, 4,GridLayoutManager.VERTICAL,false));
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, CommonUtils.dp2px(40.0F), CommonUtils.dp2px(15.0F), CommonUtils.dp2px(10.0F), false));
                recyclerView.setAdapter(mallCandyItemAdapter);
                mallCandyItemAdapter.setNewData(sugarItems);
            }
            // Shown below the title bar. The fade on the whole view then starts the slide of the
            // inner layout through its listener.
            popupWindow.showAsDropDown(titleView,0,0);
            popupView.startAnimation(alphaInAnimation);
        }
    }

    /**
     * Loads the four animations and chains them. The alpha-in start triggers the enter slide of
     * popupLayout, and the exit slide's start triggers the alpha-out fade, so each open or close
     * needs one startAnimation call. showPopup assigns popupLayout and popupView before the first
     * show, so they are set before any callback fires.
     */
    private void initAnimations() {
        enterAnimation = AnimationUtils.loadAnimation(this,R.anim.popup_enter_translate_anim);
        exitAnimation = AnimationUtils.loadAnimation(this,R.anim.popup_exit_translate_anim);
        alphaInAnimation = AnimationUtils.loadAnimation(this,R.anim.popup_anim_alpha_in);
        alphaOutAnimation = AnimationUtils.loadAnimation(this,R.anim.popup_anim_alpha_out);

        alphaInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                popupLayout.startAnimation(enterAnimation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                popupView.startAnimation(alphaOutAnimation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The refresh waits until the popup has slid away. Example: with viewType 2 the
                // user taps the item whose beanId is 4. At exit end the filters and cache are
                // cleared, the title shows the case-4 text, and a fragment for 4 is added while
                // the old one is hidden.
                if (needsRefresh) {
                    CandyFilterParams.getInstance().reset();
                    CandyCacheParams.getInstance().clear();
                    setupTitle();
                    needsRefresh = false;
                }
                // Dismissing comes last so the exit animations run on a view that is still
                // attached; the dismiss listener then clears isDismissing.
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Starts the exit chain only when the popup is open and not already closing. The window itself
     * is dismissed later, in the exit animation's end callback.
     */
    public void dismissPopup(){
        if (popupWindow != null && popupWindow.isShowing() && !isDismissing) {
            isDismissing = true;
            //启动exitAnimation
            popupLayout.startAnimation(exitAnimation);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open popup instead of leaving the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()){
            dismissPopup();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * A fragment not yet added is added under its class-name tag, with the previous one hidden; an
     * already-added fragment is shown instead. currentFragment is updated before commit so the
     * next call hides the right one.
     */
    private void showFragment(MallCandyFragment fragment) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()){
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_container,fragment,fragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(fragment);
        }
        currentFragment = fragment;
        transaction.commit();
    }

    /**
     * Popup grid adapter. As an inner class it can update the activity's viewType and flags when
     * an item is clicked.
     */
    class MallCandyItemAdapter extends BaseQuickAdapter<SugarItem, WeddingBaseViewHolder> {

        public MallCandyItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindItem(WeddingBaseViewHolder viewHolder, final SugarItem item) {
            LinearLayout mallRootLayout = viewHolder.getView(R.id.mall_item_root_layout);
            mallRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the click with the chosen bean id before closing.
                    EventReporter.newEvent()
                            .addFromPage("mailBean")
                            .addToPage("mailBean")
                            .addInfo("beanType",Integer.valueOf(item.beanId))
                            .addEvent("mailBeanClick")
                            .onClick();
                    // The popup closes even when the same category is tapped. Only a different
                    // beanId marks a refresh, which the exit animation's end callback applies.
                    dismissPopup();
                    if (viewType != item.beanId){
                        viewType = item.beanId;
                        needsRefresh = true;
                    }
                }
            });
            // A null name shows as empty text.
            viewHolder.setText(R.id.text_item,item.beanName==null?"":item.beanName);
            ImageView imageView = viewHolder.getView(R.id.image_item);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The image URL is built from the image view's layout-param width and height.
            ImageLoader.getInstance().load(ImageUrlBuilder.build(item.beanImgUrl,layoutParams.width,layoutParams.height)).into(imageView);
        }

        @Override
        protected void convert(WeddingBaseViewHolder viewHolder, SugarItem item) {
            bindItem(viewHolder,item);
        }
    }
}
