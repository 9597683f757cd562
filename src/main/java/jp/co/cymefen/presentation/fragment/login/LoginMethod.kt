/*
 * Defines the sign-in and sign-up options as fixed instances, each pairing a numeric status with
 * an optional OAuth host, an event name and a string resource id. Lookups by status or host search
 * the sign-in list, which is rebuilt on each read and holds YAHOO only while J_2.b() is true.
 * getProvider maps a status to one of four provider classes and prepares it with the activity.
 * parseResultIntentIfScheme uses that path for status 3, and the other helpers call into every
 * provider or show a dialog naming the last login method.
 */
package jp.co.cymefen.presentation.fragment.login

import android.app.Activity
import android.content.Context
import android.content.Intent

import g6.b_2
import g6.c_2
import g6.d_2
import g6.e_2
import g6.f_2

import java.io.Serializable

import N5.N_2

import W5.J_2

import z6.a_2

class LoginMethod private constructor(
    val status: Int,
    val oAuthHost: String?,
    val eventMethodName: String,
    val name: Int
) : Serializable {
    /**
     * True when oAuthHost is neither null nor empty, so MAIL and PHONE_NUMBER give false and the
     * other four constants give true.
     */
    val isOAuth: Boolean
        get() = !oAuthHost.isNullOrEmpty()

    companion object {
        const val GUEST_EVENT_METHOD_NAME = "guest"

        fun getProvider(loginMethod: LoginMethod?, activity: Activity?): e_2 {
            // The activity must implement e_2.a_2, and this check runs first, so even a valid
            // status throws without it.
            if (activity !is e_2.a_2) throw IllegalStateException("")
            val status = loginMethod?.status
            // A null loginMethod gives a null status, which falls to the else branch and throws.
            // For example, FACEBOOK has status 4 and yields b_2.
            val loginProvider = when (status) {
                3 -> f_2()
                4 -> b_2()
                5 -> d_2()
                6 -> c_2()
                else -> throw IllegalStateException("UnKnown Login Status: $status")
            }
            loginProvider.c(activity)
            loginProvider.g(activity)
            return loginProvider
        }

        fun isAppleSignIn(name: String): Boolean {
            return name == "apple"
        }

        @Throws(Exception::class)
        fun parseResultIntentIfScheme(activity: Activity?, intent: Intent): e_2.b_2? {
            val isViewAction = Intent.ACTION_VIEW == intent.action
            if (!isViewAction) return null
            // This returns null unless the intent is ACTION_VIEW and f_2.f.b accepts it.
            // getLoginMethod(3) finds YAHOO only while J_2.b() is true; otherwise getProvider
            // receives null and throws.
            return if (f_2.f.b(intent)) getProvider(getLoginMethod(3), activity).e(intent) else null
        }

        // Each of the four provider types is built and given the activity through c, then one
        // further method is called on each. No status or J_2.b() check applies here.
        fun logoutFromAllOAuth(activity: Activity) {
            val line = d_2()
            line.c(activity)
            line.i()
            val facebook = b_2()
            facebook.c(activity)
            facebook.l()
            val yahoo = f_2()
            yahoo.c(activity)
            yahoo.i()
            val google = c_2()
            google.c(activity)
            google.k()
        }

        fun showLastLoginDialogIfNeeded(context: Context, lastLoginMethod: Int, callback: a_2) {
            // Statuses 2 to 8 each map to a string, and any other value returns early with no
            // dialog.
            val methodName = when (lastLoginMethod) {
                2 -> context.getString(N_2.P5)
                3 -> context.getString(N_2.ro)
                4 -> context.getString(N_2.S6)
                5 -> context.getString(N_2.I9)
                6 -> context.getString(N_2.K7)
                7 -> context.getString(N_2.ua)
                8 -> context.getString(N_2.We)
                else -> return
            }
            val lastLoginMessage = context.getString(N_2.Aa, methodName)
            // The positive button runs the callback, while the cancel button has no listener.
            b1.c_2(context).o(null, lastLoginMessage, null)
                .v(N_2.Qk, null) { callback.invoke() }
                .q(android.R.string.cancel, null, null)
                .show()
        }

        @JvmField
        val MAIL = LoginMethod(2, null, "email", N_2.P5)
        private val FACEBOOK = LoginMethod(4, "facebook", "facebook", N_2.S6)
        private val LINE = LoginMethod(5, "line", "line", N_2.I9)
        private val GOOGLE = LoginMethod(6, "google", "google", N_2.K7)
        private val YAHOO = LoginMethod(3, "yahoo", "yahoo", N_2.so)
        val PHONE_NUMBER = LoginMethod(8, null, "phone_number", N_2.We)
        // This list never includes YAHOO, whatever J_2.b() returns.
        val signUpMethodList = listOf(MAIL, FACEBOOK, LINE, GOOGLE)
        val signInMethodList: List<LoginMethod>
            get() {
                // A new list is built on every read, so the YAHOO check reflects J_2.b() at call
                // time. The order is MAIL, FACEBOOK, LINE, then YAHOO if present, then GOOGLE.
                val list = mutableListOf(MAIL, FACEBOOK, LINE)
                if (J_2.b()) {
                    list.add(YAHOO)
                }
                list.add(GOOGLE)
                return list
            }

        fun getLoginMethod(status: Int): LoginMethod? {
            // PHONE_NUMBER is not in the sign-in list, so status 8 returns null. Status 3 also
            // returns null while YAHOO is absent.
            return signInMethodList.find { it.status == status }
        }

        fun getLoginMethodProviderName(name: String): LoginMethod? {
            // MAIL's host is null, so no name ever matches it.
            return signInMethodList.find { name == it.oAuthHost }
        }
    }
}
