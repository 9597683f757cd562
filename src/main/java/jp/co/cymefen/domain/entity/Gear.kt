package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * A piece of gear that a plan takes along.
 */
data class Gear(
    val id: Long = 0L,
    val name: String = "",
) : Serializable
