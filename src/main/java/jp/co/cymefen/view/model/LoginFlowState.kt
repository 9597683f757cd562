/*
 * Holds the mutable, serializable state of one sign-in, sign-up or guest-update flow: the mode,
 * the chosen login method, credentials, profile choices and the email or phone contact. The flags
 * derived from the mode and from the login method are computed on each read, so they follow later
 * updates. The update methods keep email and phone number mutually exclusive by blanking the other
 * one to an empty string. Equality and hashing cover every constructor property, while toString
 * prints only a readable subset.
 */
package jp.co.cymefen.view.model

import jp.co.cymefen.domain.entity.LoginWay
import jp.co.cymefen.view.fragment.login.LoginMethod
import java.io.Serializable

/**
 * Properties are var, so a state's hash changes after any update call; it should not be mutated
 * while it is a key in a hash-based collection.
 */
data class LoginFlowState(
    var mode: Int,
    var loginMethod: LoginMethod? = null,
    var token: String? = null,
    var password: String? = null,
    var nickname: String? = null,
    var isNewsletterEnabled: Boolean = true,
    var isFromSignUp: Boolean = false,
    val shouldFinishWithResult: Boolean = false,
    val needToast: Boolean = false,
    var doneGuestSignInOrSignUp: Boolean? = null,

    // mail, phone number
    var email: String? = null,
    var phoneNumber: String? = null
) : Serializable {
    /**
     * A mode outside the three companion constants makes all three mode flags false.
     */
    val isSignIn: Boolean
        get() = mode == MODE_SIGN_IN

    val isSignUp: Boolean
        get() = mode == MODE_SIGN_UP

    val isGuestUpdate: Boolean
        get() = mode == MODE_GUEST_UPDATE

    /**
     * Empty counts as absent, so the empty strings written by the update methods turn this false.
     */
    val isEmailLogin: Boolean
        get() = !email.isNullOrEmpty()

    /**
     * After updateLoginMethodAsPhoneNumber, email is "" and this returns the phone number; if both
     * are blank or null it returns "".
     */
    val emailOrPhoneNumber: String
        get() = if (isEmailLogin) email ?: "" else phoneNumber ?: ""

    val loginWay: LoginWay
        get() = loginMethod?.loginWay ?: LoginWay.NONE

    val eventMethodName: String
        get() = loginMethod?.eventMethodName ?: ""

    val isAuth: Boolean
        get() = loginMethod?.isOAuth ?: false

    /**
     * Resets the contact and token to "" rather than null, so isEmailLogin is false and
     * emailOrPhoneNumber is "" until an update method runs.
     */
    fun setInitialLoginMethod(loginMethod: LoginMethod?) {
        this.loginMethod = loginMethod
        email = ""
        phoneNumber = ""
        token = ""
    }

    fun updateLoginMethodAsMail(email: String) {
        this.email = email
        this.phoneNumber = ""
        this.loginMethod = LoginMethod.MAIL
    }

    /**
     * Unlike updateLoginMethodAsMail, leaves loginMethod unchanged and accepts null, which
     * isEmailLogin also treats as no email.
     */
    fun updateEmailWithoutLoginMethod(email: String?) {
        this.email = email
        this.phoneNumber = ""
    }

    fun updateLoginMethodAsPhoneNumber(phoneNumber: String) {
        this.email = ""
        this.phoneNumber = phoneNumber
        this.loginMethod = LoginMethod.PHONE_NUMBER
    }

    /**
     * Compares every constructor property, so two states are equal only when all of them match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginFlowState) return false
        if (mode != other.mode) return false
        if (loginMethod != other.loginMethod) return false
        if (token != other.token) return false
        if (password != other.password) return false
        if (nickname != other.nickname) return false
        if (isNewsletterEnabled != other.isNewsletterEnabled) return false
        if (isFromSignUp != other.isFromSignUp) return false
        if (shouldFinishWithResult != other.shouldFinishWithResult) return false
        if (needToast != other.needToast) return false
        if (doneGuestSignInOrSignUp != other.doneGuestSignInOrSignUp) return false
        if (email != other.email) return false
        if (phoneNumber != other.phoneNumber) return false
        return true
    }

    /**
     * Combines the same properties as equals with the 31-multiplier scheme; null strings add 0.
     */
    override fun hashCode(): Int {
        var result = mode.hashCode()
        result = 31 * result + (loginMethod?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + isNewsletterEnabled.hashCode()
        result = 31 * result + isFromSignUp.hashCode()
        result = 31 * result + shouldFinishWithResult.hashCode()
        result = 31 * result + needToast.hashCode()
        // On a null Boolean, Kotlin's nullable hashCode extension returns 0.
        result = 31 * result + doneGuestSignInOrSignUp.hashCode()
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // An unknown mode prints as an empty name.
        val modeName = when {
            mode == MODE_SIGN_IN -> "signIn"
            mode == MODE_SIGN_UP -> "signUp"
            mode == MODE_GUEST_UPDATE -> "guestUpdate"
            else -> ""
        }

        // With no login method, both values print as "null".
        val methodName = loginMethod?.eventMethodName
        val isAuth = loginMethod?.isOAuth

        return """
            mode: $modeName
            method: $methodName (isAuth: $isAuth)
            emailOrPhoneNumber: $emailOrPhoneNumber
            password: $password
            token: $token
            nickname: $nickname
            isNewsletterEnabled: $isNewsletterEnabled
            doneGuestSignInOrSignUp: $doneGuestSignInOrSignUp
        """.trimIndent()
    }

    /**
     * Mode values stored in mode; isSignIn, isSignUp and isGuestUpdate test against them.
     */
    companion object {
        const val MODE_SIGN_IN = 1
        const val MODE_SIGN_UP = 2
        const val MODE_GUEST_UPDATE = 3
    }
}
