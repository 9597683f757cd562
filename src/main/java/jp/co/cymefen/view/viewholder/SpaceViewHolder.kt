/*
 * Shows a blank list row whose space view height comes from render's argument, which setHeightDp
 * receives as a dp value.
 */
package jp.co.cymefen.view.viewholder

import app.res.ResourceIdsPrimary
import app.ui.binding.SpaceBinding as ListItemSpaceBinding
import android.view.ViewGroup
import app.view.setHeightDp
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class SpaceViewHolder(parent: ViewGroup): ViewBindingHolder<ListItemSpaceBinding>(
    parent, ResourceIdsPrimary.list_item_space, ListItemSpaceBinding::bind
) {

    fun render(height: Int) {
        binding.space.setHeightDp(height)
    }
}
