/*
 * Serializable brand record whose defaults let it be built with no arguments.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Brand(
    val id: Long = 0,
    val name: String = "",
    val description: String? = null,
    val image: Image? = null,
    val createdAt: Long = 0L,
) : Serializable
