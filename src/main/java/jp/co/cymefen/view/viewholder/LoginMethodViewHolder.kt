/*
 * Styles and labels one sign-in or sign-up button for a given login way. render picks background,
 * stroke, text and icon colours through per-way lookups, each falling back to a fixed resource for
 * ways not listed. It then chooses the icon and label from the login way and the isLogin flag.
 * Every call sets the click listener, the colours, the icon, the text and the extra text view's
 * visibility, so a recycled holder keeps nothing from its previous item.
 */
package jp.co.cymefen.view.viewholder

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.res.R
import jp.co.cymefen.databinding.LayoutLoginMethodBinding
import jp.co.cymefen.domain.entity.LoginWay
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.fragment.login.LoginMethod

class LoginMethodViewHolder(parent: ViewGroup) : ViewBindingHolder<LayoutLoginMethodBinding>(parent, R.layout.layout_login_method, LayoutLoginMethodBinding::bind) {

    /**
     * The four colour lookups are independent, so any order works. The icon and text must be set
     * after them because they depend on the branch below.
     */
    fun render(context: Context, method: LoginMethod, isLogin: Boolean, onClick: () -> Unit) {
        val buttonColor = getButtonBackgroundColor(context, method.loginWay)
        binding.button.backgroundTintList = buttonColor
        binding.button.strokeColor = getButtonStrokeColor(context, method.loginWay)
        binding.button.setTextColor(getButtonTextColor(context, method.loginWay))
        binding.button.iconTint = getButtonIconColor(context, method.loginWay)
        binding.button.setOnClickListener {
            onClick()
        }
        // Email in login mode alone gets a combined "email or phone number" icon and label and
        // reveals the extra text view. Email in sign-up mode takes the generic path like the other
        // ways.
        if (method.loginWay == LoginWay.EMAIL && isLogin) {
            binding.emailOrPhoneNumberTextView.visibility = View.VISIBLE
            binding.button.setIconResource(R.drawable.ic_login_email_or_phone_number)
            binding.button.setText(R.string.email_or_phone_number)
        } else {
            // Hiding the text view here matters for recycling: a holder last used for email login
            // would otherwise keep it visible.
            binding.emailOrPhoneNumberTextView.visibility = View.GONE
            binding.button.setIconResource(getButtonIcon(method.loginWay))
            val methodName = context.getString(method.name)
            // method.name is a string resource id. It is resolved first, then inserted into the
            // login or sign-up format string, chosen by isLogin.
            val text = if (isLogin) context.getString(R.string.login_with_format, methodName)
            else context.getString(R.string.sign_up_with_format, methodName)
            binding.button.text = text
        }
    }

    /**
     * Ways other than the four listed fall back to the Google background colour.
     */
    private fun getButtonBackgroundColor(context: Context, loginWay: LoginWay): ColorStateList? =
        ContextCompat.getColorStateList(
            context,
            when (loginWay) {
                LoginWay.LINE -> R.color.login_button_line
                LoginWay.FACEBOOK -> R.color.login_button_facebook
                LoginWay.EMAIL -> R.color.login_button_email
                LoginWay.GOOGLE -> R.color.login_button_google
                else -> R.color.login_button_google
            }
        )

    /**
     * Google alone uses a separate stroke colour so its outline differs from its fill. Any
     * unlisted way gets the email stroke colour.
     */
    private fun getButtonStrokeColor(context: Context, loginWay: LoginWay): ColorStateList? =
        ContextCompat.getColorStateList(
            context,
            when (loginWay) {
                LoginWay.LINE -> R.color.login_button_line
                LoginWay.FACEBOOK -> R.color.login_button_facebook
                LoginWay.EMAIL -> R.color.login_button_email
                LoginWay.GOOGLE -> R.color.login_button_google_stroke
                else -> R.color.login_button_email
            }
        )

    /**
     * LINE, Facebook and email share one text colour and Google has its own. Unlisted ways use the
     * email button colour resource for text.
     */
    private fun getButtonTextColor(context: Context, loginWay: LoginWay): ColorStateList? =
        ContextCompat.getColorStateList(
            context,
            when (loginWay) {
                LoginWay.LINE -> R.color.login_button_text
                LoginWay.FACEBOOK -> R.color.login_button_text
                LoginWay.EMAIL -> R.color.login_button_text
                LoginWay.GOOGLE -> R.color.login_button_google_text
                else -> R.color.login_button_email
            }
        )

    /**
     * Only email gets an icon tint list. Every other way returns null, so its icon is given no
     * tint list from here.
     */
    private fun getButtonIconColor(context: Context, loginWay: LoginWay): ColorStateList? =
        when (loginWay) {
            LoginWay.EMAIL -> ContextCompat.getColorStateList(context, R.color.login_button_text)
            else -> null
        }

    /**
     * Unlisted ways get a generic icon. The email case here is reached only in sign-up mode, since
     * email login sets its own icon in render.
     */
    private fun getButtonIcon(loginWay: LoginWay): Int =
        when (loginWay) {
            LoginWay.LINE -> R.drawable.ic_login_line
            LoginWay.FACEBOOK -> R.drawable.ic_login_facebook
            LoginWay.EMAIL -> R.drawable.ic_login_email
            LoginWay.GOOGLE -> R.drawable.ic_login_google
            else -> R.drawable.ic_login_other
        }
}
