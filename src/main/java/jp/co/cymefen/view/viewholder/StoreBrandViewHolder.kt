/*
 * Binds a store brand tile: it loads the brand image URL with Picasso into the image view, showing
 * the gallery colour while loading. Container taps call onClick, and the container takes the
 * item's stableId as its test content description.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemStoreBrandBinding
import app.ui.listitem.StoreListItem
import app.view.setTestContentDescription
import com.squareup.picasso.Picasso
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class StoreBrandViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemStoreBrandBinding>(
        parent, ResourceIdsPrimary.list_item_store_brand, ListItemStoreBrandBinding::bind
    ) {

    fun render(item: StoreListItem.BrandItem, onClick: () -> Unit) {
        val img = item.brand.imageUrl
        // An empty URL skips loading and clears the image, so a recycled view shows no earlier
        // brand; failures show the placeholder drawable.
        if (img.isNotEmpty()) Picasso.get().load(img).placeholder(ColorRes.gallery).error(DrawableIds.ic_placeholder).into(binding.imageView)
        else {
            // Cancelling stops an earlier request for this recycled view from filling the image
            // after it has been cleared.
            Picasso.get().cancelRequest(binding.imageView)
            binding.imageView.setImageDrawable(null)
        }
        binding.container.setOnClickListener { onClick.invoke() }
        binding.container.setTestContentDescription(item.stableId)
    }
}
