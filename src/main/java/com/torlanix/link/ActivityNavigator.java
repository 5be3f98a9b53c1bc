package com.torlanix.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.MainActivity;
import com.torlanix.AppContextHolder;
import com.torlanix.AppResources;
import com.torlanix.activity.ActivityConfig;
import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.facebook.model.FBData;
import com.torlanix.base.navigation.target.LinkTarget;
import com.torlanix.base.utils.CategoryType;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.base.utils.navigation.args.product.salepage.SalePageBundleBuilder;
import com.torlanix.category.CategoryOrderBy;
import com.torlanix.category.FreeGiftListFragment;
import com.torlanix.category.SalePageListHistoryFragment;
import com.torlanix.category.SalePageListFragment;
import com.torlanix.category.SearchOrderBy;
import com.torlanix.category.SearchResultFragment;
import com.torlanix.cms.CustomPageFragment;
import com.torlanix.cms.HiddenSalePageFragment;
import com.torlanix.coupon.CouponDetailFragment;
import com.torlanix.coupon.CouponTabFragment;
import com.torlanix.coupon.using.CouponUsingFragment;
import com.torlanix.data.ApiStrings;
import com.torlanix.data.type.CategoryListMode;
import com.torlanix.data.model.installment.InstallmentShopInstallmentList;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.CrmShopMemberCardData;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.reward.RewardPointGiftList;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.fanpage.FanPageFragment;
import com.torlanix.fanpage.FanPageYouTubeActivity;
import com.torlanix.sale.link.ShopInstallmentFragment;
import com.torlanix.launcher.ActivityLauncher;
import com.torlanix.launcher.ActivityLauncherWithCode;
import com.torlanix.launcher.ClassFragmentLauncher;
import com.torlanix.base.utils.navigation.FragmentLauncher;
import com.torlanix.memberzone.ConsumeRecordFragment;
import com.torlanix.memberzone.MemberzoneSettingFragment;
import com.torlanix.memberzone.models.MemberConsumeInfo;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.ReachQtyFragment;
import com.torlanix.memberzone.v2.MemberCardFragment;
import com.torlanix.memberzone.v2.level.MemberCardDescFragment;
import com.torlanix.memberzone.v2.level.MemberTierLevelFragment;
import com.torlanix.memberzone.v2.loyaltypoint.LoyaltyPointFragment;
import com.torlanix.notify.NotificationKind;
import com.torlanix.notify.NotifyListFragment;
import com.torlanix.o2oshop.map.ShopListMapFragment;
import com.torlanix.o2oshop.location.LocationListFragment;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.rewardpoint.RewardPointFragment;
import com.torlanix.rewardpoint.RewardPointGiftListFragment;
import com.torlanix.rewardpoint.RewardPointListFragment;
import com.torlanix.rewardpoint.location.LocationRewardFragment;
import com.torlanix.searchview.SearchViewNavContentsActivity;
import com.torlanix.settings.SettingFragment;
import com.torlanix.referee.specify.WorkerFragment;
import com.torlanix.shopintroduction.ShopIntroductionFragment;
import com.torlanix.trace.TraceSalePageFragment;
import com.torlanix.web.BaseWebFragment;
import com.torlanix.web.CustomerServiceFragment;
import com.torlanix.web.HtmlFragment;
import com.torlanix.web.NamedWebFragment;
import com.torlanix.web.RegularOrderWebFragment;
import com.torlanix.web.ShopWebFragment;
import com.torlanix.web.TradesOrderListFragment;
import com.torlanix.web.PrivacyPolicyFragment;
import com.torlanix.web.WebFragment;
import com.torlanix.web.url.WebUrlFragment;

import java.util.ArrayList;

/**
 * Static factory for in-app navigation. Each `xxxLauncher` method only builds a LinkTarget with
 * its Bundle, and the matching `openXxx` method builds it and launches it at once. The bundle keys
 * are string literals that the target screens read back, so renaming a key here breaks the
 * receiving screen without any compile error.
 */
public final class ActivityNavigator {

	/**
	 * 顯示指定版型
	 *
	 * @param context Context of your app.
	 * @param layoutData LayoutTemplate data.
	 */
	public static void openLayoutTemplate(Context context, int shopId, LayoutTemplateData layoutData) {
		Bundle bundle = new Bundle();
		bundle.putInt("com.torlanix.extra.shopId", shopId);
		bundle.putParcelable("com.torlanix.extra.layoutTemplateData", layoutData);

		ActivityLauncher launcher = new ActivityLauncher();
		launcher.targetClass = ContentFragmentHolderActivity.class;
		// The action string selects which content ContentFragmentHolderActivity shows. The layout
		// data is passed as a parcelable next to the shop id.
		launcher.action = "com.torlanix.LAYOUT_TEMPLATE_TARGET";
		launcher.bundle = bundle;
		launcher.launch(context);
	}

	/**
	 * 前往首頁.
	 *
	 * @param context Context of your app.
	 */
	public static void openMainActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		// CLEAR_TOP alone finishes the activities above an existing MainActivity and, by Android
		// rules, also recreates that instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * 回到首頁.
	 *
	 * @use LinkTarget launchTarget = ActivityNavigator.mainActivityLauncher();
	 */
	public static LinkTarget mainActivityLauncher() {
		ActivityLauncher launcher = new ActivityLauncher();
		launcher.targetClass = MainActivity.class;
		// Same flag as openMainActivity, returned as a LinkTarget so the caller decides when to
		// launch it.
		launcher.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
		return launcher;
	}

	public static void openMainActivityClearTop(Context context) {
		ActivityLauncher launcher = new ActivityLauncher();
		launcher.targetClass = MainActivity.class;
		// Adding SINGLE_TOP to CLEAR_TOP keeps the existing MainActivity and delivers the intent
		// to onNewIntent instead of recreating it.
		launcher.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
		launcher.launch(context);
	}

	/**
	 * 回到首頁: the screens above the existing MainActivity close.
	 *
	 * @param activity the current activity.
	 */
	public static void backToHome(Activity activity) {
		ActivityNavigator.openMainActivityClearTop(activity);
	}

	/**
	 * The closing animation of an activity that has just called finish().
	 *
	 * @param activity the finishing activity.
	 */
	public static void applyFinishTransition(Activity activity) {
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	/**
	 * Start at a ProductPageActivity
	 *
	 * @param context Context of your app.
	 * @param salepageId salepage id.
	 */
	public static void openSalePage(Context context, int salepageId) {
		// A Normal sale page with no hash code, so salepageId must be a real id.
		ActivityNavigator.openSalePageWithKind(context, salepageId, null, com.torlanix.data.model.salepagev2info.SalePageKindDef.Normal.name());
	}

	/**
	 * Start at a ProductPageActivity from a list item that already shows the sale page.
	 *
	 * @param context Context of your app.
	 * @param salepageId salepage id.
	 * @param imageUrl image of the item; the product page loads its own images by the id.
	 * @param title title of the item.
	 */
	public static void openSalePage(Context context, int salepageId, String imageUrl, String title) {
		Bundle bundle = new SalePageBundleBuilder().setSalePageId(salepageId)
				.setKind(SalePageKindDef.Normal.name())
				.setTitle(title)
				.bundle;

		ActivityLauncher launcher = new ActivityLauncher();
		launcher.targetClass = ProductPageActivity.class;
		launcher.bundle = bundle;
		launcher.launch(context);
	}

	/**
	 * Start at a ProductPageActivity in shopping cart mode.
	 *
	 * @param context Context of your app.
	 * @param salepageId salepage id.
	 */
	public static void openSalePageFromCart(Context context, int salepageId) {
		Bundle bundle = new SalePageBundleBuilder().setSalePageId(salepageId)
				.setKind(SalePageKindDef.Normal.name())
				.setIsShoppingCart(true)
				.bundle;

		ActivityLauncher launcher = new ActivityLauncher();
		launcher.targetClass = ProductPageActivity.class;
		launcher.bundle = bundle;
		launcher.launch(context);
	}

	/**
	 * Start at a ProductPageActivity
	 *
	 * @param context Context of your app.
	 * @param salepageId salepage id.
	 * @param hashCode a unique string to find salepage. it has same meaning as salepageId. if you use it, you must pass -1 as salepageId.
	 * @param kind sale page kind.
	 */
    private static void openSalePageWithKind(Context context, int salepageId, String hashCode, String kind) {
		LinkTarget launchTarget = ActivityNavigator.salePageLauncherWithKind(salepageId, null, kind);
		launchTarget.launch(context);
	}

	/**
	 * 前往商品頁.
	 *
	 * @param salepageId salepage id
	 * @use LinkTarget launchTarget = ActivityNavigator.salePageLauncher(4444);
	 */
	public static LinkTarget salePageLauncher(int salepageId) {
		return ActivityNavigator.salePageLauncherWithKind(salepageId, null, com.torlanix.data.model.salepagev2info.SalePageKindDef.Normal.name());
	}

	/**
	 * 前往隱藏頁.
	 *
	 * @param hashCode a unique string to find salepage.
	 * @use LinkTarget launchTarget = ActivityNavigator.hiddenSalePageLauncher(hashCode);
	 */
	public static LinkTarget hiddenSalePageLauncher(String hashCode) {
		// -1 marks "no numeric id", so the sale page is found by hashCode and the Hidden kind.
		return ActivityNavigator.salePageLauncherWithKind(-1, hashCode, SalePageKindDef.Hidden.name());
	}

	/**
	 * Start at a ProductPageActivity
	 *
	 * @param salepageId salepage id.
	 * @param hashCode a unique string to find salepage. it has same meaning as
	 *            salepageId. if you use it, you must pass -1 as salepageId.
	 * @param kind sale page kind.
	 * @return launchTarget
	 */
	private static LinkTarget salePageLauncherWithKind(int salepageId, String hashCode, String kind) {
		// setFromLink(false) here, while productPageLauncher sets it to true. The two product-page
		// paths differ only in this flag and in the title being cleared, so choose the launcher
		// according to how the receiving page should treat its origin.
		Bundle bundle = new SalePageBundleBuilder().setSalePageId(salepageId)
				.setHashCode(hashCode)
				.setKind(kind)
				.setTitle(null)
				.setFromLink(false)
				.bundle;

        // This sets a flag on a shared singleton when the launcher is built, not when it is
        // launched. A target that is built but never launched still leaves the flag set.
        ActivityConfig.INSTANCE.setFromDeepLink(true);

		ActivityLauncher launcher = new ActivityLauncher();
		launcher.targetClass = ProductPageActivity.class;
		launcher.bundle = bundle;
		return launcher;
	}

    public static void startLargePictureForResult (Fragment fragment, int requestCode, ArrayList<String> imageUrls, int selectedItem, LargePicturePagerActivity.PictureDescription desc) {
        Intent intent = new Intent(fragment.getActivity(), LargePicturePagerActivity.class);
        intent.putExtra("com.torlanix.product.extra.imageUrls", imageUrls);
        intent.putExtra("com.torlanix.product.extra.imageIndex", selectedItem);
        intent.putExtra("com.torlanix.product.extra.pictureDescription", (Parcelable)desc);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openLargePicture (
        Context context, ArrayList<String> imageUrls, int selectedItem, LargePicturePagerActivity.PictureDescription desc, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("com.torlanix.product.extra.imageUrls", imageUrls);
		bundle.putInt("com.torlanix.product.extra.imageIndex", selectedItem);
		bundle.putParcelable("com.torlanix.product.extra.pictureDescription", desc);

		// A launcher with a request code, so the picture pager can return a result to the caller.
		ActivityLauncherWithCode launcher = new ActivityLauncherWithCode();
		launcher.targetClass = LargePicturePagerActivity.class;
		launcher.requestCode = requestCode;
		launcher.bundle = bundle;
		launcher.launch(context);
	}

	/**
	 * 前往 ShopWebFragment 頁.
	 *
	 * @param context Context of your app.
	 */
	public static void openWebPage(Context context) {
		// The session decides the route. It either opens ShopWebFragment directly through a class
		// launcher with an empty bundle, or goes through NavigationUtils by the fragment's class
		// name.
		if (AppContextHolder.getSession().shouldOpenWebDirectly()) {
            ActivityNavigator.openClassWithBundle(context, ShopWebFragment.class, new Bundle());
		} else {
			NavigationUtils.openFragmentByName(context, ShopWebFragment.class.getName(), null);
		}
	}

	/**
	 * 導頁到指定 shopID
	 *
	 * @param context Context of your app.
	 * @param shopId Target shopId
	 */
	public static void openShopById(Context context, int shopId) {
		NavigationUtils.openShop(context, shopId);
	}

	/**
	 * 前往 WorkerFragment
	 *
	 * @param context Context of your app.
	 * @param isShowWorker true or false
	 */
	public static void openWorkerPage(Context context, boolean isShowWorker) {
		ActivityNavigator.workerPageLauncher(isShowWorker).launch(context);
	}

	/**
	 * 前往 WorkerFragment
	 *
	 * @param isShowWorker is show Worker or false
	 */
	private static LinkTarget workerPageLauncher(boolean isShowWorker) {
		Bundle bundle = new Bundle();
		// The flag is passed straight through, and WorkerFragment decides what to show from it.
		bundle.putBoolean("com.torlanix.isshow.worker", isShowWorker);

		FragmentLauncher fragmentLauncher = FragmentLauncher.create(WorkerFragment.class);
		fragmentLauncher.bundle = bundle;
		return fragmentLauncher;
	}

	/**
	 * 分期付款期數說明頁.
	 *
	 * @param context Context of your app.
	 * @param shopInstallmentList Data list of ShopInstallmentList.
	 */
	public static void openInstallmentList(Context context, InstallmentShopInstallmentList shopInstallmentList) {
		Bundle bundle = new Bundle();
		// The key lacks the "torlanix" segment used elsewhere, and ShopInstallmentFragment reads it
		// under this exact string.
		bundle.putParcelable("com.extra.shopinstallmentlist", shopInstallmentList);
		FragmentLauncher fragmentLauncher = FragmentLauncher.create(ShopInstallmentFragment.class);
		fragmentLauncher.bundle = bundle;
		fragmentLauncher.launch(context);
	}

	/**
	 * 前往WebFragment
	 *
	 * @param context Context of your app.
	 * @param url URL that you want to load.
	 */
	public static void openUrl(Context context, String url) {
		LinkTarget launchTarget = ActivityNavigator.urlLauncher(url);
		launchTarget.launch(context);
	}

	/**
	 * 前往WebFragment.
	 *
	 * @param url URL that you want to load.
	 * @use LinkTarget launchTarget = ActivityNavigator.urlLauncher(url);
	 */
	private static LinkTarget urlLauncher(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("com.torlanix.extra.url", url);
		return classLauncher(WebFragment.class, bundle);
	}

	/**
	 * 前往FacebookPage.
	 *
	 * @param context Context of your app.
	 * @param data FBData object of your page.
	 * @param is2Web Open the link of data, or the page by its id.
	 */
	public static void openFacebookPage(Context context, FBData data, boolean is2Web) {
		ActivityNavigator.facebookPageLauncher(data, is2Web).launch(context);
	}

	/**
	 * 前往FacebookPage.
	 *
	 * @param data FBData object of your page.
	 * @param is2Web Open the link of data, or the page by its id.
	 */
	private static LinkTarget facebookPageLauncher(FBData data, boolean is2Web) {
		Bundle bundle = new Bundle();
		if (is2Web) {
			// getLink() is passed through unchecked. A null link puts a null URL into the bundle.
			bundle.putString("com.torlanix.extra.url", data.getLink());
		} else {
			// With is2Web false the URL is the Facebook base address plus the page id. With is2Web
			// true the link stored in data is used as it is. A null data throws either way.
			bundle.putString("com.torlanix.extra.url", "http://www.facebook.com/" + data.getId());
		}
		return classLauncher(WebFragment.class, bundle);
	}

	/**
	 * 前往商品分類列表.
	 *
	 * @param context Context of your app.
	 * @param categoryId Target categoryId.
	 * @param categoryListMode Display mode of category. List, Grid or etc.
	 */
	public static void openCategoryByShop(Context context, int categoryId, CategoryListMode categoryListMode) {
		Bundle bundle = new Bundle();
		bundle.putInt("com.torlanix.extra.categoryId", categoryId);
		// The category type is fixed to Shop. Use categoryListLauncher to choose the type and sort
		// order.
		bundle.putSerializable("com.torlanix.extra.categoryType", CategoryType.Shop);
		bundle.putSerializable("com.torlanix.extra.listMode", categoryListMode);
		ActivityNavigator.categoryLauncher(bundle).launch(context);
	}

	/**
	 * 前往商品分類列表.
	 *
	 * @param bundle Bundle that you want to pass to SalePageListFragment.
	 */
	public static LinkTarget categoryLauncher(@NonNull Bundle bundle) {
		FragmentLauncher fragmentLauncher = FragmentLauncher.create(SalePageListFragment.class);
		fragmentLauncher.bundle = bundle;
		return fragmentLauncher;
	}

	public static void openFreeGiftList(Context context, int shopId, ArrayList<SalePageShort> freeGiftData) {
		Bundle bundle = new Bundle();
		// The shop id is stored under the key named for a category id, and FreeGiftListFragment
		// reads it from there.
		bundle.putInt("com.torlanix.category.freegiftsalepalgelistfragment.categoryid", shopId);
		bundle.putParcelableArrayList("com.torlanix.category.freegiftsalepalgelistfragment.data", freeGiftData);
		FragmentLauncher fragmentLauncher = FragmentLauncher.create(FreeGiftListFragment.class);
		fragmentLauncher.bundle = bundle;
		fragmentLauncher.launch(context);
	}

	/**
	 * 前往商品分類列表.
	 *
	 * @param categoryId Target categoryId.
	 * @param categoryType Target categoryType.
	 * @param categoryListMode Display mode of category. List, Grid or etc.
	 * @param orderBy Sort mode.
	 * @use LinkTarget launchTarget = ActivityNavigator.categoryListLauncher(categoryId, categoryType, categoryListMode, orderBy);
	 */
	public static LinkTarget categoryListLauncher(int categoryId, CategoryType categoryType, CategoryListMode categoryListMode, CategoryOrderBy orderBy) {
		Bundle bundle = new Bundle();
		bundle.putInt("com.torlanix.extra.categoryId", categoryId);
		bundle.putSerializable("com.torlanix.extra.categoryType", categoryType);
		bundle.putSerializable("com.torlanix.extra.listMode", categoryListMode);
		bundle.putSerializable("com.torlanix.extra.orderBy", orderBy);

		FragmentLauncher fragmentLauncher = FragmentLauncher.create(SalePageListFragment.class);
		fragmentLauncher.bundle = bundle;

		return fragmentLauncher;
	}

	/**
	 * 前往搜尋結果頁.
	 *
	 * @param searchWord Key word of search.
	 * @param categoryId Not used; the category id is always -1.
	 * @param categoryType Target categoryType.
	 * @param categoryListMode Display mode of category. List, Grid or etc.
	 * @param orderBy Sort mode.
	 * @param shopId Target shopId.
	 * @use LinkTarget launchTarget = ActivityNavigator.searchResultLauncher(searchWord, categoryId, categoryType, categoryListMode, orderBy, shopId);
	 */
	public static LinkTarget searchResultLauncher(
              String searchWord, int categoryId,
              CategoryType categoryType, CategoryListMode categoryListMode,
              SearchOrderBy orderBy, int shopId) {
		Bundle bundle = new Bundle();
		// historyMode false separates a plain search from historyCategoryLauncher, which sets the
		// same key to true.
		bundle.putBoolean("com.torlanix.extra.historyMode", false);

		bundle.putString("com.torlanix.extra.searchWord", searchWord);
        // Search always starts across all categories, whatever categoryId the caller passes.
        bundle.putInt("com.torlanix.extra.categoryId", -1);
		bundle.putSerializable("com.torlanix.extra.categoryType", categoryType);
		bundle.putSerializable("com.torlanix.extra.listMode", categoryListMode);
		bundle.putSerializable("com.torlanix.extra.orderBy", orderBy);
		bundle.putInt("com.torlanix.extra.shopId", shopId);
		FragmentLauncher fragmentLauncher = FragmentLauncher.create(SearchResultFragment.class);
		fragmentLauncher.bundle = bundle;

		return fragmentLauncher;
	}

	/**
	 * 前往 TraceSalePageFragment.
	 *
	 * @use LinkTarget launchTarget = ActivityNavigator.homeButtonLauncher();
	 */
	public static  LinkTarget homeButtonLauncher() {
		Bundle bundle = new Bundle();
		// The flag is false, so the trace page is opened without loading the home button.
		bundle.putBoolean("com.torlanix.extra.loadHomeBtn", false);
		FragmentLauncher fragmentLauncher = FragmentLauncher.create(TraceSalePageFragment.class);
		fragmentLauncher.bundle = bundle;
		return fragmentLauncher;
	}

	/**
	 * To see Member Consume Page.
	 *
	 * @param context Context of your app.
	 * @param customMember Data list of CustomMember.
	 * @param otherMember Data list of OtherMember.
	 * @param title Title of this page.
	 */
	public static void openConsumeRecord(Context context, ArrayList<MemberConsumeInfo> customMember, ArrayList<MemberConsumeInfo> otherMember, String title) {
		ActivityNavigator.consumeRecordLauncher(customMember, otherMember, title).launch(context);
	}

	/**
	 * 前往交易紀錄頁.
	 *
	 * @param customMember Data list of CustomMember.
	 * @param otherMember Data list of OtherMember.
	 * @param title Title of this page.
	 * @use LinkTarget launchTarget = ActivityNavigator.consumeRecordLauncher(customMember, otherMember, title);
	 */
	private static LinkTarget consumeRecordLauncher(ArrayList<MemberConsumeInfo> customMember, ArrayList<MemberConsumeInfo> otherMember, String title) {
		Bundle bundle = new Bundle();

		// Both lists and the title share the "memberzone.cosumerecord" key prefix with
		// ConsumeRecordFragment. Null lists are stored as null.
		bundle.putParcelableArrayList("memberzone.cosumerecord.custommember.data", customMember);
		bundle.putParcelableArrayList("memberzone.cosumerecord.othermember.data", otherMember);
		bundle.putString("memberzone.cosumerecord.title", title);

		FragmentLauncher fragmentLauncher = FragmentLauncher.create(ConsumeRecordFragment.class);
		fragmentLauncher.bundle = bundle;
		return fragmentLauncher;
	}

	/**
	 * 前往客服頁.
	 *
	 * @param context Context of your app.
	 * @use ActivityNavigator.openCustomerService(context);
	 */
	public static void openCustomerService(Context context) {
		ActivityNavigator.customerServiceLauncher().launch(context);
	}

	/**
	 * 前往客服頁.
	 *
	 * @use LinkTarget launchTarget = ActivityNavigator.customerServiceLauncher();
	 */
	private static LinkTarget customerServiceLauncher() {
		return classLauncher(CustomerServiceFragment.class, new Bundle());
	}

	/**
	 * 前往會員專區.
	 *
	 * @param context Context of your app.
	 * @use ActivityNavigator.openMemberZone(context);
	 */
    public static void openMemberZone(Context context) {
        memberZoneLauncher().launch(context);
    }

    /**
     * 前往會員專區.
     */
    private static LinkTarget memberZoneLauncher() {
        // The shared deep-link flag is set on every build of this launcher, the same as in
        // memberZoneSettingLauncher.
        ActivityConfig.INSTANCE.setFromDeepLink(true);

        return FragmentLauncher.create(MemberzoneSettingFragment.class);
    }

	/**
	 * 前往指定 CouponDetailFragment 頁
	 *
	 * @param context Context of your app.
	 * @use ActivityNavigator.openCouponById(context, couponId);
	 */
	public static void openCouponById(Context context, int couponId) {
		couponLauncher(couponId, false).launch(context);
	}

	/**
	 * 前往指定 CouponDetailFragment 頁
	 *
	 * @param couponId Id of coupon
	 * @param isShopTaking Whether the coupon is taken by the shop
	 * @use LinkTarget launchTarget = ActivityNavigator.couponLauncher(couponId,
	 * isShopTaking);
	 */
	public static LinkTarget couponLauncher(int couponId, boolean isShopTaking) {
		Bundle bundle = new Bundle();
		// The same couponId key is shared with couponUsingLauncher.
		bundle.putInt("com.torlanix.coupon.couponId", couponId);
		bundle.putBoolean("com.torlanix.coupon.shopTaking", isShopTaking);
		FragmentLauncher fragmentLauncher = FragmentLauncher.create(CouponDetailFragment.class);
		fragmentLauncher.bundle = bundle;
		return fragmentLauncher;
	}

	/**
	 * 前往 CouponTabFragment 頁
	 *
	 * @param tabDefaultIndex 預設 tab index.
	 * @use LinkTarget launchTarget = ActivityNavigator.couponTabLauncher(0);
	 */
	public static LinkTarget couponTabLauncher(int tabDefaultIndex) {
		Bundle bundle = new Bundle();
		// The tab index is passed unchecked, so the receiving fragment handles out-of-range
		// values.
		bundle.putInt("com.torlanix.coupon.defaultTab", tabDefaultIndex);
		FragmentLauncher fragmentLauncher = FragmentLauncher.create(CouponTabFragment.class);
		fragmentLauncher.bundle = bundle;
		return fragmentLauncher;
	}

	public static LinkTarget notifyTabLauncher (NotificationKind type) {
		Bundle bundle = new Bundle();
		// toString() of the enum is the tab key that NotifyListFragment receives, so a null type
		// throws NullPointerException here.
		bundle.putString("com.torlanix.notifytab.tab", type. toString());
		FragmentLauncher fragmentLauncher = FragmentLauncher.create(NotifyListFragment.class);
		fragmentLauncher.bundle = bundle;
		return fragmentLauncher;
	}

    /**
     * 以類別名稱前往頁面.
     *
     * @param context Context of your app.
     * @param clazz  Class name of the page.
     * @param bundle Bundle.
     * @param isShowBanner not used.
     */
    public static void openPageWithBundle (
           Context context,
           String clazz,
           Bundle bundle,
           boolean isShowBanner) {
        // An empty title is passed with a class name, unlike openPageWithTitle, which passes a
        // null class with a title. NavigationUtils resolves the page by whichever of the two is
        // given.
        NavigationUtils.openPage(context, clazz, "", bundle, false);
    }

    /**
     * 開商店首頁
     *
     * @param context Context of your app.
     */
    public static void openShopHome(Context context) {
        // The home fragment class comes from the app's home config at call time, so each app build
        // can set a different home page.
        FragmentLauncher.create(AppContextHolder.instance.getHomeConfig().getFragmentClass())
            .launch(context);
    }

    /**
     * 以類別名稱前往頁面.
     *
     * @param clazz  Class name of the page.
     * @param bundle Bundle.
     * @param isShowBanner not used.
     */
    public static LinkTarget pageWithBundleLauncher(
        String clazz,
        Bundle bundle,
        boolean isShowBanner)
    {
        // Same arguments as openPageWithBundle, but returned without launching.
        return NavigationUtils.pageLauncher(clazz, "", bundle, false);
    }

    /**
     * 以標題前往頁面.
     *
     * @param context Context of your app.
     * @param title   手機上面 app 標題
     * @param bundle  Bundle.
     * @param isShowBanner not used.
     */
    public static void openPageWithTitle (
            Context context,
            String title,
            Bundle bundle,
            boolean isShowBanner) {
        // Lookup by title only, because the class name is null.
        NavigationUtils.openPage(context, null, title, bundle, false);
    }

    /**
     * 前往 PrivacyPolicyFragment.
     */
    public static LinkTarget privacyPolicyLauncher() {
        // Privacy policy page with an empty bundle.
        return classLauncher(PrivacyPolicyFragment.class, new Bundle());
    }

    /**
     * 前往 TradesOrderListFragment.
     */
    public static void openTradesOrderList(Context context) {
        tradesOrderListLauncher()
            .launch(context);
    }

    /**
     * 前往 TradesOrderListFragment.
     */
    public static LinkTarget tradesOrderListLauncher() {
        // The order list web page with an empty bundle.
        return classLauncher(
            TradesOrderListFragment.class, new Bundle());
    }

    public static LinkTarget shopListLauncher(int mShopId) {
		Bundle bundle = new Bundle();
		// The shop id is stored under the o2oshop shop-list key.
		bundle.putInt("com.torlanix.o2oshop.shoplist.ShopId", mShopId);
		FragmentLauncher fragmentLauncher = FragmentLauncher.create(LocationListFragment.class);
		fragmentLauncher.bundle = bundle;
		return fragmentLauncher;
	}

    /**
     * 前往指定Page.
     */
    public static void openPageWithCode( Context context, String clazz, int pageId, String pageCode) {
        NavigationUtils.openCodePage(context, clazz, pageId, pageCode);
    }

    public static LinkTarget codePageLauncher(String clazz, int pageId, String pageCode) {
        // The class name is lowercased before lookup, so the name match ignores case. A null clazz
        // throws NullPointerException. openPageWithCode passes clazz through unchanged.
        return NavigationUtils.infoModuleDetail(clazz.toLowerCase(), pageId, pageCode);
    }

	public static LinkTarget loyaltyPointLauncher() {
		Bundle bundle = new Bundle();
		// The URL is resolved by ApiStrings at build time and passed in the standard url key.
		bundle.putString("com.torlanix.extra.url", ApiStrings.getUrl(AppConfig.getInstance().getShopId()));
        return classLauncher(LoyaltyPointFragment.class, bundle);
    }

    /**
     * 前往訂單列表, from an order row of the loyalty point transactions.
     */
    public static LinkTarget loyaltyPointScanLauncher() {
        return classLauncher(TradesOrderListFragment.class, new Bundle());
    }

    public static void addSalePageToCalendar
            (Context context, String action, SalePageWrapper item, String remindDate) {
        // The reference URL is built from the sale page id, so the calendar entry links back to
        // this sale page.
        String refUrl = RefUrlBuilder.buildRefUrl("SalePage", item.getSalePageId());
        Intent intent = new Intent(action);
        // This MIME type, together with the caller's action, lets the system calendar app take the
        // intent. If no app matches, startActivity throws ActivityNotFoundException.
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra(
                CalendarContract.Events.TITLE,
                context.getString(
                        AppResources.string.product_selling_event_title,
                        StringUtils.ellipsize(item.getTitle(), 15, "\u2026")));
        intent.putExtra(
                CalendarContract.Events.DESCRIPTION,
                context.getString(
                        AppResources.string.product_selling_event_description,
                        item.getShopName(),
                        item.getTitle(),
                        refUrl));
        // Long.parseLong throws NumberFormatException when remindDate is null or not a plain
        // integer, and that happens before the calendar activity is started. The calendar extras
        // take milliseconds since the epoch, so remindDate must already be in that unit.
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, Long.parseLong(remindDate));
        // Begin and end are the same instant, so the calendar receives a zero-length event at the
        // reminder time.
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, Long.parseLong(remindDate));
        intent.putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE);
        intent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        context.startActivity(intent);
    }

	/**
	 * 前往頁面,
	 *
	 * @param context Context of your app.
	 * @param clazz   Class {@link BaseWebFragment}.
	 * @param bundle  Bundle.
	 *                use ActivityNavigator.openClassWithBundle(context, class, new Bundle());
	 */
	public static void openClassWithBundle(Context context, Class<? extends BaseWebFragment> clazz, Bundle bundle) {

		LinkTarget launchTarget = classLauncher(clazz, bundle);
		launchTarget.launch(context);
	}

	/**
	 * 前往頁面,
	 *
	 * @param clazz  Class of the page.
	 * @param bundle Bundle.
	 *               LinkTarget launchTarget = ActivityNavigator.classLauncher(class, new Bundle());
	 */
	public static LinkTarget classLauncher(Class<?> clazz, Bundle bundle) {

		// Unlike FragmentLauncher.create used elsewhere, this goes through ClassFragmentLauncher,
		// and every web page launcher in this class is routed through it.
		ClassFragmentLauncher classFragmentLauncher = ClassFragmentLauncher.create(clazz);
		classFragmentLauncher.bundle = bundle;
		return classFragmentLauncher;
	}


	/**
	 * 前往BaseWebFragment.
	 *
	 * @param context Context of your app.
	 * @param url     URL that you want to load.
	 */
	public static void openWebUrl(Context context, String url) {
		// Same as openUrlFromCart with the cart flag false.
		ActivityNavigator.openUrlFromCart(context, url, false);
	}

	/**
	 * 前往BaseWebFragment.
	 *
	 * @param context Context of your app.
	 * @param url     URL that you want to load.
	 */
	public static void openUrlFromCart(Context context, String url, boolean isOpenFromCart) {

		LinkTarget launchTarget = ActivityNavigator.urlCartLauncher(url, isOpenFromCart);
		launchTarget.launch(context);
	}
	/**
	 * 前往BaseWebFragment.
	 *
	 * @param url      URL that you want to load.
	 * @param isOpenFromCart opened from the shopping cart or not.
	 * @use LinkTarget launchTarget = ActivityNavigator.urlCartLauncher(url, isOpenFromCart);
	 */
	public static LinkTarget urlCartLauncher(String url, boolean isOpenFromCart) {
		Bundle bundle = new Bundle();
		bundle.putString("com.torlanix.extra.url", url);
		// The cart flag goes to the same BaseWebFragment. Only this flag marks a page opened from
		// the shopping cart.
		bundle.putBoolean("com.torlanix.extra.is.open.from.shopping.cart", isOpenFromCart);

		return classLauncher(BaseWebFragment.class, bundle);
	}

	/**
	 * 前往WebUrlFragment.
	 *
	 * @param context Context of your app.
	 * @param url     URL that you want to load.
	 */
	public static void openAltWebUrl(Context context, String url) {
		LinkTarget launchTarget = ActivityNavigator.webUrlLauncher(url);
		launchTarget.launch(context);
	}

	/**
	 * 前往WebUrlFragment.
	 *
	 * @param url     URL that you want to load.
	 * @use LinkTarget launchTarget = ActivityNavigator.webUrlLauncher(url);
	 */
	public static LinkTarget webUrlLauncher(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("com.torlanix.extra.url", url);

        return classLauncher(WebUrlFragment.class, bundle);
	}

	/**
	 * 前往NamedWebFragment.
	 *
	 * @param context Context of your app.
	 * @param url     URL that you want to load.
	 */
	public static void openNamedWeb(Context context, String url) {
		LinkTarget launchTarget = ActivityNavigator.namedWebLauncher(url);
		launchTarget.launch(context);
	}

	/**
	 * 前往NamedWebFragment.
	 *
	 * @param url     URL that you want to load.
	 * @use LinkTarget launchTarget = ActivityNavigator.namedWebLauncher(url);
	 */
	private static LinkTarget namedWebLauncher(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("com.torlanix.extra.url", url);

        return classLauncher(NamedWebFragment.class, bundle);
	}

	/**
	 * 前往HtmlFragment.
	 *
	 * @param context Context of your app.
	 * @param html     content that you want to load.
	 * @param isNeedShowBack the need click on the back or not.
	 */
	public static void openHtml(Context context, String html, boolean isNeedShowBack) {
		LinkTarget launchTarget = ActivityNavigator.htmlLauncher(html, isNeedShowBack);
		launchTarget.launch(context);
	}

	/**
	 * 前往HtmlFragment.
	 *
	 * @param html     content that you want to load.
	 * @use LinkTarget launchTarget = ActivityNavigator.htmlLauncher(html, isNeedShowBack);
	 */
	private static LinkTarget htmlLauncher(String html, boolean isNeedShowBack) {
		Bundle bundle = new Bundle();
		bundle.putString("com.torlanix.extra.html", html);
		// The back flag lets the caller choose whether HtmlFragment shows a back control.
		bundle.putBoolean("com.torlanix.extra.is.need.show.back", isNeedShowBack);

        return classLauncher(HtmlFragment.class, bundle);
	}

	/**
	 * 以 session 設定的 web fragment class 開啟網頁.
	 *
	 * @param context Context of your app.
	 * @param url     URL that you want to load.
	 */
	public static void openHiddenWeb(Context context, String url) {
		Bundle bundle = new Bundle();
		bundle.putString("com.torlanix.extra.url", url);
		// The fragment class comes from the session, so the same URL may open in different web
		// fragments depending on the session's setting.
		LinkTarget launchTarget = ActivityNavigator.classLauncher(AppContextHolder.getSession().getWebFragmentClass(), bundle);
		launchTarget.launch(context);
	}

	/**
	 * CouponUsingFragment
	 *
	 * @param context     Context of your app.
	 * @param couponId    coupon id
	 * @param isAlreadyUsed whether the coupon is already used
	 * @use ActivityNavigator.openCouponUsing(context, couponId, isAlreadyUsed)
	 */
	public static void openCouponUsing(Context context, int couponId, boolean isAlreadyUsed) {
		LinkTarget launchTarget = couponUsingLauncher(couponId, isAlreadyUsed);
		launchTarget.launch(context);
	}

	/**
	 * 打開動態專區 Detail Page.
	 *
	 * @param activityId Activity Id of Activity.
	 * @use LinkTarget launchTarget = ActivityNavigator.openActivityDetail(activityId);
	 */
	public static LinkTarget openActivityDetail(int activityId) {
		Bundle bundle = new Bundle();
		// The bare key "activityId" is what ActivityDetailActivity reads. It is an activity, so no
		// fragment launcher is used.
		bundle.putInt("activityId", activityId);

		ActivityLauncher launchTarget = new ActivityLauncher();
		launchTarget.targetClass = ActivityDetailActivity.class;
		launchTarget.bundle = bundle;
		return launchTarget;
	}

	/**
	 * 前往Coupon Using page.
	 *
	 * @param couponId    coupon id
	 * @param isAlreadyUsed whether the coupon is already used
	 * @use LinkTarget launchTarget = ActivityNavigator.couponUsingLauncher(couponId, isAlreadyUsed)
	 */
	private static LinkTarget couponUsingLauncher(int couponId, boolean isAlreadyUsed) {
		Bundle bundle = new Bundle();
		bundle.putInt("com.torlanix.coupon.couponId", couponId);
		// A separate key for the already-used state, while the coupon id key is shared with
		// couponLauncher.
		bundle.putBoolean("com.torlanix.coupon.using.is.already.used", isAlreadyUsed);
		FragmentLauncher fragmentLauncher = FragmentLauncher.create(CouponUsingFragment.class);
		fragmentLauncher.bundle = bundle;
		return fragmentLauncher;
	}

	/**
	 * 前往RewardPointListFragment activity.
	 *
	 * @param bundle the Bundle from intent
	 * @use LinkTarget launchTarget = ActivityNavigator.pointLauncher(bundle);
	 */
	public static LinkTarget pointLauncher(Bundle bundle) {
		// The bundle is passed through as it is, so it must hold the keys that
		// RewardPointListFragment expects.
		FragmentLauncher fragmentLauncher = FragmentLauncher.create(RewardPointListFragment.class);
		fragmentLauncher.bundle = bundle;
		return fragmentLauncher;
	}

	/**
	 * 前往RewardPointFragment.
	 *
	 * @param context  Context of your app.
	 * @param activity Activity Id of Activity.
	 * @param mypoint  not used.
	 * @use ActivityNavigator.openRewardPoint(context, activity, mypoint);
	 */
	public static void openRewardPoint(Context context, int activity, int mypoint) {
		// Always opens on the first tab, index 0.
		ActivityNavigator.rewardPointLauncher(0, activity).launch(context);
	}

	/**
	 * 前往RewardPointFragment.
	 *
	 * @param tabFrom      Tab index.
	 * @param activityId   Activity Id of Activity.
	 * @use LinkTarget launchTarget = ActivityNavigator.rewardPointLauncher(tabFrom, activityId);
	 */
	public static LinkTarget rewardPointLauncher(int tabFrom, int activityId) {
		Bundle bundle = new Bundle();
		// The tab index and activity id use separate keys, and both are always written.
		bundle.putInt("rewardpointFragment.tab.key", tabFrom);
		bundle.putInt("rewardpoint.activity.id", activityId);

		FragmentLauncher fragmentLauncher = FragmentLauncher.create(RewardPointFragment.class);
		fragmentLauncher.bundle = bundle;
		return fragmentLauncher;
	}

	/**
	 * 前往RewardPointGiftListFragment.
	 *
	 * @param context  Context of your app.
	 * @param mypoint  Points that user has.
	 * @param gift  Gift that you want to load.(type is {@link com.torlanix.data.model.reward.RewardPointGiftList})
	 * @param title    Title that you want to show.
	 * @param activity Activity Id of Activity.
	 * @use ActivityNavigator.openRewardGiftList(context, mypoint, gift, title, activity);
	 */
	public static void openRewardGiftList(Context context, int mypoint, ArrayList<RewardPointGiftList> gift, String title, int activity) {
		ActivityNavigator.rewardGiftListLauncher(mypoint, gift, title, activity).launch(context);
	}

	/**
	 * 前往RewardPointGiftListFragment.
	 *
	 * @param mypoint  Points that user has.
	 * @param gift  Gift that you want to load.(type is {@link com.torlanix.data.model.reward.RewardPointGiftList})
	 * @param title    Title that you want to show.
	 * @param activity Activity Id of Activity.
	 * @use LinkTarget launchTarget = ActivityNavigator.rewardGiftListLauncher(mypoint, gift, title, activity);
	 */
	private static LinkTarget rewardGiftListLauncher(int mypoint, ArrayList<RewardPointGiftList> gift, String title, int activity) {
		Bundle bundle = new Bundle();
		bundle.putInt("reward.point.gift.list.mypoint", mypoint);
		// The gift list is stored as it is, and the activity id uses the "reward.point" prefix,
		// not "rewardpoint".
		bundle.putParcelableArrayList("reward.point.gift.list.data", gift);
		bundle.putString("reward.point.gift.list.title", title);
		bundle.putInt("reward.point.activity.id", activity);

		FragmentLauncher fragmentLauncher = FragmentLauncher.create(RewardPointGiftListFragment.class);
		fragmentLauncher.bundle = bundle;
		return fragmentLauncher;
	}

	/**
	 * 前往LocationReward.
	 *
	 * @param context  Context of your app.
	 * @param name  Location name of Reward.
	 * @param imgUrl  Image of Reward.
	 * @param barcode  Barcode of Reward.
	 * @param barcodeType  Barcode type of Reward.
	 * @param activityId Activity Id of Activity.
	 * @use ActivityNavigator.openLocationReward(context, name, imgUrl, barcode, barcodeType, activityId)
	 */
	public static void openLocationReward(Context context, String name, String imgUrl, String barcode, String barcodeType, int activityId) {
		ActivityNavigator.locationRewardLauncher(name, imgUrl, barcode, barcodeType, activityId).launch(context);
	}

	/**
	 * 前往LocationReward.
	 *
	 * @param name  Location name of Reward.
	 * @param imgUrl  Image of Reward.
	 * @param barcode  Barcode of Reward.
	 * @param barcodeType  Barcode type of Reward.
	 * @param activityId Activity Id of Activity.
	 * @use LinkTarget launchTarget = ActivityNavigator.locationRewardLauncher(name, imgUrl, barcode, barcodeType, activityId)
	 */
	private static LinkTarget locationRewardLauncher(String name, String imgUrl, String barcode, String barcodeType, int activityId) {
		Bundle bundle = new Bundle();
		// All five values are stored even when null. LocationRewardFragment reads them by these
		// keys.
		bundle.putString("reward.location.activity.name", name);
		bundle.putString("reward.location.activity.imgurl", imgUrl);
		bundle.putString("reward.location.barcode", barcode);
		bundle.putString("reward.location.barcode.type", barcodeType);
		bundle.putInt("reward.location.activity.id", activityId);

		FragmentLauncher fragmentLauncher = FragmentLauncher.create(LocationRewardFragment.class);
		fragmentLauncher.bundle = bundle;
		return fragmentLauncher;
	}

	/**
	 * 前往ShopList.
	 *
	 * @param context  Context of your app.
	 * @param shopList  Shop list.
	 * @param shopType Shop type.
	 * @use ActivityNavigator.openShopList(context, shopList, shopType)
	 */
	public static void openShopList(Context context, ArrayList<LocationListDataList> shopList, String shopType) {
		Bundle bundle = new Bundle();
		// The list is stored as it is, and a null list stays null in the bundle.
		bundle.putParcelableArrayList("com.torlanix.o2oshop.shopList", shopList);
		// The key is a bare "shopType", not in the com.torlanix namespace like the shop list key
		// above.
		bundle.putString("shopType", shopType);
		FragmentLauncher fragmentLauncher = FragmentLauncher.create(ShopListMapFragment.class);
		fragmentLauncher.bundle = bundle;
		fragmentLauncher.launch(context);
	}

	/**
	 * Start at a ProductPageActivity
	 *
	 * @param context  Context of your app.
	 * @param salepageId salepage id
     */
	public static void openNormalProductPage(Context context, int salepageId) {
		// Opens a Normal product page through productPageLauncher with no hash code, so fromLink
		// is true.
		ActivityNavigator.productPageLauncher(salepageId, null, com.torlanix.data.model.salepagev2info.SalePageKindDef.Normal.name()).launch(context);
	}

	/**
	 * Start at a ProductPageActivity
	 *
	 * @param context Context of your app.
	 * @param salepageId sale page id.
	 * @param hashCode a unique string to find salepage. it has same meaning as sale page id. if you use it, you must pass -1 as salepageId.
	 * @param kind sale page kind.
	 */
	public static void openProductPage(Context context, int salepageId, String hashCode, String kind) {
		// Pass -1 as salepageId when hashCode is used.
		ActivityNavigator.productPageLauncher(salepageId, hashCode, kind).launch(context);
	}

    /**
     * Start at a ProductPageActivity
     *
     * @param salepageId sale page id.
     * @param hashCode a unique string to find salepage. it has same meaning as sale page id. if you use it, you must pass -1 as salepageId.
     * @param kind sale page kind.
     * @return LinkTarget
     */
    private static LinkTarget productPageLauncher(int salepageId, String hashCode, String kind) {
        // fromLink is set to true first here, and no title is set.
        Bundle bundle = new SalePageBundleBuilder().setFromLink(true)
                .setSalePageId(salepageId)
                .setHashCode(hashCode)
                .setKind(kind)
                .bundle;

        // As in salePageLauncherWithKind, the singleton flag is set while the launcher is built.
        // The product page reads global state as well as the bundle.
        ActivityConfig.INSTANCE.setFromDeepLink(true);

        ActivityLauncher launchTarget = new ActivityLauncher();
        launchTarget.targetClass = ProductPageActivity.class;
        launchTarget.bundle = bundle;

        return launchTarget;
    }

    public static void openCacheSettings(Context context) {
        NavigationUtils.openCacheSettings(context);
    }

    public static void openBrandById(Context context, int brandId) {
        NavigationUtils.openBrand(context, brandId);
    }

    public static void openPromotion(Context context, PromotionDetail promotionDetail) {
        NavigationUtils.openPromotion(context, promotionDetail);
    }

    /**
     * 前往促銷活動頁.
     *
     * @param context Context of your app.
     * @param promotionId promotion id.
     * @param isShoppingCart opened from the shopping cart or not.
     */
    public static void openPromotionDetail(Context context, int promotionId, boolean isShoppingCart) {
        LinkTarget launchTarget = NavigationUtils.promotionDetail(promotionId, isShoppingCart);
        if (launchTarget != null) {
            launchTarget.launch(context);
        }
    }

    /**
     * 前往促銷引擎活動頁.
     *
     * @param context Context of your app.
     * @param promotionId promotion id.
     * @param isShoppingCart opened from the shopping cart or not.
     */
    public static void openPromotionEngine(Context context, int promotionId, boolean isShoppingCart) {
        LinkTarget launchTarget = NavigationUtils.promotionEngineDetail(promotionId, isShoppingCart);
        if (launchTarget != null) {
            launchTarget.launch(context);
        }
    }

    /**
     * 前往任選優惠 (reach quantity) 活動頁.
     *
     * @param context Context of your app.
     * @param promotionId promotion id.
     */
    public static void openReachQtyPromotion(Context context, int promotionId) {
        Bundle bundle = new Bundle();
        // ReachQtyFragment reads the id under this bare key.
        bundle.putInt("promotion_id", promotionId);
        FragmentLauncher fragmentLauncher = FragmentLauncher.create(ReachQtyFragment.class);
        fragmentLauncher.bundle = bundle;
        fragmentLauncher.launch(context);
    }

    public static void openNavWithFlag(Context mContext, int code, boolean isGuest) {
        NavigationUtils.openNavWithFlag(mContext, code, isGuest);
    }

    public static void openNavWithFlagAlt(Context mContext, int code, boolean isGuest) {
        NavigationUtils.openNavWithFlagAlt(mContext, code, isGuest);
    }

    /**
     * 前往 SearchView Page(SearchViewNavContentsActivity)
     * @param context Context of your app.
     * @param searchWord 搜尋關鍵字
     * @param intentDestination 要接著走的頁面
     */
    public static void openSearchView(Context context, String searchWord, String intentDestination) {
        Bundle bundle = new Bundle();
        // The search word and the next destination go under searchview keys, which
        // SearchViewNavContentsActivity reads.
        bundle.putString("com.torlanix.searchview.SEARCH_KEYWORD", searchWord);
        bundle.putString("com.torlanix.searchview.SEARCH_TYPE", intentDestination);
        ActivityLauncher launchTarget = new ActivityLauncher();
        launchTarget.targetClass = SearchViewNavContentsActivity.class;
        launchTarget.bundle = bundle;
        launchTarget.launch(context);
    }

    /**
     * 以 scheme 開啟頁面: the activity of the app that takes the scheme's URI gets the bundle.
     *
     * @param context Context of your app.
     * @param scheme URI of the page, such as the app's own scheme.
     * @param bundle Bundle.
     * @param isNewTask start the page in a new task or not.
     */
    public static void startActivityByScheme(Context context, String scheme, Bundle bundle, boolean isNewTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        intent.putExtras(bundle);
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static LinkTarget webBundleLauncher(Bundle bundle) {
        // The bundle must already hold the url key that WebFragment reads.
        return classLauncher(WebFragment.class, bundle);
    }

    public static LinkTarget fanPageLauncher(Bundle bundle) {
        // The caller's bundle goes to FanPageFragment unchanged.
        FragmentLauncher fragmentLauncher = FragmentLauncher.create(FanPageFragment.class);
        fragmentLauncher.bundle = bundle;
        return fragmentLauncher;
    }

	public static LinkTarget shopIntroductionLauncher(Bundle bundle) {
		// Opens ShopIntroductionFragment with the caller's bundle.
		FragmentLauncher fragmentLauncher = FragmentLauncher.create(ShopIntroductionFragment.class);
		fragmentLauncher.bundle = bundle;
		return fragmentLauncher;
	}

	/**
	 * 前往會員專區.
	 */
	public static LinkTarget memberZoneSettingLauncher() {
		// Same side effect as memberZoneLauncher. Both return a launcher for
		// MemberzoneSettingFragment.
		ActivityConfig.INSTANCE.setFromDeepLink(true);

		return FragmentLauncher.create(MemberzoneSettingFragment.class);
	}

	/**
	 * 歷史分類
	 *
	 * @use LinkTarget launchTarget = ActivityNavigator.historyCategoryLauncher();
	 */
	public static LinkTarget historyCategoryLauncher() {
		Bundle bundle = new Bundle();
		// The history mode flag, with Shop type and LIST mode fixed, so callers cannot pick the
		// mode or sort.
		bundle.putBoolean("com.torlanix.extra.historyMode", true);
		bundle.putSerializable("com.torlanix.extra.categoryType", CategoryType.Shop);
		bundle.putSerializable("com.torlanix.extra.listMode", CategoryListMode.LIST);

		FragmentLauncher fragmentLauncher = FragmentLauncher.create(SalePageListHistoryFragment.class);
		fragmentLauncher.bundle = bundle;
		return fragmentLauncher;
	}

	/**
	 * 前往我的名片
	 *
	 * @use LinkTarget launchTarget = ActivityNavigator.memberCardLauncher();
	 */
	public static FragmentLauncher memberCardLauncher() {
		// Returns the concrete FragmentLauncher with no arguments.
		return FragmentLauncher.create(MemberCardFragment.class);
	}

	/**
	 * 前往Member等級明細.
	 *
	 * @param context Context of your app.
	 * @param memberTier Member等級資料
	 * @param memberCard Member card data
	 * @use ActivityNavigator.openMemberTierLevel(context, memberData.getCrmMemberTier(), memberData);
	 */
	public static void openMemberTierLevel(Context context, CrmMemberTier memberTier, CrmShopMemberCardData memberCard) {
		Bundle bundle = new Bundle();
		// The keys are the bare type names, and MemberTierLevelFragment reads both parcelables
		// under these names.
		bundle.putParcelable("CrmMemberTier", memberTier);
		bundle.putParcelable("CrmShopMemberCardData", memberCard);
		FragmentLauncher fragmentLauncher = FragmentLauncher.create(MemberTierLevelFragment.class);
		fragmentLauncher.bundle = bundle;
		fragmentLauncher.launch(context);
	}

	/**
	 * 前往會員卡說明.
	 *
	 * @param context Context of your app.
	 * @param memberCardDescText 敘述文字
	 * @param memberCardDescType 敘述文字類型
	 * @param memberCardName     會員卡名稱
	 * @use ActivityNavigator.openMemberCardDesc(context, memberCardDescText, memberCardDescType, memberCardName);
	 */
	public static void openMemberCardDesc(Context context, String memberCardDescText, String memberCardDescType, String memberCardName) {
		Bundle bundle = new Bundle();
		// Bare keys without a namespace. MemberCardDescFragment reads these exact strings.
		bundle.putString("DescText", memberCardDescText);
		bundle.putString("DescType", memberCardDescType);
		bundle.putString("MemberCardName", memberCardName);
		FragmentLauncher fragmentLauncher = FragmentLauncher.create(MemberCardDescFragment.class);
		fragmentLauncher.bundle = bundle;
		fragmentLauncher.launch(context);
	}

	public static void openFanPageVideo (@NonNull Activity activity, @NonNull String videoId) {
		Bundle bundle = new Bundle();
		// The video id is stored under the key "videoName".
		bundle.putString("videoName", videoId);

		ActivityLauncher activityLauncher = new ActivityLauncher();
		activityLauncher.bundle = bundle;
		activityLauncher.targetClass = FanPageYouTubeActivity.class;
		activityLauncher.launch(activity);
	}

	public static void openAppSettings (Activity activity, int requestCode) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The "package" scheme with this app's package name opens the system settings page for
		// this app. The result comes back to the caller's onActivityResult with requestCode.
		Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
		intent.setData(uri);
		activity.startActivityForResult(intent, requestCode);
	}

    public static LinkTarget regularOrderLauncher() {
        // RegularOrderWebFragment with an empty bundle.
        return classLauncher(RegularOrderWebFragment.class, new Bundle());
    }

    public static LinkTarget hiddenSalePageFragmentLauncher(String hashCode) {
        Bundle bundle = new Bundle();
        // The hidden sale page hash is the only argument. Compare hiddenSalePageLauncher, which
        // opens the product page instead.
        bundle.putString("HiddenSalePageHashCode", hashCode);
        FragmentLauncher fragmentLauncher = FragmentLauncher.create(HiddenSalePageFragment.class);
        fragmentLauncher.bundle = bundle;
        return fragmentLauncher;
    }

    /**
     * 前往自訂頁面
     *
     * @param hashCode hash code of the custom page
     */
    public static LinkTarget customPageLauncher(String hashCode) {
        Bundle bundle = new Bundle();
        // The hash identifies the custom page, and the key is read by CustomPageFragment.
        bundle.putString("CustomPageHashCode", hashCode);
        FragmentLauncher fragmentLauncher = FragmentLauncher.create(CustomPageFragment.class);
        fragmentLauncher.bundle = bundle;
        return fragmentLauncher;
    }

    public static LinkTarget settingLauncher(Bundle bundle) {
        // Opens SettingFragment with the caller's bundle.
        FragmentLauncher fragmentLauncher = FragmentLauncher.create(SettingFragment.class);
        fragmentLauncher.bundle = bundle;
        return fragmentLauncher;
    }
}
