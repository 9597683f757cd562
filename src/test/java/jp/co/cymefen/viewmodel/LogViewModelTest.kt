package jp.co.cymefen.viewmodel

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import datalayer.WearableDataLayerRepository
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.GroupLocationSharingRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.WearableDataLayerUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The log screen's group sharing: leaving once, through the queue, and staying out afterwards. */
@RunWith(RobolectricTestRunner::class)
class LogViewModelTest {
    @get:Rule
    val server = ApiServerRule()

    private val app = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceRepository(app)

    @Test
    fun anActiveMemberLeavesOnceAndIsThenInactivated() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val logUseCase = ActivityRecordingUseCase(
            preferences,
            LocalDbRepository(app),
            SafeWatchRepository(app, server.retrofit(rx = true), server.retrofit(rx = false)),
            GroupLocationSharingRepository(server.retrofit(rx = false)),
        )
        val viewModel = LogViewModel(
            preferences, ResourceRepository(app), logUseCase, ToolTipPreferences(app), WorkManager.getInstance(app),
            WearableDataLayerUseCase(logUseCase, LocalDbRepository(app), preferences, WearableDataLayerRepository(app)),
        )
        preferences.locationSharingGroupId = 3L
        assertTrue(viewModel.isLocationSharingActive())

        assertTrue(viewModel.leaveGroupIfNotInactivated())
        val queued = WorkManager.getInstance(app).getWorkInfosByTag("ApiCallQueueWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, queued.state)
        assertEquals(0L, preferences.locationSharingGroupId)

        // Back in a group, the member stays inactivated: no second leave is queued.
        preferences.locationSharingGroupId = 4L
        assertFalse(viewModel.isLocationSharingActive())
        assertFalse(viewModel.leaveGroupIfNotInactivated())
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag("ApiCallQueueWorker").get().size)
    }
}
