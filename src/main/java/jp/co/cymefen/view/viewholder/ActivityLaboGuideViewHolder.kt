/*
 * Binds the guide row for an activity, with an info icon, an action button and an optional
 * create-plan group. The callbacks are nullable, so a tap does nothing when the caller passes
 * null. The create-plan group appears only when the activity allows plan creation.
 */
package jp.co.cymefen.view.viewholder

import app.res.ResourceIdsPrimary

import jp.co.cymefen.databinding.ListItemActivityLaboGuideBinding

import android.view.View
import android.view.ViewGroup

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class ActivityLaboGuideViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemActivityLaboGuideBinding>(parent, ResourceIdsPrimary.list_item_activity_labo_guide, ListItemActivityLaboGuideBinding::bind) {
    fun render(
        activity: Activity,
        onActionClick: (() -> Unit)?,
        onCreatePlanClick: (() -> Unit)?,
        onInfoClick: (() -> Unit)?
    ) {
        // Listeners are set again on every bind, so taps go to the lambdas given in the latest
        // render call.
        binding.icon.setOnClickListener { onInfoClick?.invoke() }

        binding.actionButton.setOnClickListener { onActionClick?.invoke() }
        // The plan views are shown or hidden here on every bind, so a recycled holder matches the
        // current activity.
        if (activity.canCreatePlan) {
            // The create-plan listener is replaced only in this branch; the hidden branch leaves
            // it as it was.
            binding.createPlanButton.setOnClickListener { onCreatePlanClick?.invoke() }
            binding.createPlanButton.visibility = View.VISIBLE
            binding.createPlanDescriptionText.visibility = View.VISIBLE
            binding.border.visibility = View.VISIBLE
        } else {
            // The button, description and border are always toggled together, so they never show
            // out of step.
            binding.createPlanButton.visibility = View.GONE

            binding.createPlanDescriptionText.visibility = View.GONE

            binding.border.visibility = View.GONE
        }
    }
}
