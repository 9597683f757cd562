package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * A tag on a gear item or on a user's review of it.
 */
data class GearTag(
    val id: Long = 0L,
    val name: String = "",
) : Serializable
