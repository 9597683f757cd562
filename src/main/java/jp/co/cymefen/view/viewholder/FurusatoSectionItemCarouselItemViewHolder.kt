/*
 * Renders one FurusatoProject as a carousel card. The card shows a rounded image loaded from the
 * project's URL, a closed overlay and two text lines, and a tap on it hands the same project back
 * through the onClick passed to render.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.view.ImageLoader
import app.view.setCornerRadius
import jp.co.cymefen.databinding.ListItemCarouselItemFurusatoSectionItemBinding
import jp.co.cymefen.domain.entity.response.FurusatoProject
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.ResourceIdsPrimary

class FurusatoSectionItemCarouselItemViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemCarouselItemFurusatoSectionItemBinding>(parent, ResourceIdsPrimary.listItemCarouselItemFurusatoSectionItem, ListItemCarouselItemFurusatoSectionItemBinding::bind) {
    fun render(furusatoSectionItem: FurusatoProject, onClick: (FurusatoProject) -> Unit) {
        binding.contentLayout.setOnClickListener { onClick(furusatoSectionItem) }

        binding.layoutImage.setCornerRadius(8)
        ImageLoader.loadImage(binding.imageView, furusatoSectionItem.imageUrl)

        // The closed overlay is set both ways on every render, so a recycled card never keeps the
        // closed state of a previous project. The first text line then shows the location and the
        // second shows the title.
        binding.layoutClosed.isVisible = furusatoSectionItem.isClosed
        binding.titleText.setText(furusatoSectionItem.location)
        binding.subtitleText.setText(furusatoSectionItem.title)
    }
}
