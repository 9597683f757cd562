/*
 * Serves saved comment drafts for activities and journals, and stores or trims them in the local
 * database. Reads go through resolveCommentBody. A comment body cached in preferences wins once
 * over the stored row, and the cache is cleared as it is read. Writes go through
 * saveDraftWithLimit, which deletes the row for empty text. Otherwise it inserts the row and then
 * removes at most one oldest draft of the same kind.
 */
package jp.co.cymefen.domain.usecase

import app.db2.DbActivityCommentDraft
import app.db2.DbJournalCommentDraft
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.util.Clock

class CommentDraftUseCase(
    private val localDbRepository: LocalDbRepository,
    private val preferenceRepository: PreferenceRepository
) {
    companion object {
        // Once more drafts than this are stored, the oldest one is removed
        private const val MAX_DRAFT_COUNT = 10
    }

    private fun getActivityCommentDraftBody(activityId: Long): String {
        // A missing row yields an empty string, so callers never get null.
        return localDbRepository.getDbActivityCommentDraft(activityId)?.text ?: ""
    }

    /**
     * The cached body is one-shot: it is returned once and blanked, and only then does fallback
     * run on later calls. The cache is not keyed by id, so whichever activity or journal read
     * comes first receives it.
     */
    private fun resolveCommentBody(fallback: () -> String): String {
        val cached = preferenceRepository.getCachedCommentBody()
        return if (cached.isNotEmpty()) {
            preferenceRepository.setCachedCommentBody("")
            cached
        } else {
            fallback()
        }
    }

    private fun getJournalCommentDraftBody(journalId: Long): String {
        return localDbRepository.getDbJournalCommentDraft(journalId)?.text ?: ""
    }

    private fun insertActivityCommentDraftRow(draft: DbActivityCommentDraft) {
        localDbRepository.insertDbActivityCommentDraft(draft)
    }

    private fun deleteActivityCommentDraftRow(activityId: Long) {
        localDbRepository.deleteDbActivityCommentDraftById(activityId)
    }

    /**
     * Insert comes before the count check, so the new draft is counted. For example, with 10
     * stored, saving an eleventh makes the count 11, which is more than 10, so one oldest draft is
     * deleted and 10 remain. An empty text never inserts and only deletes the row for that id.
     */
    private fun saveDraftWithLimit(
        text: String,
        insert: () -> Unit,
        getCount: () -> Int,
        deleteOldest: () -> Unit,
        deleteById: () -> Unit
    ) {
        if (text.isEmpty()) {
            deleteById()
            return
        }

        insert()

        if (getCount() > MAX_DRAFT_COUNT) {
            deleteOldest()
        }
    }

    private fun insertJournalCommentDraftRow(draft: DbJournalCommentDraft) {
        localDbRepository.insertDbJournalCommentDraft(draft)
    }

    private fun deleteJournalCommentDraftRow(journalId: Long) {
        localDbRepository.deleteDbJournalCommentDraftById(journalId)
    }

    fun getActivityCommentDraft(activityId: Long): String {
        return resolveCommentBody { getActivityCommentDraftBody(activityId) }
    }

    fun saveActivityCommentDraft(activityId: Long, text: String) {
        // The draft is stamped with the current time from Clock.instance when the save is
        // requested.
        val draft = DbActivityCommentDraft(activityId, text, Clock.instance.currentTime())
        saveDraftWithLimit(
            text = text,
            insert = { insertActivityCommentDraftRow(draft) },
            getCount = { localDbRepository.getDbActivityCommentDraftsCount() },
            deleteOldest = { localDbRepository.deleteOldestDbActivityCommentDraft() },
            deleteById = { deleteActivityCommentDraftRow(activityId) }
        )
    }

    fun getJournalCommentDraft(journalId: Long): String {
        return resolveCommentBody { getJournalCommentDraftBody(journalId) }
    }

    fun saveJournalCommentDraft(journalId: Long, text: String) {
        val draft = DbJournalCommentDraft(journalId, text, Clock.instance.currentTime())
        saveDraftWithLimit(
            text = text,
            insert = { insertJournalCommentDraftRow(draft) },
            getCount = { localDbRepository.getDbJournalCommentDraftsCount() },
            deleteOldest = { localDbRepository.deleteOldestDbJournalCommentDraft() },
            deleteById = { deleteJournalCommentDraftRow(journalId) }
        )
    }
}
