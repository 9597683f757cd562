/*
 * A named area that groups mountains, with an optional description and image.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class MountainArea(
        val id: Long = 0,
        val name: String = "",
        val description: String? = null,
        val image: Image? = null,
        val mountains: List<Mountain>? = null
): Serializable
