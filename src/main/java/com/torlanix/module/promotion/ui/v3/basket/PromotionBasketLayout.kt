/*
 * Holds the basket as the request list of a PromotionBasketCalculator and redraws from it.
 * setItems, addSku, changeQty and removeItem each edit calculator.request.salePageList and then
 * call refresh. refresh rebuilds the rows newest first and submits the list as JSON through
 * BasketRepository for the engine to price. Quantity changes that go through, and removals, also
 * send a cart update through TorlaNixApiClient, and its reply marks the shopping cart for
 * reloading. The row buttons change nothing themselves; they report to the BasketItemClickListener
 * with the row's ids and its quantity or stock.
 */
package com.torlanix.module.promotion.ui.v3.basket

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.AppContextHolder
import com.torlanix.base.retrofit.ApiCaller
import com.torlanix.base.retrofit.ApiSubscriber
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.navigation.NavigationUtils
import com.torlanix.cart.ShoppingCartDataManager
import com.torlanix.data.ApiReturnCode
import com.torlanix.data.GsonProvider
import com.torlanix.data.model.apirequest.ShoppingCartUpdateQtyValue
import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.data.model.promotion.basket.Basket
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateSalePage
import com.torlanix.data.model.promotion.v3.PromotionEngineDetail
import com.torlanix.module.promotion.R
import com.torlanix.module.promotion.ui.v3.item.SalePageItem
import com.torlanix.retrofit.TorlaNixApiClient

/**
 * The basket of a promotion-engine page: the SKUs picked (they are in the cart as well), what the
 * promotion engine makes of them, and the way to the cart. Quantities changed here are changed in
 * the cart too.
 */
class PromotionBasketLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Receives the actions taken in the basket. Plus and minus carry Int ids and the row's stock;
     * delete and options carry Long ids and the row's quantity.
     */
    interface BasketItemClickListener {
        fun onPromotionListClick()

        fun onErrorMessage(msg: String)

        fun onSwitchType(type: String)

        fun onDeleteClick(salePageId: Long, skuId: Long, qty: Int, title: String)

        fun onPlusClick(salePageId: Int, skuId: Int, skuProperty: String, price: Double, imgUrl: String, title: String, sellingQty: Int)

        fun onMinusClick(salePageId: Int, skuId: Int, skuProperty: String, price: Double, imgUrl: String, title: String, sellingQty: Int)

        fun onItemOptionsClick(salePageId: Long, skuId: Long, title: String, qty: Int)

        fun hideLoading()

        fun showLoading()

        fun onItemRemoved(salePageId: Long)
    }

    private val titleView: TextView
    private val itemLayout: View
    private val recyclerView: RecyclerView
    private val emptyView: TextView
    private val discountTitleView: TextView
    private val conditionTitleView: TextView
    private val loginView: View
    private val goToCartButton: TextView
    private val adapter = ItemAdapter()
    private val repository = BasketRepository(context)
    /**
     * Holds the cart-update calls that updateCart starts, so onDetachedFromWindow can clear them
     * together.
     */
    private val apiCaller = ApiCaller()

    /** The stock of each sale page added here, by sale page id. */
    private val sellingQtys = HashMap<Long, Int>()
    /**
     * Both are set only by setParameter; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: FragmentActivity
    private lateinit var calculator: PromotionBasketCalculator
    private var shopId: Int = 0
    /**
     * Decides whether the cart button closes this page or opens the cart.
     */
    private var isFromShoppingCart = false
    private var listener: BasketItemClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.promotion_engine_basket, this, true)
        titleView = requireViewById(R.id.engine_basket_title)
        itemLayout = requireViewById(R.id.engine_basket_item_layout)
        recyclerView = requireViewById(R.id.engine_basket_recycler)
        emptyView = requireViewById(R.id.engine_basket_empty)
        discountTitleView = requireViewById(R.id.engine_basket_discount_title)
        conditionTitleView = requireViewById(R.id.engine_basket_condition_title)
        loginView = requireViewById(R.id.engine_basket_login)
        goToCartButton = requireViewById(R.id.engine_basket_go_to_cart)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        requireViewById<View>(R.id.engine_basket_switch).setOnClickListener {
            // A tap flips the item list between shown and hidden and tells the listener "open" or
            // "close" for the new state.
            val open = itemLayout.visibility != View.VISIBLE
            itemLayout.visibility = if (open) View.VISIBLE else View.GONE
            listener?.onSwitchType(if (open) "open" else "close")
        }
        requireViewById<View>(R.id.engine_basket_promotion_list).setOnClickListener { listener?.onPromotionListClick() }
        loginView.setOnClickListener {
            // Only a member who isn't logged in is sent to login; for a logged-in member the tap
            // does nothing.
            if (!AppContextHolder.getMember().isLoggedIn) {
                NavigationUtils.goToLogin(context, null, null)
            }
        }
        goToCartButton.setOnClickListener { goToShoppingCart() }
    }

    /**
     * Must run before setItems, addSku, changeQty, removeItem, basketMap, getBasketItemList or the
     * cart button, since each of them reads the calculator or the activity set here. The title is
     * written whenever the name fetch replies, apart from the refresh that follows.
     */
    fun setParameter(activity: FragmentActivity, promotionId: Int, shopId: Int, isFromShoppingCart: Boolean) {
        this.activity = activity
        this.shopId = shopId
        this.isFromShoppingCart = isFromShoppingCart
        calculator = PromotionBasketCalculator(promotionId, shopId)
        repository.fetchBasketByIds(promotionId, object : BasketItemListener {
            override fun onBasketFetched(detail: PromotionEngineDetail) {
                titleView.text = context.getString(R.string.engine_basket_title, detail.data?.name ?: "")
            }
        })
        refresh()
    }

    fun setOnBasketItemClickListener(listener: BasketItemClickListener) {
        this.listener = listener
    }

    fun setBasketLoginVisibility(visible: Boolean) {
        loginView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The SKUs of the cart that count toward the promotion take the place of what the basket held.
     */
    fun setItems(salePages: List<PromotionEngineCalculateSalePage>) {
        // clearSalePages runs before addAll so the given pages replace the old ones; if the
        // request list is null, the ?. call skips addAll and nothing is added.
        calculator.clearSalePages()
        calculator.request.salePageList?.addAll(salePages)
        refresh()
    }

    /**
     * Records the sale page's stock, then adds the SKU unless an add would go past that stock;
     * with isAdd false the limit isn't checked.
     */
    fun addSku(item: SalePageItem, promotionId: Int, skuId: Int, qty: Int, skuProperty: String, price: Double,
               isAdd: Boolean, title: String, callback: BasketSkuCallback) {
        val salePage = item.salePage
        val sellingQty = salePage.sellingQty
        sellingQtys[salePage.getSalePageId()] = sellingQty
        val inBasket = qtyOf(salePage.getSalePageId(), skuId.toLong())
        // With sellingQty 5 and 3 of this SKU already in the basket, asking for 3 more gives 6 >
        // 5, so the callback hears 5 and the basket is unchanged.
        if (isAdd && inBasket + qty > sellingQty) {
            callback.onSellingQtyLimit(sellingQty)
            return
        }
        // The Long sale-page id is narrowed to Int for the calculator, and a missing picture URL
        // is sent as an empty string.
        calculator.addOrUpdateSalePage(promotionId, salePage.getSalePageId().toInt(), skuId, qty, price,
                salePage.picUrl ?: "", skuProperty, title, salePage.brandId)
        refresh()
    }

    /**
     * Changes the quantity of a SKU by delta; below one the SKU leaves the basket, above the stock
     * nothing changes.
     */
    fun changeQty(promotionId: Int, salePageId: Int, skuId: Int, delta: Int, skuProperty: String, price: Double,
                  imgUrl: String, title: String, sellingQty: Int) {
        // The new quantity is counted from what the basket holds: 2 in the basket with delta -1
        // gives 1, and 1 with delta -1 gives 0.
        val newQty = qtyOf(salePageId.toLong(), skuId.toLong()) + delta
        if (newQty < 1) {
            // Removal sends qty 0 to the cart delete and also calls the listener's onItemRemoved,
            // which removeItem alone doesn't do.
            removeItem(salePageId.toLong(), skuId.toLong(), 0)
            listener?.onItemRemoved(salePageId.toLong())
            return
        }
        // At the stock limit a plus does nothing and shows no message: qty 4, delta 1 and
        // sellingQty 4 give 5 > 4.
        if (newQty > sellingQty) {
            return
        }
        // The calculator is given delta, while the cart update below is given the resulting
        // newQty.
        calculator.addOrUpdateSalePage(promotionId, salePageId, skuId, delta, price, imgUrl, skuProperty, title, 0)
        updateCart(TorlaNixApiClient.updateShoppingCartQty(cartValue(salePageId.toLong(), skuId.toLong(), newQty)))
        refresh()
    }

    /**
     * Drops the SKU from the calculator, sends a cart delete with the given qty, and redraws.
     */
    fun removeItem(salePageId: Long, skuId: Long, qty: Int) {
        calculator.removeSalePage(salePageId, skuId)
        updateCart(TorlaNixApiClient.deleteShoppingCartItem(cartValue(salePageId, skuId, qty)))
        refresh()
    }

    /** The sale pages in the basket. */
    val basketMap: Set<Long>
        get() = calculator.request.salePageList?.map { it.salePageId }?.toSet() ?: emptySet()

    /** The SKUs in the basket, the last added first. */
    fun getBasketItemList(): List<BasicBasketSalePageList> {
        val list = ArrayList<BasicBasketSalePageList>()
        for (page in calculator.request.salePageList ?: emptyList<PromotionEngineCalculateSalePage>()) {
            val item = BasicBasketSalePageList()
            item.salePageId = page.salePageId
            item.saleProductSKUId = page.saleProductSKUId
            item.qty = page.qty
            item.setPrice(page.price)
            item.setSalePageImageUrl(page.salePageImageUrl)
            item.setSkuProperty(page.skuProperty)
            item.setTitle(page.title)
            // Inserting at 0 reverses the order, so a request list A, B, C becomes rows C, B, A.
            list.add(0, item)
        }
        return list
    }

    /**
     * Gives the quantity of the first entry that matches both ids, or 0 when there is none or the
     * list is null; addSku and changeQty base their limits on it.
     */
    private fun qtyOf(salePageId: Long, skuId: Long): Int =
            calculator.request.salePageList?.firstOrNull { it.salePageId == salePageId && it.saleProductSKUId == skuId }?.qty ?: 0

    /**
     * Builds the JSON body of a cart call. toInt keeps only the low 32 bits of each Long id.
     */
    private fun cartValue(salePageId: Long, skuId: Long, qty: Int): String {
        val value = ShoppingCartUpdateQtyValue()
        value.SalePageId = salePageId.toInt()
        value.ShopId = shopId
        value.SaleProductSKUId = skuId.toInt()
        value.Qty = qty
        return GsonProvider.gson.toJson(value)
    }

    /**
     * Any reply, whatever its return code, marks the cart to be fetched again; an error takes
     * ApiSubscriber's default path and leaves the flag alone.
     */
    private fun updateCart(request: io.reactivex.Flowable<ReturnCode>) {
        apiCaller.add(request.subscribeWith(object : ApiSubscriber<ReturnCode>() {
            override fun onNext(returnCode: ReturnCode) {
                ShoppingCartDataManager.getInstance().setFlowStatus(ShoppingCartDataManager.FlowStatus.GetShoppingCart)
            }
        }))
    }

    /**
     * Shows the basket and has the promotion engine calculate it.
     */
    private fun refresh() {
        val items = getBasketItemList()
        adapter.items = items
        adapter.notifyDataSetChanged()
        emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        goToCartButton.isEnabled = items.isNotEmpty()
        // Loading stays shown until the calculation replies. API0001 fills the discount and
        // condition titles, API0009 passes the message on, and any other code only hides loading.
        listener?.showLoading()
        repository.submitBasket(object : BasketListener {
            override fun onCalculated(basket: Basket) {
                listener?.hideLoading()
                when (basket.returnCode) {
                    ApiReturnCode.API0001.name -> {
                        discountTitleView.text = basket.data?.promotionDiscountTitle
                        conditionTitleView.text = basket.data?.promotionConditionTitle
                    }
                    ApiReturnCode.API0009.name -> listener?.onErrorMessage(basket.message)
                }
            }
        }, calculator.toJsonString())
    }

    private fun goToShoppingCart() {
        // With nothing in the basket the tap does nothing, which matches the disabled state that
        // refresh gives the button.
        if (calculator.request.salePageList.isNullOrEmpty()) {
            return
        }
        // Opened from the cart, the page closes and the cart reloads when it shows again.
        if (isFromShoppingCart) {
            ShoppingCartDataManager.getInstance().setFlowStatus(ShoppingCartDataManager.FlowStatus.GetShoppingCart)
            activity.finish()
            return
        }
        NavigationUtils.goToShoppingCart(context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears apiCaller and the repository once the view leaves the window; updateCart adds
        // every cart call to apiCaller.
        apiCaller.clear()
        repository.clear()
    }

    /**
     * Shows the rows of getBasketItemList. Each button reports only to the layout's listener, with
     * the values the row had at bind time; refresh rebinds every row after each change.
     */
    private inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<BasicBasketSalePageList> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.promotion_engine_basket_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val view = holder.itemView
            val salePageId = item.salePageId
            val skuId = item.saleProductSKUId
            // Stock is known only for sale pages added through addSku. Pages that came in through
            // setItems get Int.MAX_VALUE, so the stock check in changeQty never stops them.
            val sellingQty = sellingQtys[salePageId] ?: Int.MAX_VALUE
            ImageLoader.getInstance(context).load(item.salePageImageUrl, view.requireViewById<ImageView>(R.id.engine_basket_item_image))
            view.requireViewById<TextView>(R.id.engine_basket_item_title).text = item.title
            view.requireViewById<TextView>(R.id.engine_basket_item_sku).text = item.skuProperty
            view.requireViewById<TextView>(R.id.engine_basket_item_qty).text = item.qty.toString()
            view.requireViewById<View>(R.id.engine_basket_item_plus).setOnClickListener {
                listener?.onPlusClick(salePageId.toInt(), skuId.toInt(), item.skuProperty, item.price,
                        item.salePageImageUrl, item.title, sellingQty)
            }
            view.requireViewById<View>(R.id.engine_basket_item_minus).setOnClickListener {
                listener?.onMinusClick(salePageId.toInt(), skuId.toInt(), item.skuProperty, item.price,
                        item.salePageImageUrl, item.title, sellingQty)
            }
            view.requireViewById<View>(R.id.engine_basket_item_delete).setOnClickListener {
                listener?.onDeleteClick(salePageId, skuId, item.qty, item.title)
            }
            view.requireViewById<View>(R.id.engine_basket_item_more).setOnClickListener {
                listener?.onItemOptionsClick(salePageId, skuId, item.title, item.qty)
            }
        }

        override fun getItemCount(): Int = items.size
    }
}
