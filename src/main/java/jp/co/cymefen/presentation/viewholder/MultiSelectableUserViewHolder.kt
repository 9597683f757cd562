/*
 * Binds one user row in a multi-select list. Text and visibility come from the item's user, a
 * tinted check icon shows the selection state, and taps anywhere on the row go to the callback.
 * The check icon only displays the state, so a change in selection has to reach the view by
 * rendering the item again.
 */
package jp.co.cymefen.presentation.viewholder

import R5.Vc

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.UserListItem

class MultiSelectableUserViewHolder(
    parent: ViewGroup,
    private val callback: UserListItem.OnUserClickListener,
) : BindingHolder<Vc>(parent, R.layout.d7) {
    /**
     * Wraps the drawable and tints it with SRC_IN, so the icon's opaque pixels take the given
     * color while its transparent areas stay clear. The non-null assertion means an icon id that
     * yields no drawable throws.
     */
    private fun getTintedDrawable(
        iconResId: Int,
        colorResId: Int,
    ): Drawable {
        val context = binding.itemLayout.context
        val drawable = ContextCompat.getDrawable(context, iconResId)!!
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        val color = ContextCompat.getColor(context, colorResId)
        DrawableCompat.setTint(wrappedDrawable, color)
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN)
        return wrappedDrawable
    }

    fun render(item: UserListItem.MultiSelectable) {
        binding.userIcon.setUser(item.user)
        binding.userWithBadge.setUserWithBadge(item.user)
        binding.descriptionText.text = item.user.description
        binding.areaText.text = item.user.favoritePrefectureNames
        // An empty prefecture string hides the area line instead of leaving a blank gap.
        binding.areaText.isVisible = item.user.favoritePrefectureNames.isNotEmpty()
        binding.followBackTextView.isVisible = item.user.isFollowBack
        binding.itemLayout.setOnClickListener {
            callback.onUserClick(item.user)
        }
        binding.checkBox.isVisible = true
        binding.checkBox.setImageDrawable(getTintedDrawable(item.checkBoxDrawableResId, item.checkBoxColorResId))
        // With its listener cleared and the icon made non-clickable and disabled, the row layout
        // is the only tap target.
        binding.checkBox.setOnClickListener(null)
        binding.checkBox.isClickable = false
        binding.checkBox.isEnabled = false
        binding.followingTextView.isGone = !item.user.isFollow
    }
}
