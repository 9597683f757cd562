/*
 * Binds the premium banner row of the downloaded map list: it rounds the banner image's corners,
 * forwards image taps to the given handler and fills a count label.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import databinding.ListItemDownloadedMapPremiumBannerBinding
import app.view.setCornerRadius
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.ResourceIds
import app.res.ResourceIdsPrimary

class DownloadedMapPremiumBannerViewHolder(
    val parent: ViewGroup,
) : ViewBindingHolder<ListItemDownloadedMapPremiumBannerBinding>(
    parent,
    ResourceIdsPrimary.downloadedMapPremiumBannerLayout,
    ListItemDownloadedMapPremiumBannerBinding::bind
) {

    fun render(remainingCount: Int, onClick: () -> Unit) {
        binding.premiumBannerImageView.setCornerRadius()
        binding.premiumBannerImageView.setOnClickListener { onClick() }

        // The label receives remainingCount plus one, so 2 remaining fills the format with 3.
        binding.labelText.text = itemView.context.getString(ResourceIds.premiumBannerFormat, remainingCount + 1)
    }
}
