package jp.co.cymefen.view.viewholder

import res.LayoutIds
import android.view.ViewGroup
import app.view.setCornerRadius
import app.view.setTestContentDescription
import jp.co.cymefen.databinding.ListItemProfileBannerBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.model.UserPageRow

class ProfileBannerViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemProfileBannerBinding>(parent, LayoutIds.J6, ListItemProfileBannerBinding::bind) {
    fun render(item: UserPageRow.ProfileBanner) {
        binding.imageView.apply {
            // The 16dp corners are set before the image and click handler.
            setCornerRadius(16)
            setImageResource(item.bannerResId)
            setOnClickListener { item.onClick.invoke() }
        }
        // The test tag goes on the whole item view, not only on the image.
        itemView.setTestContentDescription(item.testTag)
    }
}
