/*
 * ExploreHeaderViewHolder binds the explore list header. render wires the D and C click handlers,
 * delegates title and reload visibility to updateLocations, and sets up B with the title of every
 * explore type and the selected index. updateLocations is public, so the caller can refresh just
 * the location-dependent state without rebuilding B. After any call to updateLocations exactly one
 * of D and C is visible. The case is chosen from the explore type first, then from whether center
 * and zoom are present, and then from whether the map is out of range.
 */
package jp.co.cymefen.presentation.viewholder

import R5.ExploreHeaderBinding
import android.location.Location
import android.view.View
import android.view.ViewGroup
import e6.AnalyticsHelper
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.ExploreType
import jp.co.cymefen.presentation.model.LocationZoom

class ExploreHeaderViewHolder(val parent: ViewGroup) : BindingHolder<ExploreHeaderBinding>(parent, R.layout.x4) {
    fun render(
        currentLocation: Location?,
        center: LocationZoom?,
        zoom: LocationZoom?,
        exploreResultMunicipalityName: String,
        exploreTypeList: List<ExploreType>,
        currentExploreType: ExploreType,
        onHeaderTitleClicked: () -> Unit,
        onReloadClicked: () -> Unit,
        onExploreTypeClicked: (ExploreType) -> Unit
    ) {
        binding.D.setOnClickListener { onHeaderTitleClicked() }
        binding.C.setOnClickListener {
            AnalyticsHelper.a(parent.context).H1("recommend_search_click")
            onReloadClicked()
        }
        updateLocations(currentExploreType, currentLocation, center, zoom, exploreResultMunicipalityName)

        // indexOfFirst returns -1 when currentExploreType is not in the list. takeIf turns that
        // into null, so the selection falls back to 0. For example, list [A, B] with current C
        // selects index 0, and an empty list also gives 0.
        val selectedIndex = exploreTypeList.indexOfFirst { it == currentExploreType }.takeIf { it != -1 } ?: 0
        val exploreTypeTextList = exploreTypeList.map { parent.context.getString(it.titleResId) }
        binding.B.setInnerHorizontalPadding(16f)
        // getOrNull means an index outside exploreTypeList is ignored and onExploreTypeClicked is
        // not called.
        binding.B.setup(exploreTypeTextList, selectedIndex) { index: Int -> exploreTypeList.getOrNull(index)?.let { onExploreTypeClicked(it) } }
    }

    fun updateLocations(currentExploreType: ExploreType, currentLocation: Location?, center: LocationZoom?, zoom: LocationZoom?, exploreResultMunicipalityName: String) {
        // ActivityAreaType takes precedence over any location state, giving a fixed P6 title and
        // no reload.
        if (currentExploreType is ExploreType.ActivityAreaType) {
            binding.D.setText(R.string.P6)
            binding.D.visibility = View.VISIBLE
            binding.C.visibility = View.GONE
        } else if (center == null || zoom == null) {
            // A missing center shows the J6 title. A center without a zoom hides the title and
            // shows reload instead.
            if (center == null) {
                binding.D.visibility = View.VISIBLE
                binding.D.setText(R.string.J6)
                binding.C.visibility = View.GONE
            } else {
                binding.D.visibility = View.GONE
                binding.C.visibility = View.VISIBLE
            }
        } else {
            // With no currentLocation this is false, so the title falls through to the
            // municipality name or J6.
            val isViewingCurrentLocation = currentLocation != null && zoom.isViewingCurrentLocation(currentLocation)
            val rangeOut = center.isOutRange(zoom)
            binding.D.text = if (isViewingCurrentLocation) {
                parent.context.getString(R.string.I6)
            } else {
                if (exploreResultMunicipalityName.isNotEmpty()) parent.context.getString(R.string.K6, exploreResultMunicipalityName) else parent.context.getString(R.string.J6)
            }
            // The reload button replaces the title once the map has left the explored range
            binding.D.visibility = if (rangeOut) View.GONE else View.VISIBLE
            binding.C.visibility = if (rangeOut) View.VISIBLE else View.GONE
        }
    }
}
