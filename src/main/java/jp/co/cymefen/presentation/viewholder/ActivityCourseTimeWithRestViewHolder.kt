/*
 * Renders a landmark stop where time was spent. It shows the arrival and departure times, both
 * formatted with the same UTC offset, along with the landmark name and an icon.
 */
package jp.co.cymefen.presentation.viewholder

import android.annotation.SuppressLint
import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemActivityCourseTimeWithRestBinding
import jp.co.cymefen.util.DateFormatter
import jp.co.cymefen.presentation.adapter.BindingHolder
import jp.co.cymefen.presentation.model.ActivityCourseTime

class ActivityCourseTimeWithRestViewHolder(val parent: ViewGroup) : BindingHolder<ListItemActivityCourseTimeWithRestBinding>(parent.context, parent, R.layout.list_item_activity_course_time_with_rest) {

    @SuppressLint("SetTextI18n")
    fun render(courseTime: ActivityCourseTime, utcOffsetMinutes: Float) {
        // A missing enteredAt or leftAt is formatted as 0 instead of being hidden.
        binding.enteredAtTextView.text = DateFormatter.formatTime(courseTime.enteredAt ?: 0, utcOffsetMinutes)
        binding.leftAtTextView.text = DateFormatter.formatTime(courseTime.leftAt ?: 0, utcOffsetMinutes)
        binding.landmarkNameTextView.text = courseTime.landmark?.landmark?.name ?: ""
        // When removeLandmarkWithRestTopLine is set, the icon variant without the top line is
        // used.
        binding.iconImageView.setImageResource(if (courseTime.removeLandmarkWithRestTopLine) R.drawable.ic_vc_course_landmark_with_rest_no_top_line else R.drawable.ic_vc_course_landmark_with_rest)
    }
}
