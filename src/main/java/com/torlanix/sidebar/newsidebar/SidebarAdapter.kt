/*
 * Renders the drawer's flat item list: the top-area type becomes a SidebarTopAreaView, and every
 * other type becomes a TextView styled at bind time. Taps go to onRowClick. It reports tracking
 * first. For a parent with children, it records or clears that parent's position in
 * parentChooseItem and asks OnItemClickListener to expand or collapse. For a leaf, it reports the
 * tap and its navigation. Rows change only through setItems.
 */
package com.torlanix.sidebar.newsidebar

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.data.model.sidebar.SideBarParentChooseItem
import com.torlanix.sidebar.item.SideBarChildItem
import com.torlanix.sidebar.item.SideBarItem
import com.torlanix.sidebar.item.SideBarNavItem
import com.torlanix.sidebar.item.SideBarTracking

/**
 * The drawer's rows. A tap on a parent expands or collapses its children; a tap on any other row
 * reports the row's analytics event and its navigation.
 */
class SidebarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, quantity: Int, sidebarItemType: Int)
        fun onParentItemClick(position: Int, parentSidebar: SideBarItem, nextList: List<SideBarItem>, sidebarItemType: Int)
    }

    interface OnNavigateListener {
        fun onNavigate(navigateName: String, bundle: Bundle?, position: Int)
        fun onGaEvent(sideBarGa: SideBarTracking)
    }

    private var items: List<SideBarItem> = emptyList()
    private var itemClickListener: OnItemClickListener? = null
    private var navigateListener: OnNavigateListener? = null
    private var topAreaListener: SidebarTopAreaView.Listener? = null

    /**
     * -1 matches no row, so nothing is highlighted. Setting it does not redraw anything; the
     * highlight moves on the next bind.
     */
    var selectedPosition: Int = -1

    /**
     * The parent whose children are shown.
     */
    val parentChooseItem: SideBarParentChooseItem = SideBarParentChooseItem()

    fun setItems(items: List<SideBarItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    /**
     * Rebinds so that top-area views already on screen get the new top-area listener. Row taps
     * read navigateListener at tap time, so they need no rebind.
     */
    fun setListeners(navigateListener: OnNavigateListener, topAreaListener: SidebarTopAreaView.Listener) {
        this.navigateListener = navigateListener
        this.topAreaListener = topAreaListener
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the top-area type gets its own view. All other types share TextView holders, so
        // each bind branch below resets every property it styles.
        val view: View = if (viewType == SideBarItem.TYPE_TOP_AREA) SidebarTopAreaView(parent.context) else TextView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        if (view is SidebarTopAreaView) {
            view.listener = topAreaListener
            view.setCouponMarked(item.isHighlighted)
            return
        }
        val textView = view as TextView
        val density = view.resources.displayMetrics.density
        // Indent comes in steps of 16dp. A child at level 1 gives 2, which is 32dp, or 64px at
        // density 2. The child check comes first, so a child with TYPE_INDENT still uses its
        // level.
        val indent = when {
            item is SideBarChildItem -> item.level + 1
            item.viewType == SideBarItem.TYPE_INDENT -> 2
            else -> 1
        }
        textView.setPadding((16 * indent * density).toInt(), (12 * density).toInt(), (16 * density).toInt(), (12 * density).toInt())
        val title = item.title ?: ""
        if (item.viewType == SideBarItem.TYPE_SECTION) {
            textView.text = title
            textView.setTypeface(null, Typeface.BOLD)
            textView.setTextColor(Color.GRAY)
            textView.setBackgroundColor(Color.TRANSPARENT)
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // Drops any click listener left from a recycled tappable row, so section headers do
            // nothing on tap.
            textView.setOnClickListener(null)
            return
        }
        // For example, "Shoes" with children, collapsed and highlighted, shows as "Shoes ▸ ●". A
        // row without children gets no arrow.
        val arrow = if (item.nextList.isEmpty()) "" else if (item.expanded) " ▾" else " ▸"
        textView.text = if (item.isHighlighted) "$title$arrow ●" else "$title$arrow"
        textView.setTypeface(null, Typeface.NORMAL)
        textView.setTextColor(Color.DKGRAY)
        textView.setBackgroundColor(if (position == selectedPosition) Color.LTGRAY else Color.TRANSPARENT)
        textView.setCompoundDrawablesWithIntrinsicBounds((item as? SideBarNavItem)?.iconResId ?: 0, 0, 0, 0)
        // The position is read at tap time, so rows inserted or removed since binding do not
        // misroute the tap.
        textView.setOnClickListener { onRowClick(holder.bindingAdapterPosition) }
    }

    private fun onRowClick(position: Int) {
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val item = items[position]
        val type = item.viewType
        // Tracking goes out for parents too, before any expand, collapse or navigation.
        item.tracking?.let { navigateListener?.onGaEvent(it) }
        if (item.nextList.isNotEmpty()) {
            // Nothing here flips item.expanded; this branch follows the list that setItems
            // supplies next. A collapse reports the child count as quantity.
            if (item.expanded) {
                parentChooseItem.removeChoose()
                itemClickListener?.onItemClick(position, item.nextList.size, type)
            } else {
                parentChooseItem.saveChoose(position)
                itemClickListener?.onParentItemClick(position, item, item.nextList, type)
            }
            return
        }
        // A leaf reports quantity 0, then navigates only if it has a navigateName.
        itemClickListener?.onItemClick(position, 0, type)
        item.navigateName?.let { navigateListener?.onNavigate(it, item.bundle, position) }
    }
}
