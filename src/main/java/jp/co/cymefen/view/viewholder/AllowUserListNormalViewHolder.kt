/*
 * Plain variant of the same layout: the icon and button are hidden, the divider is shown, and
 * tapping the row reports the whole allow-users list.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import app.ui.binding.ImageCardBinding2
import app.ui.listitem.AllowUsersItem
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class AllowUserListNormalViewHolder(
    parent: ViewGroup,
    private val callback: AllowUsersItem.AllowUsersListener
) : ViewBindingHolder<ImageCardBinding2>(parent, ResourceIdsPrimary.list_item_allow_users_list, ImageCardBinding2::bind) {

    fun render(item: AllowUsersItem.NormalAllowUsersItem) {
        binding.textView.text = item.allowUsersList.name
        itemView.setOnClickListener { callback.onAllowUsersListSelected(item.allowUsersList) }
    }

    /**
     * These visibilities are set once at creation and are the reverse of the checkable holder's.
     */
    init {
        binding.imageView.visibility = View.GONE
        binding.button.visibility = View.GONE
        binding.divider.visibility = View.VISIBLE
    }
}
