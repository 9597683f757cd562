/*
 * Shows a course time's active duration as separate hour and minute fields, treating activeTime as
 * seconds, and hides any field whose value is zero.
 */
package jp.co.cymefen.presentation.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemActivityCourseTimeActiveTimeBinding
import jp.co.cymefen.presentation.adapter.BindingHolder
import jp.co.cymefen.presentation.model.ActivityCourseTime
import kotlin.math.floor

class ActivityCourseTimeActiveTimeViewHolder(val parent: ViewGroup) : BindingHolder<ListItemActivityCourseTimeActiveTimeBinding>(parent.context, parent, R.layout.list_item_activity_course_time_active_time) {

    @SuppressLint("SetTextI18n")
    fun render(courseTime: ActivityCourseTime) {
        // A null activeTime counts as zero, so both fields are hidden. For example, 3725 seconds
        // gives m = 62, h = 1 and minute = 2, while anything under 60 seconds gives m = 0 and
        // hides everything.
        val m = (courseTime.activeTime ?: 0L).let { floor((it / 60.0f).toDouble()).toInt() }
        val h = floor((m / 60.0f).toDouble()).toInt()
        val minute = m % 60

        // Both branches set visibility explicitly because a recycled holder may still show the
        // previous item's state.
        if (h == 0) {
            binding.hourUnitTextView.visibility = View.GONE
            binding.hourTextView.visibility = View.GONE
        } else {
            binding.hourUnitTextView.visibility = View.VISIBLE
            binding.hourTextView.visibility = View.VISIBLE
            binding.hourTextView.text = Integer.toString(h)
        }
        if (minute == 0) {
            binding.minuteUnitTextView.visibility = View.GONE
            binding.minuteTextView.visibility = View.GONE
        } else {
            binding.minuteUnitTextView.visibility = View.VISIBLE
            binding.minuteTextView.visibility = View.VISIBLE
            binding.minuteTextView.text = Integer.toString(minute)
        }
    }
}
