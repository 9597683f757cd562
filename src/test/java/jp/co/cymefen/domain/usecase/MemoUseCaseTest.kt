package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.GalleryImageRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.MemoRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Map
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A downloaded map's memo markers and memos kept on the device in step with the server. */
@RunWith(RobolectricTestRunner::class)
class MemoUseCaseTest : ServerTest() {
    private fun useCase() = MemoUseCase(
        MemoRepository(rx, coroutines),
        GalleryImageRepository(app), MapboxOfflineRepository(), localDb, preferences,
    )

    private fun markers(vararg json: String) = server.put("/v3/maps/5/memo_markers", """{"memo_markers": [${json.joinToString()}]}""")

    private fun memo(id: Long, text: String, updatedAt: Long) =
        server.put("/v3/memos/$id", """{"memo": {"id": $id, "memo": "$text", "category": "caution", "updated_at": $updatedAt}}""")

    /** The markers kept for the map: their coordinates and their memos' texts. */
    private fun kept() = localDb.getDbMemoMarkerListByMapId(5L).map { marker ->
        listOf(marker.longitude, marker.latitude) to useCase().getMemosByMarkerId(marker.id!!).map { it.memo }.sorted()
    }

    @Test
    fun aMapsMemosFollowTheServer() = runBlocking {
        val map = Map(id = 5L)
        memo(10, "Icy steps", 100)
        memo(11, "Water here", 100)
        memo(12, "Hut closed", 100)
        markers(
            """{"id": 1, "coord": [138.6, 36.3], "category": "caution", "memos": [{"id": 10, "updated_at": 100}, {"id": 11, "updated_at": 100}]}""",
            """{"id": 2, "coord": [138.7, 36.4], "category": "caution", "memos": [{"id": 12, "updated_at": 100}]}""",
        )
        assertTrue(useCase().loadAndSaveMemoMarkersAndMemos(map, force = true, clearLastUpdate = false))
        assertEquals(
            listOf(listOf(138.6, 36.3) to listOf("Icy steps", "Water here"), listOf(138.7, 36.4) to listOf("Hut closed")),
            kept(),
        )

        // Two memos are deleted; the server moves the first marker, edits its other memo and drops the second marker.
        useCase().deleteMemo(11L)
        useCase().deleteMemo(12L)
        memo(10, "Steps cleared", 200)
        markers("""{"id": 1, "coord": [138.65, 36.35], "category": "caution", "memos": [{"id": 10, "updated_at": 200}]}""")
        // Within an hour of a sync that passed the cache over, only a forced or cleared one asks again.
        preferences.saveLastNoCacheMemoUpdatedTime(5L)
        assertFalse(useCase().loadAndSaveMemoMarkersAndMemos(map, force = false, clearLastUpdate = false))
        assertTrue(useCase().loadAndSaveMemoMarkersAndMemos(map, force = false, clearLastUpdate = true))
        assertEquals(listOf(listOf(138.65, 36.35) to listOf("Steps cleared")), kept())
    }
}
