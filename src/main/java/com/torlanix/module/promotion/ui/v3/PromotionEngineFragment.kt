/*
 * Shows one promotion's detail page: a column of header rows (title, image, label, name, detail,
 * rules, category tree) above a two-column grid of sale pages fetched 100 at a time, with a basket
 * of the SKUs that count toward the promotion. onCreateView requests the promotion detail.
 * PromotionSalePageMapper checks the dates and return code, fills mList with header rows and
 * chains the first sale-page request, and PromotionDetailSubscriber appends those pages and
 * attaches the adapter. onResume fetches the promotion info to fill the basket and mark sale pages
 * already in it. Tapping add fetches the sale page and opens a SKU picker, and the BasketSkuEvent
 * that follows adds the SKU to the basket. mList, mAllItems and mSalePageOffset are shared by
 * every loader, and a Timer refreshes countdowns once a second on the handler's thread.
 */
package com.torlanix.module.promotion.ui.v3

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.ActivityStatusBarHelper
import com.torlanix.AppContextHolder
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.config.AnalyticsHelper
import com.torlanix.base.config.AppConfig
import com.torlanix.base.retrofit.ApiCaller
import com.torlanix.base.retrofit.ApiSubscriber
import com.torlanix.base.censor.CensorSettings
import com.torlanix.base.utils.route.args.bundle.BundleBuilder
import com.torlanix.base.utils.actionbar.ActionBarLevel
import com.torlanix.base.utils.theme.ThemeColorHelper
import com.torlanix.base.utils.theme.ThemeManager
import com.torlanix.base.views.custom.InfiniteScrollListener
import com.torlanix.base.views.dialog.DialogHelper
import com.torlanix.base.views.fragment.BaseFragment
import com.torlanix.base.views.fragment.ScrollListenerWrapper
import com.torlanix.categorytree.v2.model.CategoryTreeNode
import com.torlanix.categorytree.v2.model.CategoryTreeNodeImpl
import com.torlanix.data.ApiReturnCode
import com.torlanix.data.model.category.Category
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateSalePage
import com.torlanix.data.model.promotion.v3.PromotionEngineDetail
import com.torlanix.data.model.promotion.v3.PromotionEngineMemberTierList
import com.torlanix.data.model.promotion.v3.PromotionEngineSalePageList
import com.torlanix.data.model.promotion.v3.SalePage
import com.torlanix.data.model.gson.TorlanixDate
import com.torlanix.event.BasketSkuEvent
import com.torlanix.event.ShoppingCartRefreshEvent
import com.torlanix.module.promotion.R
import com.torlanix.module.promotion.ui.v2.PromoteHost
import com.torlanix.module.promotion.ui.v2.PromoteItemDecoration
import com.torlanix.module.promotion.ui.v2.PromoteTargetType
import com.torlanix.module.promotion.ui.v2.category.PromoteCategoryTree
import com.torlanix.module.promotion.ui.v2.viewholder.PromotionViewHolder
import com.torlanix.module.promotion.ui.v3.basket.BasketSkuCallback
import com.torlanix.module.promotion.ui.v3.basket.PromotionBasketLayout
import com.torlanix.module.promotion.ui.v3.item.PromotionCategoryTreeItem
import com.torlanix.module.promotion.ui.v3.item.PromotionDetailDataItem
import com.torlanix.module.promotion.ui.v3.item.PromotionDetailItem
import com.torlanix.module.promotion.ui.v3.item.PromotionImageItem
import com.torlanix.module.promotion.ui.v3.item.PromotionItem
import com.torlanix.module.promotion.ui.v3.item.PromotionLabelItem
import com.torlanix.module.promotion.ui.v3.item.PromotionNameItem
import com.torlanix.module.promotion.ui.v3.item.PromotionRuleItem
import com.torlanix.module.promotion.ui.v3.item.PromotionSalePageTitleItem
import com.torlanix.module.promotion.ui.v3.item.PromotionSpaceItem
import com.torlanix.module.promotion.ui.v3.item.SalePageItem
import com.torlanix.link.ActivityNavigator
import com.torlanix.retrofit.TorlaNixApiClient
import de.greenrobot.event.EventBus
import debug.DebugLog
import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.ArrayList
import java.util.Date
import java.util.Timer
import com.torlanix.base.utils.navigation.NavigationUtils
import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.data.model.promotion.v3.PromotionCardDetail
import com.torlanix.data.model.promotion.v3.PromotionEngineInfo
import com.torlanix.data.model.salepagev2info.SalePageV4
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.module.promotion.ui.basket.BasketItemListener
import com.torlanix.module.promotion.ui.basket.BasketSkuPicker
import java.util.TimerTask

class PromotionEngineFragment : BaseFragment(), InfiniteScrollListener.OnLoadMoreListener {
    /**
     * Each view is found lazily in mView, so none may be read before onCreateView has inflated
     * mView.
     */
    private val mRecyclerView: RecyclerView by lazy { mView.requireViewById(R.id.promote_detail_recyclerview) as RecyclerView }
    private val mProgressBar: ProgressBar by lazy { mView.requireViewById(R.id.promote_progressbar) as ProgressBar }
    private val mBasketLayout: PromotionBasketLayout by lazy { mView.requireViewById(R.id.basket_layout) as PromotionBasketLayout }

    /**
     * Built by the mapper as id, slash, name; for promotion 12 named "Sale" it becomes "12/Sale".
     */
    private var mAnalyticsLabel: String? = null
    private lateinit var mTitle: String
    private lateinit var mOnScrollListener: InfiniteScrollListener
    private var mHasMemberTierCard: Boolean = false
    /**
     * Set by the mapper when the promotion has member tiers and was not opened from the shopping
     * cart; onResume applies it, but hides the basket login while CensorSettings is enabled.
     */
    private var mBasketLoginVisible: Boolean = false
    private lateinit var mView: View
    /**
     * Category whose sale pages are listed. setCategoryTree makes it the node with categoryId 0,
     * and a selection in the tree replaces it; while null, onLoadMore asks for category 0.
     */
    private var mCategoryNode: CategoryTreeNode? = null
    private lateinit var mPromoteCategoryTree: PromoteCategoryTree
    private lateinit var mAdapter: PromotionAdapter
    private var mIsFromShoppingCart: Boolean = false
    /**
     * Offset of the next sale-page request. Each successful page adds a fixed 100, whatever number
     * of pages it held, and a reload or a fresh detail load sets it back to 0.
     */
    private var mSalePageOffset: Int = 0
    private lateinit var mToolbarController: PromoteHost
    /**
     * Recreated in every onStart and cancelled in onStop and when the promotion ends.
     */
    private var mTimer: Timer? = null
    private var mPromotionId: Int = 0
    private lateinit var mPromotionTargetType: PromoteTargetType
    /**
     * Sale page whose SKU picker was opened last. SalePageSubscriber sets it, and both event
     * handlers read it, so they rely on an add tap having set it first.
     */
    private lateinit var mAddSalePageWrapper: SalePageItem
    private lateinit var mPromoteItemDecorator: PromoteItemDecoration
    /**
     * Adapter position of that same sale page, refreshed once its SKU reaches the basket.
     */
    private var mChangedPosition: Int = 0
    /**
     * True once the promotion has an image; onResume then leaves the action bar level alone
     * instead of forcing LevelOne.
     */
    private var mIsTitleLevelSet: Boolean = false
    /**
     * Every row the adapter shows: header rows first, then sale pages. The span lookup reads it by
     * adapter position, so it must stay in step with the adapter's items.
     */
    private val mList: ArrayList<PromotionItem<*>> = ArrayList()
    /**
     * Sale-page items only, in load order; its size gives the index of the next item built.
     */
    private val mAllItems: ArrayList<PromotionItem<*>> = ArrayList()
    /**
     * Bound to the looper of the thread that creates the fragment, so countdown updates posted by
     * the timer run there and not on the Timer thread.
     */
    private val mHandler: Handler = Handler()
    /**
     * Walks only the child views attached to the RecyclerView, so only rows on screen update their
     * countdown on each tick.
     */
    private val mUpdateRunnable: Runnable = Runnable {
        run {
            var i: Int = 0
            val childCount: Int = mRecyclerView.childCount
            while (i < childCount) {
                val v: View = mRecyclerView.getChildAt(i)
                val holder: Any = mRecyclerView.getChildViewHolder(v)
                if (holder is PromotionViewHolder) {
                    holder.updateCountdown()
                }
                i++
            }
        }
    }
    /**
     * Holds the running requests; onStop cancels all of them.
     */
    private val mApiCaller: ApiCaller = ApiCaller()
    /**
     * Cart sale pages that count toward the promotion, from the promotion info. onLoadMore marks
     * new pages only once this is non-empty.
     */
    private var mCalculateSalePages: ArrayList<PromotionEngineCalculateSalePage> = ArrayList()

    /**
     * mToolbarController is set only when the host implements PromoteHost, yet onResume and the
     * mapper use it without a check, so the host must implement it.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is PromoteHost) {
            mToolbarController = activity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument gives promotion id 0.
        mPromotionId = arguments?.getInt("com.torlanix.promotedetail.promotionid", 0) ?: 0
        // Inflated with no parent; this must come before the lazy view lookups below.
        mView = inflater.inflate(R.layout.promotion_engine_fragment_layout, null)
        DebugLog.getInstance().log(activity, getString(com.torlanix.R.string.promote_activity_detail_serial_v2) + mPromotionId)
        mAdapter = PromotionAdapter()
        mIsFromShoppingCart = arguments?.getBoolean("com.torlanix.promotedetail.isshoppingcart", false) ?: false

        mBasketLayout.setParameter(requireActivity(), mPromotionId, AppConfig.getInstance().shopId, mIsFromShoppingCart)
        mBasketLayout.setOnBasketItemClickListener(object : PromotionBasketLayout.BasketItemClickListener {
            // Opens the promotion list screen for the same promotion and cart flag.
            override fun onPromotionListClick() {
                val bundle: Bundle = BundleBuilder.Builder()
                        .setPromotionId(mPromotionId)
                        .setIsShoppingCart(mIsFromShoppingCart)
                        .build()
                ActivityNavigator.startActivityByScheme(context, getString(R.string.scheme_new_promotion), bundle, false)
            }

            // Any basket error shows its message, and the dialog's button closes the activity.
            override fun onErrorMessage(msg: String) {
                DialogHelper.showMessage(context, msg, DialogInterface.OnClickListener { dialog, which -> activity?.finish() })
            }

            override fun onSwitchType(type: String) {

            }

            // The basket is updated first, because removeSalePage checks the basket to decide
            // whether to clear the sale page's added flag.
            override fun onDeleteClick(salePageId: Long, skuId: Long, qty: Int, title: String) {
                mBasketLayout.removeItem(salePageId, skuId, qty)
                removeSalePage(salePageId)
            }

            override fun onPlusClick(salePageId: Int, skuId: Int, skuProperty: String, price: Double, imgUrl: String, title: String, sellingQty: Int) {
                mBasketLayout.changeQty(mPromotionId, salePageId, skuId, 1, skuProperty, price, imgUrl, title, sellingQty)
            }

            override fun onMinusClick(salePageId: Int, skuId: Int, skuProperty: String, price: Double, imgUrl: String, title: String, sellingQty: Int) {
                mBasketLayout.changeQty(mPromotionId, salePageId, skuId, -1, skuProperty, price, imgUrl, title, sellingQty)
            }

            // Offers three choices: delete the SKU, move it to the wish list, or cancel.
            override fun onItemOptionsClick(salePageId: Long, skuId: Long, title: String, qty: Int) {
                DialogHelper.showThreeButtonDialog(context, title, getString(R.string.basket_delete_item),
                        DialogInterface.OnClickListener { dialog, id ->
                            mBasketLayout.removeItem(salePageId, skuId, qty)
                            removeSalePage(salePageId)
                        },
                        getString(R.string.basket_move_to_fav),
                        DialogInterface.OnClickListener { dialog, id -> moveToFav(salePageId, skuId, qty) },
                        getString(R.string.cancel),
                        DialogInterface.OnClickListener { dialog, id -> }, null)
            }

            override fun hideLoading() {
                hideProgress()
            }

            override fun showLoading() {
                showProgress()
            }

            override fun onItemRemoved(salePageId: Long) {
                removeSalePage(salePageId)
            }

        })


        val animator = DefaultItemAnimator()
        // Change animations, such as the one from notifyItemChanged after a SKU is added, run for
        // 300 ms.
        animator.changeDuration = 300
        mRecyclerView.itemAnimator = animator
        val layoutManager = object : GridLayoutManager(context, 2) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return true
            }
        }
        // Sale pages take one of the two spans and every other row takes both. With mList [title,
        // space, name, A, B, C], three full-width rows come first, then A and B share a row, and C
        // sits alone.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when {
                    mList[position] is SalePageItem -> 1
                    else -> 2
                }
            }
        }

        mRecyclerView.layoutManager = layoutManager

        // Stays visible until PromotionDetailSubscriber or its onError hides it.
        showProgress()
        mPromoteItemDecorator = PromoteItemDecoration()
        mRecyclerView.addItemDecoration(mPromoteItemDecorator)
        mOnScrollListener = InfiniteScrollListener(this)
        // The infinite scroll listener calls onLoadMore when the user nears the end of the list.
        mRecyclerView.setOnScrollListener(ScrollListenerWrapper(mOnScrollListener))

        // The detail response goes through the mapper, which either ends the chain after showing a
        // dialog or returns the first sale-page request, and that request's result reaches
        // PromotionDetailSubscriber.
        mApiCaller.add(TorlaNixApiClient.getPromotionEngineDetail(AppConfig.getInstance().shopId,
                mPromotionId, 1, "AndroidApp")
                .flatMap(PromotionSalePageMapper(this))
                .subscribeWith(PromotionDetailSubscriber(this)))

        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ActivityStatusBarHelper.INSTANCE.apply(activity, mIsFromShoppingCart)
    }

    private fun hideProgress() {
        mProgressBar.visibility = View.GONE
    }

    private fun showProgress() {
        mProgressBar.visibility = View.VISIBLE
    }

    /**
     * The old timer is cancelled before a new one is made, so one timer ticks at a time: first
     * after 1 s, then every second. Registering as sticky also delivers the last posted sticky
     * event.
     */
    override fun onStart() {
        super.onStart()
        if (mTimer != null) {
            mTimer!!.cancel()
        }
        mTimer = Timer()
        mTimer!!.schedule(PromotionTimerTask(this), 1000L, 1000L)
        EventBus.getDefault().registerSticky(this)
        setActionBarTitle(R.string.strings_promote_promote_activity_title)
    }

    /**
     * Every sale page loses its added flag, and then the promotion info request marks again the
     * ones the cart still holds.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackFirebaseEvent(getString(R.string.fa_promotion_detail), mPromotionId.toString(),
                mPromotionId.toString())

        // Shown only when the promotion has member tiers and censoring is off.
        mBasketLayout.setBasketLoginVisibility(mBasketLoginVisible && !CensorSettings.isEnabled())

        showProgress()
        for (item in mAllItems) {
            if (item is SalePageItem) {
                item.isAddedToBasket = false
            }
        }
        mAdapter.notifyDataSetChanged()

        mApiCaller.add(TorlaNixApiClient.getPromotionEngineInfo(AppConfig.getInstance().shopId, mPromotionId, "AndroidApp").subscribeWith(PromotionInfoSubscriber(this)))

        hideProgress()

        hideProgress()
        // Without a promotion image the page falls back to action bar level one.
        if (!mIsTitleLevelSet) {
            mToolbarController.setActionBarLevel(ActionBarLevel.LevelOne)
        }
    }

    /**
     * Undoes onStart and cancels the requests still running, so no response reaches the fragment
     * after this.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        mApiCaller.cancelAll()
        if (mTimer != null) {
            mTimer!!.cancel()
        }
    }

    /**
     * DontChange, because the fragment sets the level itself in onResume.
     */
    override fun getActionBarLevel(): ActionBarLevel {
        return ActionBarLevel.DontChange
    }

    /**
     * Asks for the next 100 sale pages from mSalePageOffset in the current category; after the
     * first page the offset is 100, so this asks for pages 100 to 199.
     */
    override fun onLoadMore() {
        showProgress()
        mApiCaller.add(TorlaNixApiClient.getPromotionEngineSalePageList(AppConfig.getInstance().shopId, mPromotionId,
                mCategoryNode?.getCategory()?.categoryId ?: 0, mSalePageOffset, 100)
                .subscribeWith(object : ApiSubscriber<PromotionEngineSalePageList>() {
                    override fun onNext(data: PromotionEngineSalePageList) {
                        // A return code other than API0001 leaves the lists and the offset as they
                        // were but still hides the progress.
                        if (ApiReturnCode.API0001.toString() == data.returnCode) {
                            mSalePageOffset += 100
                            val page: List<SalePage> = data.data.salePageList
                            var i: Int = 0
                            val salePageList: MutableList<PromotionItem<*>> = mutableListOf()
                            for (salePage in page) {
                                // The index counts on from the sale pages already loaded: with 100
                                // loaded, the new items get 100, 101, and so on.
                                salePageList.add(SalePageItem(salePage, isShopTarget(), i + mAllItems.size))

                                ++i
                            }

                            mAllItems.addAll(salePageList)
                            mList.addAll(salePageList)

                            // Marking waits until the promotion info has supplied cart pages.
                            if (mCalculateSalePages.isNotEmpty()) {
                                markBasketItems()
                            }
                            mAdapter.notifyDataSetChanged()
                        }
                        hideProgress()
                    }
                }))
    }

    /**
     * A cart refresh marks the last sale page whose picker was opened as added.
     */
    @Suppress("unused")
    fun onEventMainThread(event: ShoppingCartRefreshEvent) {
        mAddSalePageWrapper.isAddedToBasket = true
        mAdapter.notifyDataSetChanged()
    }

    @Suppress("unused")
    fun onEventMainThread(event: BasketSkuEvent) {
        mAddSalePageWrapper.isAddedToBasket = true
        hideProgress()
        mBasketLayout.addSku(mAddSalePageWrapper, mPromotionId, event.skuId, event.qty, event.skuPropertyName, event.price, true, event.title, object : BasketSkuCallback {
            override fun onSellingQtyLimit(sellQty: Int) {
                Toast.makeText(context, getString(R.string.promote_selling_qty_message,
                        sellQty), Toast.LENGTH_LONG).show()
            }
        })
        mAdapter.notifyItemChanged(mChangedPosition)
    }

    /**
     * The flag is cleared only when basketMap no longer contains the sale page id. The loop stops
     * at the first matching item, and the whole adapter is redrawn in either case.
     */
    private fun removeSalePage(salePageId: Long) {
        if (!mBasketLayout.basketMap.contains(salePageId)) {
            var i: Int = 0
            val size: Int = mList.size
            while (i < size) {
                val item: PromotionItem<*> = mList[i]
                if (item is SalePageItem) {
                    if (item.salePage.getSalePageId() == salePageId) {
                        item.isAddedToBasket = false
                        break
                    }
                }
                i++
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The sale page id is narrowed to Int for the request. FavoriteSubscriber takes the SKU out of
     * the basket only on success.
     */
    private fun moveToFav(salePageId: Long, skuId: Long, qty: Int) {
        showProgress()
        mApiCaller.add(TorlaNixApiClient.addTraceSalePage(salePageId.toInt(), AppConfig.getInstance().shopId)
                .subscribeWith(FavoriteSubscriber(this, salePageId, skuId, qty)))
    }

    /**
     * The first button opens the promotion list; the second only closes the dialog.
     */
    private fun showNotMatchMemberDialog(tier: String) {
        DialogHelper.showDialog(requireContext(),
                getString(R.string.promotion_dialog_title),
                getString(R.string.promotion_dialog_message_not_match_member_level, tier),
                getString(R.string.promotion_dialog_btn_go_to_promotion_list),
                GoToPromotionListClickListener(this),
                getString(R.string.promotion_dialog_close_btn_not_match_member_level),
                DialogInterface.OnClickListener { dialog, which -> },
                null)
    }

    private fun showMemberDialog(tier: String) {
        DialogHelper.showDialog(requireContext(),
                getString(R.string.promotion_dialog_title),
                getString(R.string.promotion_dialog_message_for_member_activity, tier),
                getString(R.string.btn_label_sku_add_to_promote_detail_basket),
                DialogInterface.OnClickListener { dialog, which -> },
                null, null, null)
    }

    /**
     * The dialog can't be cancelled, so OK, which finishes the activity, is the only way out.
     */
    private fun showErrorDialog(errorMsg: String?) {
        AlertDialog.Builder(requireActivity()).setCancelable(false).setMessage(errorMsg)
                .setPositiveButton(getString(com.torlanix.R.string.ok), ErrorDialogListener(this))
                .show()
    }

    /**
     * The result decides whether the member dialog or the not-match dialog is shown for cardName.
     */
    private fun loadCardDetail(cardName: String) {
        mApiCaller.add(TorlaNixApiClient.getPromotionCardDetail(AppConfig.getInstance().shopId, mPromotionId)
                .subscribeWith(CardDetailSubscriber(this, cardName)))
    }

    /**
     * Every category becomes a tree node. The one with id 0 also becomes mCategoryNode as a
     * separate instance; with several, the last wins, and with none, mCategoryNode keeps its old
     * value.
     */
    private fun setCategoryTree(dataList: PromotionEngineDetail) {
        val data = dataList.data
        val categoryList: List<Category> = data?.categoryList ?: emptyList()

        val categoryTreeNodes: MutableList<CategoryTreeNode> = mutableListOf()
        for (category in categoryList) {
            if (category.categoryId == 0) {
                this.mCategoryNode = CategoryTreeNodeImpl(category)
            }
            categoryTreeNodes.add(CategoryTreeNodeImpl(category))
        }

        mPromoteCategoryTree = PromoteCategoryTree(context, categoryTreeNodes)
        mPromoteCategoryTree.setOnCategorySelectListener(CategoryTreeClickListener(this))
    }

    /**
     * Reads the lateinit target type, which only the mapper sets, so this may run only after the
     * mapper.
     */
    private fun isShopTarget(): Boolean {
        return mPromotionTargetType == PromoteTargetType.Shop
    }

    /**
     * Compares every sale-page item with every basket entry. It only sets flags to true; clearing
     * happens in onResume and removeSalePage. A sale page 55 held in the basket becomes marked
     * wherever it appears among the loaded items.
     */
    private fun markBasketItems() {
        for (item in mAllItems) {
            if (item is SalePageItem) {
                for (salePage in mBasketLayout.getBasketItemList()) {
                    val basketSalePageId = salePage.getSalePageId()
                    if (basketSalePageId == item.salePage.getSalePageId()) {
                        item.isAddedToBasket = true
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The sale page's detail goes through SalePageDetailMapper, and a valid page reaches
     * SalePageSubscriber, which opens the picker.
     */
    private fun fetchSalePage(item: SalePageItem, position: Int) {
        mApiCaller.add(TorlaNixApiClient.getSalePage(AppConfig.getInstance().shopId,
                item.salePage.getSalePageId().toString(), 1, "AndroidApp")
                .flatMap(SalePageDetailMapper)
                .subscribeWith(SalePageSubscriber(this, position, item)))
    }

    /**
     * Counts every row that is not a sale page. Since header rows come first, this equals the
     * position of the first sale page: seven header rows give 7.
     */
    private fun countNonSale(itemDecoration: PromoteItemDecoration, list: List<PromotionItem<*>>) {
        var count = 0
        for (item in list) {
            if (item !is SalePageItem) {
                count++
            }
        }
        itemDecoration.headerItemCount = count
    }

    /**
     * Only mAllItems is cleared here. The old sale pages stay in mList until RankIconsSubscriber
     * removes them when the new page arrives.
     */
    private fun reload() {
        mOnScrollListener.reset()
        mSalePageOffset = 0
        mAllItems.clear()

        var categoryId = 0
        // The mapper sets PromotionSalePage as the target type, so the selected category's id is
        // used; a null node or category keeps 0.
        if (mPromotionTargetType == PromoteTargetType.PromotionSalePage) {
            val category = mCategoryNode?.getCategory()
            category?.let {
                categoryId = category.categoryId
            }
        }

        val rankCount = AppContextHolder.getContext().resources.obtainTypedArray(R.array.rank_icons).length()
        mApiCaller.add(TorlaNixApiClient.getPromotionEngineSalePageList(AppConfig.getInstance().shopId,
                mPromotionId, categoryId, mSalePageOffset, 100).subscribeWith(RankIconsSubscriber(this, rankCount)))
    }

    /**
     * Turns the detail response into either an empty Flowable, after showing a dialog, or the
     * request for the first sale page, whose result PromotionDetailSubscriber receives.
     */
    private class PromotionSalePageMapper internal constructor(val fragment: PromotionEngineFragment) : Function<Any, Flowable<*>> {
        @Throws(Exception::class)
        override fun apply(jsonObject: Any): Flowable<*> {
            val promote = jsonObject as PromotionEngineDetail
            when (promote.returnCode) {
                ApiReturnCode.API0001.toString() -> {
                    val now = Date()
                    val activityStartDate: TorlanixDate? = promote.data?.startDateTime
                    var activityStartTime: Long = 0
                    if (activityStartDate != null) {
                        activityStartTime = activityStartDate.timeLong
                    }
                    // A start in the future means the promotion has not begun. A missing start
                    // counts as 0, so it passes this check.
                    if (activityStartTime > now.time) {
                        fragment.showErrorDialog(fragment.getString(R.string.promotion_has_not_yet_begun))
                        return Flowable.empty<Any>()
                    }

                    val endDateTime: TorlanixDate? = promote.data?.endDateTime
                    var endTime: Long = 0L
                    if (endDateTime != null) {
                        endTime = endDateTime.timeLong
                    }
                    // A missing end counts as 0 and therefore as ended. An end equal to the
                    // current time still counts as running.
                    if (endTime >= now.time) {
                        // Cleared so that a retry through the same mapper does not duplicate rows.
                        fragment.mList.clear()
                        fragment.mAllItems.clear()
                        fragment.mSalePageOffset = 0

                        val promotionImgUrl = promote.data?.promotionImageUrl ?: ""
                        if (promotionImgUrl.isEmpty()) {
                            // The title row is always added. The image row is added only for a
                            // non-empty URL, and only then is the title level marked as set.
                            fragment.mList.add(PromotionSalePageTitleItem(fragment.mToolbarController.getActionBarHeight()))
                        } else {
                            fragment.mList.add(PromotionSalePageTitleItem(fragment.mToolbarController.getActionBarHeight()))
                            fragment.mList.add(PromotionImageItem(promotionImgUrl))
                            fragment.mIsTitleLevelSet = true
                        }
                        fragment.mList.add(PromotionSpaceItem())

                        val themeColor = ThemeManager.getInstance().getColor(ThemeColorHelper.getMainColor(),
                                R.color.default_main_theme_color)
                        fragment.mToolbarController.setActionBarColor(themeColor)

                        val promotionLabel: String? = promote.data?.promotionTopLabel
                        if (!promotionLabel.isNullOrEmpty()) {
                            fragment.mList.add(PromotionLabelItem(promotionLabel))
                        }

                        // The first tier's card name is the one checked. When the list is null,
                        // mBasketLoginVisible keeps its previous value.
                        val memberTierList: List<PromotionEngineMemberTierList>? = promote.data?.promotionEngineMemberTierList
                        if (memberTierList != null) {
                            if (memberTierList.isNotEmpty() && !fragment.mIsFromShoppingCart) {
                                fragment.mBasketLoginVisible = true
                                val cardName: String = memberTierList[0].crmShopMemberCardName
                                fragment.loadCardDetail(cardName)
                            } else {
                                fragment.mBasketLoginVisible = false
                            }
                        }
                        fragment.mList.add(PromotionNameItem(promote.data?.name ?: ""))
                        fragment.mTitle = promote.data?.name ?: ""
                        fragment.mAnalyticsLabel = (fragment.mPromotionId.toString() + "/" + fragment.mTitle)
                        fragment.sendGaScreenName(fragment.getString(com.torlanix.R.string.ga_promote_detail_page))

                        // A null isRegular counts as not regular, so the detail row is added.
                        if (promote.data?.isRegular != true) {
                            fragment.mList.add(PromotionDetailItem(promote))
                        }

                        val ruleList = promote.data?.ruleList ?: emptyList()
                        if (ruleList.isNotEmpty()) {
                            fragment.mList.add(PromotionRuleItem(ruleList, promote.data?.isCyclable))
                        }
                        fragment.mList.add(PromotionDetailDataItem(promote.data))

                        fragment.mPromotionTargetType = PromoteTargetType.PromotionSalePage
                        // The tree row is added after setCategoryTree, so it holds the id-0 node
                        // chosen there.
                        if (AnalyticsHelper.getInstance().isCategoryTreeEnabled()) {
                            fragment.setCategoryTree(promote)
                            fragment.mList.add(PromotionCategoryTreeItem(fragment.mCategoryNode))
                        }

                        // First page: category 0, offset 0, 100 items.
                        return TorlaNixApiClient.getPromotionEngineSalePageList(AppConfig.getInstance().shopId, fragment.mPromotionId, 0, 0, 100)
                    }

                    val errorMsg = fragment.getString(R.string.strings_promotion_discount_is_end)
                    fragment.showErrorDialog(errorMsg)
                    return Flowable.empty<Any>()
                }
                // The retry button runs the detail request again through this same mapper; the
                // other button opens the shop.
                ApiReturnCode.API0004.toString() -> {
                    DialogHelper.showRetryDialog(fragment.requireActivity(), promote.message,
                            RetryClickListener(this),
                            DialogInterface.OnClickListener { dialog, id -> ActivityNavigator.openShopById(fragment.requireActivity(), AppConfig.getInstance().shopId) })
                    return Flowable.empty<Any>()
                }
                else -> {
                    fragment.showErrorDialog(promote.message)
                    return Flowable.empty<Any>()
                }
            }
        }
    }

    /**
     * The first page of sale pages after the header rows: both go into the list, which the
     * adapter then shows.
     */
    private class PromotionDetailSubscriber(private val fragment: PromotionEngineFragment) : ApiSubscriber<Any?>() {
        /**
         * The adapter is attached only here. Until the first page arrives, the RecyclerView has no
         * adapter and the span lookup never reads mList.
         */
        override fun onNext(value: Any?) {
            val page = value as PromotionEngineSalePageList
            fragment.addSalePages(page)
            fragment.mAdapter.items = fragment.mList
            fragment.mAdapter.listener = AdapterListener(fragment)
            fragment.countNonSale(fragment.mPromoteItemDecorator, fragment.mList)
            fragment.mRecyclerView.adapter = fragment.mAdapter
            fragment.hideProgress()
        }

        override fun onError(e: Throwable) {
            fragment.hideProgress()
            super.onError(e)
        }
    }

    /**
     * The sale pages of the chosen category take the place of those shown before.
     */
    private class RankIconsSubscriber(private val fragment: PromotionEngineFragment, private val rankCount: Int) :
            ApiSubscriber<PromotionEngineSalePageList>() {
        /**
         * reload has already reset the offset and mAllItems, so the new items are indexed from 0
         * and the offset becomes 100.
         */
        override fun onNext(page: PromotionEngineSalePageList) {
            fragment.mList.removeAll { it is SalePageItem }
            fragment.addSalePages(page)
            fragment.countNonSale(fragment.mPromoteItemDecorator, fragment.mList)
            fragment.mAdapter.notifyDataSetChanged()
            fragment.hideProgress()
        }

        override fun onError(e: Throwable) {
            fragment.hideProgress()
            super.onError(e)
        }
    }

    /**
     * Adds a page of sale pages to both lists and moves the offset past it; sale pages in the
     * basket are marked.
     */
    private fun addSalePages(page: PromotionEngineSalePageList) {
        // Any code other than API0001 leaves both lists and the offset unchanged.
        if (ApiReturnCode.API0001.toString() != page.returnCode) {
            return
        }
        val salePages: MutableList<PromotionItem<*>> = mutableListOf()
        for (salePage in page.data.salePageList) {
            // The index counts on from what is already loaded: with 100 in mAllItems the new items
            // get 100, 101, and so on.
            salePages.add(SalePageItem(salePage, isShopTarget(), mAllItems.size + salePages.size))
        }
        mSalePageOffset += 100
        mAllItems.addAll(salePages)
        mList.addAll(salePages)
        // This also redraws the adapter, even before it is attached to the RecyclerView.
        markBasketItems()
    }

    /**
     * The SKUs of the cart that count toward the promotion become the basket.
     */
    private class PromotionInfoSubscriber(private val fragment: PromotionEngineFragment) : ApiSubscriber<PromotionEngineInfo>() {
        override fun onNext(info: PromotionEngineInfo) {
            if (ApiReturnCode.API0001.toString() == info.returnCode) {
                // The basket is replaced by the response's pages, and a null list gives an empty
                // basket.
                fragment.mCalculateSalePages = ArrayList(info.data?.salePageList ?: emptyList<PromotionEngineCalculateSalePage>())
                fragment.mBasketLayout.setItems(fragment.mCalculateSalePages)
                fragment.markBasketItems()
            }
        }
    }

    private class PromotionTimerTask(private val fragment: PromotionEngineFragment) : TimerTask() {
        /**
         * Runs on the Timer's own thread, so the view work is posted to mHandler.
         */
        override fun run() {
            fragment.mHandler.post(fragment.mUpdateRunnable)
        }
    }

    /**
     * A SKU moved to the wish list leaves the basket.
     */
    private class FavoriteSubscriber(private val fragment: PromotionEngineFragment, private val salePageId: Long,
                                     private val skuId: Long, private val qty: Int) : ApiSubscriber<ReturnCode>() {
        override fun onNext(returnCode: ReturnCode) {
            fragment.hideProgress()
            // On success the SKU leaves the basket and its sale page may lose its flag; otherwise
            // the server's message is shown.
            if (ApiReturnCode.API0001.name == returnCode.ReturnCode) {
                fragment.mBasketLayout.removeItem(salePageId, skuId, qty)
                fragment.removeSalePage(salePageId)
                Toast.makeText(fragment.context, fragment.getString(R.string.basket_moved_to_fav), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(fragment.context, returnCode.Message, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onError(e: Throwable) {
            fragment.hideProgress()
            super.onError(e)
        }
    }

    private class GoToPromotionListClickListener(private val fragment: PromotionEngineFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // Nothing opens when promotionList gives null.
            NavigationUtils.promotionList()?.launch(fragment.requireContext())
        }
    }

    private class ErrorDialogListener(private val fragment: PromotionEngineFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            fragment.activity?.finish()
        }
    }

    /**
     * Tells a member whether the promotion's member tier is theirs.
     */
    private class CardDetailSubscriber(private val fragment: PromotionEngineFragment, private val cardName: String) :
            ApiSubscriber<PromotionCardDetail>() {
        override fun onNext(cardDetail: PromotionCardDetail) {
            // A non-API0001 response shows no dialog, and a null isMatch leads to the not-match
            // dialog.
            if (ApiReturnCode.API0001.toString() != cardDetail.returnCode) {
                return
            }
            if (cardDetail.data?.isMatch == true) {
                fragment.showMemberDialog(cardName)
            } else {
                fragment.showNotMatchMemberDialog(cardName)
            }
        }
    }

    private class CategoryTreeClickListener(private val fragment: PromotionEngineFragment) :
            PromoteCategoryTree.OnCategorySelectListener {
        override fun onCategorySelected(node: CategoryTreeNode) {
            fragment.mCategoryNode = node
            // The tree row is replaced when present. Without one, only the node and the sale pages
            // change.
            val index = fragment.mList.indexOfFirst { it is PromotionCategoryTreeItem }
            if (index >= 0) {
                fragment.mList[index] = PromotionCategoryTreeItem(node)
            }
            fragment.showProgress()
            fragment.reload()
        }
    }

    /**
     * The tapped sale page as the server gives it; a page it no longer gives goes no further.
     */
    private object SalePageDetailMapper : Function<SalePageV4, Flowable<SalePageWrapper>> {
        override fun apply(salePageV4: SalePageV4): Flowable<SalePageWrapper> {
            // Only an API0001 response with a sale page continues, so the picker opens only for
            // such a page.
            if (ApiReturnCode.API0001.name == salePageV4.ReturnCode && salePageV4.SalePage != null) {
                return Flowable.just(salePageV4.SalePage)
            }
            return Flowable.empty()
        }
    }

    /**
     * Opens the SKU picker of the tapped sale page; what is picked goes into the cart and the
     * basket.
     */
    private class SalePageSubscriber(private val fragment: PromotionEngineFragment, private val position: Int,
                                     private val item: SalePageItem) : ApiSubscriber<SalePageWrapper>() {
        override fun onNext(salePage: SalePageWrapper) {
            // Both fields are stored before the picker opens, because the BasketSkuEvent handler
            // reads them. The listener shows progress, and that handler hides it.
            fragment.mChangedPosition = position
            fragment.mAddSalePageWrapper = item
            BasketSkuPicker.show(fragment.requireActivity(), salePage, BasketItemListener { fragment.showProgress() })
        }
    }

    /**
     * Holds the mapper rather than the fragment, so the retry reuses the mapper and its fragment.
     */
    private class RetryClickListener(private val mapper: PromotionSalePageMapper) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val fragment = mapper.fragment
            fragment.showProgress()
            fragment.mApiCaller.add(TorlaNixApiClient.getPromotionEngineDetail(AppConfig.getInstance().shopId,
                    fragment.mPromotionId, 1, "AndroidApp")
                    .flatMap(mapper)
                    .subscribeWith(PromotionDetailSubscriber(fragment)))
        }
    }

    /**
     * Taps on the rows of the page.
     */
    private class AdapterListener(private val fragment: PromotionEngineFragment) : PromotionAdapter.Listener {
        override fun onSalePageClick(item: SalePageItem) {
            val salePageId = item.salePage.getSalePageId().toInt()
            // Opened from the cart, the page uses the cart's own sale-page route.
            if (fragment.mIsFromShoppingCart) {
                ActivityNavigator.openSalePageFromCart(fragment.activity, salePageId)
            } else {
                ActivityNavigator.openSalePage(fragment.requireContext(), salePageId)
            }
        }

        override fun onAddClick(item: SalePageItem, position: Int) {
            fragment.fetchSalePage(item, position)
        }

        override fun onCategoryClick(item: PromotionCategoryTreeItem) {
            // The tree preselects the current category, or 0 when the row has none, before the
            // dialog is shown.
            fragment.mPromoteCategoryTree.setSelectedCategoryId(item.data?.getCategory()?.categoryId ?: 0)
            fragment.mPromoteCategoryTree.dialog.show()
        }

        override fun onPromotionEnded() {
            // Stops the countdown ticks before the ended dialog, whose OK finishes the activity.
            fragment.mTimer?.cancel()
            fragment.showErrorDialog(fragment.getString(R.string.strings_promotion_discount_is_end))
        }
    }

    companion object
}
