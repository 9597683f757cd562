/*
 * Binds a user row in a multi-select list with the avatar, name with badge, description, favourite
 * prefectures, follow labels and a tinted check icon. Taps anywhere on the row go to the callback
 * given at construction. The icon only displays a state, drawn from two resource ids that the item
 * supplies.
 */
package jp.co.cymefen.view.viewholder

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.res.R
import app.ui.listitem.SelectableUserItem
import jp.co.cymefen.databinding.ListItemUserBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class MultiSelectableUserViewHolder(
    parent: ViewGroup,
    private val callback: SelectableUserItem.UserClickListener,
) : ViewBindingHolder<ListItemUserBinding>(parent, R.layout.list_item_user, ListItemUserBinding::bind) {

    /**
     * Loads the drawable, wraps it so DrawableCompat can tint it, and tints it with SRC_IN, which
     * keeps the drawable's shape but replaces its colour. A resource id that yields no drawable
     * makes the !! throw.
     */
    private fun getTintedDrawable(@DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable {
        val context = binding.root.context
        val drawable = ContextCompat.getDrawable(context, drawableRes)
        val wrapped = DrawableCompat.wrap(drawable!!)
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorRes))
        DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN)
        return wrapped
    }

    fun render(item: SelectableUserItem.MultiSelectableItem) {
        binding.avatar.setUser(item.user)
        binding.userName.setUserWithBadge(item.user)
        binding.textTwo.text = item.user.description

        val prefectureNames = item.user.favoritePrefectureNames
        binding.areaText.text = prefectureNames
        // The area line is hidden when the names string is empty, so the row shows no blank area
        // line.
        binding.areaText.visibility = if (prefectureNames.isNotEmpty()) View.VISIBLE else View.GONE

        binding.followBackTextView.visibility = if (item.user.isFollowBack) View.VISIBLE else View.GONE
        binding.root.setOnClickListener { callback.onUserClick(item.user) }

        binding.icon.visibility = View.VISIBLE
        // The item's checkTitleRes is used as the drawable and its checkDescriptionRes as the tint
        // colour, so the item controls which check appearance is shown.
        binding.icon.setImageDrawable(getTintedDrawable(item.checkTitleRes, item.checkDescriptionRes))
        // On each bind the icon loses its own listener and is made non-clickable and disabled,
        // which leaves the root listener as the row's only tap handler.
        binding.icon.setOnClickListener(null)
        binding.icon.isClickable = false
        binding.icon.isEnabled = false
        binding.followingTextView.visibility = if (item.user.isFollow) View.VISIBLE else View.GONE
    }
}
