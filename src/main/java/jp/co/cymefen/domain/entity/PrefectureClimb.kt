/*
 * Serializable per-prefecture record pairing an id and name with a count.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class PrefectureClimb(
    val id: Int = 0,
    val name: String = "", // 都道府県名
    val count: Int = 0
) : Serializable
