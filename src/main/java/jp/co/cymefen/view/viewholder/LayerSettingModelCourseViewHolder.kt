/*
 * Draws the model course row. It looks up the selected course in item.dbModelCourses by
 * currentCourseId. If found, it shows the course's name in the selected colour with a "change"
 * button. If not, it shows a placeholder in the unselected colour with a "select" button. The text
 * is applied through LayerSettingBottomSheetAdapter.setSettingCourseText. The tap handlers send
 * the map id of the list's first course.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import app.view.setLeftMarginPx
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemLayerSettingCourseBinding
import jp.co.cymefen.view.adapter.recyclerview.LayerSettingBottomSheetAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.MapMenuItem

class LayerSettingModelCourseViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemLayerSettingCourseBinding>(parent, R.layout.list_item_layer_setting_course, ListItemLayerSettingCourseBinding::bind) {

    /**
     * topMarginPx is applied as the left margin of the image container.
     */
    fun render(item: MapMenuItem.ModelCourseItem, topMarginPx: Int) {
        // With no context the method returns before anything is bound.
        val context = binding.titleTextView.context ?: return

        binding.title.setText(R.string.model_course)

        // An empty list, or no course with a matching id, leads to the placeholder branch.
        val currentModelCourse = item.dbModelCourses.find { it.id == item.currentCourseId }
        val (courseName, courseColor, buttonText) = currentModelCourse?.let {
            // A matched course whose name is null shows an empty string, but still in the selected
            // colour with "change".
            Triple(it.name ?: "", context.getColor(R.color.text_selected), context.getString(R.string.change))
        } ?: Triple(context.getString(R.string.not_selected), context.getColor(R.color.text_unselected), context.getString(R.string.select))

        LayerSettingBottomSheetAdapter.setSettingCourseText(binding.titleTextView, binding.button, courseName, courseColor, buttonText)
        binding.imageContainer.setLeftMarginPx(topMarginPx)

        binding.badge.setImageResource(R.drawable.ic_layer_model_course)

        binding.blueFrame.visibility = if (currentModelCourse == null) View.GONE else View.VISIBLE

        // The map id comes from the first course in the list, not the selected one. If the list is
        // empty or that mapId is null, no listeners are set here, so any set by an earlier render
        // of this holder stay in place.
        item.dbModelCourses.firstOrNull()?.mapId?.let { itemMapId ->
            binding.button.setOnClickListener { item.onClick(itemMapId) }
            binding.imageContainer.setOnClickListener { item.onClick(itemMapId) }
            binding.icon.setOnClickListener { item.onHelpClick(MapMenuItem.HelpType.MODEL_COURSE) }
        }
    }
}
