package com.torlanix.base.utils.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlanix.AppContextHolder;
import com.torlanix.base.content.type.ContentType;
import com.torlanix.base.modules.ModuleProvider;
import com.torlanix.base.modules.coupon.CouponModule;
import com.torlanix.base.modules.hotsale.HotSaleModule;
import com.torlanix.base.modules.info.InfoModule;
import com.torlanix.base.modules.promotion.PromotionModule;
import com.torlanix.base.modules.shoppingcart.ShoppingCartModule;
import com.torlanix.base.navigation.target.LinkTarget;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.launcher.ActivityLauncher;
import com.torlanix.settings.SettingFragment;
import com.torlanix.web.WebFragment;

/**
 * Opens the pages that are known by name: fragments by class name, the login page, the home and
 * the list pages of the app's modules. A xxx method returns the page's LinkTarget (null when the
 * module is not there), an openXxx method opens it.
 */
public final class NavigationUtils {

    private NavigationUtils() {
    }

    private static ModuleProvider modules() {
        return (ModuleProvider) AppContextHolder.context;
    }

    private static void launch(Context context, LinkTarget target) {
        if (target != null) {
            target.launch(context);
        }
    }

    /**
     * The fragment of that class name, with the bundle as its arguments.
     */
    public static LinkTarget fragmentPage(String className, Bundle bundle) {
        return new FragmentLauncher(className).setBundle(bundle);
    }

    public static void openFragmentByName(Context context, String className, Bundle bundle) {
        fragmentPage(className, bundle).launch(context);
    }

    /**
     * A page by its class name; with neither a class name nor a title it is the login page. A
     * page named by its title alone is not known here, so that gives null. isShowBanner is not
     * used.
     */
    public static LinkTarget pageLauncher(String className, String title, Bundle bundle, boolean isShowBanner) {
        if (className != null) {
            return fragmentPage(className, bundle);
        }
        if (title == null || title.isEmpty()) {
            return loginPage(null, bundle);
        }
        return null;
    }

    public static void openPage(Context context, String className, String title, Bundle bundle, boolean isShowBanner) {
        launch(context, pageLauncher(className, title, bundle, isShowBanner));
    }

    /**
     * The login page: the named fragment, or the login module's one when the name is null.
     */
    private static FragmentLauncher loginPage(String fragmentName, Bundle bundle) {
        String name = fragmentName != null ? fragmentName : modules().getLoginModule().getLoginFragmentName();
        return new FragmentLauncher(name).setBundle(bundle);
    }

    public static void goToLogin(Context context, String fragmentName, Bundle bundle) {
        loginPage(fragmentName, bundle).launch(context);
    }

    /**
     * Opens the login page; its result comes back to the fragment under requestCode.
     */
    public static void openLoginForResult(Fragment fragment, String fragmentName, Bundle bundle, int requestCode) {
        fragment.startActivityForResult(loginPage(fragmentName, bundle).createIntent(fragment.requireContext()), requestCode);
    }

    /**
     * Back to the app's main screen: the screens above it close and it gets the intent.
     */
    public static void openHome(Context context) {
        ActivityLauncher launcher = new ActivityLauncher();
        launcher.targetClass = AppContextHolder.module.getMainRouter().getAppFeatures().getMainClass();
        launcher.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        launcher.launch(context);
    }

    /**
     * This app is one shop, so a shop, whatever its id, opens at the app's home.
     */
    public static void openShop(Context context, int shopId) {
        openHome(context);
    }

    public static LinkTarget hotSaleRanking() {
        HotSaleModule module = modules().getHotSaleModule();
        return module != null ? fragmentPage(module.getHotSaleFragmentClassName(), null) : null;
    }

    public static void openHotSaleRanking(Context context) {
        launch(context, hotSaleRanking());
    }

    public static LinkTarget eCouponList() {
        CouponModule module = modules().getCouponModule();
        return module != null ? fragmentPage(module.getCouponListFragmentClassName(), null) : null;
    }

    public static void openECoupon(Context context) {
        launch(context, eCouponList());
    }

    public static LinkTarget promotionList() {
        PromotionModule module = modules().getPromotionModule();
        return module != null ? fragmentPage(module.getPromotionListFragmentClassName(), null) : null;
    }

    public static LinkTarget infoLauncher(Bundle bundle) {
        InfoModule module = modules().getInfoModule();
        return module != null ? fragmentPage(module.getInfoFragmentClassName(), bundle) : null;
    }

    /**
     * Shows HTML content on the app's HTML page, with a back control.
     */
    public static void openWebContent(Context context, String html) {
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.extra.html", html);
        bundle.putBoolean("com.torlanix.extra.is.need.show.back", true);
        openFragmentByName(context, "com.torlanix.web.HtmlFragment", bundle);
    }

    /**
     * The info module's list of one kind (Article, Album, Video) under that title.
     */
    public static LinkTarget infoModuleList(ContentType type, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.infomodule.type", type.name());
        bundle.putString("com.torlanix.infomodule.title", title);
        return infoLauncher(bundle);
    }

    /**
     * One article, album or video (type "article", "album" or "video") under that title.
     */
    public static LinkTarget infoModuleDetail(String type, int id, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.infomodule.type", type);
        bundle.putInt("com.torlanix.infomodule.id", id);
        bundle.putString("com.torlanix.infomodule.title", title);
        return fragmentPage("com.torlanix.module.infomodule.ui.detail.InfoModuleDetailFragment", bundle);
    }

    public static void openCodePage(Context context, String type, int id, String title) {
        launch(context, infoModuleDetail(type, id, title));
    }

    /**
     * The member's loyalty points.
     */
    public static LinkTarget loyaltyPoint() {
        return fragmentPage("com.torlanix.memberzone.v2.loyaltypoint.LoyaltyPointFragment2", null);
    }

    /**
     * The info module's page (the shop's blog).
     */
    public static void openBlog(Context context) {
        launch(context, infoLauncher(null));
    }

    /**
     * The shopping cart, the shopping-cart module's activity.
     */
    public static LinkTarget shoppingCart() {
        ShoppingCartModule module = modules().getShoppingCartModule();
        if (module == null) {
            return null;
        }
        ActivityLauncher launcher = new ActivityLauncher();
        launcher.targetClass = module.getShoppingCartActivityClass();
        return launcher;
    }

    public static void goToShoppingCart(Context context) {
        launch(context, shoppingCart());
    }

    /**
     * The promotion module's page of a promotion (its class named in fragmentClassName) in the
     * module's promotion activity; null when the module is not there. From the cart
     * (isShoppingCart) it goes back to the cart.
     */
    private static LinkTarget promotePage(String fragmentClassName, int promotionId, boolean isShoppingCart) {
        ActivityLauncher launcher = new ActivityLauncher();
        try {
            launcher.targetClass = Class.forName("com.torlanix.module.promotion.ui.v2.PromoteActivity");
        } catch (ClassNotFoundException e) {
            return null;
        }
        launcher.bundle = new Bundle();
        launcher.bundle.putInt("com.torlanix.promotedetail.promotionid", promotionId);
        launcher.bundle.putBoolean("com.torlanix.promotedetail.isshoppingcart", isShoppingCart);
        launcher.bundle.putString("com.torlanix.promotedetail.fragmentclass", fragmentClassName);
        return launcher;
    }

    public static LinkTarget promotionDetail(int promotionId, boolean isShoppingCart) {
        return promotePage("com.torlanix.module.promotion.ui.v2.PromoteDetailFragment", promotionId, isShoppingCart);
    }

    public static LinkTarget promotionEngineDetail(int promotionId, boolean isShoppingCart) {
        return promotePage("com.torlanix.module.promotion.ui.v3.PromotionEngineFragment", promotionId, isShoppingCart);
    }

    /**
     * A promotion of the cart: its promotion page, which goes back to the cart.
     */
    public static void openPromotion(Context context, PromotionDetail promotion) {
        launch(context, promotionDetail(promotion.PromotionId, true));
    }

    /**
     * The full text of a promotion: name, period, rules and notes.
     */
    public static void openPromotionDetail(Context context, PromotionV2Data data, boolean isShoppingCart) {
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.promotioninfo.name", data.getName());
        bundle.putSerializable("com.torlanix.promotioninfo.start", data.getStartDateTime());
        bundle.putSerializable("com.torlanix.promotioninfo.end", data.getEndDateTime());
        bundle.putString("com.torlanix.promotioninfo.description", data.getDescription());
        bundle.putString("com.torlanix.promotioninfo.notice", data.getNotice());
        bundle.putBoolean("com.torlanix.promotedetail.isshoppingcart", isShoppingCart);
        launch(context, fragmentPage("com.torlanix.module.promotion.ui.v2.PromotionInfoFragment", bundle));
    }

    /**
     * An e-coupon; from tells where it was opened from ("arg_from_promotion" or "arg_from_other").
     */
    public static LinkTarget eCouponDetail(int eCouponId, String from) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.ecoupon.id", eCouponId);
        bundle.putString("com.torlanix.ecoupon.from", from);
        return fragmentPage("com.torlanix.ecoupon.ECouponDetailFragment", bundle);
    }

    private static LinkTarget eCouponList(String listType) {
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.ecoupon.listType", listType);
        return fragmentPage("com.torlanix.ecoupon.ECouponListFragment", bundle);
    }

    /**
     * The member's own e-coupons.
     */
    public static LinkTarget myECoupon() {
        return eCouponList("my");
    }

    /**
     * The e-coupons a member gets for loyalty points.
     */
    public static LinkTarget loyaltyPointECouponList() {
        return eCouponList("loyaltypoint");
    }

    /**
     * The same page for the activity-based navigation: fragment pages open in an activity of their
     * own already.
     */
    public static LinkTarget loyaltyPointECouponListActivity() {
        return loyaltyPointECouponList();
    }

    /**
     * The coupons a member gets for loyalty points.
     */
    public static void openCouponPage(Context context) {
        launch(context, loyaltyPointECouponList());
    }

    /**
     * The settings page, where the app's cache is cleared.
     */
    public static void openCacheSettings(Context context) {
        openFragmentByName(context, SettingFragment.class.getName(), null);
    }

    /**
     * The brand is this app's one shop, so a brand opens at the app's home, as a shop does.
     */
    public static void openBrand(Context context, int brandId) {
        openHome(context);
    }

    /**
     * A guest is sent to the login page, a member to the app's home.
     */
    public static void openNavWithFlag(Context context, int code, boolean isGuest) {
        if (isGuest) {
            goToLogin(context, null, null);
        } else {
            openHome(context);
        }
    }

    public static void openNavWithFlagAlt(Context context, int code, boolean isGuest) {
        openNavWithFlag(context, code, isGuest);
    }

    /**
     * A payment's result page: the URL that the payment returns to, shown on a web page.
     */
    public static LinkTarget paymentResult(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.extra.url", url);
        return fragmentPage(WebFragment.class.getName(), bundle);
    }
}
