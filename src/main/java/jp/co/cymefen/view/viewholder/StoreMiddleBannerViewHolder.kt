package jp.co.cymefen.view.viewholder

import app.view.loadUrlImage
import app.view.resetImage
import app.view.setTestContentDescription
import jp.co.cymefen.databinding.ListItemStoreMiddleBannerBinding
import app.ui.listitem.StoreListItem
import res.R
import android.view.ViewGroup
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class StoreMiddleBannerViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemStoreMiddleBannerBinding>(parent, R.layout.list_item_store_middle_banner, ListItemStoreMiddleBannerBinding::bind) {

    fun render(item: StoreListItem.StoreMiddleBannerItem, onClick: () -> Unit) {
        // With no banner data the image load is skipped, so the image is cleared first to keep a
        // recycled holder from showing the previous banner's image.
        binding.imageView.resetImage()
        item.brazeStoreMiddleBanner?.let {
            binding.imageView.loadUrlImage(it.image)
        }
        binding.container.setOnClickListener { onClick() }
        // The stable id is set as a test-only description so UI tests can find this banner.
        binding.container.setTestContentDescription(item.stableId)
    }
}
