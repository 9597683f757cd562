/*
 * Binds a selectable user row: avatar, name with badge, description, favorite-prefecture area text
 * and follow markers. A tap on the row sends the row's user to the listener. render runs on each
 * rebind, and every visibility is set both ways, so a recycled holder keeps nothing from its
 * previous user.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.SingleSelectableUserBinding
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.UserListItem

class SingleSelectableUserViewHolder(
    parent: ViewGroup,
    private val callback: UserListItem.OnUserClickListener
) : BindingHolder<SingleSelectableUserBinding>(parent, R.layout.single_selectable_user) {

    fun render(item: UserListItem.SingleSelectable) {

        binding.userIcon.setUser(item.user)
        binding.userWithBadge.setUserWithBadge(item.user)
        binding.description.text = item.user.description

        val favoritePrefectures = item.user.favoritePrefectureNames
        binding.areaText.text = favoritePrefectures
        // An empty prefecture string hides the area line rather than leaving a blank gap.
        binding.areaText.visibility = if (favoritePrefectures.isNotEmpty()) View.VISIBLE else View.GONE

        binding.followBackTextView.visibility = if (item.user.isFollowBack) View.VISIBLE else View.GONE

        // Gives the whole row the theme's touch feedback on every bind.
        setBackgroundTouchable(binding.root)

        // The lambda captures this item, so it is set again on each render to point clicks at the
        // current user.
        binding.root.setOnClickListener { callback.onUserClick(item.user) }

        if (item.user.isFollow) {
            binding.followingTextView.visibility = View.VISIBLE
        } else {
            binding.followingTextView.visibility = View.GONE
        }
    }

    private fun setBackgroundTouchable(view: View) {
        val typedValue = TypedValue()
        // resolveRefs true follows attribute references down to a concrete resource id for
        // setBackgroundResource.
        binding.root.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        view.setBackgroundResource(typedValue.resourceId)
    }
}
