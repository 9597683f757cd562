/*
 * Binds the travel headline row with two separate callbacks: one for the see-more button, whose
 * label is optional, and one for the link that setLinkText builds in the description.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.ViewGroup
import ec.ListItemCymefenTravelHeadlineBinding
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import sc.setLinkText
import sc.setTextOrGone

class CymefenTravelHeadlineViewHolder(parent: ViewGroup) : BindingHolder<ListItemCymefenTravelHeadlineBinding>(parent, R.layout.list_item_cymefen_travel_headline) {

    fun render(
        seeMoreText: String? = null,
        onSeeMoreButtonClick: () -> Unit,
        onDescriptionLinkClick: () -> Unit
    ) {
        binding.seeMoreButton.setTextOrGone(seeMoreText)
        binding.seeMoreButton.setOnClickListener { onSeeMoreButtonClick() }
        // The description and its link text both come from fixed string resources, so only the
        // click handler changes between renders.
        binding.descriptionTextView.setLinkText(R.string.cymefen_travel_headline_description, R.string.cymefen_travel_headline_description_link) {
            onDescriptionLinkClick()
        }
    }
}
