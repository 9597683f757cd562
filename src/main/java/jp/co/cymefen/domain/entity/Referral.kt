/*
 * Serializable holder for an optional referring user, null when absent.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Referral(
    val referrer: User? = null
) : Serializable
