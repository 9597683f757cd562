/*
 * Serializable campaign with open and close times; defaults allow no-argument construction.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Campaign(
    val id: Long = 0,
    val title: String = "",
    val image: Image? = null,
    val openAt: Long = 0L,
    val closeAt: Long = 0L,
    val url: String = "",
) : Serializable
