/*
 * Binds a home banner image from an `Item`. Tapping the image reports the item's link, and the row
 * gets a content description numbered by the item's index.
 */
package jp.co.cymefen.view.viewholder

import resource.R
import jp.co.cymefen.databinding.ListItemHomeNotificationBannerBinding
import app.view.loadImage
import app.view.setCornerRadius
import app.view.setTestContentDescription
import android.view.ViewGroup
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class HomeNotificationBannerViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemHomeNotificationBannerBinding>(parent, R.layout.list_item_home_notification_banner, ListItemHomeNotificationBannerBinding::bind) {

    interface Item {
        val url: String?
        val imageUrl: String?
        val imageRes: Int
        val index: Int
        val onClick: (String) -> Unit
    }

    fun render(item: Item) {
        // A null url is passed on as an empty string, so the callback always receives a String.
        binding.imageView.setOnClickListener { item.onClick(item.url ?: "") }
        binding.imageView.setCornerRadius(16)
        binding.imageView.loadImage(item.imageUrl, null, item.imageRes)
        // Example: index 2 gives "recommend_top_new_feature_cell_2".
        binding.root.setTestContentDescription("recommend_top_new_feature_cell_${item.index}")
    }
}
