/*
 * Binds one user row (avatar, badged name, description, favourite prefectures, follow-back label
 * and divider) and then adds controls that depend on the holder's fixed mode. That mode picks an
 * action button for following or blocking, a delete icon, or a checkbox icon. Callbacks are passed
 * to each render call, and the user whose id equals unActionableUserId gets no action button or
 * delete icon. Each mode branch sets only the views it uses.
 */
package jp.co.cymefen.view.viewholder

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.ui.binding.UserProfileBinding5
import app.view.bindUserState
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

/**
 * Mode and the excluded user id are fixed for the holder's lifetime, while user data and callbacks
 * arrive with every render.
 */
class UserViewHolder(
    parent: ViewGroup,
    private val mode: Mode = Mode.USER_LIST,
    private val unActionableUserId: Long = 0
) : ViewBindingHolder<UserProfileBinding5>(parent, ResourceIdsPrimary.list_item_user, UserProfileBinding5::bind) {

    private val context: Context = binding.root.context

    /**
     * A touchable view gets the theme's selectableItemBackground resource, resolved through the
     * context's theme, for press feedback; otherwise it gets the plain background colour.
     */
    private fun setBackgroundTouchable(view: View, touchable: Boolean) {
        if (touchable) {
            val out = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, out, true)
            view.setBackgroundResource(out.resourceId)
        } else {
            view.setBackgroundResource(ColorRes.background_plain)
        }
    }

    /**
     * Every callback is optional; a null callback still leaves a listener set, and that listener
     * then does nothing, except where a branch hides or clears the control.
     */
    fun render(
            user: User,
            showDivider: Boolean = true,
            onClick: ((User) -> Unit)? = null,
            onDeleteClick: ((User) -> Unit)? = null,
            onActionClick: ((User) -> Unit)? = null,
            onBlockClick: ((User) -> Unit)? = null,
            onCheckClick: ((User) -> Unit)? = null,
            checked: Boolean = false
    ) {
        binding.avatar.setUser(user)
        binding.userName.setUserWithBadge(user)
        binding.textOne.text = user.description
        val title = user.favoritePrefectureNames
        // An empty prefecture text hides the second line entirely (GONE), so it takes no space.
        val titleVisibility = title.isNotEmpty()
        binding.textTwo.text = title

        binding.textTwo.visibility = if (titleVisibility) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.label.visibility = if (user.isFollowBack) View.VISIBLE else View.GONE
        binding.divider.visibility = if (showDivider) View.VISIBLE else View.GONE
        // A recycled holder keeps its mode, so views one branch leaves untouched keep their state
        // from the layout or from earlier binds of the same mode.
        when (mode) {
            Mode.USER_LIST -> {
                // The row shows press feedback only when a click callback was given.
                setBackgroundTouchable(binding.root, onClick != null)
                binding.root.setOnClickListener { onClick?.invoke(user) }
                // Example: with an action callback and unActionableUserId equal to this user's id,
                // the button is hidden.
                if (onActionClick != null && unActionableUserId != user.id) {
                    binding.actionButton.visibility = View.VISIBLE
                    binding.actionButton.bindUserState(user)
                    binding.actionButton.setOnClickListener { onActionClick.invoke(user) }
                } else {
                    binding.actionButton.visibility = View.GONE
                    // The listener is cleared so a recycled row cannot call back with the user it
                    // showed before.
                    binding.actionButton.setOnClickListener(null)
                }
                // In list mode, the description appears only alongside the action button and only
                // when it is non-empty.
                val showDescription = onActionClick != null && !user.description.isNullOrEmpty()
                binding.textOne.visibility = if (showDescription) View.VISIBLE else View.GONE
            }
            Mode.USER_BLOCK -> {
                binding.actionButton.visibility = View.VISIBLE
                // The button text and all three colour lists are set on every bind, so the block
                // style does not depend on the layout's defaults.
                binding.actionButton.setText(ResourceIds.block_button_text)
                binding.actionButton.setTextColor(ContextCompat.getColorStateList(context, ColorRes.block_button_text_color))
                binding.actionButton.backgroundTintList = ContextCompat.getColorStateList(context, ColorRes.block_button_background)
                binding.actionButton.rippleColor = ContextCompat.getColorStateList(context, ColorRes.block_button_ripple)
                binding.actionButton.setOnClickListener { onBlockClick?.invoke(user) }

                // Unlike list mode, block mode shows any non-empty description even when no
                // callback is given.
                val showDescription = !user.description.isNullOrEmpty()
                binding.textOne.visibility = if (showDescription) View.VISIBLE else View.GONE
            }
            Mode.USER_DELETABLE -> {
                binding.root.setOnClickListener { onClick?.invoke(user) }
                // Every user except the excluded one gets the delete icon; the excluded user's
                // icon is hidden.
                if (unActionableUserId != user.id) {
                    binding.icon.visibility = View.VISIBLE
                    binding.icon.setImageResource(DrawableIds.ic_delete)
                    binding.icon.setOnClickListener { onDeleteClick?.invoke(user) }
                } else {
                    binding.icon.visibility = View.GONE
                }
            }
            Mode.USER_CHECKBOX -> {
                binding.root.setOnClickListener { onClick?.invoke(user) }
                binding.icon.visibility = View.VISIBLE
                // Example: checked = true selects the checked drawable tinted with the checked
                // colour; false selects both unchecked variants.
                val iconRes = if (checked) DrawableIds.ic_checkbox_checked else DrawableIds.ic_checkbox_unchecked
                val iconColorRes = if (checked) ColorRes.checkbox_checked else ColorRes.checkbox_unchecked
                binding.icon.setImageDrawable(DrawableUtils.getTintedDrawable(context, iconRes, iconColorRes))
                binding.icon.setOnClickListener { onCheckClick?.invoke(user) }
            }
        }
    }

    /**
     * Chosen once per holder in the constructor; USER_LIST is the default.
     */
    enum class Mode {
        USER_LIST,
        USER_DELETABLE,
        USER_BLOCK,
        USER_CHECKBOX
    }
}
