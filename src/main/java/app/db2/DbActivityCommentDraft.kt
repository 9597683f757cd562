/*
 * Pairs comment text with an activityId and a Long createdAt, all non-null.
 */
package app.db2

data class DbActivityCommentDraft(
    val activityId: Long,
    val text: String,
    val createdAt: Long
)
