/*
 * Fills a day's course summary row with work time, total and break durations, distance, and up and
 * down values. It also changes the bottom padding when the row is last. Default paddings are read
 * once from the inflated layout at construction, so any render can restore them after the holder
 * was last used as the final row.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.ViewGroup
import databinding.ListItemDayCourseSummaryBinding
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.util.DurationViewBinder
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import model.DayCourseSummary
import res.R

class DayCourseSummaryViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemDayCourseSummaryBinding>(parent, R.layout.list_item_day_course_summary, ListItemDayCourseSummaryBinding::bind) {

    /**
     * Captured before any render changes the padding; rows that are not last return to these
     * values.
     */
    private val defaultButtonRowBottomPadding = binding.buttonRowLayout.paddingBottom
    private val defaultDetailNoteBottomPadding = binding.detailNoteText.paddingBottom

    @SuppressLint("SetTextI18n")
    fun render(workTime: Int, offTime: Int, totalStayingTime: Int, distanceUpDown: DayCourseSummary, isLast: Boolean) {
        // Work time is shown as a plain number with no formatting.
        binding.detailNoteText.text = workTime.toString()
        // Padding changes only for the last item: 8dp below the button row and none below the
        // detail note. Other items get their original bottom padding back.
        binding.buttonRowLayout.setPadding(
            binding.buttonRowLayout.paddingLeft, binding.buttonRowLayout.paddingTop, binding.buttonRowLayout.paddingRight,
            if (isLast) DensityUtils.dpToPx(8) else defaultButtonRowBottomPadding
        )
        binding.detailNoteText.setPadding(
            binding.detailNoteText.paddingLeft, binding.detailNoteText.paddingTop, binding.detailNoteText.paddingRight,
            if (isLast) 0 else defaultDetailNoteBottomPadding
        )
        // The total is staying time plus off time, e.g. 60 and 30 give 90 in the same unit. The
        // break-time fields below get staying time alone.
        val totalTime = (totalStayingTime + offTime).toLong()
        DurationViewBinder.bindDuration(
            totalTime,
            binding.totalHourUnitTextView,
            binding.totalHourTextView,
            binding.totalMinuteUnitTextView,
            binding.totalMinuteTextView
        )
        // Below 1000 the distance is shown in whole meters, truncated by toInt, so 999.7 shows 999
        // m. From 1000 it goes through truncateKilometers and is printed in km with one decimal,
        // using the default locale's decimal sign.
        if (distanceUpDown.distance < 1000) {
            binding.rowTextOne.text = distanceUpDown.distance.toInt().toString()
            binding.rowTextTwo.text = "m"
        } else {
            val totalDistanceDisplayText =
                DisplayFormatter.truncateKilometers(distanceUpDown.distance)
            binding.rowTextOne.text = String.format("%.1f", totalDistanceDisplayText)
            binding.rowTextTwo.text = "km"
        }
        DurationViewBinder.bindDuration(
            totalStayingTime.toLong(),
            binding.breakTimeHourUnitTextView,
            binding.breakTimeHourTextView,
            binding.breakTimeMinuteUnitTextView,
            binding.breakTimeMinuteTextView
        )

        // Up and down distances are cut to whole numbers by toInt, not rounded.
        binding.detailTitleText.text = distanceUpDown.upDistance.toInt().toString()
        binding.summaryTitleText.text = distanceUpDown.downDistance.toInt().toString()
    }
}
