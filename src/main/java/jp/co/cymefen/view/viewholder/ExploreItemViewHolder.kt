/*
 * Binds one summit card in the explore list. `render` builds a single click handler that logs an
 * analytics action and then calls the caller's callback, and uses it for both the image group and
 * the whole row. It then fills the name, prefecture subtitle, optional distance from the current
 * location, and label chips. Each optional part is hidden when its data is missing, so a recycled
 * holder never keeps images, distance or labels from a previous summit.
 */
package jp.co.cymefen.view.viewholder

import android.location.Location
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.analytics.AppAnalytics
import app.format.getPrefectureSubtitle
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.view.setTopPaddingDp
import jp.co.cymefen.databinding.ListItemExploreItemBinding
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.util.CoordinateDistanceUtils
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class ExploreItemViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemExploreItemBinding>(
        parent,
        ResourceIdsPrimary.listItemExploreItem,
        ListItemExploreItemBinding::bind
    ) {

    fun render(
        summit: Summit,
        isSpacious: Boolean,
        currentLocation: Location?,
        onSummitClicked: (Summit) -> Unit
    ) {
        // Shared by image taps and row taps, so either one logs the same event with the summit id
        // before the callback.
        val itemClickHandler = {
            AppAnalytics.getInstance(parent.context).logViewSearchTabSearchAction("recommend_item_click", "summit", summit.id)
            onSummitClicked(summit)
        }
        // Spacious rows drop the top padding to 0; other rows get 16.
        binding.contentView.setTopPaddingDp(if (isSpacious) 0 else 16)
        // A null or empty image list hides the group instead of setting it up.
        summit.images?.takeIf { it.isNotEmpty() }?.let { images ->
            binding.imageGroup.setup(summit.images) { itemClickHandler() }
            binding.imageGroup.isVisible = true
        } ?: run { binding.imageGroup.isVisible = false }

        with(binding) {
            caption.text = summit.name
            label.text = summit.getPrefectureSubtitle(parent.context)
            // With no current location the footer is hidden and no distance is computed.
            currentLocation?.let { location ->
                footer.isVisible = true
                // The distance is divided by 1000 before it is put into the kilometre format
                // string.
                val distanceKilo = CoordinateDistanceUtils.distanceToLocation(summit.latitude, summit.longitude, location) / 1000
                subtitle.text = parent.context.getString(ResourceIds.distanceKmFormat, distanceKilo)
            } ?: run { footer.isVisible = false }
            // Label chips are set up only when the summit has labels; otherwise the list is
            // hidden.
            if (summit.summitLabels.isNotEmpty())
                with(labelList) {
                    isVisible = true
                    setup(summit.summitLabels)
                }
            else labelList.isVisible = false
            root.setOnClickListener { itemClickHandler() }
        }
    }
}
