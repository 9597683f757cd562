/*
 * Shows a plan course's time multiplier on a button and sends debounced taps to an optional
 * callback.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.ViewGroup
import databinding.ListItemPlanCourseTimeMultiplierButtonBinding
import app.view.setDebouncedClickListener
import res.ResourceIds
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class PlanCourseTimeMultiplierButtonViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemPlanCourseTimeMultiplierButtonBinding>(
        parent,
        ResourceIds.list_item_plan_course_time_multiplier_button,
        ListItemPlanCourseTimeMultiplierButtonBinding::bind
    ) {

    @SuppressLint("SetTextI18n")
    fun render(multiplier: Double, onClick: (() -> Unit)?) {
        // The Double is printed with Kotlin's default formatting, so 1.5 shows as "x1.5" and 2.0
        // shows as "x2.0".
        binding.multiplierButton.text = "x${multiplier}"
        binding.multiplierButton.setDebouncedClickListener { onClick?.invoke() }
    }
}
