/*
 * Renders a single timeline event of a course. The event's type selects the icon and decides
 * whether the landmark name is filled. The time is formatted from enteredAt using the caller's UTC
 * offset in minutes.
 */
package jp.co.cymefen.presentation.viewholder

import android.annotation.SuppressLint
import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemActivityCourseTimeBinding
import jp.co.cymefen.util.DateFormatter
import jp.co.cymefen.presentation.adapter.BindingHolder
import jp.co.cymefen.presentation.model.ActivityCourseTime

class ActivityCourseTimeViewHolder(val parent: ViewGroup) : BindingHolder<ListItemActivityCourseTimeBinding>(parent.context, parent, R.layout.list_item_activity_course_time) {

    @SuppressLint("SetTextI18n")
    fun render(courseTime: ActivityCourseTime, utcOffsetMinutes: Float) {
        // Type 2 uses the start icon, 3 the landmark icon, 5 the overnight icon and 6 the goal
        // icon. Any other type leaves the icon and texts as they were, and types 2 and 6 do not
        // touch the landmark name.
        when (courseTime.type) {
            2 -> {
                binding.iconImageView.setImageResource(R.drawable.ic_vc_course_start)
                // A missing enteredAt is formatted as 0L rather than skipped.
                binding.timeTextView.text = DateFormatter.formatTime(courseTime.enteredAt ?: 0L, utcOffsetMinutes)
            }
            3 -> {
                binding.iconImageView.setImageResource(R.drawable.ic_vc_course_landmark)
                binding.timeTextView.text = DateFormatter.formatTime(courseTime.enteredAt ?: 0L, utcOffsetMinutes)
                // The name comes from the nested landmark and falls back to an empty string if
                // either level is null.
                binding.landmarkNameTextView.text = courseTime.landmark?.landmark?.name ?: ""
            }
            5 -> {
                binding.iconImageView.setImageResource(R.drawable.ic_vc_course_overnight)
                binding.timeTextView.text = DateFormatter.formatTime(courseTime.enteredAt ?: 0L, utcOffsetMinutes)
                binding.landmarkNameTextView.text = courseTime.landmark?.landmark?.name ?: ""
            }
            6 -> {
                binding.iconImageView.setImageResource(R.drawable.ic_vc_course_goal)
                binding.timeTextView.text = DateFormatter.formatTime(courseTime.enteredAt ?: 0L, utcOffsetMinutes)
            }
        }
    }
}
