/*
 * Fills one store-ranking row from a StoreListItem.RankingItem: the product image, its title and
 * price text, and a rank badge whose background colour comes from the item. The holder is reused
 * across rows, so render sets every view on each call.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.view.loadImage
import app.view.setCornerRadius
import app.view.setTestContentDescription
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemStoreRankingBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.StoreListItem

class StoreRankingViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemStoreRankingBinding>(parent, R.layout.list_item_store_ranking, ListItemStoreRankingBinding::bind) {
    fun render(item: StoreListItem.RankingItem, logClick: () -> Unit) {
        val product = item.storeProduct
        // A tap runs logClick first and only then hands the product URL to item.onClick.
        binding.container.setOnClickListener {
            logClick()
            item.onClick(product.url)
        }
        binding.container.setTestContentDescription(item.stableId)
        binding.imageView.setCornerRadius(8)
        val iconUrl = product.imageUrl
        binding.imageView.loadImage(iconUrl)
        // rankIconColorResId is a colour resource id, resolved through the row's own context.
        binding.rankingIconContainer.setBackgroundColor(ContextCompat.getColor(binding.root.context, item.rankIconColorResId))
        binding.rankingIconContainer.setCornerRadius(12)
        binding.actionText.text = item.rank.toString()
        binding.subtitleText.text = product.title
        binding.titleText.text = product.getPriceText()
    }
}
