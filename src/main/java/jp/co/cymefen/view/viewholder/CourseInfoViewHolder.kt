/*
 * Fills a course info view from an Activity. First it shows the course constant together with a
 * standard course time caption, then an average pace section. That section depends on premium
 * status, on whether pace data exists, and on callbacks for its help image and premium button.
 */
package jp.co.cymefen.view.viewholder

import app.res.R
import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemCourseInfoBinding
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class CourseInfoViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemCourseInfoBinding>(parent, R.layout.course_info, ListItemCourseInfoBinding::bind) {

    fun render(activity: Activity, isPremium: Boolean, hasPace: Boolean, onAveragePaceHelpImageClick: (View) -> Unit, onAveragePacePremiumButtonClick: () -> Unit) {
        // With no standard course time, a fixed "unavailable" caption is passed in place of a
        // formatted duration.
        if (activity.standardCourseTime == null) {
            binding.courseInfo.showCourseConstantIfNeeded(activity.courseConstant, binding.root.context.getString(R.string.standard_course_time_unavailable))
        } else {
            // The non-null assertion relies on the null check above; the formatted duration is
            // inserted into the caption format string.
            binding.courseInfo.showCourseConstantIfNeeded(activity.courseConstant, binding.root.context.getString(R.string.standard_course_time_format, DateTextFormatter.formatDuration(activity.standardCourseTime!!)))
        }

        binding.courseInfo.showAveragePaceIfNeeded(activity, isPremium, hasPace, onAveragePaceHelpImageClick, onAveragePacePremiumButtonClick)
    }
}
