/*
 * Lays out four text shortcuts in one horizontal row. Each tap calls the matching Listener method,
 * and setCouponMarked adds or drops a dot on the coupon shortcut.
 */
package com.torlanix.sidebar.newsidebar

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.R

/**
 * The drawer's top area: shortcuts to the coupons, the promotions, the announcements and the
 * browsing history. A marked coupon shortcut carries a dot.
 */
class SidebarTopAreaView(context: Context) : LinearLayout(context) {

    interface Listener {
        fun onCouponClick()
        fun onPromotionClick()
        fun onAnnouncementClick()
        fun onHistoryClick()
    }

    private val couponView: TextView

    /**
     * Read at each tap, so it may be set or replaced after construction. While it is null, taps do
     * nothing.
     */
    var listener: Listener? = null

    init {
        orientation = HORIZONTAL
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        couponView = addShortcut(R.string.sidebar_top_coupon) { listener?.onCouponClick() }
        addShortcut(R.string.sidebar_top_promotion) { listener?.onPromotionClick() }
        addShortcut(R.string.sidebar_top_announcement) { listener?.onAnnouncementClick() }
        addShortcut(R.string.sidebar_top_history) { listener?.onHistoryClick() }
    }

    private fun addShortcut(titleRes: Int, onClick: () -> Unit): TextView {
        val view = TextView(context)
        view.setText(titleRes)
        view.gravity = Gravity.CENTER
        view.setOnClickListener { onClick() }
        // Width 0 with weight 1 gives each of the four shortcuts an equal share of the row.
        addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        return view
    }

    fun setCouponMarked(marked: Boolean) {
        // The title is rebuilt from the string resource on each call, so repeated marking never
        // stacks dots.
        val title = context.getString(R.string.sidebar_top_coupon)
        couponView.text = if (marked) "$title ●" else title
    }
}
