/*
 * Fills the course info block. render chooses the course-constant label text and passes it to
 * showCourseConstantIfNeeded. It then passes the activity, the premium and pace flags and both
 * click callbacks to showAveragePaceIfNeeded.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.ItemCourseInfoBinding
import W5.t_2
import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class CourseInfoViewHolder(val parent: ViewGroup) : BindingHolder<ItemCourseInfoBinding>(parent, R.layout.item_course_info) {

    fun render(activity: Activity, premium: Boolean, paceEnabled: Boolean, onAveragePaceHelpImageClick: (View) -> Unit, onAveragePacePremiumButtonClick: () -> Unit) {
        // Without a standard course time, the plain course_constant string is used; otherwise the
        // t_2.a.g result is inserted into course_constant_with_time.
        if (activity.standardCourseTime == null) {
            binding.courseInfo.showCourseConstantIfNeeded(activity.courseConstant, binding.root.context.getString(R.string.course_constant))
        } else {
            binding.courseInfo.showCourseConstantIfNeeded(activity.courseConstant, binding.root.context.getString(R.string.course_constant_with_time, t_2.a.g(activity.standardCourseTime)))
        }
        binding.courseInfo.showAveragePaceIfNeeded(activity, premium, paceEnabled, onAveragePaceHelpImageClick, onAveragePacePremiumButtonClick)
    }
}
