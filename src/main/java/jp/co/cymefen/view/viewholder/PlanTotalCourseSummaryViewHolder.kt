/*
 * Fills one row with a plan's course totals: time, ascent, descent and distance. The totals triple
 * holds distance in first, ascent in second and descent in third. Distance is shown in whole
 * metres below 1000 and in kilometres with one decimal from 1000 up.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemPlanTotalCourseSummaryBinding
import app.ui.listitem.PlanCourseSummaryModels
import java.math.BigDecimal
import java.math.RoundingMode
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class PlanTotalCourseSummaryViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemPlanTotalCourseSummaryBinding>(parent, ResourceIdsPrimary.list_item_plan_total_course_summary, { ListItemPlanTotalCourseSummaryBinding.bind(it) }) {
    fun render(item: PlanCourseSummaryModels.PlanCourseSummaryItem) {
        binding.includedState.timeText.text = DateTextFormatter.formatDuration(item.totalTime.toLong())
        // toInt drops the fraction, so an ascent of 123.9 is shown as 123.
        binding.includedState.ascentText.text = String.format("%d", item.totals.second.toInt())
        binding.includedState.descentText.text = String.format("%d", item.totals.third.toInt())
        // Exactly 1000 goes to the km branch, while 999.9 shows as 999 m because toInt truncates.
        if (item.totals.first < 1000f) {
            binding.includedState.distanceText.text = item.totals.first.toInt().toString()
            binding.includedState.unitText.text = "m"
        } else {
            // km 表示は小数点以下1桁で切り捨てる
            val v = DisplayFormatter.truncateKilometers(item.totals.first.toDouble())
            // Building the BigDecimal from the string keeps the printed decimal digits, so
            // flooring 12.37 gives 12.3 without binary double error.
            val bd = BigDecimal(v.toString())
            val d = bd.setScale(1, RoundingMode.FLOOR).toDouble()
            binding.includedState.distanceText.text = String.format("%.1f", d)
            binding.includedState.unitText.text = "km"
        }
    }
}
