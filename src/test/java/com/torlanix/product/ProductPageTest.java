/*
 * Drives the product page end to end in Robolectric. Each test opens a sale-page link through
 * reach, which settles the app until a ProductPageActivity is on top, then checks the shown texts,
 * the started intents, the dialogs and the shared preferences the page writes. Several tests first
 * edit the JSON from server.data(), so the page built afterwards reads the changed product,
 * promotion or member. firstScreen finds the first-screen fragment, so tests can scroll its
 * RecyclerView and read its arguments. PictureCaller is a fragment that records the request code
 * it gets back.
 */
package com.torlanix.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlanix.R;
import com.torlanix.category.CategoryListTest;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;
import com.torlanix.stubs.ShopServer;
import com.torlanix.product.firstscreen.FirstScreenFragment;
import com.torlanix.start.AppStart;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The product page against the stand-in shop. */
public class ProductPageTest extends ScreenTest {

    /**
     * Tests append either a numeric product id or a product code to this prefix, and both forms
     * must open the product page.
     */
    static final String PAGE = "https://tw.shopplatform.example/SalePage/Index/";

    /**
     * Scans the activity's support fragments in order and returns the first FirstScreenFragment.
     * It returns null when none is attached, so callers that dereference the result fail at once
     * if the page has not built that fragment.
     */
    static FirstScreenFragment firstScreen(Activity page) {
        for (Fragment f : ((AppCompatActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof FirstScreenFragment) {
                return (FirstScreenFragment) f;
            }
        }
        return null;
    }

    /**
     * The price and promotion tag show on the first rows. The installment and pickup rows only
     * appear after scrolling to the adapter's last item and settling, because the list binds only
     * the rows it lays out.
     */
    @Test
    public void normalProductShowsPriceTagsDeliveryPictureAndPictureViewer() throws Exception {
        Activity page = reach(PAGE + "5001", ProductPageActivity.class);
        assertTrue(shows(page, "手作陶瓷馬克杯"));
        assertTrue(shows(page, "NT$480"));
        assertTrue(shows(page, "金卡會員專屬優惠"));
        RecyclerView first = firstScreen(page).recyclerView;
        first.scrollToPosition(first.getAdapter().getItemCount() - 1);
        settle(page);
        assertTrue(shows(page, "3 期 0 利率"));
        assertTrue(shows(page, "7-11 取貨"));

        Toolbar toolbar = page.findViewById(R.id.product_toolbar);
        // The product picture is found as the toolbar child that is an ImageView with click
        // listeners but not an ImageButton, which leaves out the toolbar's button children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageView && !(child instanceof ImageButton) && child.hasOnClickListeners()) {
                // the product's first picture, fetched over https from the stand-in CDN (a red disc)
                Bitmap picture = ((BitmapDrawable) ((ImageView) child).getDrawable()).getBitmap();
                // The centre pixel is compared as a packed ARGB int, so the check passes only once
                // the fetched bitmap is the view's drawable.
                assertEquals(0xFFE53935, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
                child.performClick();
            }
        }
        // Tapping the picture starts LargePicturePagerActivity with the image URL list under the
        // named extra. The product has two pictures, hence the size of 2.
        Intent pictures = shadowOf(page).getNextStartedActivity();
        assertEquals(LargePicturePagerActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(2, pictures.getStringArrayListExtra("com.torlanix.product.extra.imageUrls").size());
    }

    /** A screen of the app's that opens the picture pager for its result. */
    public static class PictureCaller extends Fragment {
        /**
         * Holds the request code delivered to onActivityResult. It stays 0 until a result arrives,
         * so the later check for 7 proves the pager's result was routed back to this fragment.
         */
        int answered;

        /**
         * Records only the request code; the result code and the data are ignored.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            answered = requestCode;
        }
    }

    /**
     * The caller fragment is added with commitNow, so it is attached before
     * startLargePictureForResult uses it. The started intent is captured from the host's shadow,
     * launched as its own activity to check the description, and then a result for it is fed back
     * to the host.
     */
    @Test
    public void picturePagerShowsTheDescriptionAndAnswersTheCallersRequest() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PictureCaller caller = new PictureCaller();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        ActivityNavigator.startLargePictureForResult(caller, 7,
                new ArrayList<>(Arrays.asList("https://cdn.shopmall.example/salepage/5001-1.png")), 0,
                new LargePicturePagerActivity.PictureDescription("杯身特寫"));
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        // AppStart.launch builds the pager from the captured intent and adds it to the shared
        // controllers list, so the description passed in must appear in the pager's own view.
        assertTrue(shows(settle(AppStart.launch(request.intent, controllers)), "杯身特寫"));
        // The host receives the result for the captured intent, and the fragment manager hands it
        // to the fragment with that fragment's own request code, 7.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertEquals(7, caller.answered);
    }

    /**
     * Product 5005 is edited before opening: it is made app-only and given a gift, a free-shipping
     * text, and the purchase-extra and overseas-shipping flags. It is also added to promotion 301.
     * The page must then list its tags in exactly the asserted order.
     */
    @Test
    public void hiddenProductOpensByCodeWithTagsInCodeOrder() throws Exception {
        JsonObject data = server.data();
        JsonObject page = ShopServer.find(data.getAsJsonArray("products"), "id", 5005).getAsJsonObject("page");
        page.addProperty("appOnly", true);
        page.add("gifts", JsonParser.parseString("[\"香氛小卡\"]"));
        page.addProperty("freeShippingTag", "滿千免運");
        page.addProperty("purchaseExtra", true);
        page.addProperty("overseaShipping", true);
        // Adding 5005 to promotion 301's product list is what puts that promotion's name first
        // among the tags.
        ShopServer.find(data.getAsJsonArray("promotions"), "id", 301).getAsJsonArray("productIds").add(5005);

        Activity top = reach(PAGE + "CANDLE5005", ProductPageActivity.class);
        assertTrue(shows(top, "會員限定香氛蠟燭"));
        // The expected list is read from the fragment's arguments Bundle, not from views, so the
        // full order is checked even for tags that would be off screen.
        assertEquals(Arrays.asList("金卡會員專屬優惠", top.getString(R.string.product_tags_app_only_promotion),
                top.getString(R.string.product_tag_exclusives), top.getString(R.string.product_tag_partial_pickup),
                top.getString(R.string.product_tag_gift_with_purchase), "滿千免運",
                top.getString(R.string.product_tag_purchase_extra), top.getString(R.string.product_tag_oversea_shipping)),
                firstScreen(top).requireArguments().getStringArrayList("tags"));
    }

    /**
     * Both an unknown id and a closed product must land on ProductPageActivity and show the
     * not-available dialog. The link is used as the assertion message, so a failure names the case
     * that broke.
     */
    @Test
    public void unknownAndClosedProductsShowNotAvailableDialog() throws Exception {
        // The first link uses a lowercase path, so this loop also checks that such a link still
        // reaches the product page.
        for (String link : new String[] {"https://tw.shopplatform.example/salepage/index/9999", PAGE + "5007"}) {
            Activity top = reach(link, ProductPageActivity.class);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(link, dialog.isShowing());
            assertNotNull(link, AppStart.findText(dialog.getWindow().getDecorView(), "此商品已下架"));
        }
    }

    /**
     * Tapping the selling-start reminder must start a calendar ACTION_EDIT for an event item that
     * begins at the product's selling start. The product id must also be added to a string set in
     * the app's shared preferences.
     */
    @Test
    public void notStartedProductAddsSellingStartToCalendar() throws Exception {
        Activity top = reach(PAGE + "5006", ProductPageActivity.class);
        AppStart.findText(top.getWindow().getDecorView(), "開賣提醒").performClick();
        Intent calendar = shadowOf(top).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals("vnd.android.cursor.item/event", calendar.getType());
        // The extra is turned into text and parsed, so the check accepts a begin time of any
        // stored type whose text is the millisecond count.
        assertEquals(OffsetDateTime.parse("2031-01-01T12:00:00+08:00").toInstant().toEpochMilli(),
                Long.parseLong(String.valueOf(calendar.getExtras().get(CalendarContract.EXTRA_EVENT_BEGIN_TIME))));
        assertTrue(top.getSharedPreferences("com.torlanix.shared.preference", 0)
                .getStringSet("calendaredSalePageIds", null).contains("5006"));
    }

    /**
     * The first toolbar menu item starts a share chooser. Its wrapped send text must start with
     * the product name line and end with the shop's referral sale-page path. The share-to-buy flow
     * then opens a dialog, whose share action starts an activity with the same path in its u query
     * parameter. After the page is paused and resumed, the add-to-cart button replaces the
     * share-to-buy one.
     */
    @Test
    public void shareFromMenuAndShareToBuyThenAddToCartShows() throws Exception {
        Activity top = reach(PAGE + "5004", ProductPageActivity.class);
        Toolbar toolbar = top.findViewById(R.id.product_toolbar);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        Intent chooser = shadowOf(top).getNextStartedActivity();
        // A chooser intent carries the real send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("輕量折疊露營椅\n"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/ref/25894/SalePage/5004"));

        AppStart.findText(top.getWindow().getDecorView(), "分享後購買").performClick();
        AppStart.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享").performClick();
        // Idling the main looper runs the work posted by the dialog's click before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent facebook = shadowOf(top).getNextStartedActivity();
        assertTrue(facebook.getData().getQueryParameter("u").endsWith("/ref/25894/SalePage/5004"));
        // Only the controller that owns the product page is paused and resumed, which drives the
        // page's onResume as when the user comes back from sharing. The bottom button is expected
        // to switch at that point.
        for (ActivityController<?> c : controllers) {
            if (c.get() == top) {
                c.pause().resume();
            }
        }
        assertTrue(shows(top, "加入購物車"));
        assertTrue(!shows(top, "分享後購買"));
    }

    /**
     * The status field of product 5001 in the server data picks both the bottom button's text and
     * its disabled state. The first open checks SoldOut. Then each status is written and the page
     * is reopened from the cart link, so every reopen reads the current value.
     */
    @Test
    public void statusInTheShopDataPicksTheBottomButtonsMessage() throws Exception {
        JsonObject product = ShopServer.find(server.data().getAsJsonArray("products"), "id", 5001);
        product.addProperty("status", "SoldOut");
        Activity top = reach(PAGE + "5001", ProductPageActivity.class);
        assertTrue(shows(top, "已售完"));
        assertTrue(!shows(top, "加入購物車"));

        String[][] messages = {{"SoldOut", "已售完"}, {"NoStart", "商品尚未開賣"}, {"UnListing", "此商品已下架"}};
        for (String[] status : messages) {
            product.addProperty("status", status[0]);
            // Reopening after each write is needed because the test relies on the page reading the
            // status as it loads.
            ActivityNavigator.openSalePageFromCart(top, 5001);
            Activity page = settle(top);
            TextView button = page.findViewById(R.id.layout_product_bottom_button_stub_bottom_button_add_shoppingcart_button);
            // The status name is the assertion message, and the second array element is the
            // expected button text.
            assertEquals(status[0], status[1], button.getText().toString());
            assertTrue(status[0], !button.isEnabled());
        }
    }

    /**
     * Scrolling the first screen to its end shows the pull-up hint. Clicking the hint moves to the
     * second screen and hides it. The second screen's back-to-top button must return to the first
     * screen at adapter position 0, with the hint visible again.
     */
    @Test
    public void pullUpHintSlidesToSecondScreenAndBackToTopReturns() throws Exception {
        Activity page = reach(PAGE + "5001", ProductPageActivity.class);
        RecyclerView first = firstScreen(page).recyclerView;
        // There are two passes, and each reads the item count afresh after the previous settle, so
        // any items added after the first scroll are also reached.
        for (int i = 0; i < 2; i++) {
            first.scrollToPosition(first.getAdapter().getItemCount() - 1);
            settle(page);
        }
        View hint = page.findViewById(R.id.viewholder_product_please_pull_up_textview);
        hint.performClick();
        settle(page);
        assertEquals(View.INVISIBLE, hint.getVisibility());
        page.findViewById(R.id.product_second_screen_back_to_top).performClick();
        settle(page);
        // back on the first screen, scrolled to its top, with the hint shown again
        assertTrue(firstScreen(page).pullUpHint.isVisible);
        assertEquals(0, first.getChildAdapterPosition(first.getChildAt(0)));
    }

    /**
     * Opening the page from the cart hides the bottom navigation. The add-to-cart button then
     * opens the SKU dialog, and picking a SKU and confirming must land on the shopping cart, which
     * lists the product.
     */
    @Test
    public void cartModeHidesNavigationAndBuysThroughSkuDialog() throws Exception {
        Activity home = open(null);
        ActivityNavigator.openSalePageFromCart(home, 5001);
        Activity page = settle(home);
        assertTrue(page instanceof ProductPageActivity);
        assertEquals(View.GONE, page.findViewById(R.id.bottom_navigation_view).getVisibility());
        page.findViewById(R.id.layout_product_bottom_button_stub_bottom_button_add_shoppingcart_button).performClick();
        settle(page);
        Dialog sku = ShadowDialog.getLatestDialog();
        assertTrue(shows(sku.getWindow().getDecorView(), "直接購買"));
        AppStart.findText(sku.getWindow().getDecorView(), "霧白").performClick();
        sku.findViewById(R.id.dialog_sku_confirm).performClick();
        Activity cart = settle(page);
        // The class name is the message, so a failure shows which activity was on top instead of
        // the cart.
        assertTrue(cart.getClass().getName(), cart instanceof ShoppingCartActivity);
        assertTrue(shows(cart, "手作陶瓷馬克杯"));
    }

    /**
     * The rater's launch counter is preset to 19, so this product open is the twentieth and shows
     * the rating prompt. Choosing the later option must reset the counter to 0.
     */
    @Test
    public void appRatePromptAtTwentiethOpenAndLaterStartsTheCountAgain() throws Exception {
        SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.utils.appRater", 0);
        rater.edit().putLong("launchCount", 19).putLong("dateFirstLaunch", 1).commit();
        reach(PAGE + "5001", ProductPageActivity.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(shows(prompt.getWindow().getDecorView(), "為我們評分"));
        AppStart.findText(prompt.getWindow().getDecorView(), "稍後再說").performClick();
        // Idling the main looper lets the dialog's click handler write the preference before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rater.getLong("launchCount", -1));
    }

    /**
     * vipStatus is set to Normal before sign-in, so the member is treated as a non-member. Opening
     * 5001 stores the member data. With the counter preset to 6, opening 5002 raises it to 7, and
     * opening 5003 shows the join prompt. Tapping the prompt's opt-out button sets
     * closeAlertDialog and resets the counter to 0.
     */
    @Test
    public void memberJoinPromptForNonMemberByItsCounters() throws Exception {
        ShopServer.find(server.data().getAsJsonArray("members"), "id", 1001).addProperty("vipStatus", "Normal");
        signIn();
        reach(PAGE + "5001", ProductPageActivity.class);
        SharedPreferences alert = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.torlanix.product.memberalert", 0);
        assertNotNull(alert.getString("vipMemberData", null));
        alert.edit().putLong("productMemberLaunchCount", 6).commit();
        reach(PAGE + "5002", ProductPageActivity.class);
        assertEquals(7, alert.getLong("productMemberLaunchCount", 0));
        reach(PAGE + "5003", ProductPageActivity.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(shows(prompt.getWindow().getDecorView(), "加入會員即可享有會員專屬優惠。"));
        AppStart.findText(prompt.getWindow().getDecorView(), "不再提醒").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alert.getBoolean("closeAlertDialog", false));
        assertEquals(0, alert.getLong("productMemberLaunchCount", -1));
    }

    /**
     * The browse record is a comma-separated list of ids, capped at twenty, with the newest last.
     * It is seeded as 5002,1,…,19, which is twenty ids. Opening 5002 moves it to the end, giving
     * 1,…,19,5002; substring(5) drops "5002,". Opening 5003 then evicts the oldest id, 1, giving
     * 2,…,19,5002,5003; substring(7) drops "5002,1,".
     */
    @Test
    public void browseRecordMovesARepeatToTheEndAndKeepsTwenty() throws Exception {
        SharedPreferences shared = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.torlanix.shared.preference", 0);
        StringBuilder record = new StringBuilder("5002");
        for (int i = 1; i <= 19; i++) {
            record.append(',').append(i);
        }
        shared.edit().putString("com.torlanix.browse.record", record.toString()).commit();
        reach(PAGE + "5002", ProductPageActivity.class);
        assertEquals(record.substring(5) + ",5002", shared.getString("com.torlanix.browse.record", ""));
        reach(PAGE + "5003", ProductPageActivity.class);
        assertEquals(record.substring(7) + ",5002,5003", shared.getString("com.torlanix.browse.record", ""));
    }

    /**
     * Adding product 5002 goes straight to the cart without a SKU step, shows a toast, and the
     * cart opened by its link then lists the product.
     */
    @Test
    public void addWithoutSkuReachesTheCart() throws Exception {
        Activity page = reach(PAGE + "5002", ProductPageActivity.class);
        page.findViewById(R.id.product_bottom_button_add_to_cart).performClick();
        settle(page);
        assertEquals("已加入購物車", ShadowToast.getTextOfLatestToast());
        Activity cart = reach("https://tw.shopplatform.example/shoppingcart/index", ShoppingCartActivity.class);
        assertTrue(shows(cart, "不鏽鋼保溫餐盒"));
    }

    /**
     * A fourth shipping type of type Oversea is added to 5001 before the page opens. The
     * installment row's bank list stays hidden until that row is tapped. Each delivery row must
     * start an activity whose extras contain the matching path.
     */
    @Test
    public void deliveryRowsExpandTheirBanksAndOpenTheirPages() throws Exception {
        JsonObject page5001 = ShopServer.find(server.data().getAsJsonArray("products"), "id", 5001).getAsJsonObject("page");
        page5001.getAsJsonArray("shippingTypes").add(JsonParser.parseString("{\"id\": 4, \"type\": \"Oversea\", \"name\": \"海外配送\"}"));
        Activity page = reach(PAGE + "5001", ProductPageActivity.class);
        RecyclerView first = firstScreen(page).recyclerView;
        first.scrollToPosition(first.getAdapter().getItemCount() - 1);
        settle(page);
        View banks = AppStart.findText(page.getWindow().getDecorView(), "台新銀行、國泰世華、玉山銀行");
        assertTrue(!banks.isShown());
        CategoryListTest.tapRow(page, "3 期 0 利率");
        assertTrue(banks.isShown());

        for (String[] row : new String[][] {{"7-11 取貨", "/salepage/5001/delivery"}, {"海外配送", "/shipping/4/oversea"}}) {
            CategoryListTest.tapRow(page, row[0]);
            // The extras Bundle is turned into text and searched, so the path may sit under any
            // key.
            String opened = String.valueOf(shadowOf(page).getNextStartedActivity().getExtras());
            assertTrue(opened, opened.contains(row[1]));
        }
    }
}
