/*
 * Compound view that inflates and attaches its own data-bound layout, then shows a plan's time and
 * route summary. render shows the section only when the plan has checkpoints. The summary is
 * computed from routings when any are given, otherwise from the plan's stored totals. hide
 * collapses the section.
 */
package jp.co.cymefen.presentation.view

import W5.t_2
import W5.y_2
import R5.Je
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.Routing
import jp.co.cymefen.domain.usecase.V_2
import n6.u_2

class PlanSummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val binding: Je = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.v8, this, true)

    fun hide() {
        binding.D.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    fun render(plan: Plan, routings: List<Routing>? = null) {
        val checkpoints: ArrayList<Checkpoint>? = plan.checkpoints
        // A null or empty checkpoint list hides the section, including on a later render call.
        if (checkpoints != null && checkpoints.isNotEmpty()) {
            binding.D.visibility = View.VISIBLE
            binding.B.F.text = t_2.a.g(plan.totalTime)

            // distance, cumulative up, cumulative down
            val summary = if (!routings.isNullOrEmpty()) {
                V_2.i.a(checkpoints, routings)
            } else {
                u_2(
                    plan.distance.toFloat(),
                    plan.cumulativeUp.toFloat(),
                    plan.cumulativeDown.toFloat(),
                )
            }
            // Below 1000 the value is truncated and shown with "m", so 999.9 shows "999".
            // Otherwise the y_2.e result shows with one decimal and "km". Formatting uses the
            // default locale, so the separator may be a comma.
            if (summary.d() < 1000f) {
                binding.B.B.text = summary.d().toInt().toString()
                binding.B.C.text = "m"
            } else {
                val distance = y_2.e(summary.d().toDouble())
                binding.B.B.text = String.format("%.1f", distance)
                binding.B.C.text = "km"
            }
            // toInt truncates, so 12.7 is shown as "12".
            binding.B.G.text = summary.e().toInt().toString()
            binding.B.D.text = summary.f().toInt().toString()
        } else {
            binding.D.visibility = View.GONE
        }
    }
}
