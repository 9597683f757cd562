/*
 * Fills one activity-detail row with the activity's calorie, map, planned icon, tags and
 * route-download button. Each of these views is shown or hidden on every call, so a recycled
 * holder never keeps the previous activity's state. Clicks are forwarded to the lambdas passed
 * into render, and the holder stores nothing between binds.
 */
package jp.co.cymefen.presentation.viewholder

import N5.Drawables
import N5.LayoutIds
import N5.Strings
import R5.ActivityInfoBinding
import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ActivityInfoViewHolder(val parent: ViewGroup) : BindingHolder<ActivityInfoBinding>(parent, LayoutIds.activityInfo) {
    fun render(activity: Activity, onMapClick: (map: Map) -> Unit, onTagClick: (tag: Tag) -> Unit, onDownloadRouteClick: () -> Unit, onDownloadRouteTipsClick: (url: String) -> Unit, onCalorieHelpButtonClick: () -> (Unit)) {
        // A calorie of zero or below hides the whole row, and the text view is left untouched.
        if (activity.calorie > 0) {
            binding.calorieWrapperLayout.visibility = View.VISIBLE
            binding.calorieTextView.text = parent.context.getString(Strings.calorieFormat, activity.calorie)
        } else {
            binding.calorieWrapperLayout.visibility = View.GONE
        }

        binding.calorieHelpButton.setOnClickListener { onCalorieHelpButtonClick() }

        binding.mapWrapperLayout.visibility = if (activity.map != null) View.VISIBLE else View.GONE
        // The listener reads activity.map again when tapped, so a null map makes the tap do
        // nothing.
        binding.mapWrapperLayout.setOnClickListener { activity.map?.also(onMapClick) }
        // An empty string clears a name left over from an earlier bind.
        binding.mapTextView.text = activity.map?.name ?: ""
        binding.plannedIconImageView.visibility = if (activity.isPlanned) View.VISIBLE else View.GONE

        // A null tag list and an empty one both hide the tag row.
        if (!activity.tags.isNullOrEmpty()) {
            binding.tagWrapperLayout.visibility = View.VISIBLE
            binding.tagWrapperView.setup(Drawables.tagIcon, Strings.tagsTitle, activity.tags) { onTagClick(it) }
        } else {
            binding.tagWrapperLayout.visibility = View.GONE
        }

        if (activity.canDownloadMap) {
            binding.routeDownloadButtonWrapperLayout.visibility = View.VISIBLE
            binding.routeDownloadButton.setOnClickListener { onDownloadRouteClick() }
            // The tips listener is handed a URL string, which goes straight to
            // onDownloadRouteTipsClick.
            binding.routeDownloadButton.setOnTipsClickListener(onDownloadRouteTipsClick)
        } else {
            binding.routeDownloadButtonWrapperLayout.visibility = View.GONE
        }
    }
}
