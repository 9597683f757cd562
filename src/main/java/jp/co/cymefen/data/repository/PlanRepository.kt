/*
 * Reads and changes climbing plans with suspend calls on the plain Retrofit client. Most methods
 * unwrap the entity from its response envelope. getPlanTrack falls back to an empty track, and
 * getRouteConnection reduces its answer to a Boolean. The deletes and the GPX download hand back
 * the raw Response.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.entity.PlanTrack
import jp.co.cymefen.domain.entity.request.PlanMemberPut
import jp.co.cymefen.domain.entity.request.PlanPost
import jp.co.cymefen.domain.entity.response.GearsResponse
import jp.co.cymefen.domain.entity.response.PlanMemberResponse
import jp.co.cymefen.domain.entity.response.PlanResponse
import jp.co.cymefen.domain.entity.response.PlanTrackResponse
import jp.co.cymefen.domain.entity.response.RouteConnectionResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Streaming

/**
 * Climbing plans: one plan with its track and members, its GPX file, whether its route is connected,
 * and the gear list to take.
 */
class PlanRepository(retrofitRx: Retrofit, retrofit: Retrofit) {

    private val api = retrofit.create(ApiService::class.java)

    interface ApiService {
        @GET("plans/{id}")
        suspend fun getPlan(@Path("id") id: Long): PlanResponse

        @POST("plans")
        suspend fun postPlan(@Body body: PlanPost): PlanResponse

        @PUT("plans/{id}")
        suspend fun putPlan(@Path("id") id: Long, @Body body: PlanPost): PlanResponse

        // Response<Unit> keeps an error status in the returned value instead of throwing; the
        // member delete below works the same way.
        @DELETE("plans/{id}")
        suspend fun deletePlan(@Path("id") id: Long): Response<Unit>

        @GET("plans/{id}/track")
        suspend fun getPlanTrack(@Path("id") id: Long): PlanTrackResponse

        @GET("plans/{id}/route_connection")
        suspend fun getRouteConnection(@Path("id") id: Long): RouteConnectionResponse

        // @Streaming keeps Retrofit from reading the whole file into memory, so the caller reads
        // the body as a stream and must close it.
        @Streaming
        @GET("plans/{id}/gpx")
        suspend fun downloadGpx(@Path("id") id: Long): Response<ResponseBody>

        @PUT("plan_members/{id}")
        suspend fun putPlanMember(@Path("id") id: Long, @Body body: PlanMemberPut): PlanMemberResponse

        @DELETE("plan_members/{id}")
        suspend fun deletePlanMember(@Path("id") id: Long): Response<Unit>

        @GET("gears")
        suspend fun getGears(): GearsResponse
    }

    suspend fun getPlan(id: Long): Plan = api.getPlan(id).plan

    suspend fun postPlan(request: PlanPost): Plan = api.postPlan(request).plan

    /**
     * The path id is taken from request.plan.id, so the request must carry the plan's id.
     */
    suspend fun putPlan(request: PlanPost): Plan = api.putPlan(request.plan.id, request).plan

    suspend fun deletePlan(id: Long) = api.deletePlan(id)

    /**
     * When the server sends no track, a PlanTrack made from the plan id is returned, so callers
     * never get null here.
     */
    suspend fun getPlanTrack(planId: Long): PlanTrack = api.getPlanTrack(planId).planTrack ?: PlanTrack(planId)

    /** Whether the plan's route is connected: the server answers a route connection only then. */
    suspend fun getRouteConnection(planId: Long): Boolean = api.getRouteConnection(planId).routeConnection != null

    /**
     * HTTP errors come back inside the returned Response rather than as an exception.
     */
    suspend fun downloadGpx(id: Long): Response<ResponseBody> = api.downloadGpx(id)

    /**
     * A member without an id is sent to plan_members/0.
     */
    suspend fun putPlanMember(planMember: PlanMember): PlanMember =
        api.putPlanMember(planMember.id ?: 0L, PlanMemberPut(planMember)).planMember

    suspend fun deletePlanMember(id: Long) = api.deletePlanMember(id)

    suspend fun getGears(): GearsResponse = api.getGears()
}
