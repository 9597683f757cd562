package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * A length of outdoor experience that a user can give in their profile.
 */
data class OutdoorExperience(
    val id: Long = 0L,
    val name: String = "",
) : Serializable
