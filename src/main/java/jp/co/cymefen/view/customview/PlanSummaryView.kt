/*
 * Shows a one-row summary of a plan's course: estimated duration, total distance, and cumulative
 * climb and descent. The row is a single inflated item inside this LinearLayout. render fills the
 * values from the plan's checkpoints and optional routings, and the row hides itself when there is
 * nothing to summarise.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.res.ResourceIdsPrimary
import coursetime.CourseTimeCalculator
import databinding.ListItemCourseSummaryBinding
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.Routing
import jp.co.cymefen.domain.module.PlanPostEditor
import jp.co.cymefen.domain.usecase.PlanCourseTimeBuilder
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayFormatter

class PlanSummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching and then added as the only child, so binding.root is the row that
     * hide and render toggle.
     */
    private val binding: ListItemCourseSummaryBinding = ListItemCourseSummaryBinding.bind(
        LayoutInflater.from(context).inflate(ResourceIdsPrimary.courseSummaryItem, this, false).also { addView(it) }
    )

    fun hide() {
        binding.root.visibility = View.GONE
    }

    fun render(editor: PlanPostEditor, routings: List<Routing>? = null) = render(editor.plan, routings)

    @SuppressLint("SetTextI18n")
    fun render(plan: Plan, routings: List<Routing>? = null) {
        val checkpoints: ArrayList<Checkpoint>? = plan.checkpoints
        // With null or empty checkpoints the whole row is gone rather than showing zeros.
        if (checkpoints != null && checkpoints.isNotEmpty()) {
            binding.root.visibility = View.VISIBLE
            val content = binding.includedContent
            // Course time comes from the checkpoints scaled by the plan's multiplier, converted to
            // Long seconds for formatting.
            content.durationText.text = DateTextFormatter.formatDuration(
                CourseTimeCalculator.calculateCourseTimeSeconds(checkpoints, plan.courseTimeMultiplier).toLong()
            )

            // distance, cumulative up, cumulative down
            val (distance, up, down) = PlanCourseTimeBuilder.sumStats(checkpoints, routings ?: emptyList())
            // Below 1000 the value shows in whole metres, truncated, so 999.9 shows as 999 m. From
            // 1000 on it shows in kilometres with one decimal.
            if (distance < 1000f) {
                content.distanceValueText.text = distance.toInt().toString()
                content.distanceUnitText.text = "m"
            } else {
                content.distanceValueText.text = String.format("%.1f", DisplayFormatter.truncateKilometers(distance.toDouble()))
                content.distanceUnitText.text = "km"
            }
            // Climb and descent are truncated to whole numbers.
            content.firstValueText.text = up.toInt().toString()
            content.secondValueText.text = down.toInt().toString()
        } else {
            binding.root.visibility = View.GONE
        }
    }
}
