/*
 * Runs MemoRepository against the replacement server of ApiServerRule, with one Retrofit client
 * for Rx calls and one for suspend calls: a memo is posted, edited through putMemo by the id the
 * post returned, and read back both singly and in a list.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.Memo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A memo posted on the map is read back by its id, and an edit replaces its text.
 */
@RunWith(RobolectricTestRunner::class)
class MemoRepositoryTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun postedMemoIsReadBackAndItsEditKept() = runBlocking {
        val memos = MemoRepository(server.retrofit(rx = true), server.retrofit(rx = false))
        val posted = memos.postMemo(Memo(memo = "Muddy after the hut", coord = listOf(35.36, 138.73)))

        // The copy keeps the posted id and coordinates, so only the text should change.
        memos.putMemo(posted.id, posted.copy(memo = "Dry again"))
        val read = memos.getMemo(posted.id)
        assertEquals("Dry again", read.memo)
        assertEquals(listOf(35.36, 138.73), read.coord)
        assertEquals(listOf(posted.id), memos.getAllMemos(listOf(posted.id)).map { it.id })
    }
}
