/*
 * Defines the fixed set of selectable login methods, each pairing a LoginWay with an optional
 * OAuth host name and a display string resource. The companion holds these instances, the lists
 * the login screen shows, lookups by LoginWay, and factories that create OAuth providers bound to
 * an activity. Instances are Serializable so they can be carried inside LoginFlowState.
 */
package jp.co.cymefen.view.fragment.login

import android.app.Activity
import androidx.annotation.StringRes
import res.Strings
import app.login.FacebookLoginProvider
import app.login.GoogleLoginProvider
import app.login.LineLoginProvider
import app.login.OAuthProvider
import java.io.Serializable
import jp.co.cymefen.domain.entity.LoginWay

/**
 * ログイン画面の選択肢
 */
class LoginMethod private constructor(
    val loginWay: LoginWay,
    val oAuthHost: String?,
    @StringRes val name: Int,
): Serializable {

    /**
     * True for the three methods whose host is non-empty. MAIL and PHONE_NUMBER have a null host
     * and give false.
     */
    val isOAuth: Boolean
        get() = oAuthHost.isNullOrEmpty().not()

    /**
     * Fixed at construction from the LoginWay value and reported as the analytics method name for
     * sign-up taps.
     */
    val eventMethodName: String = loginWay.value

    companion object {

        const val GUEST_EVENT_METHOD_NAME = "guest"

        @JvmField
        val MAIL = LoginMethod(LoginWay.EMAIL, null, Strings.loginMethodMail)
        val PHONE_NUMBER = LoginMethod(LoginWay.PHONE_NUMBER, null, Strings.loginMethodPhoneNumber)
        private val FACEBOOK = LoginMethod(LoginWay.FACEBOOK, "facebook", Strings.loginMethodFacebook)
        private val LINE = LoginMethod(LoginWay.LINE, "line", Strings.loginMethodLine)
        private val GOOGLE = LoginMethod(LoginWay.GOOGLE, "google", Strings.loginMethodGoogle)
        val signUpMethodList: List<LoginMethod> = listOf(MAIL, FACEBOOK, LINE, GOOGLE)

        /**
         * This is a getter, so each read builds a new list, in the same order as signUpMethodList.
         */
        val signInMethodList: List<LoginMethod>
            get() = mutableListOf<LoginMethod>(
                MAIL,
                FACEBOOK,
                LINE,
            ).apply {
                add(GOOGLE)
            }

        /**
         * Returns null for a null way or for one not in the sign-in list, such as PHONE_NUMBER.
         */
        fun getLoginMethod(method: LoginWay?): LoginMethod? {
            return signInMethodList.find { it.loginWay == method }
        }

        fun getLoginMethodProviderName(method: LoginWay?): LoginMethod? {
            // Same lookup, but it also returns null for non-OAuth methods. For example, EMAIL
            // gives null while GOOGLE gives its LoginMethod.
            return signInMethodList.firstOrNull { it.loginWay == method }?.takeIf { it.isOAuth }
        }

        /**
         * ログイン方法に応じたOAuthProviderをattachして取得する
         *
         * @param activity OAuthProvider.Hostを実装している必要がある
         * @return 実体化したOAuthProvider
         */
        fun getProvider(method: LoginMethod?, activity: Activity?): OAuthProvider {
            // The activity must implement OAuthProvider.Host because it becomes the provider's
            // host below. A null activity also throws here.
            if (activity !is OAuthProvider.Host) {
                throw IllegalStateException("")
            }

            // Only the three OAuth ways map to a provider. A null method, or MAIL, reaches the
            // else branch and throws.
            return when (method?.loginWay) {
                LoginWay.FACEBOOK -> FacebookLoginProvider()
                LoginWay.LINE -> LineLoginProvider()
                LoginWay.GOOGLE -> GoogleLoginProvider()
                else -> throw IllegalStateException("UnKnown Login Status: ${method?.loginWay?.value}")
            }.apply {
                attach(activity)
                this.host = activity
            }
        }

        /**
         * 全プロバイダから強制的にログアウトさせる
         *
         * @param activity 各プロバイダをattachするActivity
         */
        fun logoutFromAllOAuth(activity: Activity) {
            // Each provider is a new instance attached to the activity only to call logout, in the
            // order LINE, Facebook, Google.
            LineLoginProvider().apply {
                attach(activity)
                logout()
            }
            FacebookLoginProvider().apply {
                attach(activity)
                logout()
            }
            GoogleLoginProvider().apply {
                attach(activity)
                logout()
            }
        }
    }
}
