/*
 * Checks the location-sharing group's code screen. Without a code in saved state, it fetches the
 * code of the group whose id is stored in preferences, and sharing makes a QR bitmap from it. With
 * a code in saved state, the screen shows that code as it is and is not loading right after it is
 * built.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.GroupLocationSharingRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The location-sharing group's code: fetched for the joined group unless the screen kept one, and shared as a QR code. */
@RunWith(RobolectricTestRunner::class)
class GroupLocationSharingCodeViewModelTest : ServerTest() {
    @Test
    fun theJoinedGroupsCodeIsFetchedUnlessKeptAndSharedAsAQrCode() {
        // The stored group id picks the path the code is fetched from.
        preferences.locationSharingGroupId = 3L
        server.put("/v3/location_sharing_groups/3", """{"location_sharing_group": {"id": 3, "code": "HIKE42"}}""")
        val useCase = ActivityRecordingUseCase(
            preferences,
            localDb,
            SafeWatchRepository(app, rx, coroutines),
            GroupLocationSharingRepository(coroutines),
        )

        val viewModel = GroupLocationSharingCodeViewModel(SavedStateHandle(), useCase)
        viewModel.events.observeForever { }
        awaitMain { viewModel.loading.value == false }
        assertEquals("HIKE42", viewModel.code.value)
        viewModel.shareQrCode()
        // The shared QR bitmap is 400 pixels wide.
        assertEquals(400, (viewModel.events.value as GroupLocationSharingCodeViewModel.UiEvent.ShareQrCode).bitmap.width)

        // The server now answers a different code, so the kept view model showing HIKE42 proves it
        // made no fetch.
        server.put("/v3/location_sharing_groups/3", """{"location_sharing_group": {"id": 3, "code": "OTHER1"}}""")
        val kept = GroupLocationSharingCodeViewModel(SavedStateHandle(mapOf("key_location_sharing_group_code" to "HIKE42")), useCase)
        assertFalse(kept.loading.value!!)
        assertEquals("HIKE42", kept.code.value)
    }
}
