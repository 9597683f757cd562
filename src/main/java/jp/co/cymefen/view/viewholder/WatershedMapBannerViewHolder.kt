/*
 * Binds the watershed map banner list row: render makes the banner view visible and forwards its
 * clicks to the item's onClick callback.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import databinding.ListItemWatershedMapBannerBinding
import extension.showView
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.ListItem
import res.R

class WatershedMapBannerViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemWatershedMapBannerBinding>(parent, R.layout.list_item_watershed_map_banner, ListItemWatershedMapBannerBinding::bind) {
    fun render(item: ListItem.WatershedMapBanner) {
        binding.watershedMapBanner.showView()
        // The listener captures this item, so rendering a recycled holder replaces it with the new
        // item's callback.
        binding.watershedMapBanner.setOnClickListener { item.onClick() }
    }
}
