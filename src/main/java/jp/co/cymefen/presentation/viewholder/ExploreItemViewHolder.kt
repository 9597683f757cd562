/*
 * ExploreItemViewHolder renders one summit row. It hides the E, H and F sections whenever their
 * data (images, current location or labels) is missing. A single onItemClick lambda is shared by
 * the row and by E's setup, so both paths make the same AnalyticsHelper call with the summit id
 * and then call onSummitClicked.
 */
package jp.co.cymefen.presentation.viewholder

import R5.ExploreItemBinding
import W5.GeoUtils
import android.location.Location
import android.view.View
import android.view.ViewGroup
import d6.D
import e6.AnalyticsHelper
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ExploreItemViewHolder(val parent: ViewGroup) : BindingHolder<ExploreItemBinding>(parent, R.layout.y4) {
    fun render(
        summit: Summit,
        isFirstItem: Boolean,
        currentLocation: Location?,
        onSummitClicked: (Summit) -> Unit
    ) {
        val onItemClick = {
            AnalyticsHelper.a(parent.context).G1("recommend_item_click", "summit", summit.id)
            onSummitClicked(summit)
        }
        // The first item passes 0 and every later item passes 16.
        binding.B.D(if (isFirstItem) 0 else 16)
        // With no images, E is hidden without calling setup, so its previous contents stay but are
        // not shown.
        if (summit.images.isEmpty()) {
            binding.E.visibility = View.GONE
        } else {
            binding.E.setup(summit.images, { onItemClick() })
            binding.E.visibility = View.VISIBLE
        }
        binding.J.text = summit.name
        binding.C.text = summit.getPrefecturesSlashAltitudeText(parent.context)

        if (null != currentLocation) {
            binding.H.visibility = View.VISIBLE
            val distanceToSummit = GeoUtils.i(summit.latitude, summit.longitude, currentLocation)
            // The value from GeoUtils.i is divided by 1000 before formatting, so 2500 is passed to
            // n9 as 2.5.
            binding.I.text = parent.context.getString(R.string.n9, distanceToSummit / 1000f)
        } else {
            binding.H.visibility = View.GONE
        }

        // isNullOrEmpty treats a null label list like an empty one and hides F.
        if (!summit.summitLabels.isNullOrEmpty()) {
            binding.F.visibility = View.VISIBLE
            binding.F.setup(summit.summitLabels)
        } else {
            binding.F.visibility = View.GONE
        }

        binding.v().setOnClickListener { onItemClick() }
    }
}
