/*
 * Shows an active-time duration in a row's four hour and minute views, and hides all of them when
 * there is no time to show.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.res.ResourceIdsPrimary
import databinding.ListItemActivityCourseTimeActiveTimeBinding
import jp.co.cymefen.util.DurationViewBinder
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class CourseTimeActiveTimeViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemActivityCourseTimeActiveTimeBinding>(parent, ResourceIdsPrimary.courseTimeActiveTimeItem, ListItemActivityCourseTimeActiveTimeBinding::bind) {

    /**
     * Built anew on each read; the order hour unit, hour, minute unit, minute matches the argument
     * order that bindDuration receives at indices 0 to 3.
     */
    private val activeTimeTextViews: List<TextView>
        get() = listOf(
            binding.includedContent.hourUnitText, binding.includedContent.hourText, binding.includedContent.minuteUnitText, binding.includedContent.minuteText
        )

    fun render(activeTime: Long?) {

        var realActiveTime = activeTime ?: 0L
        // Null and zero both hide the views and return before bindDuration, so no duration text is
        // written.
        if (realActiveTime == 0L) {
            for (textView in activeTimeTextViews) {
                textView.visibility = View.GONE
            }
            return
        }
        // Views are made visible again because a recycled row may have been hidden by an earlier
        // zero time.
        for (textView in activeTimeTextViews) {
            textView.visibility = View.VISIBLE
        }
        DurationViewBinder.bindDuration(
            realActiveTime,
            activeTimeTextViews[0],
            activeTimeTextViews[1],
            activeTimeTextViews[2],
            activeTimeTextViews[3]
        )
    }
}
