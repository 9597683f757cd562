package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * The signed-in user's account: how they log in and reach them, and their premium plan.
 * expireAt is in epoch seconds.
 */
data class Account(
    val id: Long = 0L,
    var email: String = "",
    var phone: Phone? = null,
    val expireAt: Long = 0L,
    val premiumInTrial: Boolean = false,
    val paymentPlatform: PaymentPlatform? = null,
    var receiveMessageFollowOnly: Boolean = false,
    val emergencyContact: EmergencyContact? = null,
    val availableAmount: Int = 0,
    val loginWays: List<LoginWay> = listOf(),
    val hasPassword: Boolean = false,
    val isSupporterAutoRenew: Boolean = false,
    val paymentPlatformName: String? = null,
) : Serializable {
    /** A guest account signs in by none of the ways that can be recovered. */
    val isGuest: Boolean
        get() = loginWays.contains(LoginWay.GUEST)

    fun hasEmail() = email.isNotEmpty()

    enum class PaymentPlatform { WEB, APPLE, GOOGLE }
}
