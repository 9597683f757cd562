/*
 * Plain value holding a summit label's id, name, color string and icon URL.
 */
package jp.co.cymefen.domain.entity

data class SummitLabel(
  val id: Long,
  val name: String,
  val color: String,
  val iconUrl: String
)
