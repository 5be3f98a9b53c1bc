/*
 * Resolves shop and ref links into launch targets and checks the screen each target starts, along
 * with the values it hands over, written as one comparable string. The static opens helpers launch
 * a target from a bare FragmentActivity and read the next started intent back from Robolectric.
 * The shows helper reads the fragment already placed in an activity's content frame, and both
 * flatten extras or arguments through values. Other tests open links through the app's start path,
 * load pages into a WebView, route a notification message to its coupon, and check which host
 * share links use once a custom host is stored and enabled.
 */
package com.torlanix.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.MainActivity;
import com.torlanix.ShopTestBase;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.navigation.target.LinkTarget;
import com.torlanix.base.storage.prefs.SharedPrefsHelper;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.deeplink.DeepLinkResolver;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.share.ShareUrlBuilder;
import com.torlanix.start.AppStart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Links open their screens through MainActivity and DeepLinkResolver; share links. */
public class LinkTest extends ShopTestBase {

    /**
     * Web host used to build the shop links below.
     */
    static final String SHOP = "https://tw.shopplatform.example";
    /**
     * Expected result for coupon 701 from a launch target: the fragment name, then the extras
     * sorted by key, which here include the fragment's class name.
     */
    static final String COUPON_701 = "CouponDetailFragment 701 false com.torlanix.coupon.CouponDetailFragment";
    /**
     * Ref link base for this test shop; the same path under another shop id does not resolve.
     */
    static final String REF = "http://appservice.shopplatform.example/ref/25894/";

    /** The screen a link's target opens, with the values it hands over; null for no target. */
    static String opens(LinkTarget target) {
        // A null target gives null, so tests can assert that a link resolves to nothing.
        if (target == null) {
            return null;
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).get();
        target.launch(host);
        // Robolectric records activities started from the application; the next one is the intent
        // the target just launched.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The short class name starts with a dot when the class sits under the app's package, as
        // in ".product.ProductPageActivity".
        String screen = intent.getComponent().getShortClassName();
        // Holder activities only host a fragment, so their screen is named by the fragment class
        // taken from the extras and cut down to its simple name after the last dot.
        if (intent.getComponent().getClassName().equals(ContentFragmentHolderActivity.class.getName())) {
            screen = intent.getStringExtra(ContentFragmentHolderActivity.EXTRA_FRAGMENT_CLASS);
            screen = screen.substring(screen.lastIndexOf('.') + 1);
        }
        return screen + values(intent.getExtras());
    }

    private static String values(Bundle bundle) {
        StringBuilder s = new StringBuilder();
        // Keys are sorted in a TreeSet so the string does not depend on bundle order; a null
        // bundle gives an empty string.
        for (String key : bundle == null ? new java.util.TreeSet<String>() : new java.util.TreeSet<>(bundle.keySet())) {
            Object value = bundle.get(key);
            // Nested bundles are flattened in place, and each plain value gets a leading space, so
            // a null value appears as " null".
            s.append(value instanceof Bundle ? values((Bundle) value) : " " + value);
        }
        return s.toString();
    }

    /** The fragment a holder activity shows, with its arguments. */
    public static String shows(Activity top) {
        // Unlike opens, this reads the arguments of the fragment in content_frame, which lack the
        // fragment class name; compare COUPON_701 with the string expected in the geofence
        // notification test.
        Fragment fragment = ((FragmentActivity) top).getSupportFragmentManager().findFragmentById(com.torlanix.R.id.content_frame);
        return fragment.getClass().getSimpleName() + values(fragment.getArguments());
    }

    private static String opens(String link) {
        // Resolves the link directly with a new DeepLinkResolver, without starting the app.
        return opens(new DeepLinkResolver().resolve(link));
    }

    @Test
    public void productLinkOpensProductPage() throws Exception {
        // Opens through the app's start path and settles; if the check fails, the assertion
        // message names the activity that came up.
        Activity top = settle(open(SHOP + "/SalePage/Index/5001"));
        assertTrue(top.getClass().getName(), top instanceof ProductPageActivity);
        assertTrue(AppStart.findText(top.getWindow().getDecorView(), "手作陶瓷馬克杯") != null);
    }

    @Test
    public void pageLinksResolveToTheirScreens() {
        assertEquals(".product.ProductPageActivity null 5001 Normal", opens("http://tw.shopplatform.example/salepage/index/5001"));
        // Query values become extras: sortMode Newest and listMode List arrive as "Newest" and
        // "LIST".
        assertEquals("SalePageListFragment 12 Shop LIST Newest com.torlanix.category.SalePageListFragment", opens(SHOP + "/v2/official/25894/SalePageCategory/12?sortMode=Newest&listMode=List"));
        assertEquals("SearchResultFragment -1 Shop false null null 馬克杯 25894 com.torlanix.category.SearchResultFragment", opens(SHOP + "/Search?q=馬克杯"));
        assertEquals("LocationListFragment 25894 com.torlanix.o2oshop.location.LocationListFragment", opens(SHOP + "/storelist/25894"));
        assertEquals("O2oStoreDetailFragment 9001 com.torlanix.o2oshop.detail.O2oStoreDetailFragment", opens(SHOP + "/StoreDetail/25894/9001"));
        assertEquals(COUPON_701, opens(SHOP + "/Coupon/Detail/701"));
        assertEquals(".module.shoppingcart.ui.ShoppingCartActivity", opens(SHOP + "/shoppingcart/index"));
        // A relay link whose shopId is not a number resolves to no target.
        assertNull(opens(SHOP + "/v2/VipMember/CustomLinkRelay?shopId=abc"));
    }

    @Test
    public void ownRefLinksResolveAndOtherShopsAndHostsDoNot() {
        assertEquals(".product.ProductPageActivity null 5001 Normal", opens(REF + "SalePage/5001"));
        assertEquals("CustomPageFragment summer2024 com.torlanix.cms.CustomPageFragment", opens(REF + "page/summer2024"));
        assertEquals("HiddenSalePageFragment vip-only com.torlanix.cms.HiddenSalePageFragment", opens(REF + "hidden/vip-only"));
        assertEquals("LoyaltyPointFragment2 com.torlanix.memberzone.v2.loyaltypoint.LoyaltyPointFragment2", opens(REF + "loyaltypoint"));
        assertEquals("InfoModuleListFragment 文章 Article com.torlanix.module.infomodule.ui.list.InfoModuleListFragment", opens(REF + "articlelist"));
        assertEquals("PromotionListFragment null com.torlanix.module.promotion.ui.list.PromotionListFragment", opens(REF + "promotionlist"));
        assertEquals(".module.promotion.ui.v2.PromoteActivity com.torlanix.module.promotion.ui.v2.PromoteDetailFragment false 301", opens(REF + "promotion/301"));
        assertEquals("CouponTabFragment 0 com.torlanix.coupon.CouponTabFragment", opens(REF + "couponlist"));
        assertEquals("ECouponListFragment null com.torlanix.ecoupon.ECouponListFragment", opens(REF + "ecouponlist"));
        assertEquals(".activity.ActivityDetailActivity 11", opens(REF + "activity/11"));
        assertEquals("CustomerServiceFragment null com.torlanix.web.CustomerServiceFragment", opens(REF + "CustomerService"));
        assertEquals("TradesOrderListFragment null com.torlanix.web.TradesOrderListFragment", opens(REF + "TradesOrderList"));
        // The same path under shop id 11111 and a link on an unrelated host both resolve to null.
        assertNull(opens("http://appservice.shopplatform.example/ref/11111/SalePage/5001"));
        assertNull(opens("https://www.example.org/SalePage/Index/5001"));
    }

    @Test
    public void otherShopLinkOpensAsWebPage() throws Exception {
        // The other-shop link that resolves to nothing above is still opened by the app, as a web
        // fragment holding the full url.
        Activity top = settle(open("http://appservice.shopplatform.example/ref/11111/SalePage/5001"));
        assertEquals("BaseWebFragment http://appservice.shopplatform.example/ref/11111/SalePage/5001",
                shows(top));
    }

    /** The url the page's WebView loaded, and the page's title. */
    private String loaded(LinkTarget target) throws Exception {
        // Launches the target from a bare activity, then starts the recorded intent through
        // AppStart with the test's controllers so the page really loads.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).get();
        target.launch(host);
        Activity page = settle(AppStart.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), controllers));
        // The web fragment's view is itself the WebView, so its shadow reports the last url it was
        // given.
        WebView webView = (WebView) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(com.torlanix.R.id.content_frame).getView();
        return shadowOf(webView).getLastLoadedUrl() + " " + page.getTitle();
    }

    @Test
    public void webPagesLoadTheirUrls() throws Exception {
        assertEquals("http://tw.shopplatform.example/v2/shop/25894/privacy 隱私權政策", loaded(ActivityNavigator.privacyPolicyLauncher()));
        // A method reference serves as the LinkTarget here; it opens the shop's home page with
        // shopId in the query.
        assertEquals("http://tw.shopplatform.example/?shopId=25894 Torlanix 商店", loaded(ActivityNavigator::openWebPage));
    }

    @Test
    public void geofenceNotificationOpensItsCoupon() throws Exception {
        NotifyMessage message = new NotifyMessage();
        // A Coupon target type with the coupon id in CustomField1 resolves to the same screen as
        // the coupon link.
        message.TargetType = "Coupon";
        message.CustomField1 = "701";
        assertEquals(COUPON_701, opens(new DeepLinkResolver().resolveNotification(message)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Delivered as an extra on a MainActivity intent, the same message leads to the coupon
        // fragment once the app starts.
        intent.putExtra("com.torlanix.o2o.notify.message", message);
        Activity top = settle(AppStart.launch(intent, controllers));
        assertEquals("CouponDetailFragment 701 false", shows(top));
    }

    @Test
    public void shareLinksUseCustomHostOnlyWhenSet() {
        assertEquals("http://appservice.shopplatform.example/ref/25894/SalePage/5001", RefUrlBuilder.buildRefUrl("SalePage", 5001));
        // Storing only the custom host leaves the share builder on the default host.
        SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("com.torlanix.serversettings.customhost", "shop.custom.example").commit();
        assertEquals("http://appservice.shopplatform.example/ref/25894/SalePage/5001", ShareUrlBuilder.buildRefUrl("SalePage", 5001));
        // Once the enabled flag is also stored, RefUrlBuilder and ShareUrlBuilder both use the
        // custom host and keep the ref path.
        SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putBoolean("com.torlanix.serversettings.customhost.enabled", true).commit();
        assertEquals("http://shop.custom.example/ref/25894/SalePage/5001", RefUrlBuilder.buildRefUrl("SalePage", 5001));
        assertEquals("http://shop.custom.example/ref/25894/Coupon/701", ShareUrlBuilder.buildRefUrl("Coupon", 701));
    }
}
