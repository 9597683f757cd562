/*
 * Maps each insurance endpoint to a suspend method on the coroutine Retrofit client. Reads return
 * the entity or list taken from its response, and the result is nullable where that field is.
 * Writes and deletes return the Retrofit Response, so the caller checks the status. The contract's
 * document and policy come back as streamed bodies for the caller to read and close. Popular
 * insurance products and rescue-support products follow the same pattern: a list of products, plus
 * the user's own choice read, posted and deleted under my/.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.InsuranceUsageStatusResponse
import jp.co.cymefen.domain.entity.request.UserPopularInsuranceProductPost
import jp.co.cymefen.domain.entity.request.UserRescueSupportPost
import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContract
import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContractResponse
import jp.co.cymefen.domain.entity.response.PopularInsuranceProduct
import jp.co.cymefen.domain.entity.response.PopularInsuranceProductsResponse
import jp.co.cymefen.domain.entity.response.RescueSupportProduct
import jp.co.cymefen.domain.entity.response.RescueSupportProductsResponse
import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProduct
import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProductResponse
import jp.co.cymefen.domain.entity.response.UserRescueSupport
import jp.co.cymefen.domain.entity.response.UserRescueSupportResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming

/**
 * The user's insurance: whether the user is insured, the outdoor insurance contract and its
 * documents, and the insurance and rescue-support products that the user holds elsewhere.
 */
class InsuranceRepository(retrofit: Retrofit) {

    /**
     * One proxy is shared by every method below.
     */
    private val api = retrofit.create(ApiService::class.java)

    interface ApiService {
        @GET("my/insurance_usage_status")
        suspend fun getStatus(): InsuranceUsageStatusResponse

        @GET("my/outdoor_insurance_contracts/latest")
        suspend fun getLatestOutdoorInsuranceContract(): OutdoorInsuranceContractResponse

        // @Streaming stops Retrofit from reading the body into memory, so the ResponseBody stays
        // open until the caller consumes and closes it.
        @Streaming
        @GET("my/outdoor_insurance_contracts/{id}/document")
        suspend fun getInsuranceDocument(@Path("id") id: Long): Response<ResponseBody>

        @Streaming
        @GET("my/outdoor_insurance_contracts/{id}/policy")
        suspend fun getInsurancePolicy(@Path("id") id: Long): Response<ResponseBody>

        @GET("popular_insurance_products")
        suspend fun getPopularInsuranceProducts(): PopularInsuranceProductsResponse

        @GET("my/user_popular_insurance_product")
        suspend fun getUserPopularInsuranceProduct(): UserPopularInsuranceProductResponse

        // POST and DELETE share this path, one setting the user's choice and the other clearing
        // it.
        @POST("my/user_popular_insurance_product")
        suspend fun postUserPopularInsuranceProduct(@Body body: UserPopularInsuranceProductPost): Response<Unit>

        @DELETE("my/user_popular_insurance_product")
        suspend fun deleteUserPopularInsuranceProduct(): Response<Unit>

        @GET("rescue_support_products")
        suspend fun getRescueSupportProducts(): RescueSupportProductsResponse

        @GET("my/user_rescue_support")
        suspend fun getUserRescueSupport(): UserRescueSupportResponse

        // Unlike the other writes, this Response carries the created UserRescueSupport as its
        // body.
        @POST("my/user_rescue_support")
        suspend fun postUserRescueSupport(@Body body: UserRescueSupportPost): Response<UserRescueSupport>

        @DELETE("my/user_rescue_support")
        suspend fun deleteUserRescueSupport(): Response<Unit>
    }

    /**
     * Returns the usage status response unchanged.
     */
    suspend fun getStatus(): InsuranceUsageStatusResponse = api.getStatus()

    /**
     * Makes the same call as getStatus, to my/insurance_usage_status.
     */
    suspend fun fetchInsuranceUsageStatus(): InsuranceUsageStatusResponse = api.getStatus()

    /**
     * Returns null when the response holds no contract.
     */
    suspend fun getLatestOutdoorInsuranceContract(): OutdoorInsuranceContract? =
        api.getLatestOutdoorInsuranceContract().outdoorInsuranceContract

    /**
     * insuranceId is the contract's id for the {id} segment; check isSuccessful before reading the
     * body.
     */
    suspend fun getInsuranceDocument(insuranceId: Long): Response<ResponseBody> = api.getInsuranceDocument(insuranceId)

    /**
     * Works the same way as getInsuranceDocument, but for the policy path.
     */
    suspend fun getInsurancePolicy(insuranceId: Long): Response<ResponseBody> = api.getInsurancePolicy(insuranceId)

    /**
     * Returns only the list from the response.
     */
    suspend fun getPopularInsuranceProducts(): List<PopularInsuranceProduct> =
        api.getPopularInsuranceProducts().popularInsuranceProducts

    /**
     * Returns null when the response field is null.
     */
    suspend fun getUserPopularInsuranceProduct(): UserPopularInsuranceProduct? =
        api.getUserPopularInsuranceProduct().userPopularInsuranceProduct

    /**
     * The post is sent as the body unchanged, and the status is left to the caller.
     */
    suspend fun postUserPopularInsuranceProduct(post: UserPopularInsuranceProductPost) = api.postUserPopularInsuranceProduct(post)

    /**
     * Returns the Response, so an HTTP error status does not throw here.
     */
    suspend fun deleteUserPopularInsuranceProduct() = api.deleteUserPopularInsuranceProduct()

    /**
     * Returns only the list of rescue-support products.
     */
    suspend fun getRescueSupportProducts(): List<RescueSupportProduct> = api.getRescueSupportProducts().rescueSupportProducts

    /**
     * Returns null when the response field is null.
     */
    suspend fun getUserRescueSupport(): UserRescueSupport? = api.getUserRescueSupport().userRescueSupport

    /**
     * Response.body() is null when the status is not a success, so read it only after
     * isSuccessful.
     */
    suspend fun postUserRescueSupport(post: UserRescueSupportPost): Response<UserRescueSupport> = api.postUserRescueSupport(post)

    /**
     * The status is the only result, and the caller must check it.
     */
    suspend fun deleteUserRescueSupport(): Response<Unit> = api.deleteUserRescueSupport()
}
