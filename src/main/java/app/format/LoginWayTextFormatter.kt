/*
 * Maps each login way to its localized display name through string resources. Any value not listed
 * falls back to the guest string.
 */
package app.format

import android.content.Context
import app.res.R
import jp.co.cymefen.domain.entity.LoginWay

fun LoginWay.getLoginWayName(context: Context): String {
    return when (this) {
        LoginWay.EMAIL -> R.string.email
        LoginWay.FACEBOOK -> R.string.facebook
        LoginWay.GOOGLE -> R.string.google
        LoginWay.LINE -> R.string.line
        LoginWay.GUEST -> R.string.guest
        LoginWay.PHONE_NUMBER -> R.string.phone_number
        LoginWay.YAHOO -> R.string.yahoo
        else -> R.string.guest
    }.let { context.getString(it) }
}
