/*
 * Binds one selectable user row from the item's user. It fills the avatar, the name with its
 * badge, the description, the favourite prefecture text and the follow-back and following markers.
 * It gives the row the theme's touch-feedback background and passes row taps to the callback with
 * that user. Every field is set on each render, so a recycled row keeps nothing from an earlier
 * user.
 */
package jp.co.cymefen.view.viewholder

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import jp.co.cymefen.databinding.ListItemUserBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.SelectableUserItem
import app.res.ResourceIdsPrimary

class SingleSelectableUserViewHolder(
    parent: ViewGroup,
    private val callback: SelectableUserItem.UserClickListener
) : ViewBindingHolder<ListItemUserBinding>(
    parent, ResourceIdsPrimary.list_item_user, ListItemUserBinding::bind
) {

    /**
     * Resolves selectableItemBackground in the row's theme with resolveRefs true, so
     * typedValue.resourceId holds a drawable resource that becomes the view's background.
     */
    private fun setBackgroundTouchable(view: View) {
        val typedValue = TypedValue()
        binding.root.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            typedValue, true
        )
        view.setBackgroundResource(typedValue.resourceId)
    }

    fun render(item: SelectableUserItem.SingleSelectableItem) {
        binding.apply {
            avatar.setUser(item.user)
            userName.setUserWithBadge(item.user)
            textTwo.text = item.user.description
            val text: String = item.user.favoritePrefectureNames
            // An empty prefecture string hides the label (isVisible false means GONE), so it takes
            // no space in the row.
            val hasText = text.isNotEmpty()
            areaText.text = text
            areaText.isVisible = hasText
            followBackTextView.isVisible = item.user.isFollowBack

            setBackgroundTouchable(root)
            root.setOnClickListener { callback.onUserClick(item.user) }
            followingTextView.isVisible = item.user.isFollow
        }
    }
}
