/*
 * Custom LinearLayout that inflates its data-binding layout into itself and shows up to three
 * optional sections: a course constant, a course time multiplier and an average pace band. Each
 * show…IfNeeded method sets its own section's visibility and makes the whole view VISIBLE when
 * that section has content, but never hides the whole view again. Each then calls
 * showDividerIfNeeded, which reads the current visibility of the sections. Because the divider is
 * recomputed from that shared state after every call, the final divider does not depend on the
 * order of the calls.
 */
package jp.co.cymefen.presentation.view

import R5.CourseInfoBinding
import W5.PaceFormatter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import d6.UiUtils
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.presentation.activity.WebViewActivity

class CourseInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Public so callers can reach the inflated child views directly.
     */
    val binding: CourseInfoBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_course_info, this, true)

        // Opens WebViewActivity on a fixed help page through the view's own context.
        binding.wtmtHelpImageView.setOnClickListener {
            val intent = WebViewActivity.createIntent(context, "https://help.example/hc/ja/articles/900000967903")
            context.startActivity(intent)
        }

        binding.courseTimeMultiplierInfoButton.setOnClickListener {
            PopupTextWindow.show(
                context,
                binding.courseTimeMultiplierInfoButton,
                context.getString(R.string.course_time_multiplier_info)
            )
        }
    }

    /**
     * This overload sets only the constant layout and its text; the difficulty label and
     * description keep whatever an earlier call left in them.
     */
    fun showCourseConstantIfNeeded(text: String?) {
        if (!text.isNullOrEmpty()) {
            visibility = VISIBLE
        }

        binding.courseConstantLayout.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
        binding.courseConstantTextView.text = text
        showDividerIfNeeded()
    }

    /**
     * Example: constant 3 shows "3" with the label from UiUtils.difficultyLabelRes(3). A null
     * constant hides the layout and the label and blanks the text. A null or empty subtitle hides
     * the description.
     */
    fun showCourseConstantIfNeeded(constant: Int?, subtitle: String? = null) {
        if (constant != null) {
            visibility = VISIBLE
        }

        binding.courseConstantLayout.visibility = if (constant == null) GONE else VISIBLE
        binding.courseConstantTextView.text =
            constant?.toString() ?: ""
        binding.difficultyLevelTextView.visibility = if (constant == null) GONE else VISIBLE
        if (constant != null) {
            binding.difficultyLevelTextView.text = context.getString(UiUtils.difficultyLabelRes(constant))
        }
        binding.courseConstantDescriptionTextView.visibility = if (subtitle.isNullOrEmpty()) GONE else VISIBLE
        binding.courseConstantDescriptionTextView.text = subtitle ?: ""
        showDividerIfNeeded()
    }

    fun showCourseTimeMultiplierIfNeeded(plan: Plan) {
        // A null checkpoints list counts as no checkpoints, so the multiplier section only appears
        // for a plan with at least one checkpoint.
        val isCheckpointPlan = plan.checkpoints?.isNotEmpty() ?: false
        showCourseTimeMultiplierIfNeeded(isCheckpointPlan, plan.courseTimeMultiplier)
    }

    fun showCourseTimeMultiplierIfNeeded(isVisible: Boolean, courseTimeMultiplier: Double) {
        if (isVisible) {
            visibility = VISIBLE
        }

        binding.courseTimeMultiplierLayout.visibility = if (isVisible) VISIBLE else GONE
        // Set even while hidden. Double.toString gives "1.0" for 1.0 and "1.2" for 1.2.
        binding.totalCorrectionRatioTextView.text = courseTimeMultiplier.toString()
        showDividerIfNeeded()
    }

    // Returns the bounds of the band (0-10, 10-30, 30-50, ...) that contains the given percent
    private fun getAveragePacePercentTexts(lowPercent: Double): Pair<String, String> {
        // Trace: 25 gives (10, 30), 35 gives (30, 50), and 0, 10 or a negative value gives (0,
        // 10). A value exactly on a bound, such as 30, stays in the lower band because the loop
        // test is strict.
        var nextLowPercent = 0
        var nextHighPercent = 10
        while (nextHighPercent < lowPercent) {
            nextLowPercent = nextHighPercent
            nextHighPercent += 20
        }
        return Pair(nextLowPercent.toString(), nextHighPercent.toString())
    }

    private fun showDividerIfNeeded() {
        // The divider shows only when the course constant is visible and at least one of the
        // multiplier or average pace sections is visible too.
        val isInvisible =
            (binding.courseConstantLayout.visibility != VISIBLE || (binding.courseTimeMultiplierLayout.visibility != VISIBLE && binding.averagePaceLayout.visibility != VISIBLE))
        binding.divider.visibility = if (isInvisible) GONE else VISIBLE
    }

    fun showAveragePaceIfNeeded(
        activity: Activity,
        isMine: Boolean,
        isPremium: Boolean,
        onAveragePaceHelpImageClick: (View) -> Unit,
        onAveragePacePremiumButtonClick: () -> Unit
    ) {
        // The section needs points, no pending regularization, a non-null pace, and either premium
        // or a published pace.
        val shouldShowAveragePace =
            activity.hasPoints && !activity.isWaitingRegularization && (isPremium || activity.averagePacePublished) && activity.averagePace != null
        binding.averagePaceLayout.visibility = if (shouldShowAveragePace) VISIBLE else GONE
        binding.averagePaceTextContainer.visibility = if (isPremium || isMine) VISIBLE else GONE
        binding.averagePaceInfoButton.visibility = if (shouldShowAveragePace && isPremium) VISIBLE else GONE
        binding.averagePacePremiumButton.visibility = if (shouldShowAveragePace && !isPremium && !isMine) VISIBLE else GONE
        // Premium users can see an unpublished pace, marked with the lock image.
        binding.lockImage.visibility = if (isPremium && !activity.averagePacePublished) VISIBLE else GONE
        if (shouldShowAveragePace) {
            visibility = VISIBLE
        }
        showDividerIfNeeded()
        if (isPremium || isMine) {
            val averagePace = activity.averagePace ?: 0.0
            // The pace is turned into a speed by its reciprocal. Example: pace 0.8 gives speed
            // 1.25, then 125 percent, the band (110, 130), and PaceFormatter receives 125. A null
            // or zero pace yields 0 and the band (0, 10).
            val averageSpeed = if (averagePace != 0.0) 1.0 / averagePace else 0.0
            val lowPercent = averageSpeed * 100
            val texts: Pair<String, String> = getAveragePacePercentTexts(lowPercent)
            binding.lowPercentTextView.text = texts.first
            binding.highPercentTextView.text = texts.second
            // toInt truncates, so 124.9 is passed as 124.
            binding.averagePaceTextView.text = PaceFormatter.format(binding.root.context, lowPercent.toInt())
        }
        // Listeners are replaced on every call, so only the latest callbacks run.
        binding.averagePaceInfoButton.setOnClickListener { v -> onAveragePaceHelpImageClick(v) }
        binding.averagePacePremiumButton.setOnClickListener { onAveragePacePremiumButtonClick() }
    }
}
