/*
 * Fills one course summary row with three things: a duration built from a seconds count, two plain
 * integer counts, and a distance. The distance shows in metres below 1000 and in kilometres from
 * 1000 up, with the unit in its own text view.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import databinding.ListItemCourseSummaryBinding
import java.math.BigDecimal
import java.math.RoundingMode
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class CourseSummaryViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemCourseSummaryBinding>(parent, ResourceIdsPrimary.courseSummaryItem, ListItemCourseSummaryBinding::bind) {

    @SuppressLint("SetTextI18n")
    fun render(ssTotalStopSec: Int, distance: Double, followers: Int, favorites: Int) {

        binding.includedContent.durationText.text = DateTextFormatter.formatDuration(ssTotalStopSec.toLong())

        binding.includedContent.firstValueText.text = String.format("%d", followers)
        binding.includedContent.secondValueText.text = String.format("%d", favorites)

        // The threshold compares the raw value, so 999.9 takes this branch and toInt drops the
        // fraction to show "999" m.
        if (distance < 1000) {
            binding.includedContent.distanceValueText.setText(distance.toInt().toString())
            binding.includedContent.distanceUnitText.setText("m")

        } else {
            val truncatedDistance = DisplayFormatter.truncateKilometers(distance).toString()
            // Building the BigDecimal from the string keeps the short decimal form, so FLOOR cuts
            // at the written digits; a returned 12.38 becomes 12.3.
            val decimal = BigDecimal(truncatedDistance)
            val distanceKm = decimal.setScale(1, RoundingMode.FLOOR).toDouble()
            binding.includedContent.distanceValueText.setText(String.format("%.1f", distanceKm))
            binding.includedContent.distanceUnitText.setText("km")
        }
    }
}
