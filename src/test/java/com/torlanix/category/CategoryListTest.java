/*
 * Drives the category product list through ShopTestBase's open, settle and tap helpers against a
 * fake server whose JSON data a test may edit before opening a link. Static helpers find a
 * fragment by type, clone products into a category, tap a row by its text and read product rows
 * from the list's CategoryAdapter. They are shared with the search tests. The tests check sort
 * order and the sort button label, the layout switch, opening a product, paging as the list
 * scrolls, a header image link and the empty view.
 */
package com.torlanix.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.torlanix.R;
import com.torlanix.ShopTestBase;
import com.torlanix.category.newcategory.CategoryAdapter;
import com.torlanix.category.newcategory.CategoryHeaderItem;
import com.torlanix.data.item.salepage.SalePageItem;
import com.torlanix.product.ProductPageActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The category product list (SalePageListFragment and its CategoryPresenter). */
public class CategoryListTest extends ShopTestBase {

    /**
     * The category id is appended to this link, as in LINK + "11".
     */
    static final String LINK = "https://tw.shopplatform.example/salepagecategory/";

    /**
     * Returns the first fragment of that type among the activity's top-level support fragments;
     * child fragments are not searched. It throws instead of returning null, so a failed lookup
     * names the type and the activity.
     */
    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
    }

    /** Copies of a product under new ids, in the category given. */
    static void addProducts(JsonObject data, int firstId, int count, int categoryId, String title) {
        // The product at index 2 is the template, so the data must already hold at least three
        // products. deepCopy keeps each copy and the template independent. For example, firstId
        // 6000 and count 25 add ids 6000 to 6024 titled title0 to title24.
        JsonArray products = data.getAsJsonArray("products");
        JsonObject model = products.get(2).getAsJsonObject();
        for (int i = 0; i < count; i++) {
            JsonObject copy = model.deepCopy();
            copy.addProperty("id", firstId + i);
            copy.addProperty("categoryId", categoryId);
            copy.addProperty("title", title + i);
            products.add(copy);
        }
    }

    /** Taps the row that shows the text, as a touch on it would: the nearest view that takes clicks. */
    public static void tapRow(Activity top, String text) {
        // findText gives the view holding the text. The loop climbs its parents until one has a
        // click listener, the view a real touch would reach, and clicks that one.
        View view = com.torlanix.start.AppStart.findText(top.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static List<SalePageItem> rows(Activity top) {
        // Header items are skipped, so index 0 is the first product in the list.
        CategoryAdapter adapter = (CategoryAdapter) ((RecyclerView) top.findViewById(R.id.recyclerview)).getAdapter();
        List<SalePageItem> rows = new ArrayList<>();
        for (Object item : adapter.items) {
            if (!(item instanceof CategoryHeaderItem)) {
                rows.add((SalePageItem) ((com.torlanix.category.newcategory.CategoryItem) item).getData());
            }
        }
        return rows;
    }

    @Test
    public void categoryLinkListsProductsSortAndLayoutAndTapOpensProduct() throws Exception {
        Activity top = settle(open(LINK + "11"));
        fragment(top, SalePageListFragment.class);
        List<SalePageItem> rows = rows(top);
        assertTrue(rows.size() >= 4);
        assertEquals("手作陶瓷馬克杯", rows.get(0).title);
        // After tapping 收藏, product 5001 must not be in the fake server's wish list.
        top = tap(top, "收藏");
        assertFalse(server.data().getAsJsonArray("wishList").contains(new JsonPrimitive(5001)));

        top = tap(top, "價格低到高");
        rows = rows(top);
        assertEquals("棉麻餐墊", rows.get(0).title);
        // Each neighbouring pair must have non-decreasing prices, which checks the whole list is
        // sorted from low to high.
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).price.compareTo(rows.get(i).price) <= 0);
        }
        assertEquals("價格低到高", ((android.widget.Button) top.findViewById(R.id.salepage_list_orderby_button)).getText().toString());

        top = tap(top, "列表");
        RecyclerView list = top.findViewById(R.id.recyclerview);
        // After tapping 列表 the adapter's layoutType must be 2.
        assertEquals(2, ((CategoryAdapter) list.getAdapter()).layoutType);

        tapRow(top, "棉麻餐墊");
        // The tap only starts the product page; settle lets it come up so it becomes the top
        // activity.
        top = settle(top);
        assertTrue(top.getClass().getName(), top instanceof ProductPageActivity);
    }

    @Test
    public void scrollingLoadsTheNextPageUntilAllAreShown() throws Exception {
        // Adds 25 more products to category 11, so the first page fills to its 20 rows and more
        // remain on the server.
        addProducts(server.data(), 6000, 25, 11, "加購品");
        Activity top = settle(open(LINK + "11"));
        int total = rows(top).size();
        assertEquals(20, total);
        RecyclerView list = top.findViewById(R.id.recyclerview);
        // Scrolling to the last row and then well past it triggers loading the next page.
        list.scrollToPosition(19);
        list.scrollBy(0, 5000);
        top = settle(top);
        total = rows(top).size();
        assertTrue("rows " + total, total > 20);
        // Once every product is shown, a direct onLoadMore must add no rows.
        fragment(top, SalePageListFragment.class).onLoadMore();
        top = settle(top);
        assertEquals(total, rows(top).size());
    }

    @Test
    public void headerImageOpensItsLinkAndEmptyCategoryShowsEmptyView() throws Exception {
        // Category 21 starts with a header item; tapping its image text 露營季精選 must open a product
        // page.
        Activity top = settle(open(LINK + "21"));
        RecyclerView list = top.findViewById(R.id.recyclerview);
        assertTrue(((CategoryAdapter) list.getAdapter()).items.get(0) instanceof CategoryHeaderItem);
        tapRow(top, "露營季精選");
        top = settle(top);
        assertTrue(top.getClass().getName(), top instanceof ProductPageActivity);

        // Category 31 is added with no products, so its list must show the empty image and no
        // rows.
        JsonObject empty = new JsonObject();
        empty.addProperty("id", 31);
        empty.addProperty("name", "清倉特區");
        empty.addProperty("parentId", 0);
        server.data().getAsJsonArray("categories").add(empty);
        top = settle(open(LINK + "31"));
        assertEquals(View.VISIBLE, top.findViewById(R.id.salepagelist_empty_img).getVisibility());
        assertEquals(0, rows(top).size());
    }
}
