/*
 * Shows an allow-users list as a row with a tinted icon and a button. The button reports the whole
 * list. A tap elsewhere on the row reports only the list's id.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import app.ui.binding.ImageCardBinding2
import app.ui.listitem.AllowUsersItem
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class AllowUserListCheckableViewHolder(
    parent: ViewGroup,
    private val callback: AllowUsersItem.AllowUsersListener
) : ViewBindingHolder<ImageCardBinding2>(parent, ResourceIdsPrimary.list_item_allow_users_list, ImageCardBinding2::bind) {

    fun render(item: AllowUsersItem.CheckableAllowUsersItem) {
        binding.textView.text = item.allowUsersList.name
        // The tinted drawable is built from the item's titleRes and descriptionRes values.
        binding.imageView.setImageDrawable(
            DrawableUtils.getTintedDrawable(
                itemView.context,
                item.titleRes,
                item.descriptionRes,
            )
        )
        binding.button.setOnClickListener { callback.onAllowUsersListSelected(item.allowUsersList) }

        itemView.setOnClickListener { callback.onUserIdSelected(item.allowUsersList.id) }
    }

    /**
     * This runs once per holder. render never changes these visibilities, so the layout stays
     * fixed for the holder's lifetime.
     */
    init {
        binding.imageView.visibility = View.VISIBLE
        binding.button.visibility = View.VISIBLE
        binding.divider.visibility = View.GONE
    }

}
