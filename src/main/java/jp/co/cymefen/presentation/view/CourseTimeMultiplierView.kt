/*
 * Inflates a layout showing a course time multiplier value and an info icon. Tapping the icon
 * opens a PopupTextWindow anchored to it with the multiplier explanation string, and callers
 * supply the displayed value as text.
 */
package jp.co.cymefen.presentation.view

import R5.CourseTimeMultiplierBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import jp.co.cymefen.R

class CourseTimeMultiplierView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: CourseTimeMultiplierBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_course_time_multiplier, this, true)
        binding.informationImageView.setOnClickListener { showInformationPopupWindow() }
    }

    private fun showInformationPopupWindow() {
        PopupTextWindow.show(
            context,
            binding.informationImageView,
            context.getString(R.string.course_time_multiplier_info)
        )
    }

    fun setCourseTimeMultiplierText(text: String) {
        // Shown exactly as given; no number formatting happens here.
        binding.courseTimeMultiplierTextView.text = text
    }
}
