package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * A level of outdoor skill that a user can give in their profile.
 */
data class OutdoorLevel(
    val id: Long = 0L,
    val name: String = "",
) : Serializable
