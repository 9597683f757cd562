/*
 * Shows a plan's start time on a button. When the plan is editable, a tap splits the stored start
 * seconds into an hour and a minute and passes both to the set-start-time callback.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import databinding.ListItemPlanSetStartTimeBinding
import app.ui.listitem.PlanCourseSummaryModels
import res.ResourceIds
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class PlanSetStartTimeViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemPlanSetStartTimeBinding>(
        parent,
        ResourceIds.list_item_plan_set_start_time,
        ListItemPlanSetStartTimeBinding::bind
    ) {

    fun render(
        planStartTime: PlanCourseSummaryModels.PlanStartTime,
        isEditable: Boolean,
        onSetStartTimeClicked: (Int, Int) -> Unit
    ) {
        // startSeconds is widened to Long for the formatter, which also receives a 0f argument.
        binding.actionButton.text = DateTextFormatter.formatHourMinuteZoned(planStartTime.startSeconds.toLong(), 0f)
        // The listener is cleared when not editable, so a recycled holder keeps no previous
        // item's listener.
        if (isEditable) {
            binding.actionButton.setOnClickListener {
                // The values are computed at tap time from the captured start time. For example,
                // 34200 seconds gives hour 9 and minute 30, and leftover seconds are dropped by
                // integer division.
                val hour = planStartTime.startSeconds / 3600
                val minute = (planStartTime.startSeconds % 3600) / 60
                onSetStartTimeClicked.invoke(hour, minute)
            }
        } else {
            binding.actionButton.setOnClickListener(null)
        }
    }
}
