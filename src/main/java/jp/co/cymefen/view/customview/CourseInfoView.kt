/*
 * Fills one inflated layout with up to three course info sections: a header for a course constant
 * or difficulty level, a body for the course time multiplier, and a footer for average pace. Each
 * show method sets its own section's visibility and makes the whole view visible when that section
 * has content, but never hides the view. Each one then recomputes the divider from the current
 * state of all three sections, so the divider matches whatever the last call left.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import course.DifficultyLevelResources
import app.ui.binding.ActivityItemBinding
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.ChartDataMapper
import jp.co.cymefen.view.activity.WebViewActivity
import app.res.ResourceIds

class CourseInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: ActivityItemBinding

    init {
        binding = ActivityItemBinding.inflate(LayoutInflater.from(context), this, true)
        // The first icon starts WebViewActivity with a fixed help page, and the second shows a
        // popup, anchored to that icon, with the multiplier description.
        binding.imageOne.setOnClickListener {
            context.startActivity(
                WebViewActivity.createIntent(
                    context,
                    "https://help.example/hc/ja/articles/900000967903"
                )
            )
        }
        binding.imageTwo.setOnClickListener {
            PopupTextWindow.show(
                context,
                binding.imageTwo,
                context.getString(ResourceIds.courseTimeMultiplierDescription)
            )
        }
    }

    fun showCourseConstantIfNeeded(textValue: String?) {
        // A null or empty value hides the header row but leaves the view's own visibility as it
        // was.
        val visible = !textValue.isNullOrEmpty()
        if (visible) {
            visibility = View.VISIBLE
        }
        binding.headerLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.valueText.text = textValue
        showDividerIfNeeded()
    }

    fun showCourseConstantIfNeeded(intRes: Int?, text: String? = null) {
        if (intRes != null) {
            visibility = View.VISIBLE
        }
        binding.headerLayout.visibility = if (intRes != null) View.VISIBLE else View.GONE
        // Null gives an empty value text and a hidden second text; otherwise the number is shown
        // and the second text holds the difficulty label looked up from the same number.
        binding.valueText.text = intRes?.toString() ?: ""
        binding.secondText.visibility = if (intRes != null) View.VISIBLE else View.GONE
        intRes?.let {
            binding.secondText.text =
                context.getString(DifficultyLevelResources.getTextResId(it))
        }
        binding.detailText.visibility =
            if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.detailText.text = text ?: ""
        showDividerIfNeeded()
    }

    fun showCourseTimeMultiplierIfNeeded(plan: Plan) {
        // The multiplier row is shown only when the plan has at least one checkpoint, and null
        // checkpoints count as none.
        val visible = !plan.checkpoints.isNullOrEmpty()
        showCourseTimeMultiplierIfNeeded(visible, plan.courseTimeMultiplier)
    }

    fun showCourseTimeMultiplierIfNeeded(visible: Boolean, multiplier: Double) {
        if (visible) {
            visibility = View.VISIBLE
        }
        binding.bodyLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.captionText.text = multiplier.toString()
        showDividerIfNeeded()
    }

    fun showAveragePaceIfNeeded(
        activity: Activity,
        hasAveragePaceSettingWhenSignFirst: Boolean,
        hasPremiumPlan: Boolean,
        onAveragePaceHelpImageClick: (View) -> Unit,
        onAveragePacePremiumButtonClick: () -> Unit
    ) {
        // Pace counts as present only when all four conditions hold; without a premium plan, the
        // pace must also be published.
        val hasAveragePace = activity.hasPoints && !activity.isWaitingRegularization &&
                (hasPremiumPlan || activity.averagePacePublished) &&
                activity.averagePace != null
        binding.footerLayout.visibility = if (hasAveragePace) View.VISIBLE else View.GONE
        binding.rowLayout.visibility =
            if (hasPremiumPlan || hasAveragePaceSettingWhenSignFirst) View.VISIBLE else View.GONE

        binding.iconImage.visibility =
            if (hasAveragePace && hasPremiumPlan) View.VISIBLE else View.GONE
        // The premium button appears only when a pace exists, there is no premium plan and
        // hasAveragePaceSettingWhenSignFirst is false.
        binding.actionButton.visibility =
            if (hasAveragePace && !hasPremiumPlan && !hasAveragePaceSettingWhenSignFirst) View.VISIBLE else View.GONE
        binding.trailingImage.visibility =
            if (hasPremiumPlan && !activity.averagePacePublished) View.VISIBLE else View.GONE

        if (hasAveragePace) {
            visibility = View.VISIBLE
        }
        showDividerIfNeeded()

        if (hasPremiumPlan || hasAveragePaceSettingWhenSignFirst) {
            val pace = activity.averagePace ?: 0.0
            // The stored pace is inverted into a percentage, so 0.8 gives 1.25, which is 125
            // percent; a missing or zero pace yields 0 instead of dividing by zero.
            val averagePace = if (pace != 0.0) 1 / pace else 0.0
            val percent = averagePace * 100
            // For 125 the bands step through 10-30, 30-50 and so on up to 110-130, so the bottom
            // label reads 110 and the top label reads 130.
            val averagePaceTexts = getAveragePacePercentTexts(percent)

            binding.bottomLabelText.text = averagePaceTexts.first
            binding.topLabelText.text = averagePaceTexts.second
            binding.firstText.text = ChartDataMapper.getAveragePaceText(binding.root.context, percent.toInt())
        }

        // Both listeners are set on every call, replacing earlier ones, even while their views are
        // hidden.
        binding.iconImage.setOnClickListener { view ->
            onAveragePaceHelpImageClick(view)
        }
        binding.actionButton.setOnClickListener { onAveragePacePremiumButtonClick() }
    }

    // Finds the band (10, 30, 50, ...) in 20-point steps that contains the given percentage.
    private fun getAveragePacePercentTexts(averagePacePercent: Double): Pair<String, String> {
        // A percentage of 10 or less, including 0, stays in the 0-10 band, and the strict
        // comparison puts exactly 30 in 10-30 rather than 30-50.
        var bottomValue = 0
        var topValue = 10
        while (topValue < averagePacePercent) {
            bottomValue = topValue
            topValue += 20
        }
        return Pair(bottomValue.toString(), topValue.toString())
    }

    private fun showDividerIfNeeded() {
        // The divider separates the header from the rows below it, so it needs the header plus at
        // least one of the body or footer.
        val dividerVisible = binding.headerLayout.visibility == View.VISIBLE &&
            (binding.bodyLayout.visibility == View.VISIBLE ||
                binding.footerLayout.visibility == View.VISIBLE)
        binding.dividerView.visibility = if (dividerVisible) View.VISIBLE else View.GONE
    }
}
