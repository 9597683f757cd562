/*
 * Models a GraphQL fragment response: a wrapper whose optional list holds optional memos, each
 * with author, category, id, text, post time and a nullable image.
 */
package jp.co.cymefen.apollo.fragment

import java.time.LocalDateTime

data class SurroundingFieldMemos(
  val surroundingFieldMemos: SurroundingMemos,
) {
  data class SurroundingMemos(
    val fieldMemos: List<FieldMemo?>?,
  ) {
    // Printed under the GraphQL field's type name
    override fun toString(): String = "SurroundingFieldMemos(fieldMemos=$fieldMemos)"
  }

  data class FieldMemo(
    val author: Author,
    val category: Category,
    val databaseId: Long,
    val description: String,
    val postedAt: LocalDateTime,
    val image: Image?,
  )

  /**
   * Pairs the typename with the author fragment parsed from the same JSON object.
   */
  data class Author(
    val __typename: String,
    val author: jp.co.cymefen.apollo.fragment.Author,
  )

  data class Category(
    val mainCategory: String,
    val subCategory: String,
  )

  data class Image(
    val imageUrl: String,
  )
}
