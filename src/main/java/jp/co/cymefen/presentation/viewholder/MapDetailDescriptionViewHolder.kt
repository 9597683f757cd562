/*
 * Binds a map's description section: a deprecation notice, mountain cautions, a Wikipedia link and
 * a collapsible description text. Each part's visibility is set on every render in both
 * directions, so a reused holder carries nothing over from a previous map. The holder keeps no
 * expanded flag of its own; that state arrives as the isDescriptionExpanded argument on each
 * render.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.MapDetailDescriptionBinding
import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class MapDetailDescriptionViewHolder(val parent: ViewGroup) :
    BindingHolder<MapDetailDescriptionBinding>(parent, R.layout.map_detail_description) {

    /**
     * Selectable text is switched on here, at attach time, rather than in render.
     */
    fun onAttachedToWindow() {
        binding.descriptionTextView.setTextIsSelectable(true)
    }

    fun render(map: Map, onWikipediaUrlClick: (String?) -> Unit, isDescriptionExpanded: Boolean, onReadMoreClick: () -> Unit) {
        binding.deprecatedLayout.visibility = if (map.isDeprecated) View.VISIBLE else View.GONE

        val mountainCautions = map.mountainCautions
        // The caution view is shown only when the map has cautions, and hidden otherwise.
        if (mountainCautions != null && mountainCautions.isNotEmpty()) {
            // Passes the same property that was null-checked above.
            binding.mountainCautionView.render(map.mountainCautions)
            binding.mountainCautionView.visibility = View.VISIBLE
        } else {
            binding.mountainCautionView.visibility = View.GONE
        }

        // The Wikipedia button needs both a URL and a description; like the cautions, it is
        // hidden otherwise.
        if (!map.wikipediaUrl.isNullOrEmpty() && !map.description.isNullOrEmpty()) {
            binding.wikipediaContainer.visibility = View.VISIBLE
            binding.wikipediaButton.setOnClickListener { onWikipediaUrlClick(map.wikipediaUrl) }
        } else {
            binding.wikipediaContainer.visibility = View.GONE
        }

        binding.descriptionTextView.setText(map.description, 4, isDescriptionExpanded)
        // The read-more tap is only reported to the caller; what is shown next depends on the
        // isDescriptionExpanded value passed to a later render.
        binding.descriptionTextView.setOnExpandedReadMore { onReadMoreClick() }
    }
}
