/*
 * Binds one home ad row: a rounded image, two texts from the ad, and a tap that passes the ad to
 * the caller.
 */
package jp.co.cymefen.view.viewholder

import app.res.ResourceIdsPrimary
import databinding.ListItemHomeAdBinding
import app.view.loadImage
import app.view.setCornerRadius
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.Ad
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class HomeAdViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemHomeAdBinding>(parent, ResourceIdsPrimary.listItemHomeAd, ListItemHomeAdBinding::bind) {

    fun render(ad: Ad, onClick: (Ad) -> Unit) {
        // The listener is replaced on each render, so a recycled row reports the ad it now shows.
        binding.container.setOnClickListener {
            onClick(ad)
        }

        binding.imageView.setCornerRadius(16)
        binding.imageView.loadImage(ad.image?.mediumUrl)

        binding.valueText.text = ad.title
        // valueText shows the ad's title and titleText its description.
        binding.titleText.text = ad.description
    }
}
