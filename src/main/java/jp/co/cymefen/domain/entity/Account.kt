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
) : Serializable {
    enum class PaymentPlatform { WEB, APPLE, GOOGLE }
}
