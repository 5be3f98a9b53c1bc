/*
 * Builds and maintains the ordered rows of the app's side menu for a view, and updates it as shop
 * data, login state and bus events arrive. buildSideBarList first lays out the fixed rows in the
 * order of AppConfig's feature list and records in sectionOffset where shop categories belong.
 * fetchSidebarData then starts reactive chains whose results come back through sidebarListener and
 * couponListCallback. Those callbacks insert activity, custom link and category rows into the same
 * sideBarList, or change single rows through SideBarItemAction objects. Inserts above the category
 * slot must move sectionOffset, because the category rows are placed at whatever index it holds
 * when they load. Expand and collapse add or remove child rows right below a parent, and the
 * current selection lives in SideBarSelection so onLoadComplete can restore it.
 */
package com.torlanix.sidebar.newsidebar

import android.os.Bundle
import com.torlanix.IdManager
import com.torlanix.AppContextHolder
import com.torlanix.R
import com.torlanix.activity.ActivityDetailActivity
import com.torlanix.base.censor.CensorSettings
import com.torlanix.base.config.CmsConfig
import com.torlanix.base.config.AppConfig
import com.torlanix.base.modules.ModuleProvider
import com.torlanix.base.content.type.ContentType
import com.torlanix.base.utils.LogUtils
import com.torlanix.categorytree.CategoryTreeHelper
import com.torlanix.coupon.CouponTabFragment
import com.torlanix.coupon.CouponValidator
import com.torlanix.data.ApiReturnCode
import com.torlanix.data.model.activity.ActivityList
import com.torlanix.data.model.category.ShopCategoryList
import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.referee.IsHasRefereeInfo
import com.torlanix.data.model.referee.LocationRefereeSetting
import com.torlanix.data.model.shopinfo.ShopIntroduction
import com.torlanix.data.model.sidebar.SideBarActivity
import com.torlanix.data.model.sidebar.SideBarParentChooseItem
import com.torlanix.ecoupon.helper.CouponStatus
import com.torlanix.ecoupon.helper.CouponUtils
import com.torlanix.event.SideBarMemberZoneBadgeEvent
import com.torlanix.fanpage.FanPageFragment
import com.torlanix.o2oshop.location.LocationListFragment
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.rewardpoint.RewardPointListFragment
import com.torlanix.settings.SettingFragment
import com.torlanix.settings.SettingPreferences
import com.torlanix.shopintroduction.ShopIntroductionFragment
import com.torlanix.sidebar.item.SideBarCategoryItem
import com.torlanix.sidebar.item.SideBarCategoryTitle
import com.torlanix.sidebar.item.SideBarChildItem
import com.torlanix.sidebar.item.SideBarContentItem
import com.torlanix.sidebar.item.SideBarCustomLink
import com.torlanix.sidebar.item.SideBarDialogItem
import com.torlanix.sidebar.item.SideBarFragmentItem
import com.torlanix.sidebar.item.SideBarIndentItem
import com.torlanix.sidebar.item.SideBarItem
import com.torlanix.sidebar.item.SideBarLineItem
import com.torlanix.sidebar.item.SideBarNavItem
import com.torlanix.sidebar.item.SideBarRefereeItem
import com.torlanix.sidebar.item.SideBarSectionTitle
import com.torlanix.sidebar.item.SideBarShareItem
import com.torlanix.sidebar.item.SideBarSpacer
import com.torlanix.sidebar.item.SideBarTracking
import com.torlanix.tracker.ShopIntroductionTracker
import com.torlanix.web.WebFragment
import de.greenrobot.event.EventBus

/**
 * Receives the view and a SidebarRefereePresenter that owns the API calls, load flags and pending
 * subscriptions.
 */
class SidebarPresenter(private val sidebarView: SidebarContract.View, private val sidebarRepo: SidebarRefereePresenter) :
    SidebarContract.Presenter {
    /**
     * Single backing list for every row the view shows; all inserts, removals and row updates in
     * this class go through it by index.
     */
    private val sideBarList: ArrayList<SideBarItem> = arrayListOf()
    /**
     * Holds the require-login flag: written from the referee setting, and read when the login
     * state is refreshed and when referee info is requested.
     */
    private val loginRequirement: SettingPreferences = SettingPreferences(AppContextHolder.getContext())

    /**
     * Index where the category title goes once categories load; rows inserted above it must raise
     * it by the number of rows added.
     */
    private var sectionOffset: Int = 0

    private val shopIntroductionTracker: ShopIntroductionTracker = ShopIntroductionTracker()

    /**
     * Set from the CMS custom link switch; when it is off, no custom link rows are added.
     */
    private var customLinkListEnabled: Boolean = false

    /**
     * Starts true and is replaced by the CMS category switch, then copied into CmsConfig for the
     * next fetch.
     */
    private var categoryMenuEnabled: Boolean = true

    override fun registerEventBus() {
        // Sticky registration means the last sticky event of each handled type is delivered as
        // soon as the presenter registers.
        EventBus.getDefault().registerSticky(this)
    }

    override fun unregisterEventBus() {
        // Subscriptions that fetchSidebarData collected in apiCaller are cleared before the
        // presenter stops getting events.
        sidebarRepo.apiCaller.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Section order follows the order of AppConfig's feature list. Index 0 is always a spacer, which
     * is why later inserts of loaded content start at index 1.
     */
    override fun buildSideBarList() {
        // The spacer keeps index 0, so loaded rows inserted "at the top" go to index 1.
        this.sideBarList.add(SideBarSpacer())
        for (sidebarItem in AppConfig.getFeatureList()) {
            when {
                // Category adds no rows now; it only records the current list size as the category
                // slot. With a spacer and one section of four rows above it, the slot is 5.
                sidebarItem == SidebarModule.Category.name -> this.sectionOffset = this.sideBarList.size
                sidebarItem == SidebarModule.InfoModule.name -> {
                    // The size is taken before any rows are added, so the title can be inserted
                    // above them afterwards. If the size is 3 and article and album rows land at 3
                    // and 4, the title goes in at 3 and pushes them to 4 and 5.
                    val position = this.sideBarList.size
                    var add = false
                    // Article, album and video rows need an info module on the application context
                    // as well as their own AppConfig flag.
                    if ((AppContextHolder.getContext() as ModuleProvider).infoModule != null) {
                        if (AppConfig.hasArticle()) {
                            this.sideBarList.add((SideBarContentItem(ContentType.Article,
                                    SideBarTracking(getString(R.string.ga_sidebar_action_infomodule), getString(R.string.ga_sidebar_label_article)))))
                            add = true
                        }
                        if (AppConfig.hasAlbum()) {
                            this.sideBarList.add((SideBarContentItem(ContentType.Album,
                                    SideBarTracking(getString(R.string.ga_sidebar_action_infomodule), getString(R.string.ga_sidebar_label_album)))))
                            add = true
                        }
                        if (AppConfig.hasVideo()) {
                            this.sideBarList.add((SideBarContentItem(ContentType.Video,
                                    SideBarTracking(getString(R.string.ga_sidebar_action_infomodule), getString(R.string.ga_sidebar_label_video)))))
                            add = true
                        }
                    }

                    if (AppConfig.hasFacebookPage()) {
                        // The fan page opens either as a web page built from the configured page
                        // value or as FanPageFragment, with a flag asking it to change the title.
                        this.sideBarList.add(if (AppConfig.getInstance().isFanpageWebView) {
                            val bundle = Bundle()
                            bundle.putString("com.torlanix.extra.url", "http://www.facebook.com/" + AppConfig.getFacebookPageValue())
                            SideBarFragmentItem(getString(R.string.sidebar_item_fanpage), WebFragment::class.java.name,
                                    bundle, SideBarTracking(getString(R.string.ga_sidebar_action_infomodule), getString(R.string.ga_sidebar_label_fanpage)))
                        } else {
                            val bundle = Bundle()
                            bundle.putBoolean("bundle.ismodifytitle", true)
                            SideBarFragmentItem(getString(R.string.sidebar_item_fanpage), FanPageFragment::class.java.name,
                                    bundle, SideBarTracking(getString(R.string.ga_sidebar_action_infomodule), getString(R.string.ga_sidebar_label_fanpage)))
                        }
                        )
                        add = true
                    }

                    // The section title is added only if at least one row was added, so an empty
                    // section shows no heading.
                    if (add) {
                        this.sideBarList.add(
                                position, SideBarSectionTitle(getString(R.string.sidebar_section_recommendation)))
                    }

                }
                sidebarItem == SidebarModule.RetailStore.name -> {
                    // Same pattern as the info section: record the position, add rows, then insert
                    // the store title there if anything was added.
                    val position = this.sideBarList.size
                    var add = false

                    if (AppConfig.hasRewardPoint()) {
                        val bundle = Bundle()
                        bundle.putInt("rewardpointFragment.tab.key", 0)

                        this.sideBarList.add(SideBarNavItem(getString(R.string.sidebar_item_rewardpoint),
                                RewardPointListFragment::class.java.name, bundle,
                                SideBarTracking(getString(R.string.ga_sidebar_action_store), getString(R.string.ga_sidebar_label_rewardpoint))))
                        add = true
                    }
                    // The coupon list row depends on isLbsEnabled, while the store location row
                    // below checks hasLbs.
                    if (AppConfig.getInstance().isLbsEnabled) {
                        this.sideBarList.add((SideBarNavItem(getString(R.string.sidebar_item_couponlist),
                                CouponTabFragment::class.java.name, Bundle(),
                                SideBarTracking(getString(R.string.ga_sidebar_action_store), getString(R.string.ga_sidebar_label_coupon)))))

                        add = true
                    }

                    if (AppConfig.hasLbs()) {
                        this.sideBarList.add(SideBarNavItem(getString(R.string.sidebar_item_physicalstore_info),
                                LocationListFragment::class.java.name, Bundle(),
                                SideBarTracking(getString(R.string.ga_sidebar_action_store), getString(R.string.ga_sidebar_label_location))))
                        add = true
                    }

                    if (AppConfig.hasLocationMember()) {
                        this.sideBarList.add(SideBarDialogItem(getString(R.string.sidebar_item_member_barcode),
                                "BarcodeDialog", Bundle(),
                                SideBarTracking(getString(R.string.ga_sidebar_action_store), getString(R.string.ga_sidebar_label_member_barcode))))
                        add = true
                    }

                    if (add) {
                        this.sideBarList.add(
                                position, SideBarSectionTitle(getString(R.string.sidebar_section_store))
                        )
                    }
                }
            }
        }
        // The about section and the rows after it are always added last, after every configured
        // feature.
        this.sideBarList.add(
                SideBarSectionTitle(getString(R.string.sidebar_section_about))
        )

        this.sideBarList.add(
                SideBarShareItem(getString(R.string.share_app_sidebar_title), "ShareDialog", Bundle(),
                        SideBarTracking(getString(R.string.ga_category_share_siedbar),
                                getString(R.string.ga_action_share), AppConfig.getInstance().shopId.toString())))

        this.sideBarList.add(
                SideBarNavItem(getString(R.string.sidebar_badges_qrcode), "ShareWithBadge", Bundle(),
                        SideBarTracking(getString(R.string.ga_category_share_siedbar), getString(R.string.ga_sidebar_label_qrcode))))

        this.sideBarList.add(SideBarNavItem(getString(R.string.sidebar_item_aboutus), ShopIntroductionFragment::class.java.name, Bundle(),
                SideBarTracking(getString(R.string.ga_sidebar_action_about), getString(R.string.ga_sidebar_label_shopintro))))

        this.sideBarList.add(
                SideBarLineItem(SideBarTracking(getString(R.string.ga_sidebar_action_about), getString(R.string.ga_sidebar_label_add_to_line))))

        // The referee row exists only when the referee feature is configured.
        if (AppConfig.hasReferee()) {
            this.sideBarList.add(SideBarRefereeItem(
                    SideBarTracking(getString(R.string.ga_sidebar_action_about), getString(R.string.ga_sidebar_label_referee))))
        }

        this.sideBarList.add(SideBarNavItem(getString(R.string.sidebar_item_settings),
                SettingFragment::class.java.name, Bundle(),
                SideBarTracking(getString(R.string.ga_sidebar_action_about), getString(R.string.ga_sidebar_label_setting))))
        // The view gets the list once here; later changes only ask the view to refresh.
        this.sidebarView.setSidebarList(sideBarList)
    }

    /**
     * Set in onCmsSidebarInfoLoaded before updateSidebarMenu reads it; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var cmsSidebarInfo: CmsSidebarInfo
    /**
     * Activity menu switch, title and caption all come from the CMS header attributes in
     * updateSidebarMenu.
     */
    private var activityMenuEnabled: Boolean = true
    private var activityMenuTitle: String? = null
    private var activityMenuCaption: String? = null

    /**
     * Children go directly below the parent in order. With parent 4 and three children, they are
     * inserted at 5, 6 and 7.
     */
    override fun expandChildren(parentPosition: Int, childList: List<SideBarItem>, parentViewType: Int) {
        this.sideBarList[parentPosition].expanded = true
        for ((offsetPos, item) in childList.withIndex()) {
            val position = parentPosition + offsetPos + 1
            // The parent's view type decides which child row is inserted
            when (parentViewType) {
                // A parent row gets child rows built with an explicit 0, a custom link row gets
                // indented rows, and any other type uses the default child row.
                SideBarItem.TYPE_PARENT ->
                    this.sideBarList.add(position, SideBarChildItem(item, 0))

                SideBarItem.TYPE_CUSTOM_LINK ->
                    this.sideBarList.add(position, SideBarIndentItem(item))

                else -> this.sideBarList.add(position, SideBarChildItem(item))
            }

        }
        // One refresh after all children are inserted.
        this.sidebarView.refreshSidebar()
    }

    /**
     * Children are expected to be contiguous below the parent, so removing index parentPosition +
     * 1 childSize times drops them. With parent 4 and childSize 3, rows 5 to 7 go.
     */
    override fun collapseChildren(parentPosition: Int, childSize: Int) {
        this.sideBarList[parentPosition].expanded = false
        for (childListPosition in 0 until childSize) {
            this.sideBarList.removeAt(parentPosition + 1)
        }
        this.sidebarView.refreshSidebar()
    }

    override fun refreshLoginState() {
        // Referee info is requested again only when login is required and censor settings are
        // enabled.
        if (this.loginRequirement.isLoginRequired && CensorSettings.isEnabled()) {
            this.checkRefereeInfo()
        }

    }

    override fun fetchRefereeSetting() {
        sidebarRepo.loadRefereeSetting(object : SidebarRefereePresenter.LocationRefereeCallback {
            override fun onLocationRefereeLoaded(locationRefereeSetting: LocationRefereeSetting) {
                // Only an API0001 return code is acted on; any other code leaves the preference
                // and view unchanged.
                if (ApiReturnCode.API0001.toString() == locationRefereeSetting.returnCode) {

                    loginRequirement.isLoginRequired = locationRefereeSetting.isRequireLogin

                    sidebarView.setRefereeShown(locationRefereeSetting.isEmployeeColumnVisible)

                    // If login is required and the member is not logged in, the view starts login;
                    // otherwise referee info is fetched right away.
                    if (locationRefereeSetting.isRequireLogin && !AppContextHolder.getMember().isLoggedIn) {
                        this@SidebarPresenter.sidebarView.startLoginForResult()
                    } else {
                        this@SidebarPresenter.checkRefereeInfo()
                    }
                }
            }
        })
    }

    override fun fetchSidebarData() {

        // The introduction, CMS and category chain runs again if any one of its three loaded flags
        // is still false.
        if (!sidebarRepo.introductionLoaded || !sidebarRepo.cmsInfoLoaded || !sidebarRepo.categoryLoaded) {
            val introductionFlowable =
                if (CmsConfig.getInstance().isCategoryMenuEnabled) {
                    SidebarDataSource.fetchShopIntroduction()
                        .flatMap(CmsSidebarMapper(sidebarRepo, sidebarListener))
                        .flatMap(ShopCategoryFlatMap(sidebarRepo, sidebarListener))
                        .onErrorResumeNext(IntroductionErrorFallback(sidebarListener))
                } else {
                    SidebarDataSource.fetchShopIntroduction()
                        .flatMap(IntroductionOnlyFlatMap(sidebarRepo, sidebarListener))
                }

            // Either chain then loads the activity list, with its own fallback. The subscriber is
            // kept in apiCaller so unregisterEventBus can clear it.
            sidebarRepo.apiCaller.add(introductionFlowable
                    .flatMap(ActivityListFlatMap(sidebarRepo, sidebarListener))
                    .onErrorResumeNext(ActivityErrorFallback(sidebarListener))
                    .subscribeWith(ActivitySubscriber(sidebarRepo, sidebarListener)))
        }

        if (!sidebarRepo.couponLoaded) {

            // The coupon request is given the cached flag, the network call and the cache read,
            // store and mark helpers. Its result reaches couponListCallback.
            sidebarRepo.apiCaller.add((SidebarDataSource.fetchOrCallback(
                    SidebarDataSource.couponCached,
                    TorlaNixApiClient.getShopCouponList(AppConfig.getInstance().shopId),
                    SidebarDataSource.couponFromCache, SidebarDataSource.storeCouponList,
                    SidebarDataSource.markCouponCached)
                    .subscribeWith(CouponListSubscriber(sidebarRepo, couponListCallback))))

        }

    }

    /**
     * Receives each stage of the introduction chain and applies it to sideBarList.
     */
    private val sidebarListener = object : SidebarRefereePresenter.SidebarListener {
        override fun onShopIntroductionLoaded(shopIntroduction: ShopIntroduction) {
            // The e-coupon row changes only when e-coupons are not locked and the first entry with
            // a valid TypeDef has a positive total count and passes isEcouponValid. A null list or
            // no valid entry gives false.
            val ecouponShow = !couponStatus.isEcouponLocked() &&
                    shopIntroduction.ShopIntroduceEntity.ECouponList
                            ?.firstOrNull { CouponUtils.isTypeValid(it.TypeDef) }
                            ?.run { CouponTotalCount > 0 && CouponUtils.isEcouponValid(AppContextHolder.getContext(), this) } ?: false
            if (ecouponShow)
                updateSideBarItem(sideBarListProvider.findEcouponIndex(), EcouponLoadedAction(this@SidebarPresenter))
            this@SidebarPresenter.shopIntroductionTracker.track(shopIntroduction)
        }

        override fun onCmsSidebarInfoLoaded(cmsSidebarInfo: CmsSidebarInfo) {
            // Stored before updateSidebarMenu runs, because that method reads the field as well as
            // its parameter.
            this@SidebarPresenter.cmsSidebarInfo = cmsSidebarInfo
            this@SidebarPresenter.updateSidebarMenu(this@SidebarPresenter.cmsSidebarInfo)
        }

        override fun onError(throwable: Throwable) {
            LogUtils.logError(throwable)
        }

        override fun onActivityListLoaded(activityList: ActivityList) {
            // The switch, title and caption used here are the values last set by
            // updateSidebarMenu.
            if (this@SidebarPresenter.activityMenuEnabled) {
                //Show Activity List
                if (ApiReturnCode.API0001.toString() == activityList.returnCode && activityList.activityListData.size > 0) {
                    val activityMenuItem = SideBarActivity(this@SidebarPresenter.activityMenuTitle)
                    for (data in activityList.activityListData) {
                        val bundle = Bundle()
                        bundle.putInt("activityId", Integer.valueOf(data.activityId))
                        activityMenuItem.nextList.add(SideBarNavItem(data.activityName, 0, ActivityDetailActivity::class.java.name, bundle,
                                SideBarTracking(getString(R.string.ga_sidebar_action_activity), data.activityName)))
                    }

                    //if there's no caption, do not add caption section
                    if (this@SidebarPresenter.activityMenuCaption.isNullOrEmpty()) {
                        // With no caption, only the activity parent goes in at index 1, below the
                        // spacer.
                        this@SidebarPresenter.sideBarList.add(1, activityMenuItem)
                    } else {
                        // With a caption, title and parent both go in at index 1, which shifts two
                        // rows. The extra increment here plus the one below moves sectionOffset by
                        // 2, for example from 5 to 7.
                        this@SidebarPresenter.sideBarList.addAll(1, listOf(
                                SideBarSectionTitle(this@SidebarPresenter.activityMenuCaption), activityMenuItem))
                        this@SidebarPresenter.sectionOffset++
                    }

                    this@SidebarPresenter.sectionOffset++
                }
            }
        }

        override fun onLoadFailed(throwable: Throwable) {
            LogUtils.logFailure(throwable)
        }


        override fun onShopCategoryListLoaded(shopCategoryList: ShopCategoryList) {
            //Append Shop Category List
            val categoryTreeHelper = CategoryTreeHelper.getInstance()
            // The helper comes from getInstance, so it is cleared before this load's categories
            // are added and tracked.
            categoryTreeHelper.clear()

            for (category in shopCategoryList.List)
                categoryTreeHelper.add(SideBarCategoryItem(category).also { shopIntroductionTracker.trackCategory(it) })

            // The title goes at the current sectionOffset and the category items right after it.
            // This is correct only if earlier inserts above the slot already moved the offset.
            sideBarList.add(sectionOffset, SideBarCategoryTitle(getString(R.string.sidebar_section_category)))
            sideBarList.addAll(sectionOffset + 1, categoryTreeHelper.items)
        }

        override fun onLoadStarted() {
            this@SidebarPresenter.sidebarView.refreshSidebar()
        }

        override fun onLoadComplete() {
            // A negative choosePosition means nothing is saved to re-expand. Otherwise the saved
            // parent is expanded again, using its nextList and its current view type.
            if (SideBarSelection.parentChooseItem.choosePosition >= 0) {
                val position = SideBarSelection.parentChooseItem.choosePosition
                val item = this@SidebarPresenter.sideBarList[position]
                this@SidebarPresenter.expandChildren(position, item.nextList,
                    sidebarView.getItemViewType(position))
            }
            // The saved selection is always passed back to the view, whether or not a parent was
            // re-expanded.
            this@SidebarPresenter.sidebarView.onParentChooseItemChanged(SideBarSelection.parentChooseItem,
                    SideBarSelection.childPosition, SideBarSelection.grandChildPosition, SideBarSelection.parentPosition)

        }
    }

    private fun updateSidebarMenu(cmsSidebarInfo: CmsSidebarInfo) {
        // Any missing header or attributes returns early and keeps the previous switch values.
        val header = cmsSidebarInfo.construct?.header?.firstOrNull() ?: return
        val attributes = header.attributes ?: return
        this.customLinkListEnabled = attributes.customLinkListMenuSwitch?.isTurnOn ?: false
        // When a switch is missing, custom links default to off and the category and activity
        // menus default to on.
        this.categoryMenuEnabled = attributes.categoryMenuSwitch?.isTurnOn ?: true
        this.activityMenuEnabled = attributes.activityMenuSwitch?.isTurnOn ?: true
        this.activityMenuTitle = attributes.activityMenu?.title
        this.activityMenuCaption = attributes.activityMenu?.caption
        // Written to CmsConfig so the next fetchSidebarData picks the pipeline with or without
        // categories.
        CmsConfig.getInstance().isCategoryMenuEnabled = this.categoryMenuEnabled

        if (this.customLinkListEnabled) {
            // An anchor index of 0 or less puts the links just below the spacer at 1. With an
            // anchor at 6, the title goes to 7.
            var position = if (this.sideBarListProvider.findCustomLinkAnchorIndex() <= 0) 1 else this.sideBarListProvider.findCustomLinkAnchorIndex() + 1
            this.cmsSidebarInfo.construct?.header?.get(0)?.attributes?.customLinkListMenu?.let {
                if (!it.customSideBarFirstLevel.isNullOrEmpty()) {
                    // The title takes the position, and each link is inserted at the next index
                    // after it. With the title at 7 and three links, the links land at 8, 9 and
                    // 10.
                    this.sideBarList.add(position, SideBarSectionTitle(it.title.text))
                    it.customSideBarFirstLevel?.forEach { sideBarFirstLevel ->
                        if (sideBarFirstLevel.text == null) {
                            // First-level and child entries with no text get the default custom
                            // label, set on the CMS model objects themselves.
                            sideBarFirstLevel.text = getString(R.string.sidebar_item_custom_default)
                        }
                        sideBarFirstLevel.childList?.forEach {
                            if (it.text == null) {
                                it.text = getString(R.string.sidebar_item_custom_default)
                            }
                        }
                        this.sideBarList.add(++position, SideBarCustomLink(sideBarFirstLevel))
                    }
                    // The title and every first-level link sit above the category slot. Three
                    // links move sectionOffset by 4.
                    this.sectionOffset += it.customSideBarFirstLevel.size + 1

                }
            }
        }
    }

    /**
     * The selection is stored in SideBarSelection, where onLoadComplete reads it back after the
     * data reloads.
     */
    override fun saveChooseItem(parentChooseItem: SideBarParentChooseItem, parentPosition: Int, childPosition: Int, grandChildPosition: Int) {
        SideBarSelection.parentChooseItem = parentChooseItem
        SideBarSelection.childPosition = childPosition
        SideBarSelection.grandChildPosition = grandChildPosition
        // A negative parentPosition keeps the stored parent position.
        if (parentPosition >= 0) SideBarSelection.parentPosition = parentPosition
    }

    /**
     * EventBus calls this on the main thread for posted String events; only the two names below do
     * anything.
     */
    fun onEventMainThread(event: String) {
        when (event) {
            "onSlidingMenuOpened" -> {
                // Locked e-coupon or coupon rows are updated each time the menu opens, and the
                // introduction row is updated every time.
                if (couponStatus.isEcouponLocked())
                    updateSideBarItem(sideBarListProvider.findEcouponIndex(), EcouponSlidingAction(this))
                if (couponStatus.isCouponLocked()) {
                    updateSideBarItem(sideBarListProvider.findIndexOf(getString(R.string.sidebar_item_couponlist)), CouponSlidingAction(this))
                    sidebarView.refreshSidebar()
                }

                updateSideBarItem(sideBarListProvider.findIntroductionIndex(), IntroductionSlidingAction(this))
            }
            "onOnlineCRMCodeAvailable" -> {
                sidebarView.refreshSidebar()
            }
        }
    }

    /**
     * Changes the row at that index, if there is one, and shows the change.
     */
    private fun updateSideBarItem(index: Int, action: SideBarItemAction) {
        // A negative index means the provider found no such row, so nothing is changed or
        // refreshed.
        if (index < 0) {
            return
        }
        action.update(this.sideBarList[index])
        sidebarView.refreshSidebar()
    }

    /**
     * Badge events only redraw the existing rows.
     */
    fun onEventMainThread(event: SideBarMemberZoneBadgeEvent) {
        sidebarView.refreshSidebar()
    }

    private fun checkRefereeInfo() {
        // The request is sent with a new IdManager's guid and the stored require-login flag.
        sidebarRepo.loadRefereeInfo(refereeInfoCallback,
            IdManager().guid, this.loginRequirement.isLoginRequired)
    }

    /**
     * Built lazily on first use; only an API0001 return code shows the referee info.
     */
    private val refereeInfoCallback: SidebarRefereePresenter.RefereeInfoCallback by lazy {
        object : SidebarRefereePresenter.RefereeInfoCallback {

            override fun onRefereeInfoLoaded(isHasRefereeInfo: IsHasRefereeInfo) {
                if (ApiReturnCode.API0001.toString() == isHasRefereeInfo.returnCode) {
                    sidebarView.showRefereeInfo(isHasRefereeInfo)
                }
            }
        }
    }

    private val couponListCallback: SidebarRefereePresenter.CouponListCallback = object : SidebarRefereePresenter.CouponListCallback {
        override fun onCouponListLoaded(couponList: PhpCouponList) {
            val couponFeedItemList: ArrayList<PhpCouponItem> = couponList.feed
            // The coupon row changes only when coupons are not locked and the best coupon exists,
            // is enabled, and is usable. Its count_limit must also be positive and above
            // usage_limit. With 10 and 3 it is shown; with 3 and 3 it is not.
            val showCoupon = !couponStatus.isCouponLocked() && CouponValidator().findBestCoupon(couponFeedItemList).run {
                (this == null || (this.coupon.isEnabled && this.coupon.count_limit > this.coupon.usage_limit)) && this != null
                        && this.coupon.count_limit > 0 && CouponValidator.isUsable(this)
            }

            if (showCoupon)
                updateSideBarItem(sideBarListProvider.findIndexOf(getString(R.string.sidebar_item_couponlist)), CouponListAction(this@SidebarPresenter))
        }
    }

    private val couponStatus: CouponStatus = CouponStatus(AppContextHolder.appContext)

    /**
     * Index lookups for the e-coupon, coupon list, introduction and custom link anchor rows come
     * from this provider, which is given sideBarList.
     */
    private val sideBarListProvider: SideBarListProvider = SideBarListProvider(sideBarList)

    init {
        // Declared after every property, so all fields are initialized before the view gets its
        // reference to this presenter.
        sidebarView.presenter = this
    }

    companion object {
        /**
         * Resolves strings through the application context, so row labels need no Activity.
         */
        fun getString(resId: Int): String = AppContextHolder.appContext.getString(resId)
    }
}
