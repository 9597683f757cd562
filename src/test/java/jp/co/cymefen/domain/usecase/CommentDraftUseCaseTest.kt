/*
 * Saves and reads comment drafts by id through CommentDraftUseCase, on the Robolectric app's local
 * database and preferences. Saving an empty string leaves the draft reading back as empty. Past
 * ten journal drafts the oldest is dropped, and a dropped draft also reads as an empty string.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Comment drafts kept in the local database through CommentDraftUseCase.
 */
@RunWith(RobolectricTestRunner::class)
class CommentDraftUseCaseTest {
    private val app = RuntimeEnvironment.getApplication()
    private val useCase = CommentDraftUseCase(LocalDbRepository(app), PreferenceRepository(app))

    @Test
    fun keepsADraftUntilItIsSavedEmpty() {
        val drafts = io {
            useCase.saveActivityCommentDraft(1L, "see you at the top")
            val saved = useCase.getActivityCommentDraft(1L)
            // Saving empty text replaces the earlier draft, and the draft then reads back as
            // empty.
            useCase.saveActivityCommentDraft(1L, "")
            saved to useCase.getActivityCommentDraft(1L)
        }

        assertEquals("see you at the top" to "", drafts)
    }

    @Test
    fun dropsTheOldestDraftPastTen() {
        val (first, last) = io {
            (1L..11L).forEach {
                useCase.saveJournalCommentDraft(it, "draft $it")
                // The 2 ms pause gives each save a later time than the one before, so which of the
                // eleven drafts is oldest is clear.
                Thread.sleep(2)
            }
            useCase.getJournalCommentDraft(1L) to useCase.getJournalCommentDraft(11L)
        }

        // Eleven saves with a limit of ten drop id 1, the first one saved.
        assertEquals("", first)
        assertEquals("draft 11", last)
    }
}
