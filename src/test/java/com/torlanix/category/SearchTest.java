/*
 * Checks search against the fake server. A search link opens a SearchResultFragment whose adapter
 * holds one non-product row at index 0, followed by the products. That row is a count or a
 * heading, so first() reads index 1. Tests cover sort and price filter, paging until a no-more
 * toast, empty results with recommendations and a hot keyword, typing on the search page and the
 * history it saves, and removing from the wish list. Fragments and rows are found with
 * CategoryListTest's helpers.
 */
package com.torlanix.category;

import static com.torlanix.category.CategoryListTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;
import com.torlanix.R;
import com.torlanix.ShopTestBase;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.searchview.SearchHistory;
import com.torlanix.searchview.SearchPageActivity;
import com.torlanix.searchview.SearchViewNavContentsActivity;
import com.torlanix.searchview.ui.SearchFilterLayout;
import com.torlanix.start.AppStart;
import com.torlanix.trace.TraceSalePageFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search results, the search page, its results host and the wish list. */
public class SearchTest extends ShopTestBase {

    static final String LINK = "https://tw.shopplatform.example/Search?q=";

    private static SearchResultFragment results(Activity top) {
        return fragment(top, SearchResultFragment.class);
    }

    /**
     * Index 0 holds the count or heading row asserted in the tests below, so the first product
     * sits at index 1.
     */
    private static String first(SearchResultFragment f) {
        return f.adapter.items.get(1).Title;
    }

    @Test
    public void searchLinkShowsResultsInChosenOrderAndFilterThenOpensProduct() throws Exception {
        Activity top = settle(open(LINK + "露營"));
        SearchResultFragment f = results(top);
        assertEquals(View.VISIBLE, f.listLayout.getVisibility());
        // Three items are the count row plus two products, matching the text 共 2 件商品.
        assertEquals(3, f.adapter.getItemCount());
        assertNotNull(AppStart.findText(top.getWindow().getDecorView(), "共 2 件商品"));

        top = tap(top, "價格低到高");
        assertEquals("戶外露營燈（預購）", first(f));
        top = tap(top, "價格高到低");
        assertEquals("輕量折疊露營椅", first(f));

        // Sets 1000 in the second child's second view of the filter layout. After 確定 the list
        // drops to the count row plus one product.
        SearchFilterLayout filter = (SearchFilterLayout) f.filterDropdown.getContent();
        ((EditText) ((LinearLayout) filter.getChildAt(1)).getChildAt(1)).setText("1000");
        top = tap(top, "確定");
        assertEquals(2, f.adapter.getItemCount());
        assertEquals("戶外露營燈（預購）", first(f));

        CategoryListTest.tapRow(top, "戶外露營燈（預購）");
        top = settle(top);
        assertTrue(top.getClass().getName(), top instanceof ProductPageActivity);
    }

    @Test
    public void loadMoreBringsTheNextFortyThenNoMoreData() throws Exception {
        // Adds 40 products titled 馬克杯組0 to 馬克杯組39 to category 11. With the existing mug, 41
        // products match.
        CategoryListTest.addProducts(server.data(), 7000, 40, 11, "馬克杯組");
        Activity top = settle(open(LINK + "馬克杯"));
        SearchResultFragment f = results(top);
        // The first page is the count row plus 40 products. After onLoadMore there are 42 items,
        // all 41 products. A second onLoadMore adds nothing and shows the no-more toast.
        assertEquals(41, f.adapter.getItemCount());
        f.onLoadMore();
        settle(top);
        assertEquals(42, f.adapter.getItemCount());
        assertTrue(f.adapter.items.get(0) instanceof SalePageCategoryAdapter.CountSalePageShort);
        f.onLoadMore();
        settle(top);
        assertEquals(42, f.adapter.getItemCount());
        assertEquals("沒有更多商品了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noDataShowsTwelveRecommendationsAndHotKeywordStartsSearch() throws Exception {
        // Adds 15 products so there are enough to fill the recommendations. 13 items are one
        // heading row plus twelve products.
        CategoryListTest.addProducts(server.data(), 7000, 15, 11, "新品");
        Activity top = settle(open(LINK + "不存在的東西"));
        SearchResultFragment f = results(top);
        assertEquals(View.VISIBLE, top.findViewById(R.id.search_empty_img).getVisibility());
        assertEquals("查無相關商品", ShadowToast.getTextOfLatestToast());
        assertTrue(f.adapter.items.get(0) instanceof SalePageCategoryAdapter.HeadSalePageShort);
        assertEquals(13, f.adapter.getItemCount());
        assertEquals(View.VISIBLE, f.hotSuggestLayout.getVisibility());
        assertEquals(View.VISIBLE, f.listLayout.getVisibility());

        // Tapping the hot keyword 保溫餐盒 starts a new search in SearchViewNavContentsActivity.
        top = tap(top, "保溫餐盒");
        assertTrue(top instanceof SearchViewNavContentsActivity);
        assertEquals("不鏽鋼保溫餐盒", first(results(top)));
    }

    @Test
    public void searchPageSuggestsAsTypedAndSubmitOpensResultsAndSavesHistory() throws Exception {
        // The search page is launched straight from an intent through AppStart.launch with the
        // test's controllers, not through a link.
        Activity page = settle(AppStart.launch(
                new Intent(RuntimeEnvironment.getApplication(), SearchPageActivity.class), controllers));
        assertNotNull(AppStart.findText(page.getWindow().getDecorView(), "保溫餐盒"));
        SearchView search = page.findViewById(R.id.searchView);
        // With submit false the query is only typed, which must bring up the suggestion 亞麻抱枕套.
        search.setQuery("抱枕", false);
        settle(page);
        assertNotNull(AppStart.findText(page.getWindow().getDecorView(), "亞麻抱枕套"));

        // With submit true the query runs, opens the results host and is saved to history.
        search.setQuery("馬克杯", true);
        Activity top = settle(page);
        assertTrue(top instanceof SearchViewNavContentsActivity);
        assertEquals("手作陶瓷馬克杯", first(results(top)));
        assertEquals("馬克杯", SearchHistory.load(top, "historyItem").get(0));

        // An ACTION_SEARCH intent carrying SearchManager.QUERY, in the form a system search
        // delivers, sent to the results host directly.
        Intent intent = new Intent(Intent.ACTION_SEARCH)
                .setClass(RuntimeEnvironment.getApplication(), SearchViewNavContentsActivity.class)
                .putExtra(SearchManager.QUERY, "餐盒");
        top = settle(AppStart.launch(intent, controllers));
        assertEquals("不鏽鋼保溫餐盒", first(results(top)));
        // History lists the newest query first, so after 馬克杯 and then 餐盒 it reads [餐盒, 馬克杯].
        assertEquals("[餐盒, 馬克杯]", SearchHistory.load(top, "historyItem").toString());
    }

    @Test
    public void wishListShowsTracedProductsAndRemovesOnTheServer() throws Exception {
        // Opens the app without a link; the home-button launcher must then lead to
        // TraceSalePageFragment, which fragment() asserts.
        Activity top = open(null);
        ActivityNavigator.homeButtonLauncher().launch(top);
        top = settle(top);
        fragment(top, TraceSalePageFragment.class);
        assertEquals(View.GONE, top.findViewById(R.id.trace_salepage_empty_view).getVisibility());
        RecyclerView list = top.findViewById(R.id.trace_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());

        // Removing the first traced product must shrink the list to one and drop 5001 from the
        // server's wish list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.trace_item_remove).performClick();
        settle(top);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(server.data().getAsJsonArray("wishList").contains(new JsonPrimitive(5001)));
    }
}
