/*
 * Runs the search screen: it reads the launch extras, shows hot keyword tags and saved history,
 * and on a submitted query swaps that view for a SearchResultFragment. Three inputs lead to
 * search(): the keyboard action on the text field, a tap on a hot keyword tag, and a tap on a
 * history row. search() adds the keyword to the history adapter, builds a fresh result fragment
 * and hands it the keyword and the searchType read from the intent. History is read from the cache
 * on a background thread at creation and written back in finish().
 */
package com.dream.wedding.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.SearchHot;

import java.util.List;

import unnamed.BackgroundExecutor;
import unnamed.CacheManager;
import unnamed.CommonUtils;
import unnamed.DebouncedClickListener;
import unnamed.EventReporter;
import unnamed.HotSearchManager;
import unnamed.PageInfo;
import unnamed.SearchHistoryAdapter;
import unnamed.StatusBarUtils;

/**
 * Implements OnItemClickListener so taps on history rows come back through onItemClick.
 */
public class SearchActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    /**
     * Category codes passed in as searchType; loadHotSearch maps each to a hot keyword set, and
     * any code not listed, including 0 from a missing extra, falls to the home keywords.
     */
    public static final int SEARCH_TYPE_ONE = 1;
    public static final int SEARCH_TYPE_TWO = 2;
    public static final int SEARCH_TYPE_THREE = 3;
    public static final int SEARCH_TYPE_FOUR = 4;
    /**
     * Same value as SEARCH_TYPE_FOUR, so a switch can use only one of the two as a case label;
     * loadHotSearch uses this one.
     */
    public static final int SEARCH_TYPE_FOUR_ALIAS = 4;
    public static final int SEARCH_TYPE_FIVE = 5;
    public static final int SEARCH_TYPE_EIGHT = 8;
    public static final int SEARCH_TYPE_NINE = 9;
    public static final int SEARCH_TYPE_TEN = 10;
    public static final int SEARCH_TYPE_ELEVEN = 11;
    public static final int SEARCH_TYPE_TWELVE = 12;
    public static final int SEARCH_TYPE_100 = 100;
    public static final int SEARCH_TYPE_101 = 101;
    public static final int SEARCH_TYPE_102 = 102;
    public static final int SEARCH_TYPE_103 = 103;
    public static final int SEARCH_TYPE_104 = 104;
    public static final int SEARCH_TYPE_105 = 105;
    /**
     * Tab indices for checkedTabPosition, which SearchResultFragment selects once its tabs are
     * added.
     */
    public static final int TAB_ZERO = 0;
    public static final int TAB_ONE = 1;
    public static final int TAB_TWO = 2;
    public static final int TAB_THREE = 3;

    /**
     * Stays 0 when the intent carries no extra, which sends loadHotSearch to its default branch.
     */
    private int searchType;
    private int checkedTabPosition;
    /**
     * Replaced on every search; holds the most recent fragment put in result_container.
     */
    private SearchResultFragment resultFragment;
    /**
     * Set in bindListeners; the touch listener and search() both use it.
     */
    InputMethodManager inputMethodManager;//输入法

    @BindView(R.id.result_container)
    FrameLayout resultContainer;
    @BindView(R.id.search_bar)
    LinearLayout searchBar;
    @BindView(R.id.tv_hot_tags)
    TextView tvHotTags;
    @BindView(R.id.all_hot_tags)
    AutoLineLayout allHotTags;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.btn_cancel)
    View btnCancel;
    @BindView(R.id.tv_clear_history)
    View tvClearHistory;
    @BindView(R.id.sv_main_search)
    View svMainSearch;
    @BindView(R.id.lv_history)
    ListView lvHistory;


    private SearchHistoryAdapter historyAdapter;

    private HotSearchManager hotSearchProvider = new HotSearchManager();
    /**
     * Null when the intent has no page extra; search() then reports an empty from-page.
     */
    private PageInfo pageJump;

    /**
     * The extra keys here must match the ones read in readIntentExtras.
     */
    public static void start(Context context, PageInfo pageJump, int searchType, int checkedTabPosition) {
        Intent i = new Intent(context, SearchActivity.class);
        i.putExtra("intent_page_jump", pageJump);
        i.putExtra("searchType", searchType);
        i.putExtra("checkedTabPosition", checkedTabPosition);
        context.startActivity(i);
    }

    @Override
    protected String getPageName() {
        return "searchDetail";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Works on searchBar, so the bound views must exist once super.onCreate returns.
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true, searchBar);
        // The order below matters: searchType must be read before loadHotSearch switches on it,
        // and inputMethodManager and historyAdapter must exist before any path can reach search().
        initBaseView();
        readIntentExtras();
        bindListeners();
        initHistory();
        loadHotSearch();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent the fields keep their defaults: type 0, tab TAB_ZERO, no page info.
        if (intent != null) {
            searchType = intent.getIntExtra("searchType", 0);
            checkedTabPosition = intent.getIntExtra("checkedTabPosition",TAB_ZERO);
            pageJump = (PageInfo) getIntent().getSerializableExtra("intent_page_jump");
        }
    }

    /**
     * 给所有view设置监听器
     */
    private void bindListeners() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        etSearchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field brings back the history and hot-tag view and hides any
                // results.
                svMainSearch.setVisibility(View.VISIBLE);
                resultContainer.setVisibility(View.GONE);
            }
        });

        svMainSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on any touch of the history area; returning false leaves the
                // touch to the scroll view and its children.
                inputMethodManager.hideSoftInputFromWindow(etSearchContent.getWindowToken(), 0);
                return false;
            }
        });

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The four listed IME actions all count as submit and are consumed with true; any
                // other action returns false so default handling goes on.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        // Trimmed text may be empty; search() then falls back to the hint.
                        search(etSearchContent.getText().toString().trim());
                        return true;
                    default:
                }
                return false;
            }
        });

    }

    private void loadHotSearch() {
        // Types 101, 103 and 104 and the default all show the home keywords. A null set skips
        // showHotSearch, so the hint and tags are left untouched.
        switch (searchType) {
            case SEARCH_TYPE_100:
                if (hotSearchProvider.getAllKeywords() != null)
                    showHotSearch(hotSearchProvider.getAllKeywords());
                break;
            case SEARCH_TYPE_101:
                if (hotSearchProvider.getHomeKeywords() != null)
                    showHotSearch(hotSearchProvider.getHomeKeywords());
                break;
            case SEARCH_TYPE_102:
                if (hotSearchProvider.getCommunityKeywords() != null)
                    showHotSearch(hotSearchProvider.getCommunityKeywords());
                break;
            case SEARCH_TYPE_103:
                if (hotSearchProvider.getHomeKeywords() != null)
                    showHotSearch(hotSearchProvider.getHomeKeywords());
                break;
            case SEARCH_TYPE_104:
                if (hotSearchProvider.getHomeKeywords() != null)
                    showHotSearch(hotSearchProvider.getHomeKeywords());
                break;
            case SEARCH_TYPE_105:
                if (hotSearchProvider.getStoreKeywords() != null)
                    showHotSearch(hotSearchProvider.getStoreKeywords());
                break;
            case SEARCH_TYPE_ONE:
                if (hotSearchProvider.getPlanCaseKeywords() != null)
                    showHotSearch(hotSearchProvider.getPlanCaseKeywords());
                break;
            case SEARCH_TYPE_TWO:
                if (hotSearchProvider.getWeddingPlaceKeywords() != null)
                    showHotSearch(hotSearchProvider.getWeddingPlaceKeywords());
                break;
            case SEARCH_TYPE_THREE:
                if (hotSearchProvider.getHostKeywords() != null)
                    showHotSearch(hotSearchProvider.getHostKeywords());
                break;
            case SEARCH_TYPE_FOUR_ALIAS:
                if (hotSearchProvider.getPhotoKeywords() != null)
                    showHotSearch(hotSearchProvider.getPhotoKeywords());
                break;
            case SEARCH_TYPE_FIVE:
                if (hotSearchProvider.getVideoKeywords() != null)
                    showHotSearch(hotSearchProvider.getVideoKeywords());
                break;
            case SEARCH_TYPE_EIGHT:
                if (hotSearchProvider.getMakeupKeywords() != null)
                    showHotSearch(hotSearchProvider.getMakeupKeywords());
                break;
            case SEARCH_TYPE_NINE:
                if (hotSearchProvider.getWeddingDressKeywords() != null)
                    showHotSearch(hotSearchProvider.getWeddingDressKeywords());
                break;
            case SEARCH_TYPE_TEN:
                if (hotSearchProvider.getWeddingPhotosKeywords() != null)
                    showHotSearch(hotSearchProvider.getWeddingPhotosKeywords());
                break;
            case SEARCH_TYPE_ELEVEN:
                if (hotSearchProvider.getOverseaKeywords() != null)
                    showHotSearch(hotSearchProvider.getOverseaKeywords());
                break;
            case SEARCH_TYPE_TWELVE:
                if (hotSearchProvider.getTravelPhotoKeywords() != null)
                    showHotSearch(hotSearchProvider.getTravelPhotoKeywords());
                break;
            default:
                if (hotSearchProvider.getHomeKeywords() != null)
                    showHotSearch(hotSearchProvider.getHomeKeywords());
        }
    }

    /**
     * The hint always takes the set's title, even when it has no keywords; with no keywords the
     * tag views are not made visible.
     */
    private void showHotSearch(SearchHot data) {
        final List<String> keywords = data.keywords;
        etSearchContent.setHint(data.title);
        if (!CommonUtils.isEmpty(keywords)) {
            tvHotTags.setVisibility(View.VISIBLE);
            allHotTags.setVisibility(View.VISIBLE);
            // Old tags are removed first so a second call does not add duplicates.
            allHotTags.removeAllViews();
            for (int i = 0; i < keywords.size(); i++) {
                FontSsTextView child = (FontSsTextView) CommonUtils.getInflater().inflate(R.layout.view_hot_search, allHotTags, false);
                // Each tag's listener captures its own final copy of the keyword.
                final String keyword = keywords.get(i);
                child.setText(keyword);
                // DebouncedClickListener routes clicks to onSingleClick, so a single tap runs one
                // search.
                child.setOnClickListener(new DebouncedClickListener(this) {
                    @Override
                    public void onSingleClick(View view) {
                        search(keyword);
                    }
                });
                allHotTags.addView(child);
            }
        }
    }


    private void initHistory() {
        historyAdapter = new SearchHistoryAdapter(this);
        lvHistory.setAdapter(historyAdapter);

        lvHistory.setOnItemClickListener(this);

        // load search history from cache in background
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<String> stories = JSON.parseArray(CacheManager.read("search_history"), String.class);
                if (!CommonUtils.isEmpty(stories)) {//缓存不为空
                    // update ui in ui thread
                    BaseApplication.getInstance().handler.post(new Runnable() {
                        @Override
                        public void run() {
                            historyAdapter.updateItems(stories,true);
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.btn_cancel, R.id.tv_clear_history})
    public void onViewClick(View v) {
        // Cancel goes through finish(), which saves the history. Clear only empties the adapter,
        // and the cache entry is dropped when finish() later finds no items.
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_clear_history:
                if (historyAdapter != null)
                    historyAdapter.clearItems();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts header rows so the list position maps to an adapter index; with one header,
        // position 1 gives item 0.
        String keyword = historyAdapter.getItem(position - lvHistory.getHeaderViewsCount());
        search(keyword);
    }

    private void search(String keyword) {

        // An empty or blank query takes the hint, which showHotSearch sets to the hot set's title.
        if(CommonUtils.isEmptyText(keyword)){
            keyword = etSearchContent.getHint().toString().trim();
        }
        EventReporter.newEvent()
                .addEvent("searchDetailEnsure")
                .addInfo("searchValue", keyword)
                .addFromPage(pageJump != null?pageJump.pageName:"")
                .onClick();
        // Puts the chosen keyword in the field and moves the cursor to its end. This matters when
        // the keyword came from a tag, a history row or the hint.
        etSearchContent.setText(keyword);
        etSearchContent.setSelection(keyword.length());
        // Every search, including repeats, goes to the adapter; any duplicate handling is left to
        // addHistory.
        addHistory(keyword);
        showResultFragment();
        inputMethodManager.hideSoftInputFromWindow(etSearchContent.getWindowToken(), 0);
        // The setters run after the commit call, but that commit is asynchronous. They therefore
        // land before the new fragment's onViewCreated reads them.
        if(resultFragment != null){
            resultFragment.setKeyword(keyword);
            resultFragment.setSearchType(searchType);
        }
    }

    private void showResultFragment() {
        // A fresh fragment per search means its pages are built from the new keyword and type, not
        // reused ones.
        resultFragment = new SearchResultFragment();
        resultFragment.setTabPosition(checkedTabPosition);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.result_container, resultFragment)
                .commitAllowingStateLoss();
        // Swaps the visible views, the reverse of what the text field's click listener does.
        resultContainer.setVisibility(View.VISIBLE);
        svMainSearch.setVisibility(View.GONE);
    }

    private void addHistory(String searchContent) {
        historyAdapter.addHistory(searchContent);
    }

    /**
     * Sizes the list to fit every row at 35dp each; for example, 4 items give a height of 140dp
     * converted to pixels.
     */
    public void adjustHistoryHeight() {
        int length = historyAdapter.getCount();
        ViewGroup.LayoutParams params = lvHistory.getLayoutParams();
        params.height = length * CommonUtils.dp2px(35.0F);
        lvHistory.setLayoutParams(params);
    }

    @Override
    public void finish() {
        // The history is saved only here. It is written as a JSON string array under
        // "search_history", or the key is removed when the list is empty, and either change is
        // committed.
        if (historyAdapter != null) {
            final List<String> histories = historyAdapter.getItems();
            if (!CommonUtils.isEmpty(histories)) {
                CacheManager.save("search_history", JSON.toJSONString(histories));
                CacheManager.commit();
            } else {
                CacheManager.remove("search_history");
                CacheManager.commit();
            }
        }
        super.finish();
    }
}
