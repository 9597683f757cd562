/*
 * Holds the state of a sign-in, sign-up or guest-update flow in a Serializable value that can be
 * passed between screens. mode selects the flow and is tested against the companion constants.
 * loginMethod, email and phoneNumber identify the account. The update methods blank whichever of
 * email and phoneNumber is not being set, and emailOrPhoneNumber and isEmailLogin depend on that:
 * a non-empty email always wins.
 */
package jp.co.cymefen.presentation.model

import java.io.Serializable
import jp.co.cymefen.presentation.fragment.login.LoginMethod

/**
 * mode is not validated, so any value other than 1 to 3 makes all three is-flags false.
 */
data class LoginFlowState(
    var mode: Int, // MODE_SIGN_IN or MODE_SIGN_UP or MODE_GUEST_UPDATE
    var loginMethod: LoginMethod? = null,
    var token: String? = null,
    var password: String? = null,
    var nickname: String? = null,
    var isNewsletterEnabled: Boolean = true,
    var isFromSignUp: Boolean = false,
    val shouldFinishWithResult: Boolean = false,
    val needToast: Boolean = false,
    val lastLoginStatus: Int? = null,
    var doneGuestSignInOrSignUp: Boolean? = null,
    var email: String? = null,
    var phoneNumber: String? = null
) : Serializable {
    /**
     * Resets the identifiers to empty strings, not null, and leaves password and nickname alone.
     * Afterwards isEmailLogin is false.
     */
    fun setInitialLoginMethod(loginMethod: LoginMethod?) {
        this.loginMethod = loginMethod
        email = ""
        phoneNumber = ""
        token = ""
    }

    /**
     * MAILまたはPHONE_NUMBERのログイン方法が確定していない場合のemail更新
     */
    fun updateEmailWithoutLoginMethod(email: String?) {
        // loginMethod is left as it was, and a null email is stored unchanged.
        this.email = email
        phoneNumber = ""
    }

    /**
     * ログイン方法がMAILの場合のemail更新
     */
    fun updateLoginMethodAsMail(email: String) {
        this.email = email
        phoneNumber = ""
        loginMethod = LoginMethod.MAIL
    }

    /**
     * ログイン方法がPHONE_NUMBERの場合のphone_number更新
     */
    fun updateLoginMethodAsPhoneNumber(phoneNumber: String) {
        email = ""
        this.phoneNumber = phoneNumber
        loginMethod = LoginMethod.PHONE_NUMBER
    }

    /**
     * Worked example: email "a@b" returns "a@b"; email "" with phoneNumber "090" returns "090";
     * both null returns "".
     */
    val emailOrPhoneNumber: String
        get() = (if (isEmailLogin) email else phoneNumber) ?: ""

    /**
     * This follows email's content, not loginMethod, so it can be true while loginMethod is null.
     */
    val isEmailLogin: Boolean
        get() = !email.isNullOrEmpty()

    val eventMethodName: String
        get() = loginMethod?.eventMethodName ?: ""

    /**
     * Falls back to -1 when no method has been chosen yet.
     */
    val loginStatus: Int
        get() = loginMethod?.status ?: -1

    val isAuth: Boolean
        get() = loginMethod?.isOAuth ?: false

    val isSignIn: Boolean
        get() = mode == MODE_SIGN_IN

    val isSignUp: Boolean
        get() = mode == MODE_SIGN_UP

    val isGuestUpdate: Boolean
        get() = mode == MODE_GUEST_UPDATE

    /**
     * An unknown mode prints an empty label, and a null loginMethod prints "null" because the
     * template has no fallback.
     */
    override fun toString(): String {
        val modeText = when (mode) {
            MODE_SIGN_IN -> "signIn"
            MODE_SIGN_UP -> "signUp"
            MODE_GUEST_UPDATE -> "guestUpdate"
            else -> ""
        }
        return """
            mode: $modeText
            method: ${loginMethod?.eventMethodName} (isAuth: ${loginMethod?.isOAuth})
            emailOrPhoneNumber: $emailOrPhoneNumber
            password: $password
            token: $token
            nickname: $nickname
            isNewsletterEnabled: $isNewsletterEnabled
            doneGuestSignInOrSignUp: $doneGuestSignInOrSignUp
        """.trimIndent()
    }

    companion object {
        const val MODE_SIGN_IN = 1
        const val MODE_SIGN_UP = 2
        const val MODE_GUEST_UPDATE = 3
    }
}
