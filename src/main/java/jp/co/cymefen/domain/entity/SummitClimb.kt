/*
 * Holds one summit with its altitude, prefectures and summit count; every field has a default, so
 * an empty instance can be built.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class SummitClimb(
  val id: Long = 0,
  val name: String = "",
  val altitude: Float = 0f,
  val prefectures: List<Prefecture> = listOf(),
  val summitCount: Int = 0
) : Serializable
