/*
 * Fills the activity detail row from an Activity: calories, map, planned marker, tags, offline
 * route download and GPX export. Each section sets its visibility on every bind, so recycled rows
 * always match the current activity. The holder keeps no state of its own, and all taps go to the
 * lambdas passed to render.
 */
package jp.co.cymefen.view.viewholder

import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsPrimary

import jp.co.cymefen.databinding.ListItemActivityInfoBinding

import android.view.View
import android.view.ViewGroup

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class ActivityInfoViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemActivityInfoBinding>(parent, ResourceIdsPrimary.list_item_activity_info, ListItemActivityInfoBinding::bind) {
    fun render(
        activity: Activity,
        isDownloading: Boolean,
        isExporting: Boolean,
        onMapClick: (Map) -> Unit,
        onTagClick: (Tag) -> Unit,
        onDownloadRouteClick: () -> Unit,
        onDownloadRouteTipsClick: (View) -> Unit,
        onExportGpxClick: () -> Unit,
        onExportGpxTipsClick: (View) -> Unit,
        onCalorieHelpButtonClick: () -> Unit
    ) {
        val calorie = activity.calorie
        // A calorie value of zero or less hides the calorie row; otherwise the value is formatted
        // with the calorie string resource.
        if (calorie > 0) {
            binding.container.visibility = View.VISIBLE
            binding.label.text = parent.context.getString(ResourceIds.calorie_format, activity.calorie)
        } else {
            binding.container.visibility = View.GONE
        }
        // The help listener is attached even while the calorie row is hidden.
        binding.image.setOnClickListener { onCalorieHelpButtonClick.invoke() }

        // 地図
        binding.secondContainer.visibility = if (activity.map == null) View.GONE else View.VISIBLE
        // The map is read again at tap time, so the tap does nothing if activity.map is null by
        // then.
        binding.secondContainer.setOnClickListener { if (activity.map != null) onMapClick.invoke(activity.map!!) }
        binding.secondLabel.text = activity.map?.name ?: ""
        // The third row is shown only for planned activities.
        binding.thirdContainer.visibility = if (activity.isPlanned) View.VISIBLE else View.GONE

        // タグ
        val tags = activity.tags
        // Both a null and an empty tag list hide the tag section.
        if (tags.isNullOrEmpty()) {
            binding.fifthContainer.visibility = View.GONE
        } else {
            binding.fifthContainer.visibility = View.VISIBLE
            binding.tagList.setup(DrawableIds.tag_icon, ResourceIds.tag_format, activity.tags) { onTagClick.invoke(it) }
        }

        // オフライン
        if (activity.canDownloadMap) {
            binding.fourthContainer.visibility = View.VISIBLE
            // While a download is running, the button icon is cleared (set to null) in place of
            // the item icon.
            binding.secondButton.setButtonIcon(if (isDownloading) null else DrawableIds.item_button_icon)
            binding.secondButton.setOnClickListener { onDownloadRouteClick.invoke() }
            binding.secondButton.setOnTipsClickListener(onDownloadRouteTipsClick)
        } else {
            binding.fourthContainer.visibility = View.GONE
        }

        // GPX
        binding.gpxItemView.visibility = if (activity.hasPoints) View.VISIBLE else View.GONE
        // The GPX icon is cleared while either a download or an export is running. The listeners
        // are attached even when the item is hidden.
        binding.gpxItemView.setButtonIcon(if (isDownloading || isExporting) null else DrawableIds.item_button_icon)
        binding.gpxItemView.setOnClickListener { onExportGpxClick() }
        binding.gpxItemView.setOnTipsClickListener(onExportGpxTipsClick)
    }
}
