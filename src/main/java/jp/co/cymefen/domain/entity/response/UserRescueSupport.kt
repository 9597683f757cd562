/*
 * Holds a user's rescue support products plus free-text name and notes, all nullable.
 */
package jp.co.cymefen.domain.entity.response

import java.io.Serializable

data class UserRescueSupport(
    val rescueSupportProducts: List<RescueSupportProduct>?,
    val otherName: String?,
    val notes: String?
) : Serializable
