/*
 * Shows a duration as separate hour and minute text pairs, hiding each pair whose value is zero,
 * or showing only a "0" minute pair for very short values.
 */
package jp.co.cymefen.util

import android.view.View
import android.widget.TextView
import kotlin.math.floor

/** Formats a duration given in seconds into separate hour and minute [TextView]s. */
object DurationViewBinder {

    fun bindDuration(minutes: Long, hourUnitTextView: TextView, hourTextView: TextView, minuteUnitTextView: TextView, minuteTextView: TextView) {
        // Anything under one minute shows an explicit "0" minutes, so both pairs are never
        // hidden together.
        if (minutes in 0L until 60L) {
            hourUnitTextView.visibility = View.GONE
            hourTextView.visibility = View.GONE
            minuteUnitTextView.visibility = View.VISIBLE
            minuteTextView.visibility = View.VISIBLE
            minuteTextView.text = "0"
            return
        }

        // The value is handled as seconds: 3720 gives 62 whole minutes, which shows as 1 hour and
        // 2 minutes. Leftover seconds are dropped.
        val totalTimeOfHours = floor(minutes.toFloat() / 60.0f).toInt()
        val hours = floor(totalTimeOfHours.toFloat() / 60.0f).toInt()
        val mins = totalTimeOfHours % 60

        if (hours == 0) {
            hourUnitTextView.visibility = View.GONE
            hourTextView.visibility = View.GONE
        } else {
            hourUnitTextView.visibility = View.VISIBLE
            hourTextView.visibility = View.VISIBLE
            hourTextView.text = hours.toString()
        }

        // An exact hour count such as 7200 hides the minute pair and leaves only the hours
        // visible.
        if (mins == 0) {
            minuteUnitTextView.visibility = View.GONE
            minuteTextView.visibility = View.GONE
        } else {
            minuteUnitTextView.visibility = View.VISIBLE
            minuteTextView.visibility = View.VISIBLE
            minuteTextView.text = mins.toString()
        }
    }
}
