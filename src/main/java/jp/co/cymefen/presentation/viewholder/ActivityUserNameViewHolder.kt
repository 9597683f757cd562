/*
 * Shows a user's name with a badge in one row and forwards taps to onUserClick; the user may be
 * null and is passed to setUserWithBadge as is.
 */
package jp.co.cymefen.presentation.viewholder

import N5.LayoutIds
import R5.ActivityUserNameBinding
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ActivityUserNameViewHolder(val parent: ViewGroup) : BindingHolder<ActivityUserNameBinding>(parent, LayoutIds.activityUserName) {
    fun render(user: User?, onUserClick: () -> Unit) {
        binding.userNameView.setUserWithBadge(user)
        binding.userNameView.setOnClickListener { onUserClick() }
    }
}
