/*
 * Binds a course-time row that has no landmark: it shows the start time or nothing, and passes
 * icon taps to the caller.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import databinding.ListItemActivityCourseTimeWithoutLandmarkBinding
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.PlanCourseSummaryModels
import res.R

class CourseTimeWithoutLandmarkViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemActivityCourseTimeWithoutLandmarkBinding>(parent, R.layout.list_item_activity_course_time_without_landmark, ListItemActivityCourseTimeWithoutLandmarkBinding::bind) {

    fun render(courseTime: PlanCourseSummaryModels.PlanCourseTime, onClick: () -> Unit) {
        // A startSeconds of 0 counts as no time and clears the text, which also resets a recycled
        // row. Other values are formatted with an offset of 0f.
        if (courseTime.startSeconds != 0) {
            binding.subtitleText.text = DateTextFormatter.formatHourMinuteZoned(courseTime.startSeconds.toLong(), 0f)
        } else {
            binding.subtitleText.text = ""
        }
        val grayRgb = ContextCompat.getColor(parent.context, R.color.black_1a1a1a)
        binding.subtitleText.setTextColor(grayRgb)
        // Set again on each render, so a recycled holder calls only the latest onClick.
        binding.icon.setOnClickListener {
            onClick.invoke()
        }
    }
}
