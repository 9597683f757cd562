/*
 * Styles one login-method button from its numeric status. Separate status-to-resource tables pick
 * the background, stroke, text and icon tints and the icon, and render then sets the label. Status
 * 2 with a linked account takes an early path that shows the email/phone text with a fixed email
 * icon and prompt. Every other case hides that text and formats the method's name into either a
 * linked or a link label.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.LoginMethodBinding
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.fragment.login.LoginMethod

class LoginMethodViewHolder(parent: ViewGroup) : BindingHolder<LoginMethodBinding>(parent, R.layout.login_method) {

    /**
     * Statuses 2 to 5 map to their own background colors; 6 and any unknown status share the
     * fallback color.
     */
    private fun getButtonBackgroundColor(context: Context, status: Int): ColorStateList? {
        return ContextCompat.getColorStateList(
            context, when (status) {
                2 -> R.color.color_login_default
                3 -> R.color.color_login_status3
                4 -> R.color.color_login_status4
                5 -> R.color.color_login_status5
                6 -> R.color.color_login_fallback
                else -> R.color.color_login_fallback
            }
        )
    }

    /**
     * Status 2 still gets its own icon here, because render replaces it with the email icon only
     * when the method is linked; unknown statuses get the default icon.
     */
    @DrawableRes
    private fun getButtonIcon(status: Int): Int {
        return when (status) {
            2 -> R.drawable.login_icon_status2
            3 -> R.drawable.login_icon_status3
            4 -> R.drawable.login_icon_status4
            5 -> R.drawable.login_icon_status5
            6 -> R.drawable.login_icon_status6
            else -> R.drawable.login_icon_default
        }
    }

    /**
     * Only status 2 is tinted; returning null for the rest clears a tint that a reused holder may
     * still carry from a status-2 row.
     */
    private fun getButtonIconColor(context: Context, status: Int): ColorStateList? {
        return when (status) {
            2 -> ContextCompat.getColorStateList(context, R.color.color_login_accent)
            else -> null
        }
    }

    /**
     * Differs from the background table at status 6, which has a dedicated stroke color, and for
     * unknown statuses, which use the default color here instead of the fallback one.
     */
    private fun getButtonStrokeColor(context: Context, status: Int): ColorStateList? {
        return ContextCompat.getColorStateList(
            context, when (status) {
                2 -> R.color.color_login_default
                3 -> R.color.color_login_status3
                4 -> R.color.color_login_status4
                5 -> R.color.color_login_status5
                6 -> R.color.color_login_status6_stroke
                else -> R.color.color_login_default
            }
        )
    }

    /**
     * Statuses 2 through 5 share the accent text color; only 6 has its own.
     */
    private fun getButtonTextColor(context: Context, status: Int): ColorStateList? {
        return ContextCompat.getColorStateList(
            context, when (status) {
                2, 3, 4, 5 -> R.color.color_login_accent
                6 -> R.color.color_login_status6_text
                else -> R.color.color_login_default
            }
        )
    }

    /**
     * Tints and the click listener are set before the branch, so both paths fully restyle a reused
     * holder.
     */
    fun render(context: Context, method: LoginMethod, isLinked: Boolean, onClick: () -> Unit) {
        binding.loginMethodButton.backgroundTintList = getButtonBackgroundColor(context, method.status)
        binding.loginMethodButton.strokeColor = getButtonStrokeColor(context, method.status)
        binding.loginMethodButton.setTextColor(getButtonTextColor(context, method.status))
        binding.loginMethodButton.iconTint = getButtonIconColor(context, method.status)
        binding.loginMethodButton.setOnClickListener { onClick() }

        // The early return skips the icon and label code below, which is why that code must hide
        // the email/phone text again for every other case.
        if (method.status == 2 && isLinked) {
            binding.emailOrPhoneNumberTextView.visibility = View.VISIBLE
            binding.loginMethodButton.setIconResource(R.drawable.login_icon_email)
            binding.loginMethodButton.setText(R.string.login_method_email_prompt)
            return
        }

        binding.emailOrPhoneNumberTextView.visibility = View.GONE
        binding.loginMethodButton.setIconResource(getButtonIcon(method.status))

        // method.name is a string resource id; it is resolved first and inserted into the chosen
        // format, e.g. the linked format when isLinked is true.
        val itemName = context.getString(method.name)
        val buttonStringId = if (isLinked) R.string.login_method_linked_format else R.string.login_method_link_format
        binding.loginMethodButton.text = context.getString(buttonStringId, itemName)
    }
}
