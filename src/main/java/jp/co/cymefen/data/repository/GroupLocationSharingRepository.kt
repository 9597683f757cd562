/*
 * Wraps the location sharing group endpoints in suspend calls on the coroutine Retrofit client. A
 * group is created with an empty POST, read by id, and its members listed. Joining goes through
 * one endpoint whose body names either a plan id or a code, and both overloads return the id of
 * the group joined. The caller's own membership is then changed or removed through members/me,
 * using a group id such as the one joining returned.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.LocationSharingGroup
import jp.co.cymefen.domain.entity.request.LocationSharingGroupMemberPost
import jp.co.cymefen.domain.entity.request.LocationSharingGroupMemberPut
import jp.co.cymefen.domain.entity.response.LocationSharingGroupMemberResponse
import jp.co.cymefen.domain.entity.response.LocationSharingGroupMembersResponse
import jp.co.cymefen.domain.entity.response.LocationSharingGroupResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Groups that share their members' locations while they climb: making one, joining one by its plan
 * or code, and the members' state in it.
 */
class GroupLocationSharingRepository(retrofit: Retrofit) {

    /**
     * A single proxy serves every method below.
     */
    private val api = retrofit.create(ApiService::class.java)

    interface ApiService {
        // No body is sent, and the response envelope is unwrapped by postLocationSharingGroup.
        @POST("location_sharing_groups")
        suspend fun postLocationSharingGroup(): LocationSharingGroupResponse

        @GET("location_sharing_groups/{id}")
        suspend fun getLocationSharingGroup(@Path("id") id: Long): LocationSharingGroupResponse

        @GET("location_sharing_groups/{id}/members")
        suspend fun getLocationSharingGroupMembers(@Path("id") id: Long): LocationSharingGroupMembersResponse

        // Both join overloads share this endpoint, and only the field they set in
        // LocationSharingGroupMemberPost differs.
        @POST("location_sharing_group_members")
        suspend fun postLocationSharingGroupMember(@Body body: LocationSharingGroupMemberPost): LocationSharingGroupMemberResponse

        // Acts on the caller's own membership in the group, and only a status comes back.
        @PUT("location_sharing_groups/{id}/members/me")
        suspend fun putLocationSharingGroupMember(@Path("id") id: Long, @Body body: LocationSharingGroupMemberPut): Response<Unit>

        // Because the return type is Response<Unit>, an HTTP error status is returned as a value
        // and does not throw.
        @DELETE("location_sharing_groups/{id}/members/me")
        suspend fun deleteLocationSharingGroupMember(@Path("id") id: Long): Response<Unit>
    }

    /**
     * Returns the created group taken out of its response.
     */
    suspend fun postLocationSharingGroup(): LocationSharingGroup = api.postLocationSharingGroup().locationSharingGroup

    suspend fun getLocationSharingGroup(groupId: Long): LocationSharingGroup =
        api.getLocationSharingGroup(groupId).locationSharingGroup

    /**
     * Returns the whole members response, unlike the group calls, which unwrap.
     */
    suspend fun getLocationSharingGroupMembers(groupId: Long): LocationSharingGroupMembersResponse =
        api.getLocationSharingGroupMembers(groupId)

    /** Joins the group of the plan's members (the screens pass the current plan's id) and answers its id. */
    suspend fun postLocationSharingGroupMember(planId: Long): Long =
        api.postLocationSharingGroupMember(LocationSharingGroupMemberPost(planId = planId))
            .locationSharingGroupMember.locationSharingGroupId

    /** Joins the group that the code names and answers its id. */
    suspend fun postLocationSharingGroupMember(code: String): Long =
        api.postLocationSharingGroupMember(LocationSharingGroupMemberPost(code = code))
            .locationSharingGroupMember.locationSharingGroupId

    /**
     * isInactive is nested twice, as
     * LocationSharingGroupMemberPut(LocationSharingGroupMember(isInactive)). For example, true
     * marks only the caller's own membership in groupId as inactive.
     */
    suspend fun putLocationSharingGroupMember(groupId: Long, isInactive: Boolean) =
        api.putLocationSharingGroupMember(
            groupId,
            LocationSharingGroupMemberPut(LocationSharingGroupMemberPut.LocationSharingGroupMember(isInactive))
        )

    /**
     * Leaves the group for the caller only, and the Response is returned without being checked.
     */
    suspend fun deleteLocationSharingGroupMember(groupId: Long) = api.deleteLocationSharingGroupMember(groupId)
}
