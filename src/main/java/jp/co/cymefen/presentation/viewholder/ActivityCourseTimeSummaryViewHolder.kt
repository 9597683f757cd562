/*
 * Renders one day's summary row. The row holds active, rest and total durations, each split into
 * hours and minutes by the shared helper renderHHmm. render sets the day number and spacing first,
 * then calls renderHHmm three times, once per duration. The total is the sum of the other two.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemActivityCourseTimeSummaryBinding
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.presentation.adapter.BindingHolder
import jp.co.cymefen.presentation.model.ActivityCourseTime
import kotlin.math.floor

class ActivityCourseTimeSummaryViewHolder(val parent: ViewGroup) : BindingHolder<ListItemActivityCourseTimeSummaryBinding>(parent.context, parent, R.layout.list_item_activity_course_time_summary) {

    /**
     * Takes the duration in seconds and fills four views, always setting each view's visibility so
     * a recycled row keeps no stale state. The second and fourth views receive the numeric text.
     */
    private fun renderHHmm(
        seconds: Long,
        hTextView: TextView,
        hLabelTextView: TextView,
        mTextView: TextView,
        mLabelTextView: TextView
    ) {
        // An exact zero hides the hour pair and shows "0" in the minute text, so an empty duration
        // still reads as zero minutes.
        if (seconds == 0L) {
            hTextView.visibility = View.GONE
            hLabelTextView.visibility = View.GONE
            mTextView.visibility = View.VISIBLE
            mLabelTextView.visibility = View.VISIBLE
            mLabelTextView.text = "0"
        } else {
            // For example, 5400 seconds gives m = 90, h = 1 and minute = 30. A nonzero value under
            // 60 seconds gives h = 0 and minute = 0, so both pairs end up hidden.
            val m = floor((seconds / 60.0f).toDouble()).toInt()
            val h = floor((m / 60.0f).toDouble()).toInt()
            val minute = m % 60

            if (h == 0) {
                hTextView.visibility = View.GONE
                hLabelTextView.visibility = View.GONE
            } else {
                hTextView.visibility = View.VISIBLE
                hLabelTextView.visibility = View.VISIBLE
                hLabelTextView.text = Integer.toString(h)
            }
            if (minute == 0) {
                mTextView.visibility = View.GONE
                mLabelTextView.visibility = View.GONE
            } else {
                mTextView.visibility = View.VISIBLE
                mLabelTextView.visibility = View.VISIBLE
                mLabelTextView.text = Integer.toString(minute)
            }
        }
    }

    fun render(courseTime: ActivityCourseTime) {
        binding.dayNumberTextView.text = courseTime.day.toString()

        // Day 1 sits flush at the top, and every later day, including a null day, gets a 32dp gap
        // above it. Reassigning the layout params makes the margin change take effect.
        val topMargin = if ((courseTime.day ?: 0) == 1) 0 else DensityUtils.dpToPx(parent.context, 32f)
        binding.rootView.run {
            val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, topMargin, 0, 0)
            setLayoutParams(layoutParams)
        }

        renderHHmm(courseTime.activeTime ?: 0L, binding.activeHourUnitTextView, binding.activeHourTextView, binding.activeMinuteUnitTextView, binding.activeMinuteTextView)
        renderHHmm(courseTime.restTime ?: 0L, binding.restHourUnitTextView, binding.restHourTextView, binding.restMinuteUnitTextView, binding.restMinuteTextView)

        // Null parts count as zero. For example, 3000 + 600 seconds renders as 1 hour 0 minutes,
        // with the minute pair hidden.
        val totalTime = (courseTime.activeTime ?: 0L) + (courseTime.restTime ?: 0L)
        renderHHmm(totalTime, binding.totalHourUnitTextView, binding.totalHourTextView, binding.totalMinuteUnitTextView, binding.totalMinuteTextView)
    }
}
