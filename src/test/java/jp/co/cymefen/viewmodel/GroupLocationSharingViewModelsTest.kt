/*
 * Covers the location-sharing group screens: creating a group, joining one by code, cancelling or
 * failing a join, and leaving. Leaving goes through a WorkManager queue, and the stored group id
 * is cleared at once. The tests switch the app token between two users on one server, so one
 * user's code can be joined by the other. A swappable Retrofit lets a test send the join to an
 * address where nothing answers.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.analytics.AppAnalytics
import app.viewmodel.awaitMain
import jp.co.cymefen.data.api.ApiServerSetting
import jp.co.cymefen.data.repository.GroupLocationSharingRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** The location-sharing group screens: making one, joining, leaving (queued for when the network is up) and joining by code. */
@RunWith(RobolectricTestRunner::class)
class GroupLocationSharingViewModelsTest : ServerTest() {
    /**
     * The group repository's Retrofit can be swapped, while the other repositories always use the
     * base class's.
     */
    private fun useCase(retrofit: Retrofit = coroutines) = ActivityRecordingUseCase(
        preferences,
        localDb,
        SafeWatchRepository(app, rx, coroutines),
        GroupLocationSharingRepository(retrofit),
    )

    @Test
    fun aMemberLeavesThroughTheQueueAndCanThenJoinThePlansGroup() {
        // The test WorkManager keeps queued work until its constraints are met, so the leave
        // request is still ENQUEUED when checked.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        preferences.locationSharingGroupId = 3L
        // The user is already in group 3 while the plan has two members, so joining is not offered
        // yet.
        preferences.currentPlan = Plan(id = 7L, memberCount = 2)
        val viewModel = GroupLocationSharingViewModel(
            SavedStateHandle(), useCase(), ResourceRepository(app), WorkManager.getInstance(app), AppAnalytics.getInstance(app),
        )
        viewModel.canJoinGroupLiveData.observeForever { }
        assertFalse(viewModel.canJoinGroupLiveData.value!!)

        // A member's group button asks before leaving, and creating opens the code of the group already joined.
        viewModel.onGroupButtonClicked()
        assertEquals(GroupLocationSharingViewModel.UiEvent.ShowConfirmLeaveDialog, viewModel.eventsLiveData.value)
        viewModel.createGroup()
        assertEquals(GroupLocationSharingViewModel.UiEvent.StartGroupLocationSharingCodeActivity(null), viewModel.eventsLiveData.value)

        // Leaving clears the stored group id and shows the success toast at once, while the server
        // call waits in the queue under the ApiCallQueueWorker tag.
        viewModel.leaveGroup()
        val queued = WorkManager.getInstance(app).getWorkInfosByTag("ApiCallQueueWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, queued.state)
        assertEquals(0L, preferences.locationSharingGroupId)
        assertEquals(
            GroupLocationSharingViewModel.UiEvent.ShowSuccessToast(app.getString(resources.Strings.leaveSuccessMessage)),
            viewModel.eventsLiveData.value,
        )
        // Out of the group, the plan's members can be joined.
        assertTrue(viewModel.canJoinGroupLiveData.value!!)
        viewModel.onGroupButtonClicked()
        assertEquals(GroupLocationSharingViewModel.UiEvent.StartGroupLocationSharingJoinActivity, viewModel.eventsLiveData.value)
    }

    @Test
    fun aGroupIsMadeAndItsCodeJoinsASecondUser() {
        // Two users with their tokens. The app token that is set decides which user the requests
        // act for.
        server.put("/v3/users/1", """{"user": {"id": 1, "name": "Aki", "token": "t1"}}""")
        server.put("/v3/users/2", """{"user": {"id": 2, "name": "Ken", "token": "t2"}}""")
        preferences.setAppToken("t1")
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val viewModel = GroupLocationSharingViewModel(
            SavedStateHandle(), useCase(), ResourceRepository(app), WorkManager.getInstance(app), AppAnalytics.getInstance(app),
        )
        viewModel.eventsLiveData.observeForever { }
        viewModel.createGroup()
        awaitMain { viewModel.isLoadingLiveData.value == false }
        // The created group's code comes in the event that opens the code screen, and its id is
        // stored in preferences.
        val code = (viewModel.eventsLiveData.value as GroupLocationSharingViewModel.UiEvent.StartGroupLocationSharingCodeActivity).code!!
        val groupId = preferences.locationSharingGroupId
        assertTrue(groupId != 0L)

        // The second user's phone: the code that the first one shows joins the same group.
        preferences.setAppToken("t2")
        // The stored id is cleared so that only the join, from the server's answer, can set it
        // again.
        preferences.clearLocationSharingGroupId()
        val join = GroupLocationSharingJoinViewModel(useCase())
        join.events.observeForever { }
        join.joinGroup(code)
        awaitMain { join.loading.value == false }
        assertEquals(GroupLocationSharingJoinViewModel.UiEvent.FinishResultOk, join.events.value)
        assertEquals(groupId, preferences.locationSharingGroupId)
        // Read through a new use case, the group's member list holds both users, the creator
        // first.
        assertEquals(listOf("Aki", "Ken"), runBlocking { useCase().getLocationSharingGroupMembers(groupId) }.map { it.user.name })
    }

    @Test
    fun aCancelledJoinByCodeEndsLoading() {
        val viewModel = GroupLocationSharingJoinViewModel(useCase())
        viewModel.joinGroup("HIKE42")
        // Cancelling right after starting the join sets loading back to false at once.
        viewModel.cancelJoin()
        assertFalse(viewModel.loading.value!!)
    }

    @Test
    fun aFailedJoinByCodeShowsTheErrorAndKeepsTheScreen() {
        // Unset, the setting leaves the address as given: nothing answers on this port of the machine.
        System.clearProperty(ApiServerSetting.PROPERTY)
        // The join's request cannot connect, so loading ends with an error toast and no group id
        // is stored.
        val viewModel = GroupLocationSharingJoinViewModel(useCase(ApiServerSetting.retrofit("http://127.0.0.1:9/v3/")))
        viewModel.events.observeForever { }
        viewModel.joinGroup("HIKE42")
        awaitMain { viewModel.loading.value == false }
        assertTrue(viewModel.events.value is GroupLocationSharingJoinViewModel.UiEvent.ShowErrorToast)
        assertEquals(0L, preferences.locationSharingGroupId)

        // The screen stays usable after the error: scanning a QR code still raises its event.
        viewModel.scanQrCode()
        assertEquals(GroupLocationSharingJoinViewModel.UiEvent.ScanQrCode, viewModel.events.value)
    }
}
