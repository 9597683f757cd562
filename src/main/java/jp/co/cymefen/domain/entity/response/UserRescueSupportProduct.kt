/*
 * Holds one rescue support product by its id and name, serializable.
 */
package jp.co.cymefen.domain.entity.response

import java.io.Serializable

data class UserRescueSupportProduct(
    val rescueSupportProductId: Long,
    val name: String
) : Serializable
