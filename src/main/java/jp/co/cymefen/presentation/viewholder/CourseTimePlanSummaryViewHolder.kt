/*
 * Binds the summary row of a planned day: the day label, total time, break time, distance, and
 * climb and descent totals. Times come from the PlanCourseTime, while distance and elevation come
 * from the separate triple. The caller must therefore compute the triple for the same day. Total
 * time is active seconds plus rest seconds, and distance switches from metres to kilometres at
 * 1000.
 */
package jp.co.cymefen.presentation.viewholder

import R5.ItemCourseTimePlanSummaryBinding
import W5.DistanceUtils
import W5.DurationTextFormatter
import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.updatePadding
import d6.DimenUtils
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.PlanCourseTime

class CourseTimePlanSummaryViewHolder(val parent: ViewGroup) : BindingHolder<ItemCourseTimePlanSummaryBinding>(parent, R.layout.item_course_time_plan_summary) {
    // distanceUpDown holds (distance, cumulative up, cumulative down)
    @SuppressLint("SetTextI18n")
    fun render(courseTime: PlanCourseTime, distanceUpDown: Triple<Float, Float, Float>, isFirstCourseTime: Boolean) {
        binding.dayTextView.text = "${courseTime.day}"

        // Only the first row's paddings change here: DimenUtils.dp(8) below the day container and
        // none below the day text.
        if (isFirstCourseTime) {
            val bottomPadding: Int = DimenUtils.dp(8)
            binding.dayContainer.updatePadding(bottom = bottomPadding)
            binding.dayTextView.updatePadding(bottom = 0)
        }

        // Example: 7200 s active plus 1800 s rest gives 9000 s for the total, while the break row
        // shows the 1800 s alone.
        val totalSeconds: Long = courseTime.activeTime + courseTime.restTime
        DurationTextFormatter.setDuration(
            totalSeconds,
            binding.totalHourUnitTextView,
            binding.totalHourTextView,
            binding.totalMinuteUnitTextView,
            binding.totalMinuteTextView,
        )

        val breakTimeSeconds = courseTime.restTime
        DurationTextFormatter.setDuration(
            breakTimeSeconds,
            binding.breakTimeHourUnitTextView,
            binding.breakTimeHourTextView,
            binding.breakTimeMinuteUnitTextView,
            binding.breakTimeMinuteTextView,
        )

        // Below 1000 the metres are truncated, so 999.9 shows as 999. From 1000 up the value goes
        // through DistanceUtils.toKilometers, and %.1f rounds the result to one decimal place.
        if (distanceUpDown.first.toFloat() < 1000) {
            binding.distanceTextView.text = distanceUpDown.first.toFloat().toInt().toString()
            binding.distanceUnitTextView.text = "m"
        } else {
            val distance = DistanceUtils.toKilometers(distanceUpDown.first.toFloat())
            binding.distanceTextView.text = String.format("%.1f", distance)
            binding.distanceUnitTextView.text = "km"
        }

        // Climb and descent are truncated to whole numbers, so 45.8 shows as 45.
        binding.upTextView.text = distanceUpDown.second.toFloat().toInt().toString()
        binding.downTextView.text = distanceUpDown.third.toFloat().toInt().toString()
    }
}
