/*
 * Renders the downloaded-courses cell of the layer settings. It looks for the item's selected
 * track among the downloaded activities and shows either that course's title with an edit label,
 * or a select prompt. Taps on the button and on the image pass the map id of the first downloaded
 * activity to item.onClick, and taps on the icon open help for the downloaded type.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import app.db2.DbOtherActivity
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemLayerSettingCourseBinding
import jp.co.cymefen.view.adapter.recyclerview.LayerSettingBottomSheetAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.MapMenuItem
import res.R
import app.view.setLeftMarginPx

class LayerSettingDownloadedViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemLayerSettingCourseBinding>(
        parent, R.layout.list_item_layer_setting_course,
        ListItemLayerSettingCourseBinding::bind) {
    fun render(item: MapMenuItem.DownloadedItem, i: Int) {
        val context = binding.titleTextView.context
        if (context == null) return

        binding.title.setText(R.string.layer_setting_downloaded)

        // The course currently selected for display, if it is among the downloaded ones
        val otherCourseId = item.otherTrackId
        // Entries that are not DbOtherActivity are dropped before the match and before the map id
        // is read.
        val dbOtherActivities = item.dbOtherActivities.filterIsInstance<DbOtherActivity>()
        val course = dbOtherActivities.firstOrNull { it.remoteId == otherCourseId }
        // The Triple holds, in order, the title text, its color and the button label that are
        // passed to setSettingCourseText.
        val summary = if (course == null)
            Triple(
                context.getString(R.string.select_other_course),
                context.getColor(R.color.sub_text),
                context.getString(R.string.common_select)
            ) else
            Triple(
                course.title,
                context.getColor(R.color.default_text),
                context.getString(R.string.album_photo_item_edit)
            )

        // A matched course whose title is null is shown with an empty title.
        LayerSettingBottomSheetAdapter.setSettingCourseText(binding.titleTextView, binding.button,
            summary.first ?: "", summary.second, summary.third)

        binding.imageContainer.setLeftMarginPx(i)

        binding.badge.setImageResource(R.drawable.settings_ic_download)
        binding.blueFrame.visibility = if (course != null) View.VISIBLE else View.GONE

        val mapId = dbOtherActivities.firstOrNull()?.mapId
        // With no downloaded activities mapId is null, and this call sets no listeners.
        if (mapId != null) {
            binding.button
                .setOnClickListener { item.onClick(mapId) }
            binding.imageContainer
                .setOnClickListener { item.onClick(mapId) }
            binding.icon
                .setOnClickListener { item.onHelpClick(MapMenuItem.HelpType.DOWNLOADED) }
        }
    }
}
