/*
 * Fills one per-day summary row from an ActivityCourseTime's daily section: day number, total and
 * rest durations, distance, and cumulative up and down values. Missing numeric fields count as
 * zero. The first day's button row gets no top gap, while later days are pushed down by 32 dp.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import databinding.ListItemDayCourseSummaryBinding
import java.math.BigDecimal
import java.math.RoundingMode
import jp.co.cymefen.util.DurationViewBinder
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.model.ActivityCourseTime
import jp.co.cymefen.util.DensityUtils
import kotlin.math.floor

class CourseTimeActivitySummaryViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemDayCourseSummaryBinding>(parent, ResourceIdsPrimary.dayCourseSummaryItem, ListItemDayCourseSummaryBinding::bind) {

    fun render(courseTime: ActivityCourseTime) {

        // Without a daily section nothing is written, so the row keeps whatever it showed before.
        val activityDailySection = courseTime.activityDailySection ?: return

        // 日付
        binding.detailNoteText.setText("${activityDailySection.dayNumber}")

        val top = if (activityDailySection.dayNumber == 1) {
            0
        } else {
            DensityUtils.dpToPx(32)
        }
        // Assigning the layout params back to the view is what applies the new margin.
        val layoutParams = binding.buttonRowLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, top, 0, 0)
        binding.buttonRowLayout.layoutParams = layoutParams

        // 活動時間
        val totalTime = activityDailySection.totalTime ?: 0
        DurationViewBinder.bindDuration(
            totalTime.toLong(),
            binding.totalHourUnitTextView,
            binding.totalHourTextView,
            binding.totalMinuteUnitTextView,
            binding.totalMinuteTextView
        )

        // 休憩時間
        val restTime = activityDailySection.restTime ?: 0
        DurationViewBinder.bindDuration(
            restTime.toLong(),
            binding.breakTimeHourUnitTextView,
            binding.breakTimeHourTextView,
            binding.breakTimeMinuteUnitTextView,
            binding.breakTimeMinuteTextView
        )

        // 距離
        val distance = activityDailySection.distance ?: 0.0
        if (distance < 1000) {
            binding.rowTextOne.setText(distance.toInt().toString())
            binding.rowTextTwo.setText("m")
        } else {
            // Metres are divided by 1000 and floored to one decimal through a string-built
            // BigDecimal: 1567.0 becomes 1.567, then 1.5, shown as "1.5" km.
            val distanceKm = BigDecimal((distance / 1000).toString()).setScale(1, RoundingMode.FLOOR).toDouble()
            binding.rowTextOne.setText(String.format("%.1f", distanceKm))
            binding.rowTextTwo.setText("km")
        }

        val ssTotalUp = activityDailySection.cumulativeUp ?: 0.0
        val ssTotalDown = activityDailySection.cumulativeDown ?: 0.0

        // 上り下り
        binding.detailTitleText.setText("${floor(ssTotalUp).toInt()}")
        binding.summaryTitleText.setText("${floor(ssTotalDown).toInt()}")
    }
}
