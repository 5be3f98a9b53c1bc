/*
 * Robolectric tests of the shop home screen and the screens it leads to. Each test starts the app
 * with start, finds the ShopMainFragment in the top activity with home, and checks its pager,
 * brand area and the texts in the view tree through assertShows. Several tests first change the
 * server's data or clear AppContextHolder's cmsContext, so the home takes another loading path.
 * The location test sends permission results and lifecycle steps by hand through Robolectric
 * shadows and the base class's controllers.
 */
package com.torlanix.shopapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppContextHolder;
import com.torlanix.R;
import com.torlanix.ShopTestBase;
import com.torlanix.category.CategoryListTest;
import com.torlanix.cms.CustomPageFragment;
import com.torlanix.component.data.PromotionFlipperData;
import com.torlanix.data.model.shopapp.home.ECoupon;
import com.torlanix.home.ThemeAdapter;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.o2oshop.geofence.O2OLBSServiceByGMS;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.shopapp.theme.ShopHomeFragment;
import com.torlanix.shopapp.theme.component.PromotionFlipperComponent;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.start.AppStart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The tabbed shop home, its brand and introduction, the themed home and the location permission. */
public class ShopHomeTest extends ShopTestBase {

    /**
     * Looks only at the fragments held directly by the activity's support fragment manager and
     * returns the first ShopMainFragment. When there is none it throws an AssertionError that
     * names the activity, so the test fails with a message instead of a NullPointerException
     * later.
     */
    static ShopMainFragment home(Activity top) {
        for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopMainFragment) {
                return (ShopMainFragment) f;
            }
        }
        throw new AssertionError("no shop home in " + top);
    }

    /** Opened as in the base class, then settled once more: on a busy machine the first settle can end before the last activity starts. */
    Activity start(String link) throws Exception {
        return settle(open(link));
    }

    /**
     * Each text is looked up in the whole decor view, and the text itself is the assertion
     * message, so a failure names the missing text.
     */
    public static void assertShows(Activity top, String... texts) {
        for (String text : texts) {
            assertNotNull(text, AppStart.findText(top.getWindow().getDecorView(), text));
        }
    }

    @Test
    public void homeShowsTabsInConfigOrderWithBrandAndCachedIntroduction() throws Exception {
        // A null link opens whatever open(null) lands on, and home() fails at once unless that
        // activity holds a ShopMainFragment.
        Activity top = start(null);
        ShopMainFragment home = home(top);
        assertTrue(home.introLoaded);
        // The adapter's page keys must match this exact list, so any change in tab order fails
        // here.
        assertEquals(Arrays.asList("Home", "SalePageList", "HotSaleRanking", "PromotionList", "InfoModule"),
                home.pagerState.adapter.pageKeys);
        // With the default CMS context the first tab is a CMS page; the test at 116 clears the
        // context and gets ShopHomeFragment instead.
        assertTrue(home.pagerState.adapter.getItem(0) instanceof CustomPageFragment);
        assertShows(top, "首頁", "全部商品", "熱銷排行", "活動", "文章", "全聯會員福利", "本週選物");
        assertEquals(View.VISIBLE, home.brandView.getVisibility());
        assertEquals("全聯會員福利", home.customizeBrandData.Title);
        // The introduction is read with an empty default, so a missing value fails the contains
        // check with the stored text as its message.
        String intro = top.getSharedPreferences("com.torlanix.shopapp.shopintroduction", 0)
                .getString("com.torlanix.shopapp.shopintroduction.intro.key", "");
        assertTrue(intro, intro.contains("TLX-CRM-25894"));
        // The CRM code is read from a second preferences file with a null default, so a code that
        // was never saved fails the equality check.
        assertEquals("TLX-CRM-25894", top.getSharedPreferences("com.torlanix.shared.preference", 0)
                .getString("com.torlanix.shop.onlineCRMCode", null));
    }

    @Test
    public void shopInformationTabsAndBrandButtonsOpenTheirPages() throws Exception {
        Activity main = start(null);
        // settle(main) afterwards returns whatever activity the launcher brought to the top.
        ActivityNavigator.shopIntroductionLauncher(new Bundle()).launch(main);
        assertShows(settle(main), "商店介紹", "購物須知", "客服資訊", "托拉尼生活選物");
        // The member button sends a guest to the login page; the brand button opens its product.
        AppStart.findText(main.getWindow().getDecorView(), "會員專區").performClick();
        // The login screen is recognised by its account field being present.
        assertNotNull(settle(main).findViewById(R.id.login_account));
        AppStart.findText(main.getWindow().getDecorView(), "品牌精選").performClick();
        Activity brand = settle(main);
        assertTrue(brand.getClass().getName(), brand instanceof ProductPageActivity);
        assertShows(brand, "輕量折疊露營椅");
    }

    @Test
    public void brandComesFromRestWhenGraphQlIsOff() throws Exception {
        // Turning off the server's pythia enable flag before start makes the home load its brand
        // by the other route, and outerPointCode then carries that route's value.
        server.data().getAsJsonObject("pythia").addProperty("enable", false);
        Activity top = start(null);
        ShopMainFragment home = home(top);
        assertEquals("PX-MEMBER", home.outerPointCode);
        assertShows(top, "全聯會員福利", "首頁");
    }

    /**
     * The tall screen lets the RecyclerView lay out enough rows for the later text checks and the
     * product tap to find their views.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void withoutCmsContextHomeTabIsThemedHome() throws Exception {
        AppContextHolder.instance.cmsContext = null;
        Activity top = start(null);
        ShopMainFragment home = home(top);
        Fragment page = home.pagerState.adapter.getItem(0);
        // With no CMS context the first tab is the themed home rather than a CustomPageFragment.
        assertTrue(page instanceof ShopHomeFragment);
        RecyclerView list = page.getView().findViewById(R.id.shop_home_list);
        assertFalse(((ThemeAdapter) list.getAdapter()).items.isEmpty());
        // The flipper keeps the coupons with some left (701: 380, 703: 188), not 702 (none left).
        List<Integer> left = new ArrayList<>();
        for (ThemeComponent item : ((ThemeAdapter) list.getAdapter()).items) {
            if (item instanceof PromotionFlipperComponent) {
                for (ECoupon coupon : ((PromotionFlipperData) item.getDataWrapper()).getData()) {
                    left.add(coupon.CouponTotalCount);
                }
            }
        }
        // The order matters: the coupons stay in server order, with the one that has no count left
        // dropped from between them.
        assertEquals(Arrays.asList(380, 188), left);
        assertShows(top, "首頁");
        // The page shows the shop's components; a recommended product opens its page.
        assertShows(top, "戶外休閒", "本週熱銷排行", "推薦商品", "最新文章");
        CategoryListTest.tapRow(top, "戶外露營燈（預購）");
        Activity product = settle(top);
        assertTrue(product.getClass().getName(), product instanceof ProductPageActivity);
    }

    @Test
    public void themedHomeStillShowsItsComponentsWhenRecommendationsFail() throws Exception {
        AppContextHolder.instance.cmsContext = null;
        // Removing the products list makes the recommendation request fail, while the other
        // components still have their data.
        server.data().remove("products");
        Fragment page = home(start(null)).pagerState.adapter.getItem(0);
        RecyclerView list = page.getView().findViewById(R.id.shop_home_list);
        boolean flipper = false;
        for (ThemeComponent item : ((ThemeAdapter) list.getAdapter()).items) {
            // The flag ends true if any item in the list is a flipper.
            flipper |= item instanceof PromotionFlipperComponent;
        }
        assertTrue(flipper);
    }

    @Test
    public void locationPermissionDenialRationaleAndGrant() throws Exception {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        Activity top = start(null);
        ShadowActivity shadow = shadowOf(top);
        // Drains the queue of started activities, so the next read after the denial sees only the
        // settings intent.
        while (shadow.getNextStartedActivity() != null) {
            // drops the permission requests already made
        }

        // Declined for good: the app's settings open.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        // Rationale is still off at this point, so a denial counts as final and the app sends the
        // user to its settings page.
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Runs the main-looper work posted by the result handler before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // Back on the home after a decline that may be asked again: the snackbar explains.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(permission, true);
        // The home checks the permission again as it comes back through start and resume, and this
        // time shows the rationale text.
        restart(top);
        assertShows(top, "允許存取位置資訊，即可查看離您最近的門市");

        // Granted: the location service starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // Once the permission is granted, the same restart starts the location service instead.
        restart(top);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(O2OLBSServiceByGMS.class.getName(), service.getComponent().getClassName());
    }

    /**
     * Runs the full pause, stop, restart, start and resume sequence on the controller that created
     * this activity. If no controller matches, only the looper is idled.
     */
    private void restart(Activity top) throws Exception {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == top) {
                controller.pause().stop().restart().start().resume();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
