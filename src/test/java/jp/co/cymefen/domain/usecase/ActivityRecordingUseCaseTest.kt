package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.GroupLocationSharingRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.data.repository.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Recording an activity: its points go into the local database, the finished activity comes out. */
@RunWith(RobolectricTestRunner::class)
class ActivityRecordingUseCaseTest : ServerTest() {
    private val useCase = ActivityRecordingUseCase(
        preferences,
        localDb,
        SafeWatchRepository(app, rx, coroutines),
        GroupLocationSharingRepository(coroutines),
    )

    @Test
    fun recordsPointsIntoATrackAndFinishesWithItsDistance() {
        val id = io { useCase.saveNewActivity(7L) }
        val start = System.currentTimeMillis()
        // Three fixes a minute apart: altitude, then the distance walked so far.
        listOf(1000.0 to 0f, 1020.0 to 120f, 1050.0 to 1250f).forEachIndexed { i, (altitude, meters) ->
            val point = here(35.0 + i * 0.001).apply { time = start + i * 60_000L }
            io { useCase.recordLocation(app, point, altitude, meters, i * 60_000L, altitude.toFloat() - 1000f, 0f, i * 10, null) }
        }

        val result = io { useCase.finishActivity() }

        val activity = result.dbActivity!!
        assertEquals(id to true, activity.id to activity.isSaved)
        assertEquals(50.0 to 20, activity.cumulativeUp to activity.calorie)
        assertEquals(1250f, result.dbTrack!!.accumulatedDistance)
        val track = io { localDb.getDbTracksByDbActivityTimeAsc(id) }
        assertEquals(listOf(0f, 120f, 1250f), track.map { it.accumulatedDistance })
        assertEquals(listOf(0, 0, 1), track.map { it.splitIndex })
        // The walking pace between fixes: the second is 120 m and 20 m up on the first; the third,
        // 1130 m on, is too far from it to count.
        assertEquals(listOf(0f, 120f, 0f), track.map { it.diffDistance })
        assertEquals(listOf(0.0, 20.0, 0.0), track.map { it.diffAltitude })
        // The recording is over: the next one starts afresh.
        assertEquals(0L, io { useCase.finishActivity() }.dbActivity?.id ?: 0L)
    }
}
