/*
 * Sets the collapsed-points button label from the count of course points between and sends taps to
 * an optional callback.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemPlanCourseTimeCollapsedBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class PointsBetweenViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemPlanCourseTimeCollapsedBinding>(parent, ResourceIdsPrimary.list_item_plan_course_time_collapsed, { ListItemPlanCourseTimeCollapsedBinding.bind(it) }) {
    fun render(numberOfCoursePoint: Int, onClick: (() -> Unit)?) {
        binding.button.text = binding.root.context.getString(ResourceIds.points_between_format, numberOfCoursePoint)
        binding.button.setOnClickListener {
            // With a null onClick the listener is still set, so the button stays clickable but a
            // tap does nothing.
            onClick?.invoke()
        }
    }
}
