/*
 * Draws the plan row. It looks up item.planId in item.futurePlans. A match shows the plan's name
 * in the selected colour with a "change" button. No match shows a "not selected" placeholder with
 * a "select" button. The button and image both call item.onClick with no arguments. The help icon
 * reports HelpType.PLAN.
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

class LayerSettingPlanViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemLayerSettingCourseBinding>(parent, R.layout.list_item_layer_setting_course, ListItemLayerSettingCourseBinding::bind) {

    fun render(item: MapMenuItem.PlanItem, topMarginPx: Int) {
        val context = binding.titleTextView.context ?: return

        binding.title.setText(R.string.plan)

        // An empty futurePlans list, or no plan with a matching id, leads to the placeholder
        // branch.
        val currentPlan = item.futurePlans.find { it.id == item.planId }
        val (planName, planColor, buttonText) = currentPlan?.let {
            Triple(it.name, context.getColor(R.color.text_selected), context.getString(R.string.change))
        } ?: Triple(context.getString(R.string.not_selected), context.getColor(R.color.text_unselected), context.getString(R.string.select))

        LayerSettingBottomSheetAdapter.setSettingCourseText(binding.titleTextView, binding.button, planName, planColor, buttonText)
        // topMarginPx is applied as the image container's left margin.
        binding.imageContainer.setLeftMarginPx(topMarginPx)

        binding.badge.setImageResource(R.drawable.ic_layer_plan)

        // The blue frame marks that a plan is currently chosen.
        binding.blueFrame.visibility = if (currentPlan == null) View.GONE else View.VISIBLE

        // The listeners are set on every render, so a reused holder always calls the current
        // item's callbacks.
        binding.button.setOnClickListener { item.onClick() }
        binding.imageContainer.setOnClickListener { item.onClick() }
        binding.icon.setOnClickListener { item.onHelpClick(MapMenuItem.HelpType.PLAN) }
    }
}
