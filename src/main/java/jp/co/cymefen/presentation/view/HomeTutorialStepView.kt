/*
 * Shows one page of a five-page home tutorial and tracks how far the user has really got.
 * `position` is the page on screen and `currentStep` is the step reached. The arrow clicks move
 * `position` through `setPosition`, and the host sets both values through `setCurrentStep`.
 * `render` rebuilds every image, text and visibility from these two fields, so any change to
 * either must be followed by a render. Close and action-button clicks go to the registered
 * `Callback`.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ViewHomeTutorialStepBinding
import jp.co.cymefen.util.analytics.AnalyticsTracker

class HomeTutorialStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Implemented by the host; `onClickButton` receives the page being viewed, not the step
     * reached.
     */
    interface Callback {
        fun onClickClose()
        fun onClickButton(step: Int)
    }

    /**
     * With attachToRoot set to true, the inflated layout's views become children of this
     * RelativeLayout.
     */
    private val binding: ViewHomeTutorialStepBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_home_tutorial_step, this, true)
    private var callback: Callback? = null
    /**
     * Page on screen; the arrow bounds in `goLeft` and `goRight` keep it within 1..5.
     */
    private var position = 2
    /**
     * Step reached; it is not clamped, so it may exceed 5, and `render` maps every unlisted value
     * to its last drawable.
     */
    private var currentStep = 2

    init {
        binding.leftIcon.setOnClickListener {
            goLeft()
        }
        binding.rightIcon.setOnClickListener {
            goRight()
        }
        binding.closeIcon.setOnClickListener {
            callback?.onClickClose()
        }
        binding.actionButton.setOnClickListener {
            callback?.onClickButton(position)
        }

        // Draws the initial page before any `setCurrentStep` call arrives.
        render()
    }

    private fun goLeft() {
        if (position > 1) {
            setPosition(position - 1)
        }
    }

    /**
     * Records the page being entered before moving; for example, from page 3 it saves 4 and then
     * shows 4. Moving left is never recorded.
     */
    private fun goRight() {
        if (position < 5) {
            AnalyticsTracker.getInstance(context).saveHomeTutorialStep(position + 1)
            setPosition(position + 1)
        }
    }

    private fun render() {
        binding.backgroundImage.setImageResource(
            when (position) {
                1 -> R.drawable.home_tutorial_step_view_bg_1
                2 -> R.drawable.home_tutorial_step_view_bg_2
                3 -> R.drawable.home_tutorial_step_view_bg_3
                4 -> R.drawable.home_tutorial_step_view_bg_4
                else -> R.drawable.home_tutorial_step_view_bg_5
            }
        )
        binding.subtext.text = context.getString(R.string.home_tutorial_title_with_step, position)
        binding.stepText.setText(
                when (position) {
                    1 -> R.string.home_tutorial_step_1
                    2 -> R.string.home_tutorial_step_2
                    3 -> R.string.home_tutorial_step_3
                    4 -> R.string.home_tutorial_step_4
                    else -> R.string.home_tutorial_step_5
                }
        )
        // The steps image is offset by one from the current step
        binding.stepsImage.setImageResource(
                when (currentStep) {
                    // For example, currentStep 3 shows steps_2; every value not listed here,
                    // including anything above 4, shows steps_4.
                    2 -> R.drawable.home_tutorial_step_view_steps_1
                    3 -> R.drawable.home_tutorial_step_view_steps_2
                    4 -> R.drawable.home_tutorial_step_view_steps_3
                    else -> R.drawable.home_tutorial_step_view_steps_4
                }
        )
        binding.positionImage.setImageResource(
                when (position) {
                    1 -> R.drawable.home_tutorial_step_view_position_1
                    2 -> R.drawable.home_tutorial_step_view_position_2
                    3 -> R.drawable.home_tutorial_step_view_position_3
                    4 -> R.drawable.home_tutorial_step_view_position_4
                    else -> R.drawable.home_tutorial_step_view_position_5
                }
        )

        // Pages before the reached step show as completed; with currentStep 3, pages 1 and 2 say
        // complete and pages 3 to 5 say see detail.
        if (position < currentStep) {
            binding.buttonText.setText(R.string.home_tutorial_complete)
            binding.buttonImageComplete.visibility = View.VISIBLE
        } else {
            binding.buttonText.setText(R.string.home_tutorial_see_detail)
            binding.buttonImageComplete.visibility = View.GONE
        }

        // Hides each arrow at the same bounds that `goLeft` and `goRight` enforce.
        binding.leftIcon.visibility = if (position == 1) View.GONE else View.VISIBLE
        binding.rightIcon.visibility = if (position == 5) View.GONE else View.VISIBLE
    }

    private fun setPosition(value: Int) {
        position = value
        render()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun setCurrentStep(step: Int) {
        currentStep = step
        // Clamps only the page; step 6 shows page 5 while `currentStep` stays 6, so page 5 < 6 and
        // every page shows as completed.
        setPosition(if (step > 5) 5 else step)
        render()
    }
}
