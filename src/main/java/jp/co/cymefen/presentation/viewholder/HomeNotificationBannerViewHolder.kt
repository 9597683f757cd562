/*
 * Displays a notification banner by handing an Item to the data-bound layout and applying it
 * immediately.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.databinding.HomeNotificationBannerBinding

class HomeNotificationBannerViewHolder(val parent: ViewGroup) : BindingHolder<HomeNotificationBannerBinding>(parent, R.layout.home_notification_banner) {
    /**
     * Banner data read by the layout: image resource, link, image address and click handler, which
     * takes a nullable argument of any type.
     */
    interface Item {
        val imageRes: Int
        val url: String
        val imageUrl: String
        val onClick: (Any?) -> Unit
    }

    fun render(item: Item) {
        binding.item = item
        binding.executePendingBindings()
    }
}
