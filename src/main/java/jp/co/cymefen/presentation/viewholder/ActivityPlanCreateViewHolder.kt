/*
 * Binds a plan-creation row: render hooks the action button to onClick and hands two string
 * resources to LinkUtils.setLink with a callback that runs onLaboLinkClick.
 */
package jp.co.cymefen.presentation.viewholder

import ac.LayoutIds
import ac.StringResIds
import android.view.ViewGroup
import ec.ActivityPlanCreateBinding
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import sc.LinkUtils

class ActivityPlanCreateViewHolder(parent: ViewGroup) : BindingHolder<ActivityPlanCreateBinding>(parent, LayoutIds.activity_plan_create) {
    val parent: ViewGroup = parent

    /**
     * Either callback may be null, in which case that click does nothing.
     */
    fun render(onClick: (() -> Unit)?, onLaboLinkClick: (() -> Unit)?) {
        binding.actionButton.setOnClickListener { onClick?.invoke() }

        LinkUtils.setLink(binding.descriptionText, StringResIds.comm_web_action_create_plan, StringResIds.comm_web_action_labo) {
            onLaboLinkClick?.invoke()
        }

    }
}
