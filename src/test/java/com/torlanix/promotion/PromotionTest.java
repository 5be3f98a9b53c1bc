/*
 * Exercises the promotion screens through REF links and direct launches: the promotion list with
 * its empty and error states, the promotion-engine page, and the promotion page's basket with its
 * open and close animation. The basket tests add items through the product grid and the SKU
 * dialog, then follow the cart button. The calculator test uses PromotionBasketCalculator
 * directly, without a screen. The helpers read screens by walking the view tree: texts joins the
 * text of every shown TextView, find collects shown TextViews with an exact text, and row climbs
 * to the clickable ancestor.
 */
package com.torlanix.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.torlanix.ShopTestBase;
import com.torlanix.base.utils.navigation.FragmentLauncher;
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateRequest;
import com.torlanix.module.promotion.ui.list.PromotionListContentFragment;
import com.torlanix.module.promotion.ui.v2.PromoteActivity;
import com.torlanix.module.promotion.ui.v3.basket.PromotionBasketCalculator;
import com.torlanix.start.AppStart;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The promotion list, the promotion page with its basket (v2) and the promotion engine (v3). */
public class PromotionTest extends ShopTestBase {

    /**
     * Tests append a route to this prefix, plus a promotion id for the promotion and engine pages.
     */
    static final String REF = "http://appservice.shopplatform.example/ref/25894/";

    @Test
    public void listShowsPromotionsInTabsAndTapOpensPromotion() throws Exception {
        Activity top = open(REF + "promotionlist");
        String shown = texts(top.getWindow().getDecorView());
        // The joined screen text is the assertion message, so a failure prints what was shown.
        assertTrue(shown, shown.contains("共 2 檔活動") && shown.contains("即將結束"));
        assertTrue(shown, shown.contains("廚房用品滿千折百") && shown.contains("居家任選兩件九折"));
        row(top, "廚房用品滿千折百").performClick();
        top = settle(top);
        assertTrue(top.getClass().getName(), top instanceof PromoteActivity);
        assertTrue(texts(top.getWindow().getDecorView()).contains("手作陶瓷馬克杯"));
    }

    @Test
    public void noPromotionShowsEmptyListWithoutTabs() throws Exception {
        // Replacing the promotions array with an empty one before opening leaves the list with
        // nothing to load, so no tab and no row appear and the empty view shows instead.
        server.data().add("promotions", new JsonArray());
        Activity top = settle(open(REF + "promotionlist"));
        String shown = texts(top.getWindow().getDecorView());
        assertTrue(shown, !shown.contains("即將結束") && !shown.contains("廚房用品滿千折百"));
        assertTrue(top.findViewById(com.torlanix.module.promotion.R.id.promotion_discount_empty_view).isShown());
    }

    @Test
    public void listApi0002ShowsMessageAndClosesPage() throws Exception {
        Activity home = open(null);
        // shopId is changed after the home screen opened, so only requests made afterwards see it.
        // The list's failure must show a message dialog, and dismissing that dialog must finish
        // the page.
        server.data().addProperty("shopId", 1);
        FragmentLauncher.create(PromotionListContentFragment.class).launch(home);
        Activity top = settle(home);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(AppStart.findText(dialog.getWindow().getDecorView(), "查無此商店"));
        dialog.dismiss();
        settle(top);
        assertTrue(top.isFinishing());
    }

    /**
     * GraphicsMode NATIVE runs this test with Robolectric's native graphics.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void engineShowsRuleProductsAndBasket() throws Exception {
        Activity top = settle(open(REF + "promotionengine/302"));
        String shown = texts(top.getWindow().getDecorView());
        assertTrue(shown, shown.contains("任選 2 件享 9 折") && shown.contains("亞麻抱枕套")
                && shown.contains("已選 0 件，再買 2 件享 9 折"));
    }

    @Test
    public void detailBasketShowsServerDiscountAndGoesToCart() throws Exception {
        Activity top = settle(open(REF + "promotion/301"));
        addToBasket(top, "霧白");
        addToBasket(top, "800ml");
        String shown = texts(top.getWindow().getDecorView());
        // The basket shows the selected total with the rule text, but no discount-applied line.
        assertTrue(shown, shown.contains("已選 NT$1370，滿 1000 元折 100 元") && !shown.contains("已折 NT$100"));
        top = tap(top, "前往購物車");
        shown = texts(top.getWindow().getDecorView());
        assertTrue(shown, shown.contains("手作陶瓷馬克杯") && shown.contains("不鏽鋼保溫餐盒"));
    }

    @Test
    public void detailBasketTappedAgainWhileOpeningEndsClosed() throws Exception {
        Activity top = settle(open(REF + "promotion/301"));
        // One second of idle lets the basket reach its closed position before any translation is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View items = top.findViewById(com.torlanix.module.promotion.R.id.basket_item_layout);
        View toggle = top.findViewById(com.torlanix.module.promotion.R.id.basket_switch_layout);
        float closed = items.getTranslationY();
        // A positive translation with a nonzero height means the items panel starts pushed down,
        // that is, closed.
        assertTrue(closed > 0 && items.getHeight() > 0);
        // Frames run only as the clock moves, so the second tap comes halfway through the opening.
        ShadowChoreographer.setPaused(true);
        toggle.performClick();
        frames(150);
        toggle.performClick();
        // frames(150) runs 10 steps of 15 ms, so the second tap lands mid-opening. frames(1000)
        // runs 67 steps (t = 0 to 990), after which both the panel and the toggle must be back at
        // the closed offset within half a pixel.
        frames(1000);
        assertEquals(closed, items.getTranslationY(), 0.5f);
        assertEquals(closed, toggle.getTranslationY(), 0.5f);
    }

    @Test
    public void basketCalculatorMergesSameSkuAndRemovesOnlyThatSku() {
        // Entries with the same sale-page and SKU ids merge: quantities 1 and 2 for SKU 50031
        // become one entry of 3, and SKU 50032 stays separate, giving two entries. Removing by
        // sale-page and SKU id drops only 50031, and clearSalePages empties the list. The shop id
        // 25894 checked below is not passed in here.
        PromotionBasketCalculator calculator = new PromotionBasketCalculator(302, 7);
        calculator.addOrUpdateSalePage(302, 5003, 50031, 1, 650.0, "", "米色", "亞麻抱枕套", 0);
        calculator.addOrUpdateSalePage(302, 5003, 50031, 2, 650.0, "", "米色", "亞麻抱枕套", 0);
        calculator.addOrUpdateSalePage(302, 5003, 50032, 1, 650.0, "", "灰藍", "亞麻抱枕套", 0);
        PromotionEngineCalculateRequest request = calculator.request;
        assertEquals(25894, request.getShopId());
        assertEquals(2, request.getSalePageList().size());
        assertEquals(3, request.getSalePageList().get(0).getQty());
        calculator.removeSalePage(5003L, 50031L);
        assertEquals(1, request.getSalePageList().size());
        assertEquals(50032L, request.getSalePageList().get(0).getSaleProductSKUId());
        assertTrue(calculator.toJsonString(), calculator.toJsonString().contains("50032"));
        calculator.clearSalePages();
        assertTrue(calculator.request.getSalePageList().isEmpty());
    }

    /**
     * Taps the first "加入購物籃" of the product grid (a product in the basket shows another label),
     * picks the SKU and confirms it in the SKU dialog.
     */
    private void addToBasket(Activity top, String sku) throws Exception {
        List<View> buttons = new ArrayList<>();
        // The grid may still be loading, so up to five settles are tried until a shown button with
        // that label exists.
        for (int i = 0; i < 5 && buttons.isEmpty(); i++) {
            find(settle(top).getWindow().getDecorView(), "加入購物籃", buttons);
        }
        assertTrue(texts(top.getWindow().getDecorView()), !buttons.isEmpty());
        buttons.get(0).performClick();
        // Waits, for at most five settles, until the latest dialog shows the SKU text. A dialog
        // without that text does not count.
        for (int i = 0; i < 5 && (ShadowDialog.getLatestDialog() == null
                || AppStart.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sku) == null); i++) {
            settle(top);
        }
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppStart.findText(dialog, sku).performClick();
        // The dialog's confirm button has the same label as the grid's buttons, but this search is
        // limited to the dialog's own view tree.
        AppStart.findText(dialog, "加入購物籃").performClick();
        settle(top);
    }

    /** Runs the main looper for that long, a frame at a time. */
    private static void frames(long millis) {
        // The steps are 15 ms each, and the last one can overshoot: for 1000 ms, 67 steps cover
        // 1005 ms.
        for (long t = 0; t < millis; t += 15) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
        }
    }

    /** The clickable row around the text (a list row). */
    public static View row(Activity top, String text) {
        View view = AppStart.findText(top.getWindow().getDecorView(), text);
        // The text may sit inside non-clickable layouts, so this climbs parents until it reaches a
        // clickable view.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void find(View view, String text, List<View> found) {
        // Matches only shown TextViews whose text is exactly the given text, then recurses
        // depth-first, so found holds the matches in tree order.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // Hidden views add nothing. Each shown text is followed by a newline, and the children's
        // texts follow in tree order.
        if (view.isShown() && view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
