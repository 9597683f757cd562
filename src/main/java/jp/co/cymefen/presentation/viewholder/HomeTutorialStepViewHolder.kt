/*
 * Wraps a HomeTutorialStepView in a list item. On each render it calls the analytics tracker with
 * a fixed event name, sets the current step and replaces the view's callback. The new callback
 * forwards button actions and close taps to the lambdas given, so a recycled holder reports to the
 * latest bind's handlers.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.util.analytics.AnalyticsTracker
import jp.co.cymefen.presentation.view.HomeTutorialStepView

class HomeTutorialStepViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.list_item_home_tutorial_step, parent, false)
) {

    private val stepView: HomeTutorialStepView = itemView.findViewById(R.id.home_tutorial_step_view)

    fun render(step: Int, onTutorialButtonClick: ((action: Int) -> Unit)?, onTutorialButtonClose: (() -> Unit)?) {
        // The event is sent on every bind, not once per screen, so rebinding the same item sends
        // it again.
        AnalyticsTracker.from(stepView.context).track("x_home_tutorial_step_view")
        stepView.setCurrentStep(step)
        stepView.setCallback(object : HomeTutorialStepView.Callback {
            override fun onClickButton(action: Int) {
                onTutorialButtonClick?.invoke(action)
            }

            override fun onClickClose() {
                onTutorialButtonClose?.invoke()
            }
        })
    }
}
