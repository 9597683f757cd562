/*
 * Fills a day header in a model course checkpoint list with the day number, the total duration,
 * the distance and the peak and stop-over counts. Duration formatting is handed to
 * DurationViewBinder. Distance switches from whole metres to kilometres with one decimal,
 * truncated rather than rounded.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemModelCourseCheckpointHeaderBinding
import jp.co.cymefen.util.DurationViewBinder
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import java.math.BigDecimal
import java.math.RoundingMode
import res.LayoutIds

class ModelCourseCheckpointDayHeaderViewHolder(
    parent: ViewGroup,
) : ViewBindingHolder<ListItemModelCourseCheckpointHeaderBinding>(
    parent,
    LayoutIds.list_item_model_course_checkpoint_header,
    ListItemModelCourseCheckpointHeaderBinding::bind
) {

    /**
     * The unit strings are set directly rather than from resources.
     */
    @SuppressLint("SetTextI18n")
    fun render(
        day: Int,
        duration: Long,
        totalPeakCount: Int,
        totalStopOverCount: Int,
        totalMileage: Int,
    ) {
        // day
        binding.statText3.text = day.toString()

        // duration
        DurationViewBinder.bindDuration(
            duration,
            binding.totalHourUnitTextView,
            binding.totalHourTextView,
            binding.totalMinuteUnitTextView,
            binding.totalMinuteTextView,
        )

        // distance
        if (totalMileage < 1000) {
            // Values below 1000 stay in whole metres, for example 850 gives "850" and "m".
            binding.statText4.text = totalMileage.toString()
            binding.statText5.text = "m"
        } else {
            // Going through the double's decimal string lets FLOOR act on the shown digits: 1599
            // gives 1.599, then 1.5, displayed as "1.5" km; 2000 gives "2.0".
            val distance = BigDecimal((totalMileage / 1_000.0).toString())
                .setScale(1, RoundingMode.FLOOR)
                .toDouble()

            // Formatting uses the device's default locale for the decimal separator.
            binding.statText4.text = String.format("%.1f", distance)
            binding.statText5.text = "km"
        }

        // totalPeakCount
        binding.statText2.text = totalPeakCount.toString()

        // totalStopOverCount
        binding.statText1.text = totalStopOverCount.toString()
    }
}
