package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * A stamp that a comment or a reply carries instead of, or beside, its text.
 */
data class Stamp(
    val id: Long = 0L,
    val image: Image? = null,
    val available: Boolean = false,
) : Serializable
