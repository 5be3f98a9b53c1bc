/*
 * Tests the coupon screens against the fake server: the all and my tabs, opening a coupon's
 * detail, the e-coupon list and the campaign web page. Coupon lists are found as
 * CouponListFragment children of the activity's fragments, matched by their list-type argument,
 * and their text is read with PromotionTest's helpers. The campaign page is checked for its loaded
 * URL and headers, its share intent, and that it cancels a page with a certificate error.
 */
package com.torlanix.coupon;

import static com.torlanix.promotion.PromotionTest.row;
import static com.torlanix.promotion.PromotionTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.MenuItem;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.torlanix.AppResources;
import com.torlanix.R;
import com.torlanix.ShopTestBase;
import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.coupon.list.CouponListFragment;
import com.torlanix.coupon2.CouponRepository;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.link.ActivityNavigator;

import io.reactivex.subscribers.TestSubscriber;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

/** The coupon tabs and lists, the coupon data and the campaign page. */
public class CouponTest extends ShopTestBase {

    static final String REF = "http://appservice.shopplatform.example/ref/25894/";

    @Test
    public void allTabListsRegularCouponsThenDividerThenType4() throws Exception {
        // Reverses the server's coupon array, so the order checked below cannot simply come from
        // the server's order.
        JsonArray coupons = server.data().getAsJsonArray("coupons");
        JsonArray reversed = new JsonArray();
        for (int i = coupons.size() - 1; i >= 0; i--) {
            reversed.add(coupons.get(i));
        }
        server.data().add("coupons", reversed);
        Activity top = open(REF + "couponlist");
        String shown = texts(myOrAll(top, "com.torlanix.coupon.allList").getView());
        int regular = shown.indexOf("新會員折價券");
        int other = shown.indexOf("戶外用品現折券");
        // Even with the data reversed, 戶外用品現折券 must still appear before 新會員折價券.
        assertTrue(shown, other >= 0 && regular > other);
        RecyclerView list = myOrAll(top, "com.torlanix.coupon.allList").getView().findViewById(AppResources.id.coupon_list_recyclerview);
        // Four rows. Position 2 has a different view type from positions 0 and 3, which share one,
        // so position 2 is the divider.
        assertEquals(4, list.getAdapter().getItemCount());
        assertNotEquals(list.getAdapter().getItemViewType(0), list.getAdapter().getItemViewType(2));
        assertEquals(list.getAdapter().getItemViewType(0), list.getAdapter().getItemViewType(3));
    }

    @Test
    public void validCouponOpensDetailAndSoldOutOneDoesNot() throws Exception {
        Activity list = settle(open(REF + "couponlist"));
        // Tapping 戶外用品現折券 must leave the same activity on top, while tapping 新會員折價券 must open
        // CouponDetailFragment in content_frame.
        row(list, "戶外用品現折券").performClick();
        assertSame(list, settle(list));
        row(list, "新會員折價券").performClick();
        Activity top = settle(list);
        Fragment detail = ((FragmentActivity) top).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(String.valueOf(detail), detail instanceof CouponDetailFragment);
        String shown = texts(top.getWindow().getDecorView());
        assertTrue(shown, shown.contains("新會員折價券") && shown.contains("剩餘 380 張"));
    }

    @Test
    public void guestOnMyTabIsSentToLoginAndSeesEmptyList() throws Exception {
        Activity list = open(REF + "couponlist");
        // A guest tapping 我的優惠券 is taken to the login module's fragment, while the my list behind
        // it shows the no-coupons text.
        row(list, "我的優惠券").performClick();
        Activity top = settle(list);
        Fragment login = ((FragmentActivity) top).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(app().getLoginModule().getLoginFragmentName(), login.getClass().getName());
        assertTrue(texts(myOrAll(list, "com.torlanix.coupon.myList").getView()).contains("您目前沒有優惠券"));
    }

    @Test
    public void memberDefaultTabShowsOwnCouponsWithoutLogin() throws Exception {
        signIn();
        Activity home = open(null);
        // A signed-in member launched onto tab 1 sees their own coupons in the my list without
        // passing through login, and 戶外用品現折券 is not among them.
        ActivityNavigator.couponTabLauncher(1).launch(home);
        Activity top = settle(home);
        String shown = texts(myOrAll(top, "com.torlanix.coupon.myList").getView());
        assertTrue(shown, shown.contains("新會員折價券") && shown.contains("門市兌換券"));
        assertFalse(shown, shown.contains("戶外用品現折券"));
    }

    @Test
    public void eCouponListComesFromCdnOrApi() throws Exception {
        Activity top = settle(open(REF + "ecouponlist"));
        String shown = texts(top.getWindow().getDecorView());
        assertTrue(shown, shown.contains("全館滿千折百電子券") && shown.contains("點數兌換 50 元電子券"));
        // Subscribes to the repository's e-coupons directly, then polls up to 200 times with 50 ms
        // pauses, idling the main looper, until a list arrives. The second coupon must have id
        // 802.
        TestSubscriber<List<ECouponDetail>> api = new CouponRepository(false).getECoupons().test();
        for (int i = 0; i < 200 && api.values().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(802, api.values().get(0).get(1).getId());
        assertEquals("點數兌換 50 元電子券", api.values().get(0).get(1).getName());
    }

    @Test
    public void campaignPageLoadsActivityUrlAndSharesItsLink() throws Exception {
        Activity top = open(REF + "activity/11");
        assertTrue(top.getClass().getName(), top instanceof ActivityDetailActivity);
        WebView web = top.findViewById(R.id.webview_wv);
        // The URL combines shop id 25894 and activity id 11, and it must be loaded with extra HTTP
        // headers.
        assertEquals("http://tw.shopplatform.example/activity/detail/25894/11", shadowOf(web).getLastLoadedUrl());
        assertFalse(shadowOf(web).getLastAdditionalHttpHeaders().isEmpty());
        Intent share = share(top);
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The started intent may be a chooser that wraps the send intent in EXTRA_INTENT, so the
        // text is read from the inner intent when there is one.
        String text = (send != null ? send : share).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("春季居家選物節") && text.endsWith("/ref/25894/activity/11"));
    }

    @Test
    public void campaignPageThatFailedToLoadSharesNothing() throws Exception {
        // Activity 99 does not load, so tapping share must start nothing.
        Activity top = open(REF + "activity/99");
        assertNull(share(top));
    }

    @Test
    public void campaignPageCancelsAPageWithABadCertificate() throws Exception {
        Activity top = open(REF + "activity/11");
        WebView web = top.findViewById(R.id.webview_wv);
        // A one-element array, so the anonymous handler can record the cancel from inside it.
        boolean[] cancelled = {false};
        // Calls the WebView client directly with an untrusted-certificate error. The client must
        // call cancel on the handler.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("tw.shopplatform.example", "unknown", new Date(), new Date()),
                "https://tw.shopplatform.example/activity/detail/25894/11"));
        assertTrue(cancelled[0]);
    }

    /** Taps the page's share menu item; returns what it started, if anything. */
    private static Intent share(Activity top) {
        // Fills a RoboMenu through the activity's onCreateOptionsMenu and clicks each item titled
        // 分享. It returns the next started activity, or null if nothing was started.
        RoboMenu menu = new RoboMenu(top);
        top.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if ("分享".contentEquals(item.getTitle())) {
                ((RoboMenuItem) item).click();
            }
        }
        return shadowOf(top).getNextStartedActivity();
    }

    private static com.torlanix.NyApp app() {
        return (com.torlanix.NyApp) org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** The coupon list of that type among the coupon tabs of the activity. */
    private static Fragment myOrAll(Activity top, String listType) {
        // Searches the child fragments of each top-level fragment and returns the
        // CouponListFragment whose LIST_TYPE_KEY argument equals listType. It throws if there is
        // none.
        for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof CouponListFragment
                        && listType.equals(child.getArguments().getString(CouponListFragment.LIST_TYPE_KEY))) {
                    return child;
                }
            }
        }
        throw new AssertionError("no " + listType);
    }
}
