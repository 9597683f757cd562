/*
 * Renders one course point row, from either a recorded activity or a plan, and picks its icon from
 * the numeric type. The activity render makes the row clickable only for types 3 and 5 that carry
 * a landmark, shows a chevron in that case, and formats the entry time against the given start
 * time. The plan render chooses icons with a goal override and shows the delete and menu buttons
 * only while editing is allowed. It also gives the last row a bottom margin and prefers arrival
 * time over pass time.
 */
package jp.co.cymefen.presentation.viewholder

import R5.ItemCourseTimeBinding
import W5.TimeFormatter
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import d6.DimenUtils
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.ActivityCourseTime
import jp.co.cymefen.presentation.model.PlanCourseTime

class CourseTimeViewHolder(val parent: ViewGroup) : BindingHolder<ItemCourseTimeBinding>(parent, R.layout.item_course_time) {
    @SuppressLint("SetTextI18n")
    fun render(courseTime: ActivityCourseTime, startTime: Float?, onClickLandmarkDetail: ((Landmark) -> Unit)?) {
        val landmark: Landmark? = courseTime.landmark?.landmark
        // Only landmark (3) and hut (5) rows open the landmark detail
        val isLandmarkDetail: Boolean = landmark != null && (courseTime.type == 3 || courseTime.type == 5)
        // The listener is set or cleared on every bind because holders are recycled. The callback
        // is optional, so a tap with no callback does nothing.
        if (isLandmarkDetail) {
            binding.container.setOnClickListener {
                if (landmark != null) {
                    onClickLandmarkDetail?.invoke(landmark)
                }
            }
        } else {
            binding.container.setOnClickListener(null)
        }
        // isClickable is set explicitly because clearing the listener does not make an Android
        // view unclickable again.
        binding.container.isClickable = isLandmarkDetail
        binding.chevronNextButton.visibility = if (isLandmarkDetail) View.VISIBLE else View.GONE

        // The four branches differ only in the icon, and a missing enteredAt is passed as 0. Types
        // other than 2, 3, 5 and 6 match no branch, so the icon, time and name stay as they were.
        when (courseTime.type) {
            2 -> {
                binding.iconImageView.setImageResource(R.drawable.ic_course_start)
                binding.timeTextView.text = TimeFormatter.formatElapsedTime(courseTime.enteredAt ?: 0L, startTime)
                binding.nameTextView.text = courseTime.landmark?.landmark?.name ?: ""
            }
            6 -> {
                binding.iconImageView.setImageResource(R.drawable.ic_course_goal)
                binding.timeTextView.text = TimeFormatter.formatElapsedTime(courseTime.enteredAt ?: 0L, startTime)
                binding.nameTextView.text = courseTime.landmark?.landmark?.name ?: ""
            }
            3 -> {
                binding.iconImageView.setImageResource(R.drawable.ic_course_landmark)
                binding.timeTextView.text = TimeFormatter.formatElapsedTime(courseTime.enteredAt ?: 0L, startTime)
                binding.nameTextView.text = courseTime.landmark?.landmark?.name ?: ""
            }
            5 -> {
                binding.iconImageView.setImageResource(R.drawable.ic_course_tent)
                binding.timeTextView.text = TimeFormatter.formatElapsedTime(courseTime.enteredAt ?: 0L, startTime)
                binding.nameTextView.text = courseTime.landmark?.landmark?.name ?: ""
            }
        }
    }

    fun render(courseTime: PlanCourseTime, isLast: Boolean, allowEditing: Boolean, onDeleteClick: (PlanCourseTime) -> Unit, onMenuClick: (PlanCourseTime) -> Unit) {
        // For type 6 the tent override wins over editing. With overrideGoalIconToTent false and
        // allowEditing true the icon is ic_course_goal_edit, and with both false it is
        // ic_course_goal. Any type other than 2, 5 or 6 uses the landmark icon.
        val imageId = when (courseTime.type) {
            2 -> R.drawable.ic_course_start
            5 -> R.drawable.ic_course_tent
            6 -> if (courseTime.overrideGoalIconToTent) {
                R.drawable.ic_course_tent
            } else if (allowEditing) {
                R.drawable.ic_course_goal_edit
            } else R.drawable.ic_course_goal

            else -> R.drawable.ic_course_landmark
        }

        binding.iconImageView.setImageResource(imageId)
        binding.nameTextView.text = courseTime.landmark?.name ?: ""

        // A button shows only when editing is allowed and the row has that button. Its listener is
        // attached even while the button is hidden.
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

        // The margin is rewritten on every bind, so a recycled last row loses its
        // DimenUtils.dp(32) once it is reused for any other position.
        val bottomMargin: Int = if (isLast) DimenUtils.dp(32) else 0
        binding.container.updateLayoutParams<MarginLayoutParams> {
            setMargins(0, 0, 0, bottomMargin)
        }

        when {
            courseTime.arrivalTime != 0 -> {
                binding.timeTextView.text =
                    TimeFormatter.formatElapsedTime(courseTime.arrivalTime.toLong(), 0f)
            }
            courseTime.passAt != 0L -> {
                binding.timeTextView.text = TimeFormatter.formatPassAt(courseTime.passAt)
            }
            else -> binding.timeTextView.text = ""
        }
        binding.timeTextView.setTextColor(ContextCompat.getColor(parent.context, R.color.text_secondary))
    }
}
