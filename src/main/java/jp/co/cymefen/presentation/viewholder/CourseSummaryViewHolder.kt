/*
 * Fills a course summary row with a time from t_2.a.g, two counts for the up and down text views,
 * and a distance whose unit depends on its size.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.ItemCourseSummaryBinding
import W5.t_2
import W5.y_2
import android.annotation.SuppressLint
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import java.math.BigDecimal
import java.math.RoundingMode

class CourseSummaryViewHolder(val parent: ViewGroup) : BindingHolder<ItemCourseSummaryBinding>(parent, R.layout.item_course_summary) {

    @SuppressLint("SetTextI18n")
    fun render(time: Int, distance: Double, count: Int, otherCount: Int) {
        binding.summary.timeTextView.text = t_2.a.g(time.toLong())
        binding.summary.upTextView.text = String.format("%d", count)
        binding.summary.downTextView.text = String.format("%d", otherCount)
        // Under 1000 the value is truncated to whole metres, so 999.9 shows "999" with "m".
        if (distance < 1000) {
            binding.summary.distanceTextView.text = distance.toInt().toString()
            binding.summary.distanceUnitTextView.text = "m"
        } else {
            val splitDistance = y_2.a_6.e(distance)
            // Building the BigDecimal from the string avoids binary-fraction digits, and FLOOR
            // cuts instead of rounding, so 1.27 becomes 1.2, not 1.3.
            val formattedDistance = BigDecimal(splitDistance.toString()).setScale(1, RoundingMode.FLOOR).toDouble()
            binding.summary.distanceTextView.text = String.format("%.1f", formattedDistance)
            binding.summary.distanceUnitTextView.text = "km"
        }
    }
}
