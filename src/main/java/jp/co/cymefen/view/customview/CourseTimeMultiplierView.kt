/*
 * Compound layout that shows a course time multiplier text beside an information icon; tapping the
 * icon opens a popup anchored to it with a fixed explanation, and callers set only the shown text.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import resources.R
import databinding.CourseTimeMultiplierViewBinding

class CourseTimeMultiplierView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {
    private val binding: CourseTimeMultiplierViewBinding

    init {
        // Attaching inflates the layout into this LinearLayout, and the binding must exist before
        // the click listener below is set.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.course_time_multiplier_view, this, true)
        binding.informationImageView.setOnClickListener { showInformationPopupWindow() }
    }

    private fun showInformationPopupWindow() {
        PopupTextWindow.show(context, binding.informationImageView, context.getString(R.string.course_time_multiplier_information))
    }

    fun setCourseTimeMultiplierText(text: String) {
        binding.courseTimeText.text = text
    }
}
