/*
 * Binds a personal section card: it loads the section image and sets a debounced tap on the whole
 * card. It also adds a close button that is shown only when the section is deletable.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import databinding.ListItemPersonalSectionBinding
import app.view.loadImage
import app.view.setDebouncedClickListener
import res.ResourceIds
import jp.co.cymefen.domain.entity.BrazePersonalSection
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class PersonalSectionViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemPersonalSectionBinding>(
        parent,
        ResourceIds.list_item_personal_section,
        ListItemPersonalSectionBinding::bind
    ) {

    fun bind(
        brazePersonalSection: BrazePersonalSection,
        onClick: () -> Unit,
        onCloseClick: () -> Unit
    ) {
        binding.container.setDebouncedClickListener { onClick() }
        binding.imageView.loadImage(brazePersonalSection.image)
        // When unDeletable is true the close button is hidden, so that section cannot be dismissed
        // from the card.
        binding.closeButton.isVisible = !brazePersonalSection.unDeletable
        binding.closeButton.setOnClickListener { onCloseClick() }
    }
}
