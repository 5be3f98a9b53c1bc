package com.torlanix.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlanix.R;
import com.torlanix.data.status.SalePageStatus;
import com.torlanix.stubs.ShopServer;
import com.torlanix.ui.ProductBottomButton;
import com.torlanix.product.firstscreen.FirstScreenFragment;
import com.torlanix.start.AppStart;

import java.time.OffsetDateTime;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 7: the product page against the stand-in shop. */
public class ProductPageTest extends ScreenTest {

    static final String PAGE = "https://tw.shopplatform.example/SalePage/Index/";

    static FirstScreenFragment firstScreen(Activity page) {
        for (Fragment f : ((AppCompatActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof FirstScreenFragment) {
                return (FirstScreenFragment) f;
            }
        }
        return null;
    }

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
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageView && !(child instanceof ImageButton) && child.hasOnClickListeners()) {
                // the product's first picture, fetched over https from the stand-in CDN (a red disc)
                Bitmap picture = ((BitmapDrawable) ((ImageView) child).getDrawable()).getBitmap();
                assertEquals(0xFFE53935, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
                child.performClick();
            }
        }
        Intent pictures = shadowOf(page).getNextStartedActivity();
        assertEquals(LargePicturePagerActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(2, pictures.getStringArrayListExtra("com.torlanix.product.extra.imageUrls").size());
    }

    @Test
    public void hiddenProductOpensByCodeWithTagsInCodeOrder() throws Exception {
        JsonObject data = server.data();
        JsonObject page = ShopServer.find(data.getAsJsonArray("products"), "id", 5005).getAsJsonObject("page");
        page.addProperty("appOnly", true);
        page.add("gifts", JsonParser.parseString("[\"香氛小卡\"]"));
        page.addProperty("freeShippingTag", "滿千免運");
        page.addProperty("purchaseExtra", true);
        page.addProperty("overseaShipping", true);
        ShopServer.find(data.getAsJsonArray("promotions"), "id", 301).getAsJsonArray("productIds").add(5005);

        Activity top = reach(PAGE + "CANDLE5005", ProductPageActivity.class);
        assertTrue(shows(top, "會員限定香氛蠟燭"));
        assertEquals(Arrays.asList("金卡會員專屬優惠", top.getString(R.string.product_tags_app_only_promotion),
                top.getString(R.string.product_tag_exclusives), top.getString(R.string.product_tag_partial_pickup),
                top.getString(R.string.product_tag_gift_with_purchase), "滿千免運",
                top.getString(R.string.product_tag_purchase_extra), top.getString(R.string.product_tag_oversea_shipping)),
                firstScreen(top).requireArguments().getStringArrayList("tags"));
    }

    @Test
    public void unknownAndClosedProductsShowNotAvailableDialog() throws Exception {
        for (String link : new String[] {"https://tw.shopplatform.example/salepage/index/9999", PAGE + "5007"}) {
            Activity top = reach(link, ProductPageActivity.class);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(link, dialog.isShowing());
            assertNotNull(link, AppStart.findText(dialog.getWindow().getDecorView(), "此商品已下架"));
        }
    }

    @Test
    public void notStartedProductAddsSellingStartToCalendar() throws Exception {
        Activity top = reach(PAGE + "5006", ProductPageActivity.class);
        AppStart.findText(top.getWindow().getDecorView(), "開賣提醒").performClick();
        Intent calendar = shadowOf(top).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals("vnd.android.cursor.item/event", calendar.getType());
        assertEquals(OffsetDateTime.parse("2031-01-01T12:00:00+08:00").toInstant().toEpochMilli(),
                Long.parseLong(String.valueOf(calendar.getExtras().get(CalendarContract.EXTRA_EVENT_BEGIN_TIME))));
        assertTrue(top.getSharedPreferences("com.torlanix.shared.preference", 0)
                .getStringSet("calendaredSalePageIds", null).contains("5006"));
    }

    @Test
    public void shareFromMenuAndShareToBuyThenBottomButtonFollowsStatus() throws Exception {
        Activity top = reach(PAGE + "5004", ProductPageActivity.class);
        Toolbar toolbar = top.findViewById(R.id.product_toolbar);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        Intent chooser = shadowOf(top).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("輕量折疊露營椅\n"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/ref/25894/SalePage/5004"));

        AppStart.findText(top.getWindow().getDecorView(), "分享後購買").performClick();
        AppStart.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent facebook = shadowOf(top).getNextStartedActivity();
        assertTrue(facebook.getData().getQueryParameter("u").endsWith("/ref/25894/SalePage/5004"));
        for (ActivityController<?> c : controllers) {
            if (c.get() == top) {
                c.pause().resume();
            }
        }
        assertTrue(shows(top, "加入購物車"));
        assertTrue(!shows(top, "分享後購買"));

        ProductBottomButton bottom = find(top.getWindow().getDecorView(), ProductBottomButton.class);
        bottom.setStatus(SalePageStatus.SoldOut);
        assertTrue(shows(top, "已售完"));
        bottom.setStatus(SalePageStatus.NoStart);
        assertTrue(shows(top, "開賣提醒"));
        bottom.setStatus(SalePageStatus.UnListing);
        assertTrue(shows(top, "此商品已下架"));
        assertTrue(!shows(top, "加入購物車"));
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
