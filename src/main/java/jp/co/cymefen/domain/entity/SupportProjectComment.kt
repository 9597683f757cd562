/*
 * Plain value for one comment on a support project; the text and the author may be null.
 */
package jp.co.cymefen.domain.entity

data class SupportProjectComment(
  val id: Long,
  val comment: String?,
  val user: User?,
  val createdAt: Long
)
