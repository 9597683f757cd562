/*
 * Serializable text entry linked to a mountain, positioned by its ordering value.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class MountainHighlight(
    val id: Long,
    val mountainId: Long,
    val ordering: Int,
    val body: String? = null
): Serializable
