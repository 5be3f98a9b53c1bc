/*
 * Turns a list of PromotionItem rows into five view types: spacer views for sale-page title and
 * space items, an image row, a detail row bound through PromotionViewHolder, sale-page cards, and
 * one shared text row for every other item. Taps don't act here; they go to the Listener.
 * onBindViewHolder clears each row's click listener before binding, because holders are reused
 * across the item kinds that share a view type. Setting items does not notify the adapter, so the
 * caller has to call the notify methods itself.
 */
package com.torlanix.module.promotion.ui.v3

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.base.config.AppConfig
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.price.PriceFormat
import com.torlanix.module.promotion.R
import com.torlanix.module.promotion.ui.v2.viewholder.PromotionViewHolder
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
import java.math.BigDecimal

/**
 * The rows of a promotion-engine page: the full-width rows about the promotion, then its sale
 * pages two to a row.
 */
class PromotionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onSalePageClick(item: SalePageItem)

        fun onAddClick(item: SalePageItem, position: Int)

        fun onCategoryClick(item: PromotionCategoryTreeItem)

        fun onPromotionEnded()
    }

    var items: List<PromotionItem<*>> = emptyList()
    var listener: Listener? = null

    /**
     * PromotionSalePageTitleItem and PromotionSpaceItem share the bare spacer type. Everything not
     * matched, such as labels, names, rules, detail data and the category filter, falls to
     * TYPE_TEXT.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is PromotionSalePageTitleItem, is PromotionSpaceItem -> TYPE_SPACE
        is PromotionImageItem -> TYPE_IMAGE
        is PromotionDetailItem -> TYPE_DETAIL
        is SalePageItem -> TYPE_SALE_PAGE
        else -> TYPE_TEXT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // A plain View with no layout; its height comes from the layout params set in
            // onBindViewHolder.
            TYPE_SPACE -> PlainHolder(View(parent.context))
            TYPE_IMAGE -> PlainHolder(inflater.inflate(R.layout.promote_image_item, parent, false))
            TYPE_DETAIL -> PromotionViewHolder(inflater.inflate(R.layout.promote_info_item, parent, false))
            TYPE_SALE_PAGE -> PlainHolder(inflater.inflate(R.layout.promote_salepage_item, parent, false))
            else -> PlainHolder(inflater.inflate(R.layout.promote_text_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // Reset first because a text row bound to a category item gets a click listener, which
        // would otherwise stay on the recycled view.
        view.setOnClickListener(null)
        when (val item = items[position]) {
            is PromotionSalePageTitleItem -> view.layoutParams =
                    RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.data)
            is PromotionSpaceItem -> view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    view.resources.getDimensionPixelSize(R.dimen.promote_space_height))
            is PromotionImageItem -> ImageLoader.getInstance(view.context).load(item.data, view.requireViewById(R.id.promote_image))
            is PromotionDetailItem -> {
                // A null name hides the name view. A detail without data gives null dates, which
                // hides the countdown. The end callback goes on to the adapter's listener.
                val data = item.data.data
                (holder as PromotionViewHolder).bind(null, data?.startDateTime, data?.endDateTime,
                        PromotionViewHolder.OnEndedListener { listener?.onPromotionEnded() })
            }
            is SalePageItem -> bindSalePage(view, item, position)
            else -> bindText(view, item)
        }
    }

    private fun bindText(view: View, item: PromotionItem<*>) {
        val text = view.requireViewById<TextView>(R.id.promote_text)
        when (item) {
            is PromotionLabelItem -> text.text = item.data
            is PromotionNameItem -> text.text = item.data
            is PromotionRuleItem -> {
                // Descriptions are joined one per line, with a null one as an empty line: ["Buy
                // 2", null] gives "Buy 2\n".
                val rules = item.data.joinToString("\n") { it.description ?: "" }
                // isCyclable is compared with true so that a null flag counts as false.
                text.text = if (item.isCyclable == true) rules + "\n" + view.context.getString(R.string.promote_rule_cyclable) else rules
            }
            is PromotionDetailDataItem -> text.text = item.data?.description
            is PromotionCategoryTreeItem -> {
                // A missing node or category shows the filter text with an empty name.
                text.text = view.context.getString(R.string.promote_category_filter, item.data?.getCategory()?.name ?: "")
                view.setOnClickListener { listener?.onCategoryClick(item) }
            }
        }
    }

    private fun bindSalePage(view: View, item: SalePageItem, position: Int) {
        val salePage = item.salePage
        ImageLoader.getInstance(view.context).load(salePage.picUrl, view.requireViewById(R.id.promote_salepage_image))
        view.requireViewById<TextView>(R.id.promote_salepage_title).text = salePage.title
        view.requireViewById<TextView>(R.id.promote_salepage_price).text = price(salePage.price)
        val suggestPrice = view.requireViewById<TextView>(R.id.promote_salepage_suggest_price)
        suggestPrice.text = price(salePage.suggestPrice)
        // Setting the strike-through bit with or keeps the view's other paint flags, and does no
        // harm when a recycled view already has it.
        suggestPrice.paintFlags = suggestPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The suggested price shows only when both prices exist and it is the higher one: 120 over
        // 99 shows, 99 over 99 hides.
        suggestPrice.visibility = if (salePage.suggestPrice != null && salePage.price != null
                && salePage.suggestPrice > salePage.price) View.VISIBLE else View.GONE
        val rank = view.requireViewById<ImageView>(R.id.promote_salepage_rank)
        val rankIcons = view.resources.obtainTypedArray(R.array.rank_icons)
        // With three icons in rank_icons, indexes 0 to 2 show an icon and 3 or more hide it.
        if (item.index < rankIcons.length()) {
            rank.setImageDrawable(rankIcons.getDrawable(item.index))
            rank.visibility = View.VISIBLE
        } else {
            rank.visibility = View.GONE
        }
        rankIcons.recycle()
        val add = view.requireViewById<TextView>(R.id.promote_salepage_add)
        add.setText(if (item.isAddedToBasket) R.string.promote_salepage_in_basket else R.string.promote_salepage_add)
        // position is captured at bind time, so onAddClick gets the adapter position as of this
        // bind.
        add.setOnClickListener { listener?.onAddClick(item, position) }
        view.setOnClickListener { listener?.onSalePageClick(item) }
    }

    /**
     * A null amount gives an empty string; otherwise the amount is formatted with the app's
     * currency symbol and price format, with the symbol shown.
     */
    private fun price(amount: BigDecimal?): String {
        if (amount == null) {
            return ""
        }
        val format = PriceFormat(amount, AppConfig.getCurrencySymbol(), AppConfig.getPriceFormat())
        format.showSymbol = true
        return format.toString()
    }

    override fun getItemCount(): Int = items.size

    private class PlainHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * View-type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val TYPE_SPACE = 0
        private const val TYPE_IMAGE = 1
        private const val TYPE_DETAIL = 2
        private const val TYPE_SALE_PAGE = 3
        private const val TYPE_TEXT = 4
    }
}
