/*
 * Checks PreferenceRepository over the application's shared preferences: a new instance on the
 * same application reads back what an earlier one stored, the landmark search history keeps a
 * bounded newest-first list without repeats, clearValues(false) drops the token and the user's
 * caches but keeps a device setting, a plan draft that does not parse reads as null, and the
 * review dialog waits on the time since it was last closed. The review test back-dates that time
 * through LocalUserDataRepository, and PreferenceRepository sees the change.
 */
package jp.co.cymefen.data.repository

import android.content.Context
import app.cymefen.core.CourseDepartureMode
import jp.co.cymefen.domain.entity.Suggestion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's preferences: what one PreferenceRepository stores, a new one (as after a restart)
 * reads back, through both its own keys and those it hands on to LocalUserDataRepository.
 */
@RunWith(RobolectricTestRunner::class)
class PreferenceRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun storesSettingsThatANewInstanceReadsBack() {
        PreferenceRepository(app).apply {
            setAppToken("token-1")
            courseDepartureMode = CourseDepartureMode.PLAN
            locationSharingGroupId = 42L
            isEnableHeatmapLayer = true
            putLandmarkSearchHistory(Suggestion.from("Mt. A"))
        }

        // A second instance on the same application, as after a restart; it holds nothing in
        // memory from the first.
        val restarted = PreferenceRepository(app)
        assertEquals("token-1", restarted.appToken)
        assertEquals(CourseDepartureMode.PLAN, restarted.courseDepartureMode)
        assertEquals(42L, restarted.locationSharingGroupId)
        assertEquals(true, restarted.isEnableHeatmapLayer)
        assertEquals(listOf("Mt. A"), restarted.landmarkSearchHistories.map { it.text })
    }

    @Test
    fun keepsTheNewestFiveLandmarkSearchesOnceEach() {
        val repository = PreferenceRepository(app)
        // Seven searches with c twice: the second c moves to the front instead of appearing twice,
        // and of the six distinct texts the oldest, a, drops out to keep five.
        listOf("a", "b", "c", "d", "e", "f", "c").forEach { repository.putLandmarkSearchHistory(Suggestion.from(it)) }

        // Newest first: c, then f, e, d, b.
        assertEquals(listOf("c", "f", "e", "d", "b"), repository.landmarkSearchHistories.map { it.text })
    }

    @Test
    fun signingOutDropsTheTokenAndTheUsersCaches() {
        val repository = PreferenceRepository(app)
        repository.setAppToken("token-1")
        repository.putLandmarkSearchHistory(Suggestion.from("Mt. A"))
        repository.isEnableHeatmapLayer = true

        // With false as the argument the heatmap setting survives, as the asserts below show.
        repository.clearValues(false)

        assertNull(repository.appToken)
        assertEquals(emptyList<Suggestion>(), repository.landmarkSearchHistories)
        // A setting of the device, not of the account, stays.
        assertEquals(true, repository.isEnableHeatmapLayer)
    }

    @Test
    fun aDamagedPlanDraftReadsAsNoDraft() {
        // Writes straight into the preferences file, under the key the plan draft uses, text that
        // is not valid JSON.
        app.getSharedPreferences("CYMEFEN", Context.MODE_PRIVATE).edit()
            .putString("plan_post_save_instance", "{\"plan\": [not json").commit()

        assertNull(PreferenceRepository(app).planSaveInstance)
    }

    @Test
    fun reviewDialogWaitsTwoWeeksAfterAnUnansweredCloseAndHalfAYearAfterAnAnswer() {
        val repository = PreferenceRepository(app)
        val local = LocalUserDataRepository(app)
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        val day = 24 * 60 * 60 * 1000L
        // Shown when the dialog was never closed.
        assertEquals(true, repository.shouldShowReviewDialog())

        repository.saveReviewDialogCloseMillis()
        assertEquals(false, repository.shouldShowReviewDialog())
        // Back-dating the close by 15 days passes the two-week wait.
        local.saveReviewDialogCloseMillisForTesting(System.currentTimeMillis() - 15 * day)
        assertEquals(true, repository.shouldShowReviewDialog())

        repository.setReviewDialogAnswered(true)
        // The close is still 15 days back here, so an answer makes the wait longer than that.
        assertEquals(false, repository.shouldShowReviewDialog())
        // 181 days back passes the half-year wait that applies after an answer.
        local.saveReviewDialogCloseMillisForTesting(System.currentTimeMillis() - 181 * day)
        assertEquals(true, repository.shouldShowReviewDialog())
    }
}
