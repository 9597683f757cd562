/*
 * Binds a user's name with badge into one view and forwards taps on that view to the caller.
 */
package jp.co.cymefen.view.viewholder

import app.res.ResourceIdsPrimary
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemActivityUserNameBinding
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class ActivityUserNameViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemActivityUserNameBinding>(
    parent,
    ResourceIdsPrimary.list_item_activity_user_name,
    ListItemActivityUserNameBinding::bind
) {

    fun render(user: User?, onUserClick: () -> Unit) {
        // user may be null and is passed straight to setUserWithBadge.
        binding.userNameView.setUserWithBadge(user)
        binding.userNameView.setOnClickListener { onUserClick() }
    }
}
