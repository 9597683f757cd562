package jp.co.cymefen.data.repository

import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The location-sharing group's members, as the log screen reads them, leaving the group, and joining the
 * current plan's group, against the server.
 */
@RunWith(RobolectricTestRunner::class)
class GroupLocationSharingRepositoryTest : ServerTest() {
    private val useCase by lazy {
        ActivityRecordingUseCase(
            preferences,
            localDb,
            SafeWatchRepository(app, rx, coroutines),
            GroupLocationSharingRepository(coroutines),
        )
    }

    @Test
    fun membersAreReadAndAMemberLeaves() = runBlocking {
        server.put("/v3/location_sharing_groups/3/members", """{"location_sharing_group_members": [
            {"user": {"id": 1}, "location_track": {"latitude": 35.0, "longitude": 138.0, "timestamp": 100}},
            {"user": {"id": 2}, "inactivated_at": 200}]}""")
        server.put("/v3/location_sharing_groups/3/members/me", """{"location_sharing_group_member": {"is_inactive": false}}""")

        val members = useCase.getLocationSharingGroupMembers(3L)
        assertEquals(listOf(1L to 35.0, 2L to null), members.map { it.user.id to it.locationTrack?.latitude })
        assertEquals(200L, members[1].inactivatedAt)

        useCase.deleteLocationSharingGroupMember(3L)
        assertTrue(server.get("/v3/location_sharing_groups/3/members/me").contains("Not found"))
        // Leaving a group that the server does not hold fails with its answer as the program's error.
        val e = assertThrows(ApiException::class.java) { runBlocking { useCase.deleteLocationSharingGroupMember(3L) } }
        assertEquals(404, e.code())
    }

    @Test
    fun thePlansMembersJoinOneGroupAndAWrongCodeIsNotFound() = runBlocking {
        server.put("/v3/users/1", """{"user": {"id": 1, "token": "t1"}}""")
        server.put("/v3/users/2", """{"user": {"id": 2, "token": "t2"}}""")
        preferences.setAppToken("t1")
        val groupId = useCase.joinLocationSharingGroup(7L)
        preferences.setAppToken("t2")
        assertEquals(groupId, useCase.joinLocationSharingGroup(7L))
        assertEquals(listOf(1L, 2L), useCase.getLocationSharingGroupMembers(groupId).map { it.user.id })

        // A code that no group holds is the server's 404, as the program's error, and joins nothing.
        preferences.clearLocationSharingGroupId()
        val e = assertThrows(ApiException::class.java) { runBlocking { useCase.joinLocationSharingGroup("NOSUCH") } }
        assertEquals(404, e.code())
        assertEquals(0L, preferences.locationSharingGroupId)
    }
}
