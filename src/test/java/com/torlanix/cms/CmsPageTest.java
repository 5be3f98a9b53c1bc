/*
 * Opens CMS custom and hidden pages by link against the fake server. It finds the CmsView by
 * walking the view tree and reads product titles from the CmsAdapter of its RecyclerView. Tests
 * check module texts, the countdown format, product order including null slots, and loading more
 * modules as the list scrolls. A page that fails to load must show an error dialog whose button
 * finishes the activity.
 */
package com.torlanix.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlanix.ShopTestBase;
import com.torlanix.cms.item.CmsItem;
import com.torlanix.cms.item.CmsProductItem;
import static com.torlanix.shopapp.ShopHomeTest.assertShows;
import com.torlanix.start.AppStart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** CMS custom and hidden pages opened by their links, and a page that can't be loaded. */
public class CmsPageTest extends ShopTestBase {

    static final String PAGES = "http://appservice.shopplatform.example/ref/25894/";

    /**
     * Depth-first search of the view tree; returns the first CmsView found, or null if there is
     * none.
     */
    static CmsView cmsView(View view) {
        if (view instanceof CmsView) {
            return (CmsView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CmsView found = cmsView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> productTitles(CmsView view) {
        List<String> titles = new ArrayList<>();
        for (CmsItem item : ((CmsAdapter) view.recyclerView.getAdapter()).items) {
            if (item instanceof CmsProductItem) {
                CmsProductItem product = (CmsProductItem) item;
                // A product item without a product adds null, so such slots stay visible in the
                // compared list.
                titles.add(product.product == null ? null : product.product.getTitle());
            }
        }
        return titles;
    }

    /** Opened as in the base class, then settled once more: on a busy machine the first settle can end before the last activity starts. */
    Activity start(String link) throws Exception {
        return settle(open(link));
    }

    @Test
    public void customPageLinkShowsModulesProductsAndLoadsMore() throws Exception {
        // Appends five HeaderA modules titled 更多1 to 更多5, so the page has more modules than it
        // first shows.
        JsonArray modules = server.data().getAsJsonObject("cms").getAsJsonObject("customPages")
                .getAsJsonObject("summer2024").getAsJsonArray("modules");
        for (int i = 1; i <= 5; i++) {
            JsonObject header = new JsonObject();
            header.addProperty("type", "HeaderA");
            header.addProperty("title", "更多" + i);
            modules.add(header);
        }
        Activity top = start(PAGES + "page/summer2024");
        assertTrue(top.getClass().getName(), top.getClass().getName().endsWith("ContentFragmentHolderActivity"));
        assertShows(top, "夏日露營特輯", "一起去露營", "精選主題", "露營椅", "露營燈", "露營用品 85 折");
        View countDown = top.findViewById(com.torlanix.R.id.cms_activity_countdown);
        // The countdown must read like 距離結束 3:05:12:09: any number of leading digits, then three
        // two-digit parts.
        assertTrue(((android.widget.TextView) countDown).getText().toString().matches("距離結束 \\d+:\\d\\d:\\d\\d:\\d\\d"));

        CmsView view = cmsView(top.getWindow().getDecorView());
        assertEquals(Arrays.asList("輕量折疊露營椅", "戶外露營燈（預購）", "手作陶瓷馬克杯", null,
                "戶外露營燈（預購）", "輕量折疊露營椅"), productTitles(view));
        int shown = view.recyclerView.getAdapter().getItemCount();

        // A large scroll reaches the end and settle lets the next modules load. The second scroll
        // and settle must bring up the last header, 更多5.
        view.recyclerView.scrollBy(0, 10000);
        settle(top);
        assertTrue(view.recyclerView.getAdapter().getItemCount() > shown);
        view.recyclerView.scrollBy(0, 10000);
        settle(top);
        assertShows(top, "更多5");
    }

    @Test
    public void hiddenPageLinkShowsItsProductsUnderTheDefaultTitle() throws Exception {
        Activity top = start(PAGES + "hidden/vip-only");
        assertShows(top, "隱藏頁面", "會員限定", "限定商品", "NT$520");
        assertEquals(Arrays.asList("會員限定香氛蠟燭", "亞麻抱枕套"),
                productTitles(cmsView(top.getWindow().getDecorView())));
    }

    @Test
    public void pageThatFailsShowsErrorDialogWithCodeAndOkLeaves() throws Exception {
        // The winter-gone page cannot be loaded, so the dialog shows error code PageNotFound.
        // Tapping 確定 must finish the activity.
        Activity top = start(PAGES + "page/winter-gone");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(AppStart.findText(dialog.getWindow().getDecorView(), "此頁面目前無法瀏覽，請返回上一頁（錯誤代碼：PageNotFound）"));
        AppStart.findText(dialog.getWindow().getDecorView(), "確定").performClick();
        settle(top);
        assertTrue(top.isFinishing());
    }
}
