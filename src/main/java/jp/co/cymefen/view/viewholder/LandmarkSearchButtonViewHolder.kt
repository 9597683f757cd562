/*
 * Holds a single button row and forwards its clicks to the item's onClick. Each render call
 * replaces the listener, so the button always reports to the item most recently rendered.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import databinding.ListItemLandmarkSearchButtonBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.ActivityDisplayItem
import res.R

class LandmarkSearchButtonViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemLandmarkSearchButtonBinding>(
        parent, R.layout.list_item_landmark_search_button, ListItemLandmarkSearchButtonBinding::bind) {
    fun render(item: ActivityDisplayItem.LandmarkSearchButton) {
        binding.button.setOnClickListener { item.onClick() }
    }
}
