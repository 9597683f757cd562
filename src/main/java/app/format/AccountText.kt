/*
 * Builds one display string from an account's login ways, joining each way's localized name with
 * the default comma-and-space separator.
 */
package app.format

import android.content.Context
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.LoginWay

fun Account.loginWaysText(context: Context): String = loginWays.joinToString { loginWayText(context, it) }

private fun loginWayText(context: Context, loginWay: LoginWay): CharSequence = loginWay.getLoginWayName(context)
