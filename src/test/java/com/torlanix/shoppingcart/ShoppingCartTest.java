/*
 * Robolectric tests of the shopping cart screen. Items reach the guest's cart either through the
 * app's API client (add, cartWith) or through the product page's SKU dialog, and the cart is then
 * opened by its web link. Some tests change the server's stock or cart flags between steps, so the
 * cart's next calculation comes back adjusted or with an error. tapInDialog and fragment find the
 * dialogs and fragments that these flows open.
 */
package com.torlanix.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torlanix.R;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist.StoreListFragment;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.ReachQtyFragment;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.product.ScreenTest;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.start.AppStart;
import com.torlanix.stubs.ShopServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shopping cart against the stand-in server's cart. */
public class ShoppingCartTest extends ScreenTest {

    /**
     * The cart's web link; reach opens it and expects a ShoppingCartActivity on top.
     */
    static final String CART = "https://tw.shopplatform.example/shoppingcart/index";

    /** The guest's cart with qty of the SKU, through the app's API client, then the cart screen. */
    Activity cartWith(int salePageId, int skuId, int qty) throws Exception {
        add(salePageId, skuId, qty);
        return reach(CART, ShoppingCartActivity.class);
    }

    /**
     * Adds the item with a direct API call, so the cart starts filled without going through the
     * product page.
     */
    static void add(int salePageId, int skuId, int qty) throws Exception {
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        boolean[] done = {false};
        TorlaNixApiClient.addBasketItem(25894, salePageId, skuId, qty).subscribe(rc -> done[0] = true);
        // Idles the main looper and sleeps 50 ms, up to 200 times (about 10 s). If the call never
        // completes, the loop just ends and a later assertion fails instead.
        for (int i = 0; i < 200 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The latest dialog must still be showing. The tap is followed by an idle and a settle, so the
     * cart's refresh after the choice has run before the caller checks the screen.
     */
    Activity tapInDialog(Activity top, String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AppStart.findText(dialog.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return settle(top);
    }

    /**
     * Returns the first top-level fragment of the type, or null; callers may retry until it
     * appears.
     */
    static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        for (Fragment f : ((AppCompatActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void addToCartOnProductPageThenCartListsItWithServerTotal() throws Exception {
        Activity page = reach("https://tw.shopplatform.example/SalePage/Index/5001", ProductPageActivity.class);
        page = tap(page, "加入購物車");
        Dialog sku = ShadowDialog.getLatestDialog();
        AppStart.findText(sku.getWindow().getDecorView(), "霧白").performClick();
        sku.findViewById(R.id.dialog_sku_plus).performClick();
        sku.findViewById(R.id.dialog_sku_confirm).performClick();
        settle(page);
        // Confirming must close the SKU dialog once the add request has settled.
        assertTrue(!sku.isShowing());
        Activity cart = reach(CART, ShoppingCartActivity.class);
        assertTrue(shows(cart, "手作陶瓷馬克杯"));
        assertTrue(shows(cart, "共 1 件商品"));
        assertTrue(shows(cart, "NT$960"));
    }

    @Test
    public void quantityChangeRemovalAndMoveToFavouritesRecalculate() throws Exception {
        // Two different items go in, so removing one later leaves exactly one.
        add(5008, 50081, 1);
        Activity cart = cartWith(5002, 50021, 1);
        assertTrue(shows(cart, "共 2 件商品"));
        TextView qty = cart.findViewById(R.id.shoppingcart_salepage_qty);
        // The row's price at quantity 1, read before the plus tap.
        String one = ((TextView) cart.findViewById(R.id.shoppingcart_salepage_price)).getText().toString();
        cart.findViewById(R.id.shoppingcart_salepage_plus).performClick();
        settle(cart);
        qty = cart.findViewById(R.id.shoppingcart_salepage_qty);
        assertEquals("2", qty.getText().toString());
        String two = ((TextView) cart.findViewById(R.id.shoppingcart_salepage_price)).getText().toString();
        // Non-digits are stripped before comparing, so "NT$480" becomes 480, and the price at
        // quantity 2 must be 960.
        assertEquals(2 * Integer.parseInt(one.replaceAll("\\D", "")), Integer.parseInt(two.replaceAll("\\D", "")));
        cart.findViewById(R.id.shoppingcart_salepage_minus).performClick();
        settle(cart);
        assertEquals("1", ((TextView) cart.findViewById(R.id.shoppingcart_salepage_qty)).getText().toString());
        cart.findViewById(R.id.shoppingcart_salepage_remove).performClick();
        // Deleting the first row leaves one item; the second row is then moved to favourites,
        // which empties the cart and adds one entry to the guest's favourites.
        tapInDialog(cart, "刪除");
        assertTrue(shows(cart, "共 1 件商品"));
        cart.findViewById(R.id.shoppingcart_salepage_remove).performClick();
        tapInDialog(cart, "移至收藏");
        assertTrue(shows(cart, "購物車內還沒有商品"));
        assertEquals(1, server.data().getAsJsonObject("favorites").getAsJsonArray("guest").size());
    }

    @Test
    public void cartCalculationErrorPaths() throws Exception {
        // Keeps a reference to the SKU inside the server data, so later stock changes reach the
        // server's next answers.
        JsonObject sku = ShopServer.find(ShopServer.find(server.data().getAsJsonArray("products"), "id", 5002)
                .getAsJsonArray("skus"), "id", 50021);
        add(5002, 50021, 3);
        // The stock is lowered below the 3 already in the cart, so opening the cart brings the
        // adjustment dialog and a quantity cut to 2.
        sku.addProperty("stock", 2);
        Activity cart = reach(CART, ShoppingCartActivity.class);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "部分商品數量超過可購買數量，已為您調整"));
        assertEquals("2", ((TextView) cart.findViewById(R.id.shoppingcart_salepage_qty)).getText().toString());

        cart.findViewById(R.id.shoppingcart_salepage_plus).performClick();
        // Checked right after the tap without a settle, so the cart refuses to go past the limit
        // of 2 and shows the toast.
        assertEquals("此商品最多可購買 2 件", ShadowToast.getTextOfLatestToast());

        // With stock 0, any quantity change is rejected: the dialog shows the range 1 to 0 and the
        // row keeps 2.
        sku.addProperty("stock", 0);
        cart.findViewById(R.id.shoppingcart_salepage_minus).performClick();
        settle(cart);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "可購買數量為 1 至 0 件"));
        assertEquals("2", ((TextView) cart.findViewById(R.id.shoppingcart_salepage_qty)).getText().toString());
    }

    @Test
    public void overseaProductInACartThatCannotShipOverseaShowsTheError() throws Exception {
        // The cart flag is off before the oversea item is added, so the cart shows the oversea
        // error.
        server.data().getAsJsonObject("cart").addProperty("canOverseaShipping", false);
        Activity cart = cartWith(5003, 50031, 1);
        assertTrue(shows(cart, "您目前無法購買海外商品，請移除海外商品後再結帳"));
    }

    @Test
    public void reachQtyPromotionPageShowsItsProducts() throws Exception {
        Activity cart = cartWith(5003, 50031, 1);
        ((View) AppStart.findText(cart.getWindow().getDecorView(), "已選 1 件，再買 1 件享 9 折").getParent()).performClick();
        Activity top = settle(cart);
        // Settles up to three more times until the promotion fragment is attached.
        for (int i = 0; i < 3 && fragment(top, ReachQtyFragment.class) == null; i++) {
            top = settle(top);
        }
        ReachQtyFragment reachQty = fragment(top, ReachQtyFragment.class);
        RecyclerView grid = reachQty.requireView().findViewById(R.id.shoppingcart_reachqty_recyclerview);
        // Scrolling to the last position binds the final product, so its name can be found in the
        // views.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        settle(top);
        assertTrue(shows(top, "棉麻餐墊"));
    }

    @Test
    public void nextStepThenPickupStoreList() throws Exception {
        Activity cart = cartWith(5002, 50021, 1);
        cart = tap(cart, "下一步");
        assertTrue(shows(cart, "付款與配送"));
        cart = tap(cart, "選擇取貨門市");
        assertNotNull(fragment(cart, StoreListFragment.class));
        assertTrue(shows(cart, "台北信義門市"));
    }
}
