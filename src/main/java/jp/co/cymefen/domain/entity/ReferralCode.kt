/*
 * Serializable referral code with its URL and count of referees.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class ReferralCode(
    val code: String = "", val url: String = "", val refereeCount: Int = 0
) : Serializable
