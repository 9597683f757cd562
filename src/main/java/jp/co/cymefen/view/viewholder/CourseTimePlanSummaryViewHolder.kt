/*
 * Binds one plan summary row. It shows the row number, the total time (moving plus break), the
 * break time, the distance, and the climb and descent values taken from the triple.
 */
package jp.co.cymefen.view.viewholder

import res.R
import android.annotation.SuppressLint
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemPlanCourseTimeSummaryBinding
import jp.co.cymefen.util.DistanceFormatter
import jp.co.cymefen.util.DurationViewBinder
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.util.dp

class CourseTimePlanSummaryViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemPlanCourseTimeSummaryBinding>(parent, R.layout.n6, ListItemPlanCourseTimeSummaryBinding::bind) {

    @SuppressLint("SetTextI18n")
    fun render(number: Int, movingTimeSeconds: Int, breakTimeSeconds: Int, distanceUpDown: Triple<Float, Float, Float>, isLibraryMode: Boolean) {
        binding.run {
            indexText.text = number.toString()
            // Library mode sets the container's bottom padding to 8dp and the index text's bottom
            // padding to 0. The other three sides keep their current values.
            if (isLibraryMode) {
                itemContainer.setPadding(itemContainer.paddingLeft, itemContainer.paddingTop, itemContainer.paddingRight, 8.dp)
                indexText.setPadding(indexText.paddingLeft, indexText.paddingTop, indexText.paddingRight, 0)
            }
            // The total is the sum of both inputs. For example, 3000 s moving plus 600 s break
            // passes 3600 s to the first binder.
            DurationViewBinder.bindDuration((movingTimeSeconds + breakTimeSeconds).toLong(), totalHourUnitTextView, totalHourTextView, totalMinuteUnitTextView, totalMinuteTextView)
            DurationViewBinder.bindDuration(breakTimeSeconds.toLong(), breakTimeHourUnitTextView, breakTimeHourTextView, breakTimeMinuteUnitTextView, breakTimeMinuteTextView)
            val dist = distanceUpDown.first
            // Below 1000, the value is shown as whole meters, truncated. At 1000 and above it is
            // converted to kilometers and formatted with one decimal using the device's default
            // locale.
            if (dist < 1000) {
                distanceText.text = dist.toInt().toString()
                distanceUnitText.text = "m"
            } else {
                distanceText.text = String.format("%.1f", DistanceFormatter.toKilometers(distanceUpDown.first.toFloat()))
                distanceUnitText.text = "km"
            }
            // The second and third values of the triple are truncated to integers for the up and
            // down texts.
            upText.text = distanceUpDown.second.toInt().toString()
            downText.text = distanceUpDown.third.toInt().toString()
        }
    }
}
