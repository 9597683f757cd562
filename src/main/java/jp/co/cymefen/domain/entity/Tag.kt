package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * A tag that users put on activities, mountains and themselves.
 */
data class Tag(
    val id: Long = 0L,
    val name: String = "",
) : Serializable
