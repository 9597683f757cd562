/*
 * Wraps a user's login ways and answers which kinds are present; an empty list marks a new user.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.LoginWay

data class LoginWaysResponse(
    val user: LoginWays
) {
    companion object {
        fun createEmpty() = LoginWaysResponse(LoginWays(emptyList()))
    }

    /**
     * Checks only the first entry; a new user's null first way makes this false.
     */
    fun isMailSignIn() = firstLoginWay() == LoginWay.EMAIL

    fun isPhoneNumberSignIn() = user.loginWays.contains(LoginWay.PHONE_NUMBER)

    fun isGuestUser() = user.loginWays.contains(LoginWay.GUEST)

    fun isNewUser() = user.loginWays.isEmpty()

    fun firstLoginWay() =
        if (isNewUser())
            null
        else
            user.loginWays[0]

    data class LoginWays(
        val loginWays: List<LoginWay>
    )
}
