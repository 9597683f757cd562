/*
 * Checks how the log screen leaves a location-sharing group, with
 * preferences.locationSharingGroupId as the state the view model and the test share. A non-zero id
 * makes sharing active. Leaving resets the id to 0 and queues the leave as work tagged
 * ApiCallQueueWorker instead of calling the server at once. After that the view model treats the
 * member as inactivated, so joining another group neither reactivates sharing nor queues another
 * leave. The second test starts a member reload from onResume and leaves while it runs, then
 * checks that the finished reload does not refill the lists.
 */
package jp.co.cymefen.viewmodel

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import datalayer.WearableDataLayerRepository
import jp.co.cymefen.data.repository.GroupLocationSharingRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.WearableDataLayerUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The log screen's group sharing: leaving once, through the queue, and staying out afterwards,
 * also while members reload.
 */
@RunWith(RobolectricTestRunner::class)
class LogViewModelTest : ServerTest() {
    private fun viewModel(): LogViewModel {
        // The test WorkManager must be set up before WorkManager.getInstance is called below, or
        // getInstance throws.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // One recording use case is shared by the view model and by the wearable use case built
        // from it.
        val logUseCase = ActivityRecordingUseCase(
            preferences,
            localDb,
            SafeWatchRepository(app, rx, coroutines),
            GroupLocationSharingRepository(coroutines),
        )
        return LogViewModel(
            preferences, ResourceRepository(app), logUseCase, ToolTipPreferences(app), WorkManager.getInstance(app),
            WearableDataLayerUseCase(logUseCase, localDb, preferences, WearableDataLayerRepository(app)),
        )
    }

    @Test
    fun anActiveMemberLeavesOnceAndIsThenInactivated() {
        val viewModel = viewModel()
        preferences.locationSharingGroupId = 3L
        assertTrue(viewModel.isLocationSharingActive())

        assertTrue(viewModel.leaveGroupIfNotInactivated())
        // single() also proves that exactly one piece of work was queued.
        val queued = WorkManager.getInstance(app).getWorkInfosByTag("ApiCallQueueWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, queued.state)
        assertEquals(0L, preferences.locationSharingGroupId)

        // Back in a group, the member stays inactivated: no second leave is queued.
        preferences.locationSharingGroupId = 4L
        assertFalse(viewModel.isLocationSharingActive())
        assertFalse(viewModel.leaveGroupIfNotInactivated())
        // The count is still one, because the refused second leave queued nothing.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag("ApiCallQueueWorker").get().size)
    }

    @Test
    fun leavingDuringAMemberReloadKeepsTheListsEmpty() {
        server.put("/v3/location_sharing_groups/3/members", """{"location_sharing_group_members": [
            {"user": {"id": 1}, "location_track": {"latitude": 35.0, "longitude": 138.0, "timestamp": 100}}]}""")
        val viewModel = viewModel()
        preferences.locationSharingGroupId = 3L

        viewModel.onResume()
        viewModel.leaveLocationSharingGroup()
        // Waits for the reload begun in onResume to finish, so its result has had its chance to
        // fill the lists.
        await { viewModel.isReloading.value == false }
        assertEquals(emptyList<Any>(), viewModel.groupListItems.value)
        assertEquals(emptyList<Any>(), viewModel.mapItems.value)
    }
}
