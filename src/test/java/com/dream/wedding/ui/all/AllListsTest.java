/*
 * Drives the seller, combo, product, case and diary list screens against the server replacement
 * that ServerTest starts. It taps their drop-down tabs and filter panels as a user would, then
 * checks the order and contents of each list. Most tests open SplashActivity first and then the
 * list screen by its intent_type extra; some first edit server.data() so the answers differ. The
 * static helpers find, titles and assertSorted read a list through its BaseQuickAdapter data
 * rather than its drawn rows, and CandyTest imports them. askedAgain swaps a route in the static
 * ApiServer.ROUTES table and puts it back in a finally block.
 */
package com.dream.wedding.ui.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.testing.Taps;
import com.dream.wedding.ui.candy.ProductComboTabActivity;
import com.dream.wedding.ui.main.SplashActivity;
import com.dream.wedding.ui.place.filtrate.SortView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;

/**
 * The "all" lists against the server replacement (find and titles serve CandyTest too).
 */
@RunWith(RobolectricTestRunner.class)
public class AllListsTest extends ServerTest {

    /** The first shown view under root that is of the type and (when given) shows the text. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // A node is checked before its children, so the first match is the first found depth-first
        // in child order. A hidden view never matches, nor does anything under it, since isShown
        // also looks at the ancestors. When text is given, a view of the type is cast to TextView,
        // so the type must then be TextView or a subclass.
        if (type.isInstance(root) && root.isShown() && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        // Callers here call methods on the result at once, so a view that is not found ends the
        // test with a NullPointerException.
        return null;
    }

    /** Opens the drop-down tab showing the text and picks the row of its list. */
    private static void pick(View root, String tab, int row) throws InterruptedException {
        find(root, TextView.class, tab).performClick();
        // Settling lets the drop-down open before its SortView is looked up.
        settle();
        // The first child of the shown SortView is taken as its row list. Row is an adapter
        // position, and findViewHolderForAdapterPosition returns null for a row that is not laid
        // out, so the row must be on screen.
        RecyclerView rows = (RecyclerView) find(root, SortView.class, null).getChildAt(0);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        settle();
    }

    /**
     * Ends each adapter item's name with ';': sellerName for a SellerBase, title for a
     * ProductBase, and any other item is cast to ArticleBase. Sellers A and B give "A;B;".
     */
    public static String titles(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (Object a : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            out.append(a instanceof SellerBase ? ((SellerBase) a).sellerName
                    : a instanceof ProductBase ? ((ProductBase) a).title : ((ArticleBase) a).title).append(';');
        }
        return out.toString();
    }

    @Test
    public void allSellersOfATypeAreSorted() throws Exception {
        open(SplashActivity.class, new Intent());
        AllSellerActivity activity = open(AllSellerActivity.class, new Intent().putExtra("intent_type", 1));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        assertEquals("花语婚礼策划;喜悦婚礼策划;小满婚礼工作室;", titles(list));
        // Picking row 1 of the 预约优先 tab must reverse the list just checked.
        pick(activity.getWindow().getDecorView(), "预约优先", 1);
        assertEquals("小满婚礼工作室;喜悦婚礼策划;花语婚礼策划;", titles(list));
    }

    @Test
    public void allCombosOfATypeAreSortedAndTheProductTabListsItems() throws Exception {
        open(SplashActivity.class, new Intent());
        AllComboActivity activity = open(AllComboActivity.class, new Intent().putExtra("intent_type", 1));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Before any pick the combos come in appointCount order, highest first. Picking row 1 of
        // 预约最多 turns this into price order, lowest first.
        assertSorted(list, "appointCount", false);
        pick(activity.getWindow().getDecorView(), "预约最多", 1);
        assertSorted(list, "price", true);
        assertTrue(titles(list).startsWith("小满温馨婚礼套餐;湖畔简约婚礼套餐;"));

        // A separate screen opened on tab 0 lists products by appointCount. A second one opened on
        // index 1 is used only for its tab strip.
        ProductComboTabActivity tabs = open(ProductComboTabActivity.class, new Intent().putExtra("intent_tab_index", 0));
        assertSorted((RecyclerView) tabs.findViewById(R.id.recycler_view), "appointCount", false);
        // Opened on 套餐, the strip marks 套餐.
        TabLayout strip = open(ProductComboTabActivity.class, new Intent().putExtra("intent_tab_index", 1)).findViewById(R.id.top_tab_layout);
        assertTrue(strip.getTabAt(1).getCustomView().isSelected() && !strip.getTabAt(0).getCustomView().isSelected());
    }

    @Test
    public void theProductTabListsTheItemsOfThePickedCity() throws Exception {
        open(SplashActivity.class, new Intent());
        ProductComboTabActivity tabs = open(ProductComboTabActivity.class, new Intent().putExtra("intent_tab_index", 0));
        View root = tabs.getWindow().getDecorView();
        // Tapping 全国 opens the place picker. Its province list is the RecyclerView two levels
        // above the 北京 row.
        find(root, TextView.class, "全国").performClick();
        settle();
        RecyclerView provinces = (RecyclerView) find(root, TextView.class, "北京").getParent().getParent();
        List<?> items = ((BaseQuickAdapter) provinces.getAdapter()).getData();
        // Scrolls to 广东 so that its row is laid out and shown, since Taps only finds shown text.
        for (int i = 0; i < items.size(); i++) {
            if ("广东".equals(((LocationItem) items.get(i)).locationName)) {
                provinces.scrollToPosition(i);
            }
        }
        settle();
        Taps.tap(root, "广东");
        settle();
        Taps.tap(root, "广州市");
        settle();
        assertEquals("香槟色伴娘裙;手工蕾丝主纱;缎面简约婚纱;", titles((RecyclerView) tabs.findViewById(R.id.recycler_view)));
    }

    @Test
    public void clearingTheRentPriceTypeShowsTheSalePricesAgain() throws Exception {
        // Replaces the weddingDress page filter with one category whose only child carries a
        // rentSale filter.
        server.data().getJSONObject("candyPageFilter").put("weddingDress", JSON.parseObject(
                "{product: {category: [{tagId: 1, name: '婚纱', childNode: [{tagId: 0, name: '全部', filterInfo: {rentSale: {}}}]}]}}"));
        open(SplashActivity.class, new Intent());
        ProductComboTabActivity tabs = open(ProductComboTabActivity.class, new Intent().putExtra("intent_tab_index", 0));
        View root = tabs.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) tabs.findViewById(R.id.recycler_view);
        // The same taps run twice. The first pass picks 租赁, and the first row's product_sale_ll
        // must be GONE. The second pass taps 租赁 again, and the row must be VISIBLE once more.
        for (int shown : new int[]{View.GONE, View.VISIBLE}) {
            find(root, TextView.class, "筛选").performClick();
            settle();
            Taps.tap(root, "租赁");
            Taps.tap(root, "确定");
            settle();
            assertEquals(shown, list.getChildAt(0).findViewById(R.id.product_sale_ll).getVisibility());
        }
    }

    @Test
    public void allSellersAndCombosNarrowToAConfiguredPrice() throws Exception {
        open(SplashActivity.class, new Intent());
        AllSellerActivity sellers = open(AllSellerActivity.class, new Intent().putExtra("intent_type", 1));
        View root = sellers.getWindow().getDecorView();
        find(root, TextView.class, "筛选").performClick();
        settle();
        Taps.tap(root, "1-3万");
        Taps.tap(root, "确定");
        settle();
        assertEquals("花语婚礼策划;喜悦婚礼策划;", titles((RecyclerView) sellers.findViewById(R.id.recyclerview)));

        AllComboActivity combos = open(AllComboActivity.class, new Intent().putExtra("intent_type", 1));
        root = combos.getWindow().getDecorView();
        // On the combo screen the 价格 drop-down applies 1-3万 by itself; unlike the seller filter
        // panel above, no 确定 is tapped.
        find(root, TextView.class, "价格").performClick();
        settle();
        Taps.tap(root, "1-3万");
        settle();
        RecyclerView list = (RecyclerView) combos.findViewById(R.id.recycler_view);
        assertSorted(list, "appointCount", false);
        // Every combo left must cost from 10000 to 30000, both ends included, and the list must
        // still be in appointCount order.
        for (Object combo : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            assertTrue(((ProductBase) combo).price >= 10000 && ((ProductBase) combo).price <= 30000);
        }
    }

    @Test
    public void aTypeWithoutSellersShowsTheEmptyView() throws Exception {
        AllSellerActivity activity = open(AllSellerActivity.class, new Intent().putExtra("intent_type", 3));
        View list = activity.findViewById(R.id.recyclerview);
        // The empty view is a sibling of the list, so it is looked up from the list's parent.
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.empty_view).getVisibility());
    }

    /** Asserts that the list holds more than one item, in the order of the int field. */
    public static void assertSorted(RecyclerView list, String field, boolean ascending) throws Exception {
        java.util.List<?> items = ((BaseQuickAdapter) list.getAdapter()).getData();
        // Fewer than two items fail at once, so an empty or one-item answer cannot pass as sorted.
        assertTrue(items.size() > 1);
        for (int i = 1; i < items.size(); i++) {
            // getField finds only public fields, and getInt needs an int or narrower field, or
            // reflection throws. Equal neighbours pass, so prices 5, 5, 8 count as ascending.
            int a = items.get(i - 1).getClass().getField(field).getInt(items.get(i - 1));
            int b = items.get(i).getClass().getField(field).getInt(items.get(i));
            assertTrue(field + " order", ascending ? a <= b : a >= b);
        }
    }

    @Test
    public void allCasesAreFilteredAndSorted() throws Exception {
        open(SplashActivity.class, new Intent());
        AllCaseActivity activity = open(AllCaseActivity.class, new Intent().putExtra("intent_type", 1));
        View root = activity.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertTrue(titles(list).startsWith("森系户外婚礼案例;复古红金中式婚礼;"));
        // Each pick works on what the last one left. Style row 1 keeps two cases and sort row 2
        // swaps them. Scene row 1 keeps one, and color row 3 leaves none, so the empty view shows.
        pick(root, "全部风格", 1);
        assertEquals("森系户外婚礼案例;极简白色宴会厅婚礼;", titles(list));
        pick(root, "综合排序", 2);
        assertEquals("极简白色宴会厅婚礼;森系户外婚礼案例;", titles(list));
        pick(root, "全部场景", 1);
        assertEquals("森系户外婚礼案例;", titles(list));
        pick(root, "全部颜色", 3);
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aWeddingPhotoStylePickListsTheCasesOfThatStyle() throws Exception {
        // Adds seller 2605 with sellerCategoryFirstId 10, the same number as the intent_type
        // opened below, and links it to every article that has caseTags. It also gives the
        // weddingPhoto case filter a style tag 11 named 森系 before row 1 of the 风格 tab is picked.
        server.data().getJSONArray("sellers").add(new JSONObject().fluentPut("sellerId", 2605).fluentPut("sellerCategoryFirstId", 10));
        for (JSONObject a : ApiServer.list(server.data(), "articles")) {
            if (a.containsKey("caseTags")) {
                a.getJSONArray("sellerIds").add(2605);
            }
        }
        server.data().getJSONObject("candyPageFilter").getJSONObject("weddingPhoto").getJSONObject("caseFilter")
                .getJSONArray("style").add(new JSONObject().fluentPut("tagId", 11).fluentPut("name", "森系"));
        open(SplashActivity.class, new Intent());
        AllCaseActivity activity = open(AllCaseActivity.class, new Intent().putExtra("intent_type", 10));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        pick(activity.getWindow().getDecorView(), "风格", 1);
        assertEquals("森系户外婚礼案例;极简白色宴会厅婚礼;", titles(list));
    }

    @Test
    public void allDiariesOfATypeWithTheirTopics() throws Exception {
        AllDiaryActivity activity = open(AllDiaryActivity.class, new Intent().putExtra("intent_type", 9));
        // The list is taken as the first shown one holding more than one item, not found by id.
        RecyclerView list = listWithMoreThan(activity.getWindow().getDecorView(), 1);
        assertNotNull(list);
        ViewGroup topics = (ViewGroup) activity.findViewById(R.id.topic_layout);
        assertEquals(View.VISIBLE, topics.getVisibility());
        assertEquals("#备婚清单", ((TextView) topics.getChildAt(0)).getText().toString());
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() throws Exception {
        // Enough of 1002's dress diary, and of the first planner, for three pages.
        JSONObject diary = ApiServer.find(ApiServer.list(server.data(), "articles"), "articleId", 4004);
        // Clones diary 4004 and the first seller 25 times, with ids 4901 to 4925 and 5901 to 5925.
        // The seller copies keep the sellerCategoryFirstId that the seller list is opened with
        // below.
        JSONObject seller = ApiServer.list(server.data(), "sellers").get(0);
        for (int i = 1; i <= 25; i++) {
            JSONObject again = (JSONObject) diary.clone();
            again.put("articleId", 4900 + i);
            server.data().getJSONArray("articles").add(again);
            again = (JSONObject) seller.clone();
            again.put("sellerId", 5900 + i);
            server.data().getJSONArray("sellers").add(again);
        }
        askedAgain("/app/api/article/searchDiaryList",
                () -> open(AllDiaryActivity.class, new Intent().putExtra("intent_type", 9)));
        // SplashActivity is opened before the seller list, as in the other seller tests.
        open(SplashActivity.class, new Intent());
        askedAgain("/app/api/seller/SellerAction_businessSellerListV41",
                () -> open(AllSellerActivity.class, new Intent().putExtra("intent_type", seller.getIntValue("sellerCategoryFirstId"))));
    }

    /** Drops the connection for later pages, then taps the failed footer: pages 1 and 2 are answered. */
    private void askedAgain(String path, java.util.concurrent.Callable<android.app.Activity> opener) throws Exception {
        // ROUTES is static, so the original handler is kept here and restored in the finally
        // block; otherwise the wrapper would stay in place for later tests.
        ApiServer.Api pages = ApiServer.ROUTES.get(path);
        // down sits in a one-element array so the lambda can read a value the test changes later.
        boolean[] down = {true};
        List<Integer> answered = new ArrayList<>();
        ApiServer.ROUTES.put(path, (p, d) -> {
            // While down, any page after the first throws before it is recorded, so a failed try
            // never appears in answered.
            if (down[0] && p.getIntValue("pageNum") > 1) {
                throw new Error("the connection drops");
            }
            answered.add(p.getIntValue("pageNum"));
            return pages.call(p, d);
        });
        try {
            RecyclerView list = listWithMoreThan(opener.call().getWindow().getDecorView(), 1);
            // The footer is taken as the adapter's last item. Scrolling to it asks for page 2,
            // which fails while down.
            int footer = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(footer);
            settle();
            // Clearing down before the tap lets the retried page 2 through. The expected [1, 2]
            // means page 1 was answered once and page 2 once, and no page 3 had been answered by
            // the time the looper settled.
            down[0] = false;
            list.findViewHolderForAdapterPosition(footer).itemView.performClick();
            settle();
            assertEquals(path, java.util.Arrays.asList(1, 2), answered);
        } finally {
            ApiServer.ROUTES.put(path, pages);
        }
    }

    @Test
    public void aTypeWithoutDiariesShowsTheEmptyView() throws Exception {
        AllDiaryActivity activity = open(AllDiaryActivity.class, new Intent().putExtra("intent_type", 5));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        // With no diaries of this type, the topic row is GONE while the empty view shows.
        assertEquals(View.GONE, activity.findViewById(R.id.topic_layout).getVisibility());
    }
}
