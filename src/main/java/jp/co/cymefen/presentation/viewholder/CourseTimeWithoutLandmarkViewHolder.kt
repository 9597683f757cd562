/*
 * Fills a recycled row for a plan course time that has no landmark. It sets two fixed images and
 * an optional arrival-time text in a fixed color, and passes clicks to the caller's action.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.CourseTimeWithoutLandmarkBinding
import W5.TimeFormats
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.PlanCourseTime

class CourseTimeWithoutLandmarkViewHolder(val parent: ViewGroup) :
  BindingHolder<CourseTimeWithoutLandmarkBinding>(parent, R.layout.i3) {
  fun render(courseTime: PlanCourseTime, onClick: () -> Unit) {
    binding.G.setImageResource(R.drawable.B0)
    binding.F.setImageResource(R.drawable.x0)
    // When the arrival time is zero the text is cleared rather than left alone, so a recycled row
    // never keeps a previous entry's time.
    if (courseTime.arrivalTime != 0) {
      binding.E.text = TimeFormats.formatDuration(courseTime.arrivalTime, 0f)
    } else {
      binding.E.text = ""
    }
    val textColor = ContextCompat.getColor(parent.context, R.color.l0)
    binding.E.setTextColor(textColor)
    binding.B.setOnClickListener {
      onClick()
    }
  }
}
