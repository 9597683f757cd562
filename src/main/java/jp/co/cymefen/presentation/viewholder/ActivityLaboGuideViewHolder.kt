/*
 * Binds the guide row: the lift button and subtitle always get listeners, while the plan button,
 * border and description are shown only when the activity allows creating a plan.
 */
package jp.co.cymefen.presentation.viewholder

import N5.LayoutIds
import R5.ActivityLaboGuideBinding
import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ActivityLaboGuideViewHolder(val parent: ViewGroup) : BindingHolder<ActivityLaboGuideBinding>(parent, LayoutIds.activityLaboGuide) {
    fun render(activity: Activity, onLinkClick: (() -> Unit)?, onCreatePlanClick: (() -> Unit)?, onButtonClick: (() -> Unit)?) {
        // Each handler is nullable, and a null handler makes its tap do nothing.
        binding.liftButton.setOnClickListener { onButtonClick?.invoke() }
        binding.guideSubTitle.setOnClickListener { onLinkClick?.invoke() }

        // The plan views are shown or hidden here on every bind, so a recycled holder matches
        // the current activity.
        if (activity.canCreatePlan) {
            // When the plan views are hidden, the old listener is not cleared, but the button is
            // GONE and cannot be tapped.
            binding.createPlanButton.setOnClickListener { onCreatePlanClick?.invoke() }
            binding.createPlanButton.visibility = View.VISIBLE
            binding.border.visibility = View.VISIBLE
            binding.createPlanDescriptionText.visibility = View.VISIBLE
        } else {
            binding.createPlanButton.visibility = View.GONE
            binding.border.visibility = View.GONE
            binding.createPlanDescriptionText.visibility = View.GONE
        }
    }
}
