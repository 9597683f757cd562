/*
 * Inflates the home notification banner placeholder row and, during construction, passes its
 * placeholderView to t1_2.a.s.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hc.t1_2
import jp.co.cymefen.R

class HomeNotificationBannerPlaceholderViewHolder(val parent: ViewGroup) : RecyclerView.c0_2(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.list_item_home_notification_banner_placeholder, parent, false)
) {

    private val placeholderView: View = itemView.findViewById<View>(R.id.placeholderView)

    init {
        // Runs in init, so it happens once for each holder instance, not on every bind.
        t1_2.a.s(placeholderView)
    }
}
