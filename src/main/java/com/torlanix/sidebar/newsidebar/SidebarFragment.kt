/*
 * Shows the drawer's sidebar menu and turns taps on its items into navigation, with the presenter
 * deciding what the list holds through the View contract. A tap goes to requestNavigation, which
 * records the target in one shared PendingNavigation. Dialog-style targets run at once; every
 * other target closes the drawer first, and drawerListener then calls performNavigation.
 * performNavigation handles the special names itself and sends the rest to navigateTo, which maps
 * class names to launchers. The selection and scroll position are handed to the presenter in
 * onPause and come back through onParentChooseItemChanged. A go-to-top button fades in and out
 * with the list's scroll.
 */
package com.torlanix.sidebar.newsidebar

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.AppContextHolder
import com.torlanix.R
import com.torlanix.activity.ActivityDetailActivity
import com.torlanix.activity.DrawerActivity
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.manager.logo.LogoProvider
import com.torlanix.base.censor.CensorSettings
import com.torlanix.base.config.AppConfig
import com.torlanix.base.modules.CoreModule
import com.torlanix.base.modules.ModuleProvider
import com.torlanix.base.utils.navigation.NavigationUtils
import com.torlanix.base.utils.ui.IconUtils
import com.torlanix.base.utils.theme.ThemeColorHelper
import com.torlanix.base.utils.theme.ThemeManager
import com.torlanix.base.views.dialog.DialogHelper
import com.torlanix.category.SalePageListFragment
import com.torlanix.category.SalePageListHistoryFragment
import com.torlanix.coupon.CouponTabFragment
import com.torlanix.cms.CustomPageFragment
import com.torlanix.data.model.referee.IsHasRefereeInfo
import com.torlanix.data.model.sidebar.SideBarParentChooseItem
import com.torlanix.deeplink.CoreModuleProvider
import com.torlanix.external.LineShareLink
import com.torlanix.fanpage.FanPageFragment
import com.torlanix.link.ActivityNavigator
import com.torlanix.link.AppLogger
import com.torlanix.link.LinkHelper
import com.torlanix.memberzone.MemberZoneHelper
import com.torlanix.memberzone.v2.MemberCardFragment
import com.torlanix.notify.NotificationKind
import com.torlanix.notify.NotifyListFragment
import com.torlanix.o2oshop.location.LocationListFragment
import com.torlanix.rewardpoint.RewardPointListFragment
import com.torlanix.settings.SettingFragment
import com.torlanix.referee.specify.WorkerFragment
import com.torlanix.share.ShareAppDialog
import com.torlanix.share.ShareDialog
import com.torlanix.share.info.ShareData
import com.torlanix.shopintroduction.ShopIntroductionFragment
import com.torlanix.sidebar.member.MemberSidebarHelper
import com.torlanix.sidebar.item.SideBarItem
import com.torlanix.sidebar.item.SideBarTracking
import com.torlanix.trace.TraceSalePageFragment
import com.torlanix.web.WebFragment
import com.torlanix.web.WebViewContentActivity

/**
 * Acts as the View half of the sidebar contract: the presenter pushes items, dialogs and restored
 * state in through the overrides, and the fragment reports taps and lifecycle steps back to it.
 */
class SidebarFragment : Fragment(), SidebarContract.View {

    /**
     * Must be assigned before onCreateView runs, because onCreateView calls presenter.initialize()
     * and would otherwise throw UninitializedPropertyAccessException.
     */
    override lateinit var presenter: SidebarContract.Presenter
    private lateinit var rootConstraintLayout: ConstraintLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Created with the fragment rather than with its view, so items and selection stay in the same
     * adapter instance when the view is rebuilt.
     */
    private val adapter = SidebarAdapter()
    /**
     * Fade-out animator for the go-to-top button; the fade-in animator below is cancelled before
     * this one starts, and the reverse, so the two never write imageAlpha at the same time.
     */
    private var topAreaAnimator: ValueAnimator? = null
    private var goToTopAnimator: ValueAnimator? = null
    private var isReferee = false
    /**
     * Set when the go-to-top button is tapped. While it is true, scroll callbacks skip the fade
     * logic until the list reaches the top, so the smooth scroll does not bring the button back.
     */
    private var hasScrollToTop = false
    /**
     * One shared instance: a newer request overwrites the fields of an older one that has not run
     * yet, so only the last tap before the drawer closes takes effect.
     */
    private val pendingNavigation = PendingNavigation()
    private val drawerListener = object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerClosed(drawerView: View) {
            // performNavigation clears pending, so closing the drawer by hand later, with no new
            // tap, does nothing.
            if (pendingNavigation.pending) {
                performNavigation(pendingNavigation)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The root must be a ConstraintLayout: the top-padding code below clones it into a
        // ConstraintSet and applies the set back to it.
        val rootView = inflater.inflate(R.layout.newsidebar_layout, container, false) as ConstraintLayout
        this.rootConstraintLayout = rootView

        val drawerRecyclerView = rootView.findViewById<RecyclerView>(R.id.sidebarview)
        this.recyclerView = drawerRecyclerView

        // custom toolbar view
        val toolbar = rootView.findViewById<Toolbar>(R.id.activity_main_toolbar)
        val goToTop = rootView.findViewById<ImageView>(R.id.sidebar_go_to_top)

        context?.let {
            // Runs only while the fragment has a context; without one the toolbar keeps its
            // default navigation icon.
            toolbar.navigationIcon = IconUtils.createIconDrawable(
                it,
                R.string.icon_common_back,
                ThemeManager.getInstance().getColor(ThemeColorHelper.subThemeKey(), R.color.default_sub_theme_color)
            )
        }
        toolbar.setTitleTextColor(ThemeManager.getInstance().getColor(ThemeColorHelper.titleKey(), R.color.default_sub_theme_color))
        toolbar.setBackgroundColor(ThemeManager.getInstance().getThemeColor(ThemeColorHelper.mainKey(), R.color.default_main_theme_color))
        // Debug builds show the logo-toggle layout in the toolbar; other builds show the logo
        // drawable from LogoProvider.
        if (AppConfig.isDebugMode()) {
            toolbar.addView(LayoutInflater.from(context).inflate(R.layout.actionbar_logo_toggle, null))
        } else {
            val imageView = ImageView(context)
            imageView.setImageDrawable(LogoProvider.getInstance().logoDrawable)
            toolbar.addView(imageView)
        }
        toolbar.setNavigationOnClickListener {
            (activity as? DrawerActivity)?.closeDrawer()
        }

        // apply the top padding passed in the arguments to the toolbar
        arguments?.run {
            // Without the key the toolbar keeps the top constraint from the layout. With it, a
            // value of 24 connects the toolbar's top to the parent's top with a 24 pixel margin.
            if (arguments!!.containsKey(BUNDLE_KEY_TOP_PADDING_FROM_DRAWER_ACTIVITY)) {
                val topPadding = getInt(BUNDLE_KEY_TOP_PADDING_FROM_DRAWER_ACTIVITY, 0)

                val set = ConstraintSet()
                set.clone(rootView)
                set.connect(toolbar.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, topPadding)
                set.applyTo(rootView)
            }
        }

        // run the pending navigation once the drawer has closed
        (activity as? DrawerActivity)?.drawerLayout?.addDrawerListener(drawerListener)

        // init recycler view and adapter
        val linearLayoutManager = LinearLayoutManager(context)
        // The manager is also kept in a field because getFirstVisiblePosition, onPause and
        // scrollToPositionWithOffset read it after this method returns.
        drawerRecyclerView.layoutManager = linearLayoutManager
        this.linearLayoutManager = linearLayoutManager
        drawerRecyclerView.adapter = adapter

        // fades the go-to-top button in when the list is scrolled away from the top and out when back at the top
        drawerRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false only when the list cannot move further up,
                // which means it is at the top.
                val atTop = !recyclerView.canScrollVertically(-1)
                if (hasScrollToTop) {
                    if (atTop) {
                        hasScrollToTop = false
                    }
                    return
                }
                // Fades in from the button's current alpha, so a button caught halfway through
                // fading out returns to 255 from where it is.
                if (!atTop && goToTop.visibility != View.VISIBLE) {
                    topAreaAnimator?.cancel()
                    goToTop.visibility = View.VISIBLE
                    goToTopAnimator = ValueAnimator.ofInt(goToTop.imageAlpha, 255).apply {
                        addUpdateListener { goToTop.imageAlpha = it.animatedValue as Int }
                        start()
                    }
                } else if (atTop && goToTop.visibility == View.VISIBLE) {
                    goToTopAnimator?.cancel()
                    topAreaAnimator = ValueAnimator.ofInt(goToTop.imageAlpha, 0).apply {
                        addUpdateListener {
                            goToTop.imageAlpha = it.animatedValue as Int
                            // The button becomes GONE only when the fade reaches 0. If the
                            // fade-out is cancelled partway, the button stays visible at its
                            // partial alpha.
                            if (goToTop.imageAlpha == 0) {
                                goToTop.visibility = View.GONE
                            }
                        }
                        start()
                    }
                }
            }
        })

        // Hides the button at once, without a fade, and sets hasScrollToTop. The scroll events
        // from smoothScrollToPosition then leave the button alone until position 0 is reached.
        goToTop.setOnClickListener {
            drawerRecyclerView.smoothScrollToPosition(0)
            goToTop.imageAlpha = 0
            goToTop.visibility = View.GONE
            hasScrollToTop = true
        }

        // Called last, after the list, adapter and listeners exist, so anything the presenter
        // pushes during initialize has a view to land on.
        presenter.initialize()

        return rootView
    }


    override fun onStart() {
        super.onStart()

        // The click listeners are set again on every onStart and replace the ones set before.
        presenter.start()

        // sidebar item click listener
        adapter.setOnItemClickListener(object : SidebarAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, quantity: Int, sidebarItemType: Int) {
                // The highlight is moved before the presenter hears of the tap.
                adapter.selectedPosition = position
                presenter.onItemSelected(position, quantity)
            }

            override fun onParentItemClick(position: Int, parentSidebar: SideBarItem, nextList: List<SideBarItem>, sidebarItemType: Int) {
                adapter.selectedPosition = position
                presenter.onItemExpanded(position, nextList, sidebarItemType)
                // Scrolls with offset 0, which puts the expanded parent row at the top of the
                // list.
                scrollToPositionWithOffset(position)
            }
        })

        // sidebar action listeners
        adapter.setListeners(object : SidebarAdapter.OnNavigateListener {
            override fun onNavigate(navigateName: String, bundle: Bundle?, position: Int) {
                // A null bundle becomes an empty one, because performNavigation passes the bundle
                // straight to putExtras and to the page launchers.
                requestNavigation(navigateName, bundle ?: Bundle(), position)
            }

            override fun onGaEvent(sideBarGa: SideBarTracking) {
                // An empty label sends the two-argument event; otherwise the label goes with it.
                if (sideBarGa.label.isEmpty()) {
                    AnalyticsTracker.sendEvent(sideBarGa.category, sideBarGa.action)
                } else {
                    AnalyticsTracker.sendEvent(
                        sideBarGa.category,
                        sideBarGa.action,
                        sideBarGa.label
                    )
                }
            }
        }, object : SidebarTopAreaView.Listener {
            override fun onCouponClick() {
                (AppContextHolder.getContext() as ModuleProvider).getCouponModule()?.let {
                    AnalyticsTracker.sendEvent(
                        getString(R.string.ga_sidebar_category),
                        getString(R.string.ga_sidebar_action_ecoupon)
                    )
                    requestNavigation(it.couponListFragmentClassName, Bundle(), 0)
                }
            }

            override fun onPromotionClick() {
                (AppContextHolder.getContext() as ModuleProvider).getPromotionModule()?.let {
                    AnalyticsTracker.sendEvent(
                        getString(R.string.ga_sidebar_category),
                        getString(R.string.ga_sidebar_action_promotion)
                    )
                    requestNavigation(it.promotionListFragmentClassName, Bundle(), 0)
                }
                // Hides the progress indicator even when the promotion module is absent and
                // nothing was requested.
                hideProgress()
            }

            override fun onAnnouncementClick() {
                AnalyticsTracker.sendEvent(
                    getString(R.string.ga_sidebar_category),
                    getString(R.string.ga_action_notify_announcement)
                )
                val className = NotifyListFragment::class.java.name
                requestNavigation(className, Bundle(), 0)
                hideProgress()
            }

            override fun onHistoryClick() {
                AnalyticsTracker.sendEvent(
                    getString(R.string.ga_sidebar_category),
                    getString(R.string.ga_sidebar_action_history)
                )
                val className = SalePageListHistoryFragment::class.java.name
                requestNavigation(className, Bundle(), 0)
                hideProgress()
            }
        })
    }

    /**
     * Clears pending before dispatching, so a drawer closing while this runs cannot repeat the
     * same navigation. Names are checked in order and the first match wins. Module-based names
     * compare against null when the module is absent, and a non-null name never equals null, so
     * that branch is skipped.
     */
    private fun performNavigation(pendingNavigation: PendingNavigation) {
        val navigateName = pendingNavigation.navigateName
        val bundle = pendingNavigation.bundle
        val position = pendingNavigation.position

        adapter.selectedPosition = position
        pendingNavigation.pending = false

        if (navigateName == (AppContextHolder.getContext() as ModuleProvider).getPromotionModule()?.promotionListFragmentClassName) {
            (AppContextHolder.getContext() as ModuleProvider).getPromotionModule()?.run {
                navigateTo(promotionListFragmentClassName, Bundle())
            } ?: return
        } else if (navigateName == (AppContextHolder.getContext() as ModuleProvider).getCouponModule()?.couponListFragmentClassName) {
            (AppContextHolder.getContext() as ModuleProvider).getCouponModule()?.run {
                navigateTo(couponListFragmentClassName, Bundle())
            } ?: return
        } else if (navigateName == NotifyListFragment::class.java.name) {
            navigateTo(NotifyListFragment::class.java.name, Bundle())
        } else if (navigateName == SalePageListHistoryFragment::class.java.name) {
            navigateTo(SalePageListHistoryFragment::class.java.name, Bundle())
        } else if (navigateName == ActivityDetailActivity::class.java.name) {
            // Needs a context to build the Intent; without one the method returns early.
            context?.run {
                startActivity(
                    Intent(context, ActivityDetailActivity::class.java).apply {
                        putExtras(bundle)
                    }
                )
            } ?: return
        } else if (navigateName == "ShareDialog") {
            ShareDialog.Builder()
                .setUrl(ShareData(context).url)
                .setTitle(ShareData.getDefaultTitle())
                .build()
                .show(activity)
        } else if (navigateName == "BarcodeDialog") {
            // The progress indicator shown here is not hidden in this branch; the hideProgress in
            // onResume takes it down.
            showProgress()

            val memberHelper = MemberSidebarHelper(context)
            // The barcode opens only when both the code and its type are non-empty; otherwise a
            // dialog asks the user to log in and fill in their data.
            if (memberHelper.barCode.isNotEmpty() &&
                memberHelper.barCodeType.isNotEmpty()
            ) {
                MemberZoneHelper().showBarcode(activity)
            } else {
                DialogHelper.showDialog(
                    context,
                    getString(R.string.sidebar_item_member_barcode),
                    getString(R.string.alertdialog_message_login_and_fill_data),
                    null
                )
            }
        } else if (navigateName == WebViewContentActivity::class.java.name) {
            context?.run {
                startActivity(
                    Intent(context, WebViewContentActivity::class.java).apply {
                        putExtras(bundle)
                    }
                )
            } ?: return
        } else if (navigateName == CustomPageFragment::class.java.name) {
            // With CensorSettings enabled, the custom page goes through navigateTo; otherwise
            // ActivityNavigator opens it with the bundle.
            if (CensorSettings.isEnabled()) {
                navigateTo(navigateName, bundle)
            } else {
                ActivityNavigator.openPageWithBundle(
                    context,
                    navigateName,
                    bundle,
                    false
                )
            }
            hideProgress()
        } else if (navigateName == "sidebaraddLine") {
            val sharedPref = activity?.getSharedPreferences(
                "com.torlanix.shared.preference",
                Context.MODE_PRIVATE
            )
            // A link opens only when the shared preferences hold the CRM code key; if the key is
            // missing, only the progress indicator is hidden.
            if (sharedPref?.contains("com.torlanix.shop.onlineCRMCode") == true) {
                val url = "http://line.naver.jp/ti/p/" +
                        sharedPref.getString("com.torlanix.shop.onlineCRMCode", "")
                LineShareLink(url).open(context)
            }
            hideProgress()
        } else if (navigateName == WorkerFragment::class.java.name) {
            // Hands the tap to the presenter through onCustomerCardClick, which may answer through
            // showRefereeInfo or startLoginForResult.
            showProgress()
            onCustomerCardClick()
            hideProgress()
        } else if (navigateName == "ShareWithBadge") {
            showProgress()
            ShareAppDialog(activity).show()
        } else if (navigateName == "CustomSidebar") {
            // The URL comes from the bundle; a missing or empty value makes openWebUrl return
            // without doing anything.
            openWebUrl(bundle.getString("com.torlanix.cms.customlinkurl"))
        } else if (navigateName == "NonNavigation") {
            AppLogger.debug("[SidebarView] clicked NON_NAVIGATION_NAVIGATE_NAME")
        } else {
            // Any other name goes to navigateTo, and a name with no matching launcher opens
            // nothing.
            navigateTo(navigateName, bundle)
            hideProgress()
        }
    }

    /**
     * LinearLayoutManager returns RecyclerView.NO_POSITION (-1) when no item is visible.
     */
    private fun getFirstVisiblePosition(): Int {
        return linearLayoutManager.findFirstVisibleItemPosition()
    }

    override fun onResume() {
        super.onResume()

        presenter.resume()

        // Clears any progress indicator left running by a navigation that opened another screen
        // and has now returned.
        hideProgress()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only the login request is handled; the result code and data are not checked here.
            LOGIN_REQUEST_CODE -> presenter.onLoginResult()
        }
    }

    override fun onPause() {
        super.onPause()

        // Hands the presenter what it needs to restore the list later through
        // onParentChooseItemChanged. For example, if item 5 is first visible and its top sits at
        // -30, the list later scrolls back to item 5 with a -30 pixel offset.
        val parentChooseItem = adapter.parentChooseItem
        val position = adapter.selectedPosition
        val scrollPosition = getFirstVisiblePosition()
        val view = linearLayoutManager.findViewByPosition(getFirstVisiblePosition())
        // When no row is visible, the position is -1, findViewByPosition gives null, and the
        // offset falls back to 0.
        val scrollOffset = view?.top ?: 0
        presenter.saveState(parentChooseItem, position, scrollPosition, scrollOffset)
        presenter.pause()
    }

    override fun getItemViewType(position: Int): Int {
        return adapter.getItemViewType(position)
    }

    override fun setSidebarList(sidebarList: List<SideBarItem>) {
        adapter.setItems(sidebarList)
    }

    override fun refreshSidebar() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Stored for showRefereeInfo, which passes it to openWorkerPage.
     */
    override fun setRefereeShown(isShown: Boolean) {
        isReferee = isShown
    }

    override fun showRefereeInfo(isHasRefereeInfo: IsHasRefereeInfo) {
        // With a referee already bound, a dialog names the location and the referee; if
        // locationName is null, the method returns and shows nothing.
        if (isHasRefereeInfo.data.isHasRefereeMan) {
            val refereeLocationName = isHasRefereeInfo.data.locationName ?: return
            DialogHelper.showDialog(
                context,
                getString(R.string.referee),
                String.format(
                    if (isHasRefereeInfo.data.isRefereeManBindFromGuid) {
                        // Chooses the message template by how the referee was bound. Both
                        // templates are formatted with the location name first and the referee
                        // name second.
                        getString(R.string.setting_referee_msg4)
                    } else {
                        getString(R.string.setting_referee_msg2)
                    }, refereeLocationName, isHasRefereeInfo.data.name
                ),
                getString(R.string.ok), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, null, null, null
            )
        } else {
            // Without a referee, the worker page opens instead, told whether the referee entry is
            // shown.
            ActivityNavigator.openWorkerPage(context, isReferee)
        }
    }

    override fun startLoginForResult() {
        // The request code brings the login result back to onActivityResult, which forwards it to
        // presenter.onLoginResult.
        NavigationUtils.openLoginForResult(this, null, null, LOGIN_REQUEST_CODE)
    }

    override fun onParentChooseItemChanged(
        parentChooseItem: SideBarParentChooseItem,
        itemChoose: Int,
        scrollPosition: Int,
        scrollOffset: Int
    ) {
        // A choosePosition above 0 restores the parent choice and the selection. Otherwise a
        // positive itemChoose clears the parent choice and selects that item; for example,
        // choosePosition 0 and itemChoose 3 remove the choice and select 3. When both are at most
        // 0, the selection is left as it is, but the scroll is still restored.
        val chooseItemPosition = parentChooseItem.choosePosition
        if (chooseItemPosition > 0) {
            adapter.parentChooseItem.saveChoose(chooseItemPosition)
            adapter.selectedPosition = itemChoose
        } else if (itemChoose > 0) {
            adapter.parentChooseItem.removeChoose()
            adapter.selectedPosition = itemChoose
        }
        scrollToPositionWithOffset(scrollPosition, scrollOffset)
        adapter.notifyDataSetChanged()
    }

    /**
     * The default offset of 0 aligns the item with the top of the list.
     */
    private fun scrollToPositionWithOffset(position: Int, offset: Int = 0) {
        linearLayoutManager.scrollToPositionWithOffset(position, offset)
    }

    private fun onCustomerCardClick() {
        presenter.customerCardClicked()
    }

    /**
     * Does nothing while the fragment has no activity. The when checks its branches in order; a
     * module branch whose module is absent evaluates to null and never matches the non-null name.
     * Names with no branch give null, so nothing launches.
     */
    private fun navigateTo(className: String, bundle: Bundle?) {
        activity?.run {
            val linkTarget = when (className) {
                SalePageListFragment::class.java.name -> ActivityNavigator.categoryLauncher(bundle ?: Bundle())
                SettingFragment::class.java.name -> ActivityNavigator.settingLauncher(bundle)
                WebFragment::class.java.name -> ActivityNavigator.webBundleLauncher(bundle)
                FanPageFragment::class.java.name -> ActivityNavigator.fanPageLauncher(bundle)
                RewardPointListFragment::class.java.name -> ActivityNavigator.pointLauncher(bundle)
                // The bundle is ignored here; the coupon tab always opens on tab 0.
                CouponTabFragment::class.java.name -> ActivityNavigator.couponTabLauncher(0)
                LocationListFragment::class.java.name -> ActivityNavigator.shopListLauncher(AppConfig.getInstance().shopId)
                MemberCardFragment::class.java.name -> ActivityNavigator.memberCardLauncher()
                TraceSalePageFragment::class.java.name -> ActivityNavigator.homeButtonLauncher()
                NotifyListFragment::class.java.name -> ActivityNavigator.notifyTabLauncher(NotificationKind.NormalMessage)
                SalePageListHistoryFragment::class.java.name -> ActivityNavigator.historyCategoryLauncher()
                ShopIntroductionFragment::class.java.name -> ActivityNavigator.shopIntroductionLauncher(bundle)
                (AppContextHolder.getContext() as ModuleProvider).getHotSaleModule()?.getHotSaleFragmentClassName() -> NavigationUtils.hotSaleRanking()
                (AppContextHolder.getContext() as ModuleProvider).getCouponModule()?.couponListFragmentClassName -> NavigationUtils.eCouponList()
                (AppContextHolder.getContext() as ModuleProvider).getPromotionModule()?.promotionListFragmentClassName -> NavigationUtils.promotionList()
                (AppContextHolder.getContext() as ModuleProvider).getInfoModule()?.getInfoFragmentClassName() -> NavigationUtils.infoLauncher(bundle)
                // names without a known target open nothing
                else -> null
            }
            linkTarget?.launch(this)
        }
    }

    /**
     * Returns before hiding progress when the URL is null or empty or no core module is found. A
     * URL the core module can resolve launches its own target; otherwise LinkHelper.isWebUrl
     * chooses between openUrl and openWebUrl.
     */
    private fun openWebUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        val coreModule: CoreModule = CoreModuleProvider.get(context as Activity)
            ?: return
        val linkTarget = coreModule.resolve(url)
        if (linkTarget != null) {
            linkTarget.launch(context)
        } else if (LinkHelper.isWebUrl(url, false)) {
            ActivityNavigator.openUrl(context, url)
        } else {
            ActivityNavigator.openWebUrl(context, url)
        }
        hideProgress()
    }

    private fun hideProgress() {
        (context as? DrawerActivity)?.hideProgress()
    }

    private fun showProgress() {
        (context as? DrawerActivity)?.showProgress()
    }

    /**
     * The stored fields are read later by performNavigation. The four names below show a dialog or
     * do nothing, so they run at once without closing the drawer. Every other name closes the
     * drawer and waits for drawerListener's onDrawerClosed.
     */
    private fun requestNavigation(navigateName: String, bundle: Bundle, position: Int) {
        pendingNavigation.navigateName = navigateName
        pendingNavigation.bundle = bundle
        pendingNavigation.position = position
        pendingNavigation.pending = true

        if (navigateName == "NonNavigation" ||
            navigateName == "ShareDialog" ||
            navigateName == "BarcodeDialog" ||
            navigateName == "ShareWithBadge"
        ) {
            performNavigation(pendingNavigation)
        } else {
            (context as? DrawerActivity)?.closeDrawer()
            hideProgress()
        }
    }

    /**
     * onCreateView adds the listener each time the view is created, so removing it here keeps
     * duplicate listeners from piling up on the drawer when the view is rebuilt.
     */
    override fun onDestroyView() {
        (activity as? DrawerActivity)?.drawerLayout?.removeDrawerListener(drawerListener)
        super.onDestroyView()
    }

    companion object {
        // Argument key for the toolbar's top margin
        const val BUNDLE_KEY_TOP_PADDING_FROM_DRAWER_ACTIVITY = "bundle.key.top.padding"
        /**
         * Matched in onActivityResult to tell the login result apart from other activity results.
         */
        private const val LOGIN_REQUEST_CODE = 1233
    }
}
