/*
 * Binds one day's activity summary into a list row: the day number, total and rest durations,
 * distance, and cumulative climb and descent. render reads every value from the row's
 * ActivityDailySection. A null total, rest, distance, climb or descent inside that section is
 * shown as zero. The two durations go to DurationTextFormatter together with their hour and minute
 * views. Distance is shown in metres below 1000 and in kilometres from 1000 up.
 */
package jp.co.cymefen.presentation.viewholder

import R5.ItemCourseTimeActivitySummaryBinding
import W5.DurationTextFormatter
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.updateLayoutParams
import d6.DimenUtils
import java.math.BigDecimal
import java.math.RoundingMode
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.ActivityDailySection
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.ActivityCourseTime
import kotlin.math.floor

class CourseTimeActivitySummaryViewHolder(val parent: ViewGroup) : BindingHolder<ItemCourseTimeActivitySummaryBinding>(parent, R.layout.item_course_time_activity_summary) {
    fun render(courseTime: ActivityCourseTime) {
        // With no daily section nothing is rebound, so the views keep the values of whichever row
        // this holder rendered last.
        val dailySection: ActivityDailySection = courseTime.activityDailySection ?: return

        binding.dayNumberTextView.text = dailySection.dayNumber.toString()
        var topPadding = 0
        // Every day after the first gets a DimenUtils.dp(32) gap above it, and day 1 gets 0. The
        // margin is written on every bind so a recycled holder never carries over another day's
        // gap.
        if (dailySection.dayNumber != 1) {
            topPadding = DimenUtils.dp(32)
        }
        binding.dayContainer.updateLayoutParams<MarginLayoutParams> {
            setMargins(0, topPadding, 0, 0)
        }

        // The value is widened to Long seconds, and a null total counts as zero.
        val totalSeconds = (dailySection.totalTime ?: 0).toLong()
        DurationTextFormatter.setDuration(
            totalSeconds,
            binding.totalHourUnitTextView,
            binding.totalHourTextView,
            binding.totalMinuteUnitTextView,
            binding.totalMinuteTextView,
        )

        val restTimeSeconds = (dailySection.restTime ?: 0).toLong()
        DurationTextFormatter.setDuration(
            restTimeSeconds,
            binding.restHourUnitTextView,
            binding.restHourTextView,
            binding.restMinuteUnitTextView,
            binding.restMinuteTextView
        )

        val distance: Double = dailySection.distance ?: (0.0)
        if (distance < 1000) {
            binding.distanceTextView.text = distance.toInt().toString()
            binding.distanceUnitTextView.text = "m"
        } else {
            // Example: 1987.0 becomes 1.987. The BigDecimal built from its string form is floored
            // to one place, giving 1.9, so the value is cut and never rounded up to 2.0.
            val distanceKm: Double = distance / 1000
            val distanceKmShort: Double =
                BigDecimal(distanceKm.toString()).setScale(1, RoundingMode.FLOOR).toDouble()
            binding.distanceTextView.text = String.format("%.1f", distanceKmShort)
            binding.distanceUnitTextView.text = "km"
        }

        // floor and then toInt drop the fraction, so 12.7 shows as 12 and a null value shows as 0.
        val cumulativeUp: String = floor(dailySection.cumulativeUp ?: 0.0).toInt().toString()
        val cumulativeDown = floor(dailySection.cumulativeDown ?: 0.0).toInt().toString()
        binding.cumulativeUpTextView.text = cumulativeUp
        binding.cumulativeDownTextView.text = cumulativeDown
    }
}
