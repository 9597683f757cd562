/*
 * Shows an active time in hour and minute text views. Both public render overloads read activeTime
 * and delegate to the private render. The plan overload first tints the four views with the
 * active_time colour, so that colour is set before any text is written.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.ItemCourseTimeActiveTimeBinding
import W5.s_2
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.ActivityCourseTime
import jp.co.cymefen.presentation.model.PlanCourseTime

class CourseTimeActiveTimeViewHolder(val parent: ViewGroup) : BindingHolder<ItemCourseTimeActiveTimeBinding>(parent, R.layout.item_course_time_active_time) {

    fun render(courseTime: ActivityCourseTime) {
        render(courseTime.activeTime)
    }

    fun render(courseTime: PlanCourseTime) {
        val textColor = ContextCompat.getColor(parent.context, R.color.active_time)
        getActiveTimeTextViews().forEach { it.setTextColor(textColor) }
        render(courseTime.activeTime)
    }

    private fun render(activeTime: Long?) {
        // A null time counts as zero, and zero hides all four views instead of passing them to
        // s_2.a.a.
        val time = activeTime ?: 0L
        if (time == 0L) {
            getActiveTimeTextViews().forEach { it.visibility = View.GONE }
        } else {
            s_2.a.a(time, binding.hourUnitTextView, binding.hourTextView, binding.minuteUnitTextView, binding.minuteTextView)
        }
    }

    /**
     * One list of the four views, used by both the tint step and the hide step.
     */
    fun getActiveTimeTextViews(): List<TextView> {
        return listOf(
            binding.hourTextView,
            binding.hourUnitTextView,
            binding.minuteTextView,
            binding.minuteUnitTextView
        )
    }
}
