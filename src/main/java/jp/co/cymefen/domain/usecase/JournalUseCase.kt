/*
 * Wraps the journal repository for the rest of the app: most calls pass straight through, while
 * comment results are mapped to domain objects with toComment or toCommentReply. Journal listing
 * picks one of three repository calls by comparing the requested user id with the id stored in the
 * preference repository. Save methods choose between create and update by checking whether the
 * entity's id is zero.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.JournalRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Comment
import jp.co.cymefen.domain.entity.CommentReply
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.response.ClapAggregationsResponse
import jp.co.cymefen.view.model.CommentsWrapper

class JournalUseCase(
    private val journalRepository: JournalRepository,
    private val preferenceRepository: PreferenceRepository
) {
    /**
     * Sends the journal's own id with the body and unwraps the journal from the response; only
     * saveJournal calls it.
     */
    private suspend fun updateJournal(journal: Journal) = journalRepository.putJournal(journal.id, journal).journal

    suspend fun deleteJournal(journalId: Long) = journalRepository.deleteJournal(journalId)

    suspend fun deleteJournalComment(commentId: Long) = journalRepository.deleteJournalComment(commentId)

    suspend fun deleteJournalCommentReply(replyId: Long) = journalRepository.deleteJournalCommentReply(replyId)

    suspend fun getJournal(journalId: Long) = journalRepository.getJournal(journalId)

    suspend fun getJournalClapAggregationSum(journalId: Long) = journalRepository.getJournalClapAggregationSum(journalId)

    /**
     * unique may be null and is passed through unchanged.
     */
    suspend fun getClapAggregations(journalId: Long, unique: String?) = ClapAggregationsResponse.fromJournalClapAggregations(
        journalRepository.getJournalClapAggregations(journalId, unique)
    )

    suspend fun getComment(commentId: Long) = journalRepository.getJournalComment(commentId).journalComment.toComment()

    suspend fun getCommentReply(commentId: Long) = journalRepository.getJournalCommentReply(commentId).journalCommentReply.toCommentReply()

    /**
     * Pairs the mapped comments with the response's hasMore flag so callers know whether to
     * request page + 1.
     */
    suspend fun getComments(journalId: Long, page: Int) = journalRepository.getJournalComments(journalId, page).let {
        CommentsWrapper(
            it.journalComments.map { each -> each.toComment() },
            it.hasMore()
        )
    }

    /**
     * A null userId lists all journals, so calling without one gives the general feed. If the
     * stored user id is 7, userId 7 goes to getMyJournals and userId 8 goes to getUserJournals(8,
     * …).
     */
    suspend fun getJournalsByUser(userId: Long? = null, pageIndex: String?, perPage: Int = 15) = if (userId == null) {
        journalRepository.getJournals(pageIndex, perPage)
    } else if (userId == preferenceRepository.getUserId()) {
        journalRepository.getMyJournals(pageIndex, perPage)
    } else {
        journalRepository.getUserJournals(userId, pageIndex, perPage)
    }

    /** The journals that the home recommends: the first page of all journals. */
    suspend fun getRecommendedJournals(pageId: String?, limit: Int) = journalRepository.getJournals(pageId, limit)

    suspend fun getFollowTimeline(next: String?, limit: Int) = journalRepository.getFollowTimeline(next, limit)

    suspend fun searchJournals(pageIndex: String?, keyword: String) = journalRepository.getJournalsSearch(pageIndex, keyword)

    /**
     * An id of 0 means the journal has not been created, so it is posted. Any other id, including
     * a negative one, is sent as an update.
     */
    suspend fun saveJournal(journal: Journal) = if (journal.id != 0L) {
        updateJournal(journal)
    } else {
        journalRepository.postJournal(journal).journal
    }

    /**
     * The repository's return value is dropped, so callers get Unit.
     */
    suspend fun postClaps(journalId: Long, count: Int) {
        journalRepository.postJournalClaps(journalId, count)
    }

    /**
     * body!! throws before any request when the body is null. journalId is used only when
     * creating; edits go by comment id alone.
     */
    suspend fun saveComment(journalId: Long, comment: Comment) = if (comment.id == 0L) {
        journalRepository.postJournalComment(journalId, comment.body!!).journalComment.toComment()
    } else {
        journalRepository.putJournalComment(comment.id, comment.body!!).journalComment.toComment()
    }

    /**
     * Follows the same rules as saveComment: journalId is passed only on create, and a null body
     * throws.
     */
    suspend fun saveCommentReply(journalId: Long, comment: CommentReply) = if (comment.id == 0L) {
        journalRepository.postJournalCommentReply(journalId, comment.body!!).journalCommentReply.toCommentReply()
    } else {
        journalRepository.putJournalCommentReply(comment.id, comment.body!!).journalCommentReply.toCommentReply()
    }
}
