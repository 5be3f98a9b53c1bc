/*
 * Maps three kinds of input to a LinkTarget, the object the app's navigation opens: a link URL, a
 * layout template block and a push notification message. resolve does the URL work. It lowercases
 * and parses the link and accepts only the shop, server or app-service hosts from AppConfig. It
 * then tries path patterns in a fixed order, with "/ref/<shop id>" paths and other paths on
 * separate branches. resolveTemplate and resolveNotification switch on an enum read from their
 * input and hand full URLs back to resolve, falling back to a URL launcher when it returns null.
 * No state is kept between calls: each branch reads the shop id, the hosts and the navigation mode
 * at call time, and the mode decides between activity and fragment launchers.
 */
package com.torlanix.deeplink;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.torlanix.AppContextHolder;
import com.torlanix.R;
import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config.AppFlavor;
import com.torlanix.base.content.type.ContentType;
import com.torlanix.base.modules.CoreModule;
import com.torlanix.base.navigation.target.LinkTarget;
import com.torlanix.base.utils.CategoryType;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.navigation.FragmentBuilder;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.category.CategoryOrderBy;
import com.torlanix.category.SalePageListFragment;
import com.torlanix.category.SearchOrderBy;
import com.torlanix.coupon.CouponDetailFragment;
import com.torlanix.data.ApiStrings;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.layout.LayoutTargetInfo;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.type.CategoryListMode;
import com.torlanix.data.type.NotifyTargetType;
import com.torlanix.launcher.ActivityLauncher;
import com.torlanix.base.utils.navigation.FragmentLauncher;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.link.AppLogger;
import com.torlanix.link.CodePrefixMatcher;
import com.torlanix.link.EnumUtils;
import com.torlanix.link.UrlQueryParams;
import com.torlanix.memberzone.MemberzoneSettingFragment;
import com.torlanix.memberzone.v2.MemberCardFragment;
import com.torlanix.memberzone.v2.loyaltypoint.LoyaltyPointFragment2;
import com.torlanix.notify.NotificationKind;
import com.torlanix.o2oshop.detail.O2oStoreDetailFragment;
import com.torlanix.o2oshop.location.LocationListFragment;
import com.torlanix.rewardpoint.RewardPointFragment;
import com.torlanix.web.CustomLinkWebFragment;
import com.torlanix.web.CustomerServiceFragment;
import com.torlanix.web.InvoiceFragment;
import com.torlanix.web.InvoiceWebFragment;
import com.torlanix.web.JkoPayRedirectFragment;
import com.torlanix.web.QuestionInsertFragment;
import com.torlanix.web.RegularOrderWebFragment;
import com.torlanix.web.ThirdPartyPaymentType;
import com.torlanix.web.TradesOrderDetailFragment;
import com.torlanix.web.TradesOrderDetailV2Fragment;
import com.torlanix.web.TradesOrderListFragment;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the three resolve methods of CoreModule and holds no instance fields, so one instance
 * can serve any number of calls.
 */
public class DeepLinkResolver implements CoreModule {
    /**
     * Returns the destination for a link, or null when the link is null, cannot be parsed, is on a
     * foreign host or matches no known path. Matching runs on the lowercased link, so path words
     * match in any case. Parts that must keep their case are re-read from the original link:
     * custom and hidden page names, the question URL and the relay shop id. Every branch whose id
     * extraction fails falls through to the final null.
     */
    @Override
    public final LinkTarget resolve(String link) {
        if (link == null) {
            return null;
        }
        String lowerLink;
        if (link != null) {
            // Everything matched below uses this lowercased copy, so "/SalePage/Index/5" and
            // "/salepage/index/5" resolve alike.
            lowerLink = link.toLowerCase();
        } else {
            lowerLink = link;
        }
        URL url;
        try {
            url = new URL(lowerLink);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        // A host-only link has the empty path here, not null, and goes on to the root pattern
        // further down.
        if (url.getPath() == null) {
            return null;
        }
        // isShop covers the configured shop host and its subdomains through isHostOf; a URL
        // without a host does not count as the shop.
        boolean isShop;
        if (url.getHost() != null) {
            String shopHost = url.getHost();
            if (isHostOf(shopHost, AppConfig.getShopHost())) {
                isShop = true;
            } else {
                isShop = false;
            }
        } else {
            isShop = false;
        }
        // A link is kept only if its host is the shop host, the server host or the app-service
        // host, each also through a subdomain. Any other host returns null before the path is
        // looked at.
        if (!isShop && !(url.getHost() != null
                && isHostOf(url.getHost(), AppConfig.getInstance().getServerHost()))) {
            boolean isAppServiceHost;
            if (url.getHost() != null) {
                String serviceHost = url.getHost();
                if (isHostOf(serviceHost, AppConfig.getAppServiceHost())) {
                    isAppServiceHost = true;
                } else {
                    isAppServiceHost = false;
                }
            } else {
                isAppServiceHost = false;
            }
            if (!isAppServiceHost) {
                return null;
            }
        }
        // The path comes from the lowercased URL and excludes the query and the part after '#';
        // those are read from lowerLink or link where a branch needs them.
        String path = url.getPath();
        // Ref paths are "/ref/..." or "/v2/official/ref/...". Among them, only those carrying this
        // app's shop id go further, so a ref link for another shop returns null here.
        if (isRefUrl(path)) {
            if (!isRefPath(path)) {
                return null;
            }
            // The ref patterns come from ApiStrings and are tested with String.matches, which
            // needs the whole path to match. The id is then taken with a shorter regex that
            // extractId finds anywhere in the path.
            if (path.matches(ApiStrings.refSalePagePattern())) {
                // For a path such as "/ref/12/salepage/345/" this finds 345. A failed find gives
                // -999, which isValidId rejects, and the method ends with null.
                int id = extractId("/salepage/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return ActivityNavigator.salePageLauncher(id);
                }
            } else if (path.matches(ApiStrings.refCustomPagePattern())) {
                try {
                    // Re-parses the original link, not the lowercased one, so the page name taken
                    // from group 2 of the same ApiStrings pattern keeps its case. A parse failure
                    // here returns null for the whole link.
                    String customPage = new URL(link).getPath();
                    Matcher m = Pattern.compile(ApiStrings.refCustomPagePattern()).matcher(customPage);
                    if (m.find()) {
                        return ActivityNavigator.customPageLauncher(m.group(2));
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (path.matches(ApiStrings.refHiddenPagePattern())) {
                try {
                    // Same re-read of the original-case path as for custom pages; group 2 becomes
                    // the hidden page name given to the fragment launcher.
                    String hiddenPage = new URL(link).getPath();
                    Matcher m = Pattern.compile(ApiStrings.refHiddenPagePattern()).matcher(hiddenPage);
                    if (m.find()) {
                        return ActivityNavigator.hiddenSalePageFragmentLauncher(m.group(2));
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (path.matches(ApiStrings.refHiddenSalePagePattern())) {
                try {
                    // As above, but the name goes to the hidden sale page launcher instead of the
                    // fragment launcher.
                    String hiddenSalePage = new URL(link).getPath();
                    Matcher m = Pattern.compile(ApiStrings.refHiddenSalePagePattern()).matcher(hiddenSalePage);
                    if (m.find()) {
                        return ActivityNavigator.hiddenSalePageLauncher(m.group(2));
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (path.matches(ApiStrings.refMallCategoryPattern())) {
                // The mall and shop category paths differ only in the CategoryType they pass.
                // Neither passes a list mode or an order, unlike the non-ref category branch,
                // which reads both from the query.
                int mallCategoryId = extractId("/mallsalepagecategory/(\\d+)/{0,1}", 1, path);
                if (isValidId(mallCategoryId)) {
                    return ActivityNavigator.categoryListLauncher(mallCategoryId, CategoryType.Mall, null, null);
                }
            } else if (path.matches(ApiStrings.refShopCategoryPattern())) {
                int shopCategoryId = extractId("/shopsalepagecategory/(\\d+)/{0,1}", 1, path);
                if (isValidId(shopCategoryId)) {
                    return ActivityNavigator.categoryListLauncher(shopCategoryId, CategoryType.Shop, null, null);
                }
            } else {
                if (path.matches(ApiStrings.refStoreListPattern())) {
                    // The store list opens for the configured shop id, not for an id taken from
                    // the path.
                    return ActivityNavigator.shopListLauncher(AppConfig.getInstance().getShopId());
                }
                if (path.matches(ApiStrings.refCouponListPattern())) {
                    // Tab index 0 is passed here; resolveNotification passes 1 for MyCouponList.
                    return ActivityNavigator.couponTabLauncher(0);
                }
                if (path.matches(ApiStrings.refCouponPattern())) {
                    int couponId = extractId("/coupon/(\\d+)/{0,1}", 1, path);
                    if (isValidId(couponId)) {
                        return ActivityNavigator.couponLauncher(couponId, false);
                    }
                } else if (path.matches(ApiStrings.refArticlePattern())) {
                    int articleId = extractId("/article/(\\d+)/{0,1}", 1, path);
                    if (isValidId(articleId)) {
                        // The first argument names the content kind and the third is the matching
                        // AppConfig value, so article, video and album links share one launcher.
                        return ActivityNavigator.codePageLauncher("article", articleId, AppConfig.getArticleValue());
                    }
                } else if (path.matches(ApiStrings.refVideoPattern())) {
                    int videoId = extractId("/video/(\\d+)/{0,1}", 1, path);
                    if (isValidId(videoId)) {
                        return ActivityNavigator.codePageLauncher("video", videoId, AppConfig.getVideoValue());
                    }
                } else if (path.matches(ApiStrings.refAlbumPattern())) {
                    int albumId = extractId("/album/(\\d+)/{0,1}", 1, path);
                    if (isValidId(albumId)) {
                        return ActivityNavigator.codePageLauncher("album", albumId, AppConfig.getAlbumValue());
                    }
                } else if (path.matches(ApiStrings.refECouponPattern())) {
                    int eCouponId = extractId("/ecoupon/(\\d+)/{0,1}", 1, path);
                    if (isValidId(eCouponId)) {
                        // "arg_from_other" is the origin tag for e-coupon detail here; only the
                        // non-ref detail branch can pass "arg_from_promotion".
                        return NavigationUtils.eCouponDetail(eCouponId, "arg_from_other");
                    }
                } else {
                    // Each list test below returns directly and the tests run in order, so the
                    // first pattern that matches decides the target.
                    if (path.matches(ApiStrings.refECouponListPattern())) {
                        return NavigationUtils.eCouponList();
                    }
                    if (path.matches(ApiStrings.refMyECouponPattern())) {
                        return NavigationUtils.myECoupon();
                    }
                    // Both ranking patterns here, and the hot-sale list pattern further down, lead
                    // to the same hot-sale ranking target.
                    if (path.matches(ApiStrings.refHotSaleRankingPattern())) {
                        return NavigationUtils.hotSaleRanking();
                    }
                    if (path.matches(ApiStrings.refHotSalePattern())) {
                        return NavigationUtils.hotSaleRanking();
                    }
                    if (path.matches(ApiStrings.refArticleListPattern())) {
                        return NavigationUtils.infoModuleList(ContentType.Article, AppConfig.getArticleValue());
                    }
                    if (path.matches(ApiStrings.refVideoListPattern())) {
                        return NavigationUtils.infoModuleList(ContentType.Video, AppConfig.getVideoValue());
                    }
                    if (path.matches(ApiStrings.refAlbumListPattern())) {
                        return NavigationUtils.infoModuleList(ContentType.Album, AppConfig.getAlbumValue());
                    }
                    if (path.matches(ApiStrings.refPromotionPattern())) {
                        int promotionId = extractId("/promotion/(\\d+)/{0,1}", 1, path);
                        if (isValidId(promotionId)) {
                            return NavigationUtils.promotionDetail(promotionId, false);
                        }
                    } else {
                        // The location list and store list ref paths both open the shop list for
                        // the configured shop id.
                        if (path.matches(ApiStrings.refLocationListPattern())) {
                            return ActivityNavigator.shopListLauncher(AppConfig.getInstance().getShopId());
                        }
                        if (path.matches(ApiStrings.refHotSaleListPattern())) {
                            return NavigationUtils.hotSaleRanking();
                        }
                        if (path.matches(ApiStrings.refInfoArticleListPattern())) {
                            return NavigationUtils.infoModuleList(ContentType.Article, AppConfig.getArticleValue());
                        }
                        if (path.matches(ApiStrings.refInfoVideoListPattern())) {
                            return NavigationUtils.infoModuleList(ContentType.Video, AppConfig.getVideoValue());
                        }
                        if (path.matches(ApiStrings.refInfoAlbumListPattern())) {
                            return NavigationUtils.infoModuleList(ContentType.Album, AppConfig.getAlbumValue());
                        }
                        if (path.matches(ApiStrings.refActivityPattern())) {
                            int activityId = extractId("/activity/(\\d+)/{0,1}", 1, path);
                            if (isValidId(activityId)) {
                                return ActivityNavigator.openActivityDetail(activityId);
                            }
                        } else {
                            if (path.matches(ApiStrings.refTradesOrderListPattern())) {
                                // The navigation mode chooses between an activity launcher and a
                                // fragment page launcher; both branches open the trades order
                                // list.
                                if (AppContextHolder.getNavigationMode().isActivityBased()) {
                                    return ActivityNavigator.tradesOrderListLauncher();
                                }
                                return ActivityNavigator.pageWithBundleLauncher(TradesOrderListFragment.class.getName(), null, false);
                            }
                            if (path.matches(ApiStrings.refCustomerServicePattern())) {
                                if (AppContextHolder.getNavigationMode().isActivityBased()) {
                                    // In activity-based mode the customer service path opens the
                                    // privacy policy launcher; in fragment mode it opens
                                    // CustomerServiceFragment.
                                    return ActivityNavigator.privacyPolicyLauncher();
                                }
                                return ActivityNavigator.pageWithBundleLauncher(CustomerServiceFragment.class.getName(), null, false);
                            }
                            if (path.matches(ApiStrings.refLocationRewardPointPattern())) {
                                int rewardActivityId = extractId("/locationrewardpoint/(\\d+)/{0,1}", 1, path);
                                if (isValidId(rewardActivityId)) {
                                    // The analytics event is sent here, as part of resolving, and
                                    // only when a valid id was found.
                                    AnalyticsTracker.sendEvent(AppContextHolder.context.getString(R.string.ga_category_reward_point),
                                            AppContextHolder.context.getString(R.string.ga_action_message_press),
                                            AppContextHolder.context.getString(R.string.ga_label_receive_sms_link));
                                    if (AppContextHolder.getNavigationMode().isActivityBased()) {
                                        // Activity mode passes 0 first and the id second. Fragment
                                        // mode puts the id in a bundle under
                                        // "rewardpoint.activity.id".
                                        return ActivityNavigator.rewardPointLauncher(0, rewardActivityId);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("rewardpoint.activity.id", rewardActivityId);
                                    return ActivityNavigator.pageWithBundleLauncher(RewardPointFragment.class.getName(), bundle, false);
                                }
                            } else {
                                if (path.matches(ApiStrings.refPromotionListPattern())) {
                                    return NavigationUtils.promotionList();
                                }
                                if (path.matches(ApiStrings.refLoyaltyPointPattern())) {
                                    if (AppContextHolder.getNavigationMode().isActivityBased()) {
                                        return NavigationUtils.loyaltyPoint();
                                    }
                                    // Fragment mode hands over an empty Bundle here, while the
                                    // non-ref loyalty index branch passes null.
                                    return NavigationUtils.fragmentPage(LoyaltyPointFragment2.class.getName(), new Bundle());
                                }
                                if (path.matches(ApiStrings.refRegularOrderPattern())) {
                                    if (AppContextHolder.getNavigationMode().isActivityBased()) {
                                        return ActivityNavigator.regularOrderLauncher();
                                    }
                                    return NavigationUtils.fragmentPage(RegularOrderWebFragment.class.getName(), new Bundle());
                                }
                                // The promotion engine id comes from the path, so
                                // ".../promotionengine/9" gives 9, opened with false as the second
                                // argument.
                                if (path.matches(ApiStrings.refPromotionEnginePattern())) {
                                    int pid = extractId("/promotionengine/(\\d+)/{0,1}", 1, path);
                                    if (isValidId(pid)) {
                                        return NavigationUtils.promotionEngineDetail(pid, false);
                                    }
                                } else {
                                    // Reached when no earlier ref pattern matched. The bare ref
                                    // path, with or without a trailing slash, opens the main
                                    // screen.
                                    if (path.equals(ApiStrings.getRefPath()) || (ApiStrings.getRefPath() + "/").equals(path)) {
                                        return ActivityNavigator.mainActivityLauncher();
                                    }
                                    // This repeats the check that admitted the path to the ref
                                    // branch, so it holds here, and any other ref path of this
                                    // shop also opens the main screen.
                                    if (isRefPath(path)) {
                                        return ActivityNavigator.mainActivityLauncher();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (path.matches(".*/salepage/index/\\d+(/.*|)")) {
            // The number after "/salepage/index/" is the id, also behind a "/v2/official/<shop id>"
            // prefix, so "/salepage/index/123" gives 123.
            int id = extractId("/salepage/index/(\\d+)", 1, path);
            if (isValidId(id)) {
                return ActivityNavigator.salePageLauncher(id);
            }
        } else if (path.matches("(?i).*/salepage/index/([\\d\\S&&[^/]]+)(/.*|)")) {
            // Reached when the part after "/salepage/index/" is not all digits. The class
            // [\d\S&&[^/]] allows any run of non-space characters other than '/', so
            // "/salepage/index/Ab-9" gives the hidden page "Ab-9" read from the original-case
            // link.
            try {
                String hiddenPage = new URL(link).getPath();
                Matcher m = Pattern.compile("(?i).*/salepage/index/([\\d\\S&&[^/]]+)(/.*|)").matcher(hiddenPage);
                if (m.find()) {
                    return ActivityNavigator.hiddenSalePageLauncher(m.group(1));
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // Shop home forms open the main screen: "/v2/official/12" and "/12" with an optional
            // trailing slash, "/shop/home/12..." and "/home/salepagecategory/12...". The last one
            // must be tested before the generic category pattern below, which would match it too.
            if (path.matches("(/v2/official/\\d+/{0,1}|/\\d+/{0,1})")) {
                return ActivityNavigator.mainActivityLauncher();
            }
            if (path.matches("/shop/home/\\d+(/.*|)")) {
                return ActivityNavigator.mainActivityLauncher();
            }
            if (path.matches("/home/salepagecategory/\\d+(/.*|)")) {
                return ActivityNavigator.mainActivityLauncher();
            }
            if (path.matches(".*/salepagecategory/\\d+(/.*|)")) {
                int categoryId = extractId("/salepagecategory/(\\d+)", 1, path);
                if (isValidId(categoryId)) {
                    // List mode and order come from the query of the lowercased link, and they are
                    // read only when the category id is valid.
                    CategoryListMode listMode = UrlQueryParams.getListMode(lowerLink);
                    CategoryOrderBy orderBy = UrlQueryParams.getCategoryOrderBy(lowerLink);
                    return ActivityNavigator.categoryListLauncher(categoryId, CategoryType.Shop, listMode, orderBy);
                }
            } else if (path.matches(".*/coupon/detail/\\d+(/.*|)")) {
                // "/coupon/detail/77" gives coupon 77, opened with false, which is the same target
                // as the ref coupon path.
                int couponId = extractId("/coupon/detail/(\\d+)", 1, path);
                if (isValidId(couponId)) {
                    return ActivityNavigator.couponLauncher(couponId, false);
                }
            } else {
                // "/coupon/list" opens the coupon tabs at index 0, as the ref coupon list does.
                if (path.matches(".*/coupon/list(/.*|)")) {
                    return ActivityNavigator.couponTabLauncher(0);
                }
                if (path.matches(".*/article/detail/\\d+(/.*|)")) {
                    int articleId = extractId("/article/detail/(\\d+)", 1, path);
                    if (isValidId(articleId)) {
                        return ActivityNavigator.codePageLauncher("article", articleId, AppConfig.getArticleValue());
                    }
                } else if (path.matches(".*/video/detail/\\d+(/.*|)")) {
                    int videoId = extractId("/video/detail/(\\d+)", 1, path);
                    if (isValidId(videoId)) {
                        return ActivityNavigator.codePageLauncher("video", videoId, AppConfig.getVideoValue());
                    }
                } else if (path.matches(".*/album/detail/\\d+(/.*|)")) {
                    int albumId = extractId("/album/detail/(\\d+)", 1, path);
                    if (isValidId(albumId)) {
                        return ActivityNavigator.codePageLauncher("album", albumId, AppConfig.getAlbumValue());
                    }
                } else {
                    // The whole path must end in "/search". The keyword is the "q" parameter of
                    // the lowercased link, so the search gets it lowercased, or null when it is
                    // absent. The configured shop id goes in the last argument.
                    if (path.matches(".*/search")) {
                        String keyword = Uri.parse(lowerLink).getQueryParameter("q");
                        CategoryListMode listMode = UrlQueryParams.getListMode(lowerLink);
                        SearchOrderBy orderBy = UrlQueryParams.getSearchOrderBy(lowerLink);
                        return ActivityNavigator.searchResultLauncher(keyword, -1, CategoryType.Shop, listMode, orderBy, AppConfig.getInstance().getShopId());
                    }
                    if (path.matches(".*/ecoupon/list(/.*|)")) {
                        return NavigationUtils.eCouponList();
                    }
                    if (path.matches(".*/ecoupon/detail/\\d+(/.*|)")) {
                        int eCouponId = extractId("/ecoupon/detail/(\\d+)", 1, path);
                        if (isValidId(eCouponId)) {
                            // The query is read from the lowercased link, so "redirectActivity" in
                            // any case switches the origin tag to "arg_from_promotion". Only
                            // whether the parameter is present counts.
                            if (Uri.parse(lowerLink).getQueryParameter("redirectactivity") != null) {
                                return NavigationUtils.eCouponDetail(eCouponId, "arg_from_promotion");
                            }
                            return NavigationUtils.eCouponDetail(eCouponId, "arg_from_other");
                        }
                    } else {
                        if (path.matches(".*/ecoupon/myecoupon(/.*|)")) {
                            return NavigationUtils.myECoupon();
                        }
                        // "/hotsaleranking/<word>" must start the path, while the next pattern
                        // accepts any prefix; both give the same ranking target.
                        if (path.matches("/hotsaleranking/\\w+(/.*|)")) {
                            return NavigationUtils.hotSaleRanking();
                        }
                        if (path.matches(".*/hotsaleranking(/.*|)")) {
                            return NavigationUtils.hotSaleRanking();
                        }
                        // "/promotion/detail/5" gives promotion 5; the ref promotion form reaches
                        // the same target.
                        if (path.matches(".*/promotion/detail/\\d+(/.*|)")) {
                            int promotionId = extractId("/promotion/detail/(\\d+)", 1, path);
                            if (isValidId(promotionId)) {
                                return NavigationUtils.promotionDetail(promotionId, false);
                            }
                        } else if (path.matches(".*/page/([\\d\\S&&[^/]]+)(/.*|)")) {
                            try {
                                String customPage = new URL(link).getPath();
                                // Group 1 is taken from the original-case path so that the custom
                                // page name keeps its case; the path words match in any case.
                                Matcher m = Pattern.compile("(?i).*/page/([\\d\\S&&[^/]]+)(/.*|)").matcher(customPage);
                                if (m.find()) {
                                    return ActivityNavigator.customPageLauncher(m.group(1));
                                }
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                                return null;
                            }
                        } else if (path.matches(".*/hidden/([\\d\\S&&[^/]]+)(/.*|)")) {
                            try {
                                // The name is read from the original link and goes to the hidden
                                // sale page fragment, like the custom page branch above.
                                String hiddenPage = new URL(link).getPath();
                                Matcher m = Pattern.compile("(?i).*/hidden/([\\d\\S&&[^/]]+)(/.*|)").matcher(hiddenPage);
                                if (m.find()) {
                                    return ActivityNavigator.hiddenSalePageFragmentLauncher(m.group(1));
                                }
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                                return null;
                            }
                        } else if (path.matches(".*/storelist/\\d+(/.*|)")) {
                            // Unlike the ref store list, this uses the id from the path, so
                            // "/storelist/8" opens the list for 8.
                            int storeListId = extractId("/storelist/(\\d+)", 1, path);
                            if (isValidId(storeListId)) {
                                return ActivityNavigator.shopListLauncher(storeListId);
                            }
                        } else {
                            if (path.matches("(/v2/official/{0,1}|/{0,1})")) {
                                return ActivityNavigator.mainActivityLauncher();
                            }
                            if (path.matches(".*/articledetail/\\d+/\\d+(/.*|)")) {
                                // The id is the second number of the first "/<digits>/<digits>"
                                // pair, so "/articledetail/7/42" gives 42 and the first number is
                                // not used.
                                int articleId = extractId("/(\\d+)/(\\d+)/{0,1}", 2, path);
                                if (isValidId(articleId)) {
                                    return ActivityNavigator.codePageLauncher("article", articleId, AppConfig.getArticleValue());
                                }
                            } else if (path.matches(".*/videodetail/\\d+/\\d+(/.*|)")) {
                                // Same two-number form as articles; the second number is the video
                                // id, and likewise the album id below.
                                int videoId = extractId("/(\\d+)/(\\d+)/{0,1}", 2, path);
                                if (isValidId(videoId)) {
                                    return ActivityNavigator.codePageLauncher("video", videoId, AppConfig.getVideoValue());
                                }
                            } else if (path.matches(".*/albumdetail/\\d+/\\d+(/.*|)")) {
                                int albumId = extractId("/(\\d+)/(\\d+)/{0,1}", 2, path);
                                if (isValidId(albumId)) {
                                    return ActivityNavigator.codePageLauncher("album", albumId, AppConfig.getAlbumValue());
                                }
                            } else if (path.matches(".*/infomodulelist")) {
                                // the list kind is carried in the part after '#'
                                String fragmentPart = lowerLink.substring(lowerLink.indexOf("#") + 1);
                                // Without a '#', indexOf gives -1, so the whole lowercased link is
                                // searched. For "...#/articlelist" the part tested is
                                // "/articlelist". If no list kind matches, the method falls
                                // through to null.
                                if (fragmentPart.matches(".*/articlelist(/.*|)")) {
                                    return NavigationUtils.infoModuleList(ContentType.Article, AppConfig.getArticleValue());
                                }
                                if (fragmentPart.matches(".*/albumlist(/.*|)")) {
                                    return NavigationUtils.infoModuleList(ContentType.Album, AppConfig.getAlbumValue());
                                }
                                if (fragmentPart.matches(".*/videolist(/.*|)")) {
                                    return NavigationUtils.infoModuleList(ContentType.Video, AppConfig.getVideoValue());
                                }
                            } else if (path.matches(".*/activity/\\d+(/.*|)")) {
                                // The first "/activity/<digits>" found in the path gives the
                                // activity id.
                                int activityId = extractId("/activity/(\\d+)", 1, path);
                                if (isValidId(activityId)) {
                                    return ActivityNavigator.openActivityDetail(activityId);
                                }
                            } else {
                                // In activity-based mode the non-ref order list, customer service
                                // and question insert paths return null. The ref branch returns
                                // activity launchers for order list and customer service.
                                if (path.matches(".*/tradesorder/tradesorderlist(/.*|)")) {
                                    if (AppContextHolder.getNavigationMode().isActivityBased()) {
                                        return null;
                                    }
                                    return ActivityNavigator.pageWithBundleLauncher(TradesOrderListFragment.class.getName(), null, false);
                                }
                                if (path.matches(".*/question/customerservicecenter(/.*|)")) {
                                    if (AppContextHolder.getNavigationMode().isActivityBased()) {
                                        return null;
                                    }
                                    return ActivityNavigator.pageWithBundleLauncher(CustomerServiceFragment.class.getName(), null, false);
                                }
                                if (path.matches(".*/question/questioninsert/0")) {
                                    if (AppContextHolder.getNavigationMode().isActivityBased()) {
                                        return null;
                                    }
                                    Bundle b = new Bundle();
                                    // The question fragment gets the original-case link, query
                                    // included, under "com.torlanix.extra.url". Only a path ending
                                    // exactly in "/question/questioninsert/0" leads here.
                                    b.putString("com.torlanix.extra.url", link);
                                    return ActivityNavigator.pageWithBundleLauncher(QuestionInsertFragment.class.getName(), b, false);
                                }
                                if (path.matches(".*/vipmember/profile(/.*|)")) {
                                    if (AppContextHolder.getNavigationMode().isActivityBased()) {
                                        return ActivityNavigator.memberZoneSettingLauncher();
                                    }
                                    return ActivityNavigator.pageWithBundleLauncher(MemberzoneSettingFragment.class.getName(), null, false);
                                }
                                if (path.matches(".*/loyaltypoint/ecouponlist(/.*|)")) {
                                    if (AppContextHolder.getNavigationMode().isActivityBased()) {
                                        return NavigationUtils.loyaltyPointECouponListActivity();
                                    }
                                    return NavigationUtils.loyaltyPointECouponList();
                                }
                                if (path.matches(".*/loyaltypoint/index(/.*|)")) {
                                    if (AppContextHolder.getNavigationMode().isActivityBased()) {
                                        return NavigationUtils.loyaltyPoint();
                                    }
                                    // Fragment mode passes a null bundle here, where the ref
                                    // branch and resolveNotification pass an empty Bundle.
                                    return NavigationUtils.fragmentPage(LoyaltyPointFragment2.class.getName(), null);
                                }
                                if (path.matches(".*/promotion/list(/.*|)")) {
                                    return NavigationUtils.promotionList();
                                }
                                if (path.matches(".*/storedetail/\\d+/\\d+(/.*|)")) {
                                    // "/storedetail/3/77" gives store id 77, stored under
                                    // "com.torlanix.o2oshop.shopDetail" in a FragmentLauncher for
                                    // O2oStoreDetailFragment.
                                    int storeId = extractId("/(\\d+)/(\\d+)/{0,1}", 2, path);
                                    if (isValidId(storeId)) {
                                        Bundle args = new Bundle();
                                        args.putInt("com.torlanix.o2oshop.shopDetail", storeId);
                                        FragmentLauncher fragmentLauncher = FragmentLauncher.create(O2oStoreDetailFragment.class);
                                        fragmentLauncher.bundle = args;
                                        return fragmentLauncher;
                                    }
                                } else {
                                    // Any path containing "/shoppingcart/index" opens the cart,
                                    // whatever follows it.
                                    if (path.matches(".*/shoppingcart/index.*")) {
                                        return NavigationUtils.shoppingCart();
                                    }
                                    if (path.matches(".*/promotionengine/detail/\\d+(/.*|)")) {
                                        int promotionEngineId = extractId("/promotionengine/detail/(\\d+)", 1, path);
                                        if (isValidId(promotionEngineId)) {
                                            return NavigationUtils.promotionEngineDetail(promotionEngineId, false);
                                        }
                                    } else if (path.matches(".*/v2/vipmember/customlinkrelay.*")) {
                                        // The parameter is read from the original link because
                                        // "shopId" has an upper-case letter: the lowercased link
                                        // would only hold "shopid", and getQueryParameter matches
                                        // names exactly. The \d{1,9} check keeps Integer.parseInt
                                        // within int range.
                                        String shopId = Uri.parse(link).getQueryParameter("shopId");
                                        if (shopId != null && shopId.matches("\\d{1,9}")) {
                                            // The relay opens as a web URL only for this shop id
                                            // in the PX flavor. Any other combination, or a shop
                                            // id that is not a number, falls through to null.
                                            if (AppConfig.getInstance().getShopId() == Integer.parseInt(shopId)
                                                    && AppFlavor.from(AppConfig.getInstance().flavor) == AppFlavor.PX) {
                                                return ActivityNavigator.webUrlLauncher(link);
                                            }
                                        }
                                    } else if (path.matches("/shop/\\d+/{0,1}") && isValidId(extractId("/(\\d+)/{0,1}", 1, path))) {
                                        return ActivityNavigator.mainActivityLauncher();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every branch that matched a pattern but produced no valid id or no launcher ends here.
        return null;
    }

    /**
     * Builds the target for a layout block from the type and id in its target info. The int id
     * argument is used only by the Custom case when there is no link, to fill the custom link URL.
     * Number parsing failures and other IllegalArgumentExceptions are logged and give null.
     */
    @Override
    public final LinkTarget resolveTemplate(LayoutTemplateData templateData, int id) {
        try {
            // A null type from findByName ends with null. Target ids below are parsed with
            // Integer.parseInt or Integer.valueOf, so a non-numeric id throws
            // NumberFormatException, which is caught at the end.
            ContentType targetType = EnumUtils.findByName(templateData.getTargetInfo().getTargetType(), ContentType.values());
            if (targetType == null) {
                return null;
            }
            switch (targetType) {
                case SalePage:
                    // The target id string is parsed as a sale page id: "12" opens sale page 12,
                    // while "12a" throws and is logged.
                    return ActivityNavigator.salePageLauncher(Integer.parseInt(templateData.getTargetInfo().getTargetId()));
                case SalePageCategory:
                    // Both category cases build the list fragment directly and wrap it for the
                    // content frame; mall and shop differ only in the CategoryType. The list mode
                    // comes from the seventh character and the order from the third character of
                    // the target property.
                    return wrapFragment(SalePageListFragment.newInstance(Integer.parseInt(templateData.getTargetInfo().getTargetId()),
                            CategoryType.Mall, getContentType(templateData.getTargetInfo()), getCategoryType(templateData.getTargetInfo())));
                case ShopSalePageCategory:
                    return wrapFragment(SalePageListFragment.newInstance(Integer.parseInt(templateData.getTargetInfo().getTargetId()),
                            CategoryType.Shop, getContentType(templateData.getTargetInfo()), getCategoryType(templateData.getTargetInfo())));
                // Shop blocks open the main screen whatever their target id is.
                case Shop:
                    return ActivityNavigator.mainActivityLauncher();
                case Custom:
                    {
                        // A Custom block with a link resolves that link; a block without one opens
                        // the custom link web page built from this block's id.
                        if (templateData.getLink() != null) {
                            URI uri;
                            try {
                                uri = URI.create(templateData.getLink());
                            } catch (IllegalArgumentException e) {
                                uri = null;
                            }
                            if (uri != null && uri.getHost() == null) {
                                templateData.setLink("http://" + AppConfig.getAppServiceHost() + templateData.getLink());
                                // This URI.create is outside the inner try, so an
                                // IllegalArgumentException from it reaches the outer catch and the
                                // method returns null.
                                uri = URI.create(templateData.getLink());
                            }
                            if (uri != null && uri.getHost() != null) {
                                String shopHost = AppConfig.getShopHost();
                                String serverHost = AppConfig.getInstance().getServerHost();
                                // The pattern accepts an http ref link on any of the three
                                // configured hosts and captures the shop id as group 2. Links with
                                // another scheme or path skip the shop check.
                                String refLinkPattern = "http://(" + shopHost + "|" + serverHost + "|" + AppConfig.getAppServiceHost() + ")/ref/(\\d+)(/{0,1}|/.*)";
                                if (templateData.getLink().matches(refLinkPattern)) {
                                    Matcher m = Pattern.compile(refLinkPattern).matcher(templateData.getLink());
                                    // Because matches() was true, find() returns the single
                                    // whole-link match. Group 2 of ".../ref/34/x" is "34", which
                                    // is compared as text with the configured id.
                                    while (m.find()) {
                                        String refShopId = m.group(2);
                                        // links that point at another shop open the home page
                                        if (!refShopId.equals(String.valueOf(AppConfig.getInstance().getShopId()))) {
                                            return ActivityNavigator.mainActivityLauncher();
                                        }
                                    }
                                }
                            }
                            // Links for this shop, and links that are not ref links, go through
                            // resolve; when it finds no in-app target, the link opens in the URL
                            // launcher with false.
                            LinkTarget targetClass = resolve(templateData.getLink());
                            if (targetClass != null) {
                                return targetClass;
                            }
                            return ActivityNavigator.urlCartLauncher(templateData.getLink(), false);
                        }
                        Bundle bundle = new Bundle();
                        // The ApiStrings format gets the block id and the constant 1.
                        bundle.putString("com.torlanix.extra.url",
                                String.format(ApiStrings.customLinkUrlFormat(), Integer.valueOf(id), Integer.valueOf(1)));
                        return ActivityNavigator.classLauncher(CustomLinkWebFragment.class, bundle);
                    }
                // The target id goes to LocationListFragment.newInstance, and the fragment is
                // wrapped for the content frame.
                case LocationList:
                    return wrapFragment(LocationListFragment.newInstance(Integer.parseInt(templateData.getTargetInfo().getTargetId())));
                case Coupon:
                    {
                        // The coupon fragment goes into the same R.id.content_frame container as
                        // the wrapped fragments.
                        Fragment fragment = CouponDetailFragment.newInstance(Integer.parseInt(templateData.getTargetInfo().getTargetId()));
                        FragmentBuilder fragmentBuilder = FragmentBuilder.create();
                        fragmentBuilder.fragment = fragment;
                        fragmentBuilder.containerId = R.id.content_frame;
                        return fragmentBuilder;
                    }
                case Article:
                    {
                        int targetId = Integer.parseInt(templateData.getTargetInfo().getTargetId());
                        // The lowercased enum name, here "article", is passed as the content kind
                        // together with the article value from AppConfig.
                        String name = targetType.name().toLowerCase();
                        return NavigationUtils.infoModuleDetail(name, targetId, AppConfig.getArticleValue());
                    }
                case Video:
                    {
                        int targetId = Integer.parseInt(templateData.getTargetInfo().getTargetId());
                        String name = targetType.name().toLowerCase();
                        return NavigationUtils.infoModuleDetail(name, targetId, AppConfig.getVideoValue());
                    }
                case Album:
                    {
                        int targetId = Integer.parseInt(templateData.getTargetInfo().getTargetId());
                        String name = targetType.name().toLowerCase();
                        return NavigationUtils.infoModuleDetail(name, targetId, AppConfig.getAlbumValue());
                    }
                case ECoupon:
                    return NavigationUtils.eCouponDetail(Integer.parseInt(templateData.getTargetInfo().getTargetId()), "arg_from_other");
                case ECouponList:
                    return NavigationUtils.eCouponList();
                case Search:
                    // Search handles its link like Custom but without the ref shop check. A link
                    // that URI.create rejects is left as it is and still goes to resolve. A Search
                    // block with no link breaks out of the switch and returns null.
                    if (templateData.getLink() != null) {
                        URI uri;
                        try {
                            uri = URI.create(templateData.getLink());
                        } catch (IllegalArgumentException e) {
                            uri = null;
                        }
                        if (uri != null && uri.getHost() == null) {
                            templateData.setLink("http://" + AppConfig.getAppServiceHost() + templateData.getLink());
                        }
                        LinkTarget targetClass = resolve(templateData.getLink());
                        if (targetClass != null) {
                            return targetClass;
                        }
                        return ActivityNavigator.urlCartLauncher(templateData.getLink(), false);
                    }
                    break;
                case HotSaleWeekly:
                    return NavigationUtils.hotSaleRanking();
                case Promotion:
                    // Integer.valueOf behaves here as parseInt does: a non-numeric id is caught
                    // and logged.
                    return NavigationUtils.promotionDetail(Integer.valueOf(templateData.getTargetInfo().getTargetId()).intValue(), false);
                case PromotionList:
                    return NavigationUtils.promotionList();
                case Activity:
                    return ActivityNavigator.openActivityDetail(Integer.valueOf(templateData.getTargetInfo().getTargetId()).intValue());
                case PromotionEngine:
                    return NavigationUtils.promotionEngineDetail(Integer.valueOf(templateData.getTargetInfo().getTargetId()).intValue(), false);
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            // NumberFormatException is a subclass of IllegalArgumentException and is caught by the
            // first clause. The second clause takes other IllegalArgumentExceptions, such as one
            // from URI.create. Both log and fall through to null.
            AppLogger.log("unknown type? " + e.getMessage());
        } catch (IllegalArgumentException e) {
            AppLogger.log("unknown type? " + e.getMessage());
        }
        return null;
    }

    /**
     * Builds a target from a push message's TargetType and its custom fields. CustomField1 carries
     * the id, keyword, URL or comma-separated values that the type needs, and CustomField2 is read
     * only for coupons. Any exception inside is reported to Crashlytics and gives null: a missing
     * field, a short comma list or a non-numeric id.
     */
    @Override
    public final LinkTarget resolveNotification(NotifyMessage msg) {
        try {
            // A null message or a missing TargetType gives null without a report.
            if (msg != null && msg.TargetType != null) {
                new StringBuilder("TargetType:").append(msg.TargetType).append(", field:").append(msg.CustomField1);
                // The message's type name is looked up in NotifyTargetType, and a null result
                // returns null.
                NotifyTargetType targetType = EnumUtils.findByName(msg.TargetType, NotifyTargetType.values());
                if (targetType == null) {
                    return null;
                }
                String customField1 = msg.CustomField1;
                String customField2 = msg.CustomField2;
                switch (targetType) {
                    case ShopSalePageCategory:
                        // Category ids go through AppLogger.toInt, and category lists opened from
                        // notifications get no list mode or order.
                        return ActivityNavigator.categoryListLauncher(AppLogger.toInt(customField1), CategoryType.Shop, null, null);
                    case MallSalePageCategory:
                        return ActivityNavigator.categoryListLauncher(AppLogger.toInt(customField1), CategoryType.Mall, null, null);
                    case NotificationCenter:
                        return ActivityNavigator.notifyTabLauncher(NotificationKind.NormalMessage);
                    case SalePage:
                        // The trimmed field decides the kind. All digits, as in " 123 ", opens
                        // sale page 123. Otherwise, a single run of non-space characters without
                        // '/' is taken as a hidden sale page name. A null field throws and ends in
                        // the outer catch.
                        if (customField1.trim().matches("(\\d+)")) {
                            int salePageId = extractId("(\\d+)", 1, customField1.trim());
                            if (isValidId(salePageId)) {
                                return ActivityNavigator.salePageLauncher(salePageId);
                            }
                            break;
                        }
                        if (customField1.trim().matches("([\\d\\S&&[^/]]+)")) {
                            // The field is not lowercased, so the name keeps its case. URI.create
                            // throws on characters not allowed in a URI, and the outer catch then
                            // returns null.
                            String path = URI.create(customField1.trim()).getPath();
                            Matcher matcher = Pattern.compile("([\\d\\S&&[^/]]+)").matcher(path);
                            if (matcher.find()) {
                                // For "abc" the URI path is "abc" and that whole run is the name;
                                // a '?' or '#' in the field cuts the path before it.
                                return ActivityNavigator.hiddenSalePageLauncher(matcher.group());
                            }
                        }
                        break;
                    case QuestionList:
                        break;
                    // The order list follows the ref link branch: an activity launcher or a
                    // fragment page, chosen by navigation mode.
                    case TradesOrderList:
                        if (AppContextHolder.getNavigationMode().isActivityBased()) {
                            return ActivityNavigator.tradesOrderListLauncher();
                        }
                        return ActivityNavigator.pageWithBundleLauncher(TradesOrderListFragment.class.getName(), null, false);
                    case ShopHome:
                        return ActivityNavigator.mainActivityLauncher();
                    case Custom:
                        // The field is appended to a fixed short-link base URL and opened with the
                        // URL launcher.
                        return ActivityNavigator.urlCartLauncher("https://goo.gl/" + customField1, false);
                    case LocationList:
                        {
                            return ActivityNavigator.shopListLauncher(AppConfig.getInstance().getShopId());
                        }
                    case Coupon:
                        // A null or empty id gives null. CustomField2 equal to "taking" passes
                        // true; any other value passes false.
                        if (!StringUtils.isNullOrEmpty(customField1)) {
                            int couponId = AppLogger.toInt(customField1);
                            if (customField2 != null && customField2.equals("taking")) {
                                return ActivityNavigator.couponLauncher(couponId, true);
                            }
                            return ActivityNavigator.couponLauncher(couponId, false);
                        }
                        return null;
                    case CouponList:
                        return ActivityNavigator.couponTabLauncher(0);
                    case Article:
                        {
                            String name = targetType.name().toLowerCase();
                            int articleId = AppLogger.toInt(customField1);
                            return ActivityNavigator.codePageLauncher(name, articleId, AppConfig.getArticleValue());
                        }
                    case Video:
                        {
                            String name = targetType.name().toLowerCase();
                            int videoId = AppLogger.toInt(customField1);
                            return ActivityNavigator.codePageLauncher(name, videoId, AppConfig.getVideoValue());
                        }
                    case Album:
                        {
                            String name = targetType.name().toLowerCase();
                            int albumId = AppLogger.toInt(customField1);
                            return ActivityNavigator.codePageLauncher(name, albumId, AppConfig.getAlbumValue());
                        }
                    case TradesOrderDetail:
                        {
                            if (AppContextHolder.getNavigationMode().isActivityBased()) {
                                // The field must hold at least three comma-separated values, such
                                // as "a,b,c", used in order in the detail URL format. Fewer values
                                // make values[2] throw, and the outer catch returns null. Both
                                // modes build the same URL and differ only in the launcher.
                                String[] values = customField1.split(",");
                                Bundle bundle = new Bundle();
                                bundle.putString("com.torlanix.extra.url", String.format(ApiStrings.tradesOrderDetailUrlFormat(), values[0], values[1], values[2]));
                                return ActivityNavigator.classLauncher(TradesOrderDetailFragment.class, bundle);
                            }
                            String[] values = customField1.split(",");
                            Bundle bundle = new Bundle();
                            bundle.putString("com.torlanix.extra.url", String.format(ApiStrings.tradesOrderDetailUrlFormat(), values[0], values[1], values[2]));
                            return NavigationUtils.fragmentPage(TradesOrderDetailFragment.class.getName(), bundle);
                        }
                    case TradesOrderDetailV2:
                        {
                            if (AppContextHolder.getNavigationMode().isActivityBased()) {
                                Bundle bundle = new Bundle();
                                // The field goes to tradesOrderDetailV2Url unchanged in both
                                // modes.
                                bundle.putString("com.torlanix.extra.url", ApiStrings.tradesOrderDetailV2Url(customField1));
                                return ActivityNavigator.classLauncher(TradesOrderDetailV2Fragment.class, bundle);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("com.torlanix.extra.url", ApiStrings.tradesOrderDetailV2Url(customField1));
                            return NavigationUtils.fragmentPage(TradesOrderDetailV2Fragment.class.getName(), bundle);
                        }
                    case Invoice:
                        {
                            if (AppContextHolder.getNavigationMode().isActivityBased()) {
                                // Needs five comma-separated values, in the order the invoice URL
                                // format takes them; fewer end in the outer catch.
                                String[] dics = customField1.split(",");
                                Bundle bundle = new Bundle();
                                bundle.putString("com.torlanix.extra.url",
                                        String.format(ApiStrings.invoiceUrlFormat(), dics[0], dics[1], dics[2], dics[3], dics[4]));
                                return ActivityNavigator.classLauncher(InvoiceFragment.class, bundle);
                            }
                            String[] dics = customField1.split(",");
                            Bundle bundle = new Bundle();
                            bundle.putString("com.torlanix.extra.url",
                                    String.format(ApiStrings.invoiceUrlFormat(), dics[0], dics[1], dics[2], dics[3], dics[4]));
                            return ActivityNavigator.pageWithBundleLauncher(InvoiceFragment.class.getName(), bundle, false);
                        }
                    case InvoiceV2:
                        {
                            // The field is "<code>,<source>,<base URL>". A code accepted for "ts"
                            // gives "<base>?tsCode=<code>&source=<source>", and one accepted for
                            // "tm" gives the tmCode form. For example, "ts1,push,/inv" becomes
                            // "/inv?tsCode=ts1&source=push" when "ts1" is accepted. Any other code
                            // leaves result empty, and the empty string still goes to
                            // invoiceV2Url.
                            String[] dic = customField1.split(",");
                            String result = "";
                            if (CodePrefixMatcher.matches(dic[0], "ts")) {
                                result = String.format("%s?tsCode=%s&source=%s", dic[2], dic[0], dic[1]);
                            } else if (CodePrefixMatcher.matches(dic[0], "tm")) {
                                result = String.format("%s?tmCode=%s&source=%s", dic[2], dic[0], dic[1]);
                            }
                            if (AppContextHolder.getNavigationMode().isActivityBased()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("com.torlanix.extra.url", ApiStrings.invoiceV2Url(result));
                                return ActivityNavigator.classLauncher(InvoiceWebFragment.class, bundle);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("com.torlanix.extra.url", ApiStrings.invoiceV2Url(result));
                            return ActivityNavigator.pageWithBundleLauncher(InvoiceWebFragment.class.getName(), bundle, false);
                        }
                    case ECoupon:
                        // Integer.valueOf throws on a non-numeric id, and the outer catch turns
                        // that into null.
                        return NavigationUtils.eCouponDetail(Integer.valueOf(customField1).intValue(), "arg_from_other");
                    case MyECoupon:
                        return NavigationUtils.myECoupon();
                    case ECouponList:
                        return NavigationUtils.eCouponList();
                    case HotSaleWeekly:
                        return NavigationUtils.hotSaleRanking();
                    case HotSaleDaily:
                        // HotSaleDaily has no target and returns null, unlike HotSaleWeekly.
                        return null;
                    case Search:
                        {
                            // The keyword is the raw field, not lowercased, searched in the shop
                            // category with the default list mode and order.
                            CategoryType categoryType = CategoryType.Shop;
                            CategoryListMode listMode = CategoryListMode.DEFAULT;
                            SearchOrderBy orderBy = SearchOrderBy.DEFAULT;
                            return ActivityNavigator.searchResultLauncher(customField1, -1, categoryType, listMode, orderBy, AppConfig.getInstance().getShopId());
                        }
                    case ArticleList:
                        {
                            return NavigationUtils.infoModuleList(ContentType.Article, AppConfig.getArticleValue());
                        }
                    case VideoList:
                        {
                            return NavigationUtils.infoModuleList(ContentType.Video, AppConfig.getVideoValue());
                        }
                    case AlbumList:
                        {
                            return NavigationUtils.infoModuleList(ContentType.Album, AppConfig.getAlbumValue());
                        }
                    case Promotion:
                        return NavigationUtils.promotionDetail(Integer.valueOf(customField1).intValue(), false);
                    case PromotionList:
                        return NavigationUtils.promotionList();
                    case Activity:
                        {
                            // Builds the activity launcher inline, with the id under "activityId",
                            // where the template path calls openActivityDetail. Both navigation
                            // modes get the same launcher.
                            Bundle bundle = new Bundle();
                            bundle.putInt("activityId", AppLogger.toInt(customField1));
                            ActivityLauncher activityLauncher = new ActivityLauncher();
                            activityLauncher.targetClass = ActivityDetailActivity.class;
                            activityLauncher.bundle = bundle;
                            return activityLauncher;
                        }
                    case LocationRewardPoint:
                        {
                            // The event is sent before the mode check, so it is recorded in both
                            // modes. The activity branch parses the id with Integer.valueOf, and
                            // the fragment branch uses AppLogger.toInt.
                            AnalyticsTracker.sendEvent(AppContextHolder.context.getString(R.string.ga_category_reward_point),
                                    AppContextHolder.context.getString(R.string.ga_action_push_press),
                                    AppContextHolder.context.getString(R.string.ga_label_receive_and_click_notify_sms));
                            if (AppContextHolder.getNavigationMode().isActivityBased()) {
                                return ActivityNavigator.rewardPointLauncher(0, Integer.valueOf(customField1).intValue());
                            }
                            Bundle activityIdBundle = new Bundle();
                            activityIdBundle.putInt("rewardpoint.activity.id", AppLogger.toInt(customField1));
                            return ActivityNavigator.pageWithBundleLauncher(RewardPointFragment.class.getName(), activityIdBundle, false);
                        }
                    case MyCouponList:
                        // MyCouponList opens the coupon tabs at index 1, while CouponList uses
                        // index 0.
                        return ActivityNavigator.couponTabLauncher(1);
                    case MemberProfile:
                        if (AppContextHolder.getNavigationMode().isActivityBased()) {
                            // Activity mode returns a FragmentLauncher for MemberCardFragment
                            // directly, while fragment mode wraps it in a page launcher with an
                            // empty Bundle.
                            return FragmentLauncher.create(MemberCardFragment.class);
                        }
                        return ActivityNavigator.pageWithBundleLauncher(MemberCardFragment.class.getName(), new Bundle(), false);
                    case LoyaltyPoint:
                        if (AppContextHolder.getNavigationMode().isActivityBased()) {
                            return NavigationUtils.loyaltyPoint();
                        }
                        return NavigationUtils.fragmentPage(LoyaltyPointFragment2.class.getName(), new Bundle());
                    case RegularOrder:
                        if (AppContextHolder.getNavigationMode().isActivityBased()) {
                            return ActivityNavigator.regularOrderLauncher();
                        }
                        return NavigationUtils.fragmentPage(RegularOrderWebFragment.class.getName(), new Bundle());
                    case LinePayConfirm:
                    case LinePayCancel:
                    case PXPayConfirm:
                    case PXPayCancel:
                        // All four payment result types share one target, which gets the raw
                        // field.
                        return NavigationUtils.paymentResult(customField1);
                    case JKOPay:
                        {
                            ThirdPartyPaymentType jkoPayType = ThirdPartyPaymentType.JKOPay;
                            Bundle b = new Bundle();
                            // The payment type goes in as the enum name and the field as opaque
                            // data for the redirect fragment.
                            b.putString("com.torlanix.thirdpartypaymentredirect.type", jkoPayType.name());
                            b.putString("com.torlanix.thirdpartypaymentredirect.data", customField1);
                            return ActivityNavigator.classLauncher(JkoPayRedirectFragment.class, b);
                        }
                    case FullUrl:
                        {
                            // A full URL is first tried as an in-app link. When resolve returns
                            // null for a foreign host or an unknown path, the URL launcher opens
                            // it instead.
                            LinkTarget targetClass = resolve(customField1);
                            if (targetClass != null) {
                                return targetClass;
                            }
                            return ActivityNavigator.urlCartLauncher(customField1, false);
                        }
                    case CmsCustomPage:
                        // CMS page names are passed as given, whereas resolve re-reads such names
                        // from the original link.
                        return ActivityNavigator.customPageLauncher(customField1);
                    case CmsHiddenPage:
                        return ActivityNavigator.hiddenSalePageFragmentLauncher(customField1);
                    case PromotionEngine:
                        return NavigationUtils.promotionEngineDetail(Integer.valueOf(customField1).intValue(), false);
                    // Any other NotifyTargetType returns null.
                    default:
                        return null;
                }
                // QuestionList, and a SalePage without a usable id, open customer service
                if (AppContextHolder.getNavigationMode().isActivityBased()) {
                    return ActivityNavigator.privacyPolicyLauncher();
                }
                return ActivityNavigator.pageWithBundleLauncher(CustomerServiceFragment.class.getName(), null, false);
            }
            return null;
        } catch (Exception t) {
            // Every failure inside, including a NullPointerException from a missing field and
            // index errors from short comma lists, is wrapped and reported to Crashlytics before
            // null is returned.
            Crashlytics.logException(new Exception(t));
            return null;
        }
    }

    /**
     * Puts the fragment into the R.id.content_frame container and returns the build() result,
     * which resolveTemplate's category and location cases use as their target.
     */
    private static FragmentBuilder wrapFragment(Fragment fragment) {
        FragmentBuilder fragmentBuilder = FragmentBuilder.create();
        fragmentBuilder.fragment = fragment;
        fragmentBuilder.containerId = R.id.content_frame;
        return fragmentBuilder.build();
    }

    /**
     * Compares without regard to case and accepts the exact host or any subdomain of it. With
     * expected "y.z", both "y.z" and "m.y.z" match, but "xy.z" does not, because the suffix test
     * includes the dot. A null on either side gives false.
     */
    private static boolean isHostOf(String host, String expected) {
        if (host == null || expected == null) {
            return false;
        }
        String h = host.toLowerCase();
        String e = expected.toLowerCase();
        return h.equals(e) || h.endsWith("." + e);
    }

    /**
     * The argument is a path, which is what resolve passes. URI.create throws on characters not
     * allowed in a URI, and such a path is treated as not a ref URL.
     */
    private static boolean isRefUrl(String url) {
        URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            uri = null;
        }
        if (uri != null && uri.getPath() != null) {
            // matches() needs the whole path to match: "/ref/", "/ref/12/x" and
            // "/v2/official/ref/12" qualify, but "/shop/ref/12" does not.
            return Pattern.compile("/(ref|v2/official/ref)/\\S*").matcher(uri.getPath()).matches();
        }
        return false;
    }

    private static boolean isRefPath(String path) {
        StringBuilder builder = new StringBuilder("/(ref|v2/official/ref)/");
        // Accepts "/ref/<shop id>", "/ref/<shop id>/" and "/ref/<shop id>/anything", with or without the
        // "/v2/official" prefix. Another shop id does not match.
        return Pattern.compile(builder.append(AppConfig.getInstance().getShopId()).append("(/|/\\S*|)").toString()).matcher(path).matches();
    }

    private static CategoryOrderBy getCategoryType(LayoutTargetInfo targetInfo) {
        if (targetInfo == null || targetInfo.getTargetProperty() == null) {
            return null;
        }
        // The sort order's code is the third character of the target property, so the property
        // must be at least three characters long. An unknown letter gives no order.
        return CategoryOrderBy.fromCode(targetInfo.getTargetProperty().substring(2, 3));
    }

    private static CategoryListMode getContentType(LayoutTargetInfo targetInfo) {
        if (targetInfo == null || targetInfo.getTargetProperty() == null) {
            return null;
        }
        // The list mode code is the seventh character of the target property, so the property must
        // be at least seven characters long.
        return CategoryListMode.fromCode(targetInfo.getTargetProperty().substring(6, 7));
    }

    // -999 marks an id that could not be extracted
    private static boolean isValidId(int id) {
        // Digits never parse to a negative number, so only the sentinel fails this check, and an
        // id of 0 passes.
        return id != -999;
    }

    /**
     * Uses find(), so the first match anywhere in the path counts, and returns the given group as
     * an int, or -999 when nothing matches. For example, "/v2/official/ref/12/coupon/77" with
     * "/coupon/(\d+)/{0,1}" returns 77. A digit run too long for an int makes Integer.valueOf
     * throw NumberFormatException out of this method.
     */
    private static int extractId(String regex, int group, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        if (m.find()) {
            new StringBuilder("id: ").append(Integer.valueOf(m.group(group)));
            return Integer.valueOf(m.group(group)).intValue();
        }
        return -999;
    }

    /**
     * Class.toString() gives the name with a "class " prefix, here "class
     * com.torlanix.deeplink.DeepLinkResolver".
     */
    private static final String LOG_TAG = DeepLinkResolver.class.toString();
}
