/*
 * Mirrors DbActivityCommentDraft but ties the comment text to journalId instead of activityId.
 */
package app.db2

data class DbJournalCommentDraft(
    val journalId: Long,
    val text: String,
    val createdAt: Long
)
