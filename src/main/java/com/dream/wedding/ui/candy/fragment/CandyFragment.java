/*
 * Builds a category page from its arguments. onCreate resets the shared filter singletons for a
 * fresh page and seeds them with the category; onViewCreated wires pull-to-refresh, adds the place
 * search header for category 2, builds the list pages and then requests the header ads. The list
 * ViewPager and the filter bar's indicator ViewPager are kept on the same position, and each page
 * change tells the scroll view's helper which list scrolls now. Confirmed filters, a place search
 * and a pull all end in refresh() on a list page, while ad answers rebuild the header.
 */
package com.dream.wedding.ui.candy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.response.CandyAdDataResponse;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.ui.candy.view.CandyFilterTabStrip;
import com.dream.wedding.ui.candy.view.CandyFixedTabIndicator;
import com.dream.wedding.ui.candy.view.LinkPageChangeListener;
import com.dream.wedding.ui.candy.view.WeddingPlaceHeadView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.ArticleNavigator;
import unnamed.BannerRouter;
import unnamed.CandyCacheParams;
import unnamed.CandyFilterParams;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.LocationStore;
import unnamed.OnFilterDoneListener;
import unnamed.RecItemRouter;
import unnamed.WeddingApi;

/**
 * 糖果页: the page of one category (婚礼策划, 婚宴场地, 婚纱照...). On top the category's ads
 * (banners, recommended sellers, places, topics and diaries), then the filter bar and one list
 * page each for the category's combos, sellers and diaries (places and diaries for 婚宴场地, 2,
 * whose header is the place search form of WeddingPlaceHeadView).
 * The filter bar's pages follow the list pages; a confirmed filter reloads the list shown. A pull
 * at the top reloads the ads and the list.
 */
public class CandyFragment extends BaseFragment implements OnFilterDoneListener, PtrHandler {

    /**
     * Argument keys read back in onCreate; subclasses fill them through args().
     */
    protected static final String ARG_VIEW_TYPE = "view_type";
    protected static final String ARG_TAB_INDEX = "tab_index";

    /**
     * Category id from the arguments; 100 leaves the type out of the filters and 2 switches to the
     * place pages and header.
     */
    protected int viewType;
    /**
     * Requested first page; setupPages falls back to 0 when it is out of range.
     */
    private int tabIndex;
    private PtrClassicFrameLayout pflRoot;
    private MHLScrollView scrollView;
    private LinearLayout headerContainer;
    private CandyFilterTabStrip candyStrip;
    private ViewPager viewPager;
    private WeddingPlaceHeadView placeHeadView;
    /**
     * List pages in the order of the filter bar; a position indexes both ViewPagers and this list
     * alike, and the list is refilled only in setupPages.
     */
    private final List<BaseTabScrollFragment> fragments = new ArrayList<>();

    public static CandyFragment newInstance(int viewType) {
        // Starts on the first list page.
        return newTabInstance(0, viewType);
    }

    /**
     * @param tabIndex the list page shown first
     */
    public static CandyFragment newTabInstance(int tabIndex, int viewType) {
        CandyFragment fragment = new CandyFragment();
        fragment.setArguments(args(tabIndex, viewType));
        return fragment;
    }

    protected static Bundle args(int tabIndex, int viewType) {
        Bundle args = new Bundle();
        args.putInt(ARG_TAB_INDEX, tabIndex);
        args.putInt(ARG_VIEW_TYPE, viewType);
        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.candy_fragment;
    }

    @Override
    protected String getPageName() {
        return "candy";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments read as 0 for both the category and the first page.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        viewType = args.getInt(ARG_VIEW_TYPE);
        tabIndex = args.getInt(ARG_TAB_INDEX);
        // On recreation from saved state the singletons are not cleared here, so the filters they
        // hold still apply.
        if (savedInstanceState == null) {
            // A new category page starts without the filters of the one seen before.
            CandyFilterParams.getInstance().clear();
            CandyCacheParams.getInstance().clear();
            // The all-categories page leaves type out of both param maps; any other page puts its
            // id under "type".
            if (viewType != 100) {
                CandyFilterParams.getInstance().getParams().put("type", viewType);
                CandyCacheParams.getInstance().getParams().put("type", viewType);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pflRoot = (PtrClassicFrameLayout) view.findViewById(R.id.pfl_root);
        scrollView = (MHLScrollView) view.findViewById(R.id.scroll_view);
        headerContainer = (LinearLayout) view.findViewById(R.id.candy_header);
        candyStrip = (CandyFilterTabStrip) view.findViewById(R.id.candy_strip);
        viewPager = (ViewPager) view.findViewById(R.id.fragment_viewpager);

        // The layout asks checkCanDoRefresh before a pull and then calls onRefreshBegin; the
        // header stays shown until finishRefresh.
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        // Only category 2 gets the place search header; bindHeader later hands ad data to it
        // instead of building cards, so it stays in the container.
        if (viewType == 2) {
            placeHeadView = new WeddingPlaceHeadView(getActivity());
            // A place search shows its result in the place list, the first page.
            placeHeadView.setOnFilterDoneListener(() -> {
                // The list pager moves first so the indicator of page 0 is the one showing its
                // filters when that list reloads.
                viewPager.setCurrentItem(0);
                candyStrip.getIndicator(0).showFilters();
                fragments.get(0).refresh();
            });
            headerContainer.addView(placeHeadView);
        }
        setupPages();
        loadAds();
    }

    /**
     * The list pages and their titles, in the order of the filter bar's pages.
     */
    protected void addPages(List<BaseTabScrollFragment> pages, List<String> titles) {
        // For category 2 this gives two pages, places and diaries; otherwise three, the first
        // titled 商品 for category 9 and 套餐 for the rest. The diary page always comes last, which
        // updateIndicatorVisibility relies on.
        if (viewType == 2) {
            pages.add(MallCandyTabSellerFragment.newInstance(viewType));
            titles.add("场地");
        } else {
            pages.add(MallCandyTabComboFragment.newInstance(viewType));
            titles.add(viewType == 9 ? "商品" : "套餐");
            pages.add(MallCandyTabSellerFragment.newInstance(viewType));
            titles.add("商家");
        }
        pages.add(MallCandyTabDiaryFragment.newInstance(viewType));
        titles.add("日记");
    }

    private void setupPages() {
        List<String> titles = new ArrayList<>();
        fragments.clear();
        addPages(fragments, titles);
        // An offscreen limit equal to the page count keeps every list page alive, so switching
        // pages does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new MHLFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
        // Example: tabIndex 3 with three pages, or any negative value, falls back to 0.
        final int first = tabIndex >= 0 && tabIndex < fragments.size() ? tabIndex : 0;
        viewPager.setCurrentItem(first);
        // The scroll view's helper must know which list scrolls inside it; each page change below
        // updates it again.
        scrollView.getHelper().setCurrentContainer(fragments.get(first));
        // The strip builds its filter indicators from the view type; a tapped item selects that
        // tab on the indicator of the list currently shown.
        candyStrip.setViewType(viewType)
                .setViewPager(viewPager)
                .setOnFilterDoneListener(this)
                .setOnItemClickListener(new CandyFixedTabIndicator.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int pos, boolean isDouble) {
                        candyStrip.getIndicator(viewPager.getCurrentItem()).selectTab(pos);
                    }
                })
                .setupIndicators();
        // Without animation the indicator pager starts on the same page as the list pager.
        candyStrip.getIndicatorViewPager().setCurrentItem(first, false);
        updateIndicatorVisibility(first);
        // Listens on the tab strip, so each page change switches the scrolling container and hides
        // or shows the filter bar.
        candyStrip.getPagerSlidingTabStrip().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                scrollView.getHelper().setCurrentContainer(fragments.get(position));
                updateIndicatorVisibility(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Mirrors swipes of the list pager onto the indicator pager so the filters shown belong to
        // the visible list.
        viewPager.addOnPageChangeListener(new LinkPageChangeListener(viewPager, candyStrip.getIndicatorViewPager()));
    }

    /**
     * The diary page, always the last, has no filters.
     */
    private void updateIndicatorVisibility(int position) {
        // Example: with three pages, position 2 hides the filter bar and positions 0 and 1 show
        // it.
        candyStrip.getIndicatorViewPager().setVisibility(position == fragments.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFilterDone() {
        // Does nothing before the views exist or past the last page; only the list shown reloads.
        if (viewPager != null && viewPager.getCurrentItem() < fragments.size()) {
            fragments.get(viewPager.getCurrentItem()).refresh();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull can start only while the scroll view is at its top, so dragging down inside
        // scrolled content scrolls instead.
        return scrollView != null && scrollView.isAtTop();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Both the header ads and the visible list reload; the spinner stops on the ad answer, not
        // on the list's.
        loadAds();
        onFilterDone();
    }

    // ---------------------------------------------------------------- ads

    private void loadAds() {
        // A host of any other type sends the request with a null tag.
        BaseFragmentActivity host = getActivity() instanceof BaseFragmentActivity ? (BaseFragmentActivity) getActivity() : null;
        // Every outcome of the request, success, error or failure, stops the pull-to-refresh
        // spinner.
        WeddingApi.getCandyAdData(viewType, LocationStore.getLocationId(), new ApiCallback<CandyAdDataResponse>(this) {
            @Override
            public void onResponse(CandyAdDataResponse response, String message, int code) {
                finishRefresh();
                // An answer without data keeps the header as it was.
                if (response != null && response.resp != null) {
                    bindHeader(response.resp);
                }
            }

            @Override
            protected void onError(CandyAdDataResponse response, String message, int code) {
                finishRefresh();
            }

            @Override
            public void onFailure(Throwable throwable) {
                finishRefresh();
            }
        }, host != null ? host.getRequestTag(viewType) : null);
    }

    private void finishRefresh() {
        // Guards against an answer arriving while the refresh layout is not set.
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    private void bindHeader(CandyAdDataResponse.CandyAdDataBean data) {
        // Nothing is bound without the header container or a BaseFragmentActivity host, whose page
        // info every card click passes on.
        if (headerContainer == null || !(getActivity() instanceof BaseFragmentActivity)) {
            return;
        }
        final BaseFragmentActivity host = (BaseFragmentActivity) getActivity();
        // For category 2 the place header takes all the ad data and no cards are built.
        if (placeHeadView != null) {
            placeHeadView.setData(data);
            return;
        }
        // Old sections are removed so a refresh replaces the header instead of adding to it.
        headerContainer.removeAllViews();
        // Sections follow a fixed order, banners, sellers, places, topics, diaries, and each one
        // is skipped when its list is empty.
        if (!CommonUtils.isEmpty(data.bannerList)) {
            // Banners get a section with no title.
            LinearLayout items = addSection(null);
            for (final Banner banner : data.bannerList) {
                View card = addCard(items, banner.picUrl, banner.title, true);
                card.setOnClickListener(v -> BannerRouter.route(banner, host, host.getPageInfo()));
            }
        }
        if (data.seller != null && !CommonUtils.isEmpty(data.seller.sellerList)) {
            LinearLayout items = addSection(data.seller.title);
            for (final SellerBase seller : data.seller.sellerList) {
                // A seller without a cover image falls back to its head image.
                String image = !CommonUtils.isEmpty(seller.coverImage) ? seller.coverImage : seller.headImage;
                View card = addCard(items, image, seller.sellerName, false);
                card.setOnClickListener(v -> {
                    // Place sellers open the place detail page and all others the seller page, the
                    // same rule the seller list page uses.
                    if (seller.sellerCategoryFirstId == SellerBase.BUSINESS_PLACE) {
                        PlaceDetailActivity.start(host, host.getPageInfo(), seller.sellerId);
                    } else {
                        SellerDetailActivity.start(host, host.getPageInfo(), seller.sellerId);
                    }
                });
            }
        }
        if (data.place != null && !CommonUtils.isEmpty(data.place.placeList)) {
            addRecItems(host, data.place.title, data.place.placeList);
        }
        if (data.topic != null && !CommonUtils.isEmpty(data.topic.topicList)) {
            addRecItems(host, data.topic.title, data.topic.topicList);
        }
        if (data.diary != null && !CommonUtils.isEmpty(data.diary.diaryList)) {
            LinearLayout items = addSection(data.diary.title);
            for (final ArticleBase diary : data.diary.diaryList) {
                View card = addCard(items, diary.getCoverImage(), diary.title, false);
                card.setOnClickListener(v -> ArticleNavigator.openArticle(diary, host, host.getPageInfo()));
            }
        }
        // Example: an answer with every list empty adds no section and hides the container.
        headerContainer.setVisibility(headerContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Places and topics share this builder; RecItemRouter decides what each card opens.
     */
    private void addRecItems(final BaseFragmentActivity host, String title, List<RecItem> recItems) {
        LinearLayout items = addSection(title);
        for (final RecItem item : recItems) {
            View card = addCard(items, item.image, item.title, false);
            card.setOnClickListener(v -> RecItemRouter.route(host, item, host.getPageInfo()));
        }
    }

    /**
     * Adds a section with the title (none for null) and returns the row its cards go in.
     */
    private LinearLayout addSection(String title) {
        View section = LayoutInflater.from(getActivity()).inflate(R.layout.candy_header_section, headerContainer, false);
        TextView titleView = (TextView) section.findViewById(R.id.tv_section_title);
        // A null title becomes empty text and, like an empty one, hides the title view.
        titleView.setText(title == null ? "" : title);
        titleView.setVisibility(CommonUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        headerContainer.addView(section);
        // The returned row is inside the section just added, so its cards sit under that section's
        // title.
        return (LinearLayout) section.findViewById(R.id.ll_section_items);
    }

    /**
     * A card of a picture over its name; a banner card is wide and shows its title only when it
     * has one.
     */
    private View addCard(LinearLayout row, String image, String name, boolean banner) {
        View card = LayoutInflater.from(getActivity()).inflate(R.layout.candy_header_card, row, false);
        ImageView imageView = (ImageView) card.findViewById(R.id.iv_card_image);
        TextView nameView = (TextView) card.findViewById(R.id.tv_card_title);
        // Banner cards get a fixed 300 by 130 dp image and a name as wide as that image; other
        // cards keep the layout's sizes.
        if (banner) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = CommonUtils.dp2px(300.0F);
            params.height = CommonUtils.dp2px(130.0F);
            imageView.setLayoutParams(params);
            nameView.getLayoutParams().width = params.width;
        }
        // The placeholder shows until the image has loaded.
        ImageLoader.getInstance().load(image).placeholder(R.drawable.image_placeholder).into(imageView);
        nameView.setText(name == null ? "" : name);
        nameView.setVisibility(CommonUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        row.addView(card);
        return card;
    }
}
