/*
 * Binds a map's description section. It sets the deprecation banner, the cautions view and the
 * Wikipedia footer from the map's fields, then fills the expandable description. The update date
 * is shown when the description is expanded or is empty. It is updated both through the text
 * view's callback and through the read-more handler, which also notifies the caller.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import app.res.R
import jp.co.cymefen.databinding.ListItemMapDetailDescriptionBinding
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class MapDetailDescriptionViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemMapDetailDescriptionBinding>(parent, R.layout.list_item_map_detail_description, ListItemMapDetailDescriptionBinding::bind) {

    /**
     * Each time this is called, the description text view is made selectable again.
     */
    fun onAttachedToWindow() {
        binding.textReadMore.setTextIsSelectable(true)
    }

    fun render(
        map: Map,
        onWikipediaUrlClick: (wikipediaUrl: CharSequence?) -> Unit,
        isExpandable: Boolean,
        onReadMoreClick: () -> Unit
    ) {
        binding.deprecatedLayout.visibility = if (map.isDeprecated) View.VISIBLE else View.GONE
        // The caution view is shown only when the map has cautions, and hidden otherwise.
        if (!map.mountainCautions.isNullOrEmpty()) {
            binding.viewCaution.render(map.mountainCautions)
            binding.viewCaution.visibility = View.VISIBLE
        } else {
            binding.viewCaution.visibility = View.GONE
        }
        // The footer and Wikipedia link appear only when both the URL and the description are
        // non-empty, and are hidden otherwise.
        if (map.wikipediaUrl?.isNotEmpty() == true && map.description?.isNotEmpty() == true) {
            binding.layoutFooter.visibility = View.VISIBLE
            binding.textSecond.setOnClickListener {
                onWikipediaUrlClick(map.wikipediaUrl)
            }
        } else {
            binding.layoutFooter.visibility = View.GONE
            // Clearing the listener stops a recycled holder from opening a previous map's
            // Wikipedia URL.
            binding.textSecond.setOnClickListener(null)
        }

        // The callback shows the update date only while the text is expanded, and refreshes the
        // date string each time it runs.
        binding.textReadMore.setText(
            map.description,
            4,
            isExpandable,
            {
                binding.updateDateTextView.visibility = if (binding.textReadMore.isExpanded) View.VISIBLE else View.GONE
                binding.updateDateTextView.text = binding.root.context.getString(
                    R.string.updated_at_format,
                    DateTextFormatter.formatDate(map.updatedAt)
                )
            })

        // With a null or empty description there is nothing to expand. The date is shown here
        // directly instead of depending on the expanded state.
        if (map.description.isNullOrEmpty()) {
            binding.updateDateTextView.visibility = View.VISIBLE
            binding.updateDateTextView.text = binding.root.context.getString(
                R.string.updated_at_format,
                DateTextFormatter.formatDate(map.updatedAt)
            )
        }
        // Expanding through read-more first tells the caller, then syncs the date's visibility
        // with the new expanded state.
        binding.textReadMore.onExpandedReadMore = {
            onReadMoreClick()
            binding.updateDateTextView.visibility = if (binding.textReadMore.isExpanded) View.VISIBLE else View.GONE
        }
    }
}
