/*
 * Binds one user row of a domo aggregation list, showing the avatar, the name with badge, the
 * description, favorite prefecture names, a follow-back label and a follow button, and passing
 * taps to an optional Callback. A recycled holder can be rendered again, so each branch sets the
 * visibility and listener of the views it touches rather than leaving a previous row's state in
 * place.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import databinding.ListItemUserBinding
import app.view.setFollowState
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.ResourceIdsPrimary

class DomoAggregationViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemUserBinding>(parent, ResourceIdsPrimary.userItemLayout, ListItemUserBinding::bind) {
    fun render(
        position: Int,
        domoUser: User?,
        loggedInUserId: Long,
        isFirst: Boolean,
        callback: Callback?
    ) {
        binding.avatar.setUser(domoUser)
        binding.userName.setUserWithBadge(domoUser)
        val userDescription = domoUser?.description ?: ""
        binding.userDescriptionTextView.text = userDescription
        val prefectures = domoUser?.favoritePrefectureNames ?: ""
        binding.areaText.text = prefectures
        binding.areaText.visibility = if (prefectures.isNotEmpty()) View.VISIBLE else View.GONE
        binding.followBackTextView.visibility = if (domoUser?.isFollowBack == true) View.VISIBLE else View.GONE

        // 各種ボタンの表示・非表示
        if (domoUser == null || loggedInUserId == domoUser.id) {
            binding.actionButton.visibility = View.GONE
            binding.actionButton.setOnClickListener(null)
            if (domoUser != null) {
                binding.root.setOnClickListener { callback?.onUserClick(domoUser) }
            } else {
                binding.root.setOnClickListener(null)
            }
        } else {
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.setFollowState(domoUser.isFollow)
            binding.actionButton.setOnClickListener { callback?.onUserFollowClick(domoUser) }
            binding.root.setOnClickListener { callback?.onUserClick(domoUser) }
        }

        val onFollowClick = callback != null
        val description = domoUser?.description
        val isUserDescriptionEmpty = description.isNullOrEmpty()
        // The description shows only when a callback was supplied and the text is neither null nor
        // empty, so a null callback hides it even for users who have one.
        binding.userDescriptionTextView.visibility =
            if (onFollowClick && !isUserDescriptionEmpty) View.VISIBLE else View.GONE

        // A position badge shows only on rows flagged first with a positive position: isFirst with
        // position 3 shows the formatted 3, while position 0 hides it.
        if (isFirst && position > 0) {
            binding.container.visibility = View.VISIBLE
            binding.textOne.text = DisplayFormatter.formatCount(position)
        } else {
            binding.container.visibility = View.GONE
        }
    }

    interface Callback {
        fun onUserClick(user: User)
        fun onUserFollowClick(user: User)
    }
}
