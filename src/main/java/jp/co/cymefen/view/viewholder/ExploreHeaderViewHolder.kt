/*
 * Binds the explore list header: a title label or reload button above a radio group of explore
 * types. `render` wires the click handlers, calls `updateLocations` to choose between label and
 * button, then rebuilds the radio group from the type list with the current type selected.
 * `updateLocations` is public and works only on `labelText` and `actionButton`, so the title state
 * can be refreshed without rebuilding the radio group. It collects the two visibilities in locals
 * and applies them once at the end.
 */
package jp.co.cymefen.view.viewholder

import android.location.Location
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.analytics.AppAnalytics
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemExploreHeaderBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.model.ExploreType
import jp.co.cymefen.view.model.LocationZoom

class ExploreHeaderViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemExploreHeaderBinding>(
        parent,
        ResourceIdsPrimary.listItemExploreHeader,
        ListItemExploreHeaderBinding::bind
    ) {

    fun render(
        location: Location?,
        previousLocationZoom: LocationZoom?,
        exploredLocationZoom: LocationZoom?,
        exploreResultMunicipalityName: String,
        exploreTypeList: List<ExploreType>,
        currentExploreType: ExploreType,
        onHeaderTitleClicked: () -> Unit,
        onReloadClicked: () -> Unit,
        onExploreTypeClicked: (ExploreType) -> Unit
    ) {
        binding.labelText.setOnClickListener { onHeaderTitleClicked() }
        binding.actionButton.setOnClickListener {
            // The analytics event is logged before the caller's reload handler runs.
            AppAnalytics.getInstance(parent.context).logEvent("recommend_search_click")
            onReloadClicked()
        }

        // `previousLocationZoom` is passed in as the default zoom that the explored zoom is
        // compared against.
        updateLocations(
            currentExploreType,
            location,
            previousLocationZoom,
            exploredLocationZoom,
            exploreResultMunicipalityName
        )

        // A current type missing from the list selects the first option; for a three-entry list
        // without it, index 0 is chosen.
        val selectedIndex = exploreTypeList.indexOf(currentExploreType).takeIf { it != -1 } ?: 0
        val labels = exploreTypeList.map { parent.context.getString(it.titleResId) }
        with(binding) {
            radioGroup.setInnerHorizontalPadding(16f)
            radioGroup.setup(labels, selectedIndex) {
                // `getOrNull` ignores a reported index that lies outside the type list instead of
                // throwing.
                exploreTypeList.getOrNull(it)?.let(onExploreTypeClicked)
            }
        }
    }

    /**
     * Shows either the header title or the reload button depending on the explore type and zoom state.
     */
    fun updateLocations(
        currentExploreType: ExploreType,
        location: Location?,
        defaultLocationZoom: LocationZoom?,
        exploredLocationZoom: LocationZoom?,
        exploreResultMunicipalityName: String
    ) {
        var labelVisibility = false
        var buttonVisibility = false

        // The activity-area type always shows its fixed title, whatever the zoom or location.
        if (currentExploreType is ExploreType.ActivityAreaType) {
            binding.labelText.setText(ResourceIds.exploreActivityAreaTitle)
            labelVisibility = true
        } else {
            // Three cases: no default zoom shows the default title with no button; a default but
            // no explored zoom shows only the reload button and leaves the label text as it was;
            // both present pick a title and check the range.
            defaultLocationZoom?.let { defaultLocationZoom ->
                exploredLocationZoom?.let { exploredLocationZoom ->
                    val isCurrentLocation = location?.let { exploredLocationZoom.isViewingCurrentLocation(it) } ?: false
                    // When the explored view is out of range of the default, the reload button
                    // replaces the title.
                    val isReload = defaultLocationZoom.isOutRange(exploredLocationZoom)
                    // Priority runs current-location title, then the municipality format when a
                    // name exists, then the default title.
                    binding.labelText.text = when {
                        isCurrentLocation -> parent.context.getString(ResourceIds.exploreCurrentLocationTitle)
                        exploreResultMunicipalityName.isNotEmpty() -> parent.context.getString(
                            ResourceIds.exploreMunicipalityTitleFormat,
                            exploreResultMunicipalityName
                        )
                        else -> parent.context.getString(ResourceIds.exploreDefaultTitle)
                    }
                    labelVisibility = !isReload
                    buttonVisibility = isReload
                } ?: run {
                    labelVisibility = false
                    buttonVisibility = true
                }
            } ?: run {
                binding.labelText.setText(ResourceIds.exploreDefaultTitle)
                labelVisibility = true
                buttonVisibility = false
            }
        }
        // Both visibilities are set on every call, so a state left from an earlier bind is always
        // overwritten.
        binding.labelText.isVisible = labelVisibility
        binding.actionButton.isVisible = buttonVisibility
    }
}
