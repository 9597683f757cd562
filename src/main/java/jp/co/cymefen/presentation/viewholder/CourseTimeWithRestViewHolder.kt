/*
 * Renders a row for a stop with a rest, showing arrival and departure times, the landmark name and
 * a rest-line icon, for either a recorded activity or a plan. The activity render formats the
 * entered and left times against the start time and makes the whole row open the landmark detail.
 * The plan render wraps arrival or pass seconds at 24 hours to get a time of day. It wires the
 * delete and menu buttons with the same visibility rule as the plain course row.
 */
package jp.co.cymefen.presentation.viewholder

import R5.ItemCourseTimeWithRestBinding
import W5.TimeFormatter
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.ActivityCourseTime
import jp.co.cymefen.presentation.model.PlanCourseTime

class CourseTimeWithRestViewHolder(val parent: ViewGroup) : BindingHolder<ItemCourseTimeWithRestBinding>(parent,
    R.layout.item_course_time_with_rest) {
    @SuppressLint("SetTextI18n")
    fun render(courseTime: ActivityCourseTime, startTime: Float?, onClickDetail: ((Landmark) -> Unit)?) {
        // The tap is ignored when the row has no landmark or no callback is given, yet the chevron
        // is always made visible.
        binding.container.setOnClickListener {
            courseTime.landmark?.landmark?.let { landmark ->
                onClickDetail?.invoke(landmark)
            }
        }

        // A missing enteredAt or leftAt is passed to the formatter as 0.
        binding.enteredTimeTextView.text = TimeFormatter.formatElapsedTime(courseTime.enteredAt ?: 0L, startTime)
        // The departure time is passed whole, as the arrival time above, with the activity's
        // time zone
        binding.leftTimeTextView.text = TimeFormatter.formatElapsedTime(courseTime.leftAt ?: 0L, startTime)
        binding.landmarkTextView.text = courseTime.landmark?.landmark?.name ?: ""

        // The flag alone chooses between the two rest-line drawables, and the icon is reset on
        // every bind.
        val imageId = if (courseTime.removeLandmarkWithRestTopLine) {
            R.drawable.ic_course_rest_top_line
        } else {
            R.drawable.ic_course_rest_line
        }

        binding.iconImageView.setImageResource(imageId)
        binding.chevronRightButton.visibility = View.VISIBLE
    }

    fun render(courseTime: PlanCourseTime, allowEditing: Boolean, onDeleteClick: (PlanCourseTime) -> Unit, onMenuClick: (PlanCourseTime) -> Unit) {
        // text_secondary is resolved on every bind and applied to both time views below.
        var textColor: Int = ContextCompat.getColor(parent.context, R.color.text_secondary)
        // When arrivalTime and passAt are both zero, both time texts are cleared.
        if (courseTime.arrivalTime != 0) {
            // Times are seconds folded into one day by % 86400, so an arrivalTime of 90000 gives
            // 3600, one hour past midnight. The departure text uses leftAt, not arrival plus rest.
            binding.enteredTimeTextView.text = TimeFormatter.formatClockTime(courseTime.arrivalTime % TimeUnit.HOURS.toSeconds(24))
            binding.leftTimeTextView.text = TimeFormatter.formatClockTime(courseTime.leftAt % TimeUnit.HOURS.toSeconds(24))
        } else if (courseTime.passAt != 0L) {
            binding.enteredTimeTextView.text = TimeFormatter.formatPassAt(courseTime.passAt % TimeUnit.HOURS.toSeconds(24))
            // Without arrival data the departure is derived as passAt plus restTime: 36000 + 1800
            // = 37800, which is then wrapped the same way.
            binding.leftTimeTextView.text = TimeFormatter.formatPassAt((courseTime.passAt + courseTime.restTime) % TimeUnit.HOURS.toSeconds(24))
        } else {
            binding.enteredTimeTextView.text = ""
            binding.leftTimeTextView.text = ""
        }

        // The last row uses ic_course_rest_last, and every other row uses the plain rest line.
        val imageId = if (courseTime.isLast) R.drawable.ic_course_rest_last else R.drawable.ic_course_rest_line
        binding.iconImageView.setImageResource(imageId)
        binding.enteredTimeTextView.setTextColor(textColor)
        binding.leftTimeTextView.setTextColor(textColor)
        binding.landmarkTextView.text = courseTime.landmark?.name ?: ""

        // A button is visible only while editing is allowed and the row has that button. The
        // listeners below are attached either way.
        binding.deleteButton.visibility =
            if (allowEditing && courseTime.hasDeleteButton) View.VISIBLE else View.GONE
        binding.deleteButton.setOnClickListener {
            onDeleteClick(courseTime)
        }

        binding.menuButton.visibility =
            if (allowEditing && courseTime.hasMenuButton) View.VISIBLE else View.GONE
        binding.menuButton.setOnClickListener {
            onMenuClick(courseTime)
        }
    }
}
