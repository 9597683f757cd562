/*
 * Wires the action button in a badge campaign row to a caller-supplied callback; no other part of
 * the row is bound.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemBadgeCampaignButtonBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class BadgeCampaignButtonViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemBadgeCampaignButtonBinding>(parent, R.layout.list_item_badge_campaign_button, ListItemBadgeCampaignButtonBinding::bind) {

    fun render(onClick: () -> Unit) {
        // setOnClickListener replaces any listener set earlier, so a reused holder runs only the
        // latest callback.
        binding.actionButton.setOnClickListener {
            onClick.invoke()
        }
    }
}
