/*
 * Maps each DOMO point endpoint and each support project endpoint to one suspend method on the
 * coroutine Retrofit client. The wrappers build query maps or request bodies from plain arguments,
 * and where a response holds a single entity they return only that entity. Two paging styles are
 * mixed: balances, offerings, projects and comments use page numbers through ApiMetaParamBuilder,
 * while transactions continue from a next value through ApiPagingParamBuilder. Payment calls
 * return Stripe payment intent responses. One is posted for a project with a number of points, and
 * another is PUT by funding source id.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.PointAccount
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.entity.SupportProjectComment
import jp.co.cymefen.domain.entity.request.ApiMetaParamBuilder
import jp.co.cymefen.domain.entity.request.ApiPagingParamBuilder
import jp.co.cymefen.domain.entity.request.SupportProjectCommentPost
import jp.co.cymefen.domain.entity.request.SupportProjectPaymentIntentPost
import jp.co.cymefen.domain.entity.response.PaymentCustomerResponse
import jp.co.cymefen.domain.entity.response.PaymentOptionsResponse
import jp.co.cymefen.domain.entity.response.PointAccountResponse
import jp.co.cymefen.domain.entity.response.PointBalancesResponse
import jp.co.cymefen.domain.entity.response.PointTransactionsResponse
import jp.co.cymefen.domain.entity.response.StripePaymentIntentResponse
import jp.co.cymefen.domain.entity.response.SupportProjectCommentResponse
import jp.co.cymefen.domain.entity.response.SupportProjectCommentsResponse
import jp.co.cymefen.domain.entity.response.SupportProjectProductOfferingsResponse
import jp.co.cymefen.domain.entity.response.SupportProjectResponse
import jp.co.cymefen.domain.entity.response.SupportProjectsResponse
import jp.co.cymefen.domain.entity.response.SupportedCountResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * DOMO points: the user's point account, balances and transactions, the points for a verified
 * phone, paying for points, and the support projects that points go to.
 */
class DomoRepository(retrofitRx: Retrofit, retrofit: Retrofit) {

    /**
     * One proxy is created per repository instance, and every public method below goes through it.
     */
    private val api = retrofit.create(ApiService::class.java)

    interface ApiService {
        @GET("my/point_account")
        suspend fun getMyPointAccount(): PointAccountResponse

        @GET("my/point_balances")
        suspend fun getMyPointBalances(@QueryMap options: Map<String, String>): PointBalancesResponse

        @GET("my/point_transactions")
        suspend fun getMyPointTransactions(@QueryMap options: Map<String, String>): PointTransactionsResponse

        // The answer is read as a JSON object of booleans, and
        // getMyPhonePointAcquisitionAvailability looks only at its available key.
        @GET("my/phone_point_acquisition")
        suspend fun getMyPhonePointAcquisitionAvailability(): Map<String, Boolean>

        // Posts with no body. Because the return type is Response<Unit>, an HTTP error status
        // comes back as a value instead of an exception.
        @POST("my/phone_point_acquisition")
        suspend fun postMyPhonePointAcquisition(): Response<Unit>

        @GET("my/payments/customers")
        suspend fun getMyPaymentsCustomers(): PaymentCustomerResponse

        // The funding source id fills the {id} segment, and no body is sent.
        @PUT("my/stripe_payment_intents/{id}")
        suspend fun putMyStripePaymentIntent(@Path("id") fundingSourceId: Long): StripePaymentIntentResponse

        @GET("my/support_projects/{id}/payment_options")
        suspend fun getMyPaymentOptions(@Path("id") projectId: Long): PaymentOptionsResponse

        // The project id goes in the path and the point count in the JSON body.
        @POST("my/support_projects/{id}/payment_intents")
        suspend fun postMySupportProjectPaymentIntent(
            @Path("id") projectId: Long,
            @Body body: SupportProjectPaymentIntentPost
        ): StripePaymentIntentResponse

        @GET("my/support_projects/{id}/supported_count")
        suspend fun getMySupportProjectSupportedCount(@Path("id") projectId: Long): SupportedCountResponse

        @GET("my/support_project_product_offerings")
        suspend fun getMySupportProjectProductOfferings(@QueryMap options: Map<String, String>): SupportProjectProductOfferingsResponse

        // This path is not under my/, unlike the offerings list, and only a status comes back.
        @POST("support_projects/{id}/product_offerings")
        suspend fun postSupportProjectProductOffering(@Path("id") projectId: Long): Response<Unit>

        @GET("support_projects")
        suspend fun getSupportProjects(@QueryMap options: Map<String, String>): SupportProjectsResponse

        @GET("support_projects/{id}")
        suspend fun getSupportProject(@Path("id") id: Long): SupportProjectResponse

        // Comments are paged by page number, with the project id in the path.
        @GET("support_projects/{id}/support_project_comments")
        suspend fun getSupportComments(@Path("id") id: Long, @QueryMap options: Map<String, String>): SupportProjectCommentsResponse

        @POST("support_projects/{id}/support_project_comments")
        suspend fun postSupportProjectComment(@Path("id") id: Long, @Body body: SupportProjectCommentPost): SupportProjectCommentResponse
    }

    /**
     * Returns only the pointAccount field of the response.
     */
    suspend fun getMyPointAccount(): PointAccount = api.getMyPointAccount().pointAccount

    /** fromStart asks for the balances from the oldest one. */
    suspend fun getMyPointBalances(page: Int, fromStart: Boolean): PointBalancesResponse =
        api.getMyPointBalances(ApiMetaParamBuilder().addPage(page).add("from_start", fromStart.toString()).build())

    /**
     * Transactions page by a next value instead of a page number. next is handed to
     * ApiPagingParamBuilder as it is, null included, and from_start is set through addOrReplace.
     * For example, fromStart=false sends from_start=false.
     */
    suspend fun getMyPointTransactions(next: String?, fromStart: Boolean): PointTransactionsResponse =
        api.getMyPointTransactions(ApiPagingParamBuilder(next).addOrReplace("from_start", fromStart.toString()).build())

    /** Whether the points for verifying a phone number can still be received. */
    suspend fun getMyPhonePointAcquisitionAvailability(): Boolean =
        api.getMyPhonePointAcquisitionAvailability()["available"] == true

    /**
     * Returns the raw Response, so the caller reads the status; a 4xx answer comes back as a value
     * rather than a thrown exception.
     */
    suspend fun postMyPhonePointAcquisition() = api.postMyPhonePointAcquisition()

    /**
     * Passes the whole payment customer response through unchanged.
     */
    suspend fun getMyPaymentsCustomers(): PaymentCustomerResponse = api.getMyPaymentsCustomers()

    /**
     * Only the id is sent, so any change to the intent itself is decided by the endpoint.
     */
    suspend fun putMyStripePaymentIntent(fundingSourceId: Long): StripePaymentIntentResponse =
        api.putMyStripePaymentIntent(fundingSourceId)

    /**
     * Returns the payment options of one project as the full response.
     */
    suspend fun getMyPaymentOptions(projectId: Long): PaymentOptionsResponse = api.getMyPaymentOptions(projectId)

    /**
     * Wraps the count in the request body. For example, points=500 posts
     * SupportProjectPaymentIntentPost(500) to my/support_projects/{projectId}/payment_intents.
     */
    suspend fun postMySupportProjectPaymentIntent(projectId: Long, points: Int): StripePaymentIntentResponse =
        api.postMySupportProjectPaymentIntent(projectId, SupportProjectPaymentIntentPost(points))

    /**
     * Returns only the supportedCount field, as a plain Int.
     */
    suspend fun getMySupportProjectSupportedCount(projectId: Long): Int =
        api.getMySupportProjectSupportedCount(projectId).supportedCount

    /** The user's own offerings to support projects, a page at a time. */
    suspend fun getMySupportProjectProductOfferings(page: Int): SupportProjectProductOfferingsResponse =
        api.getMySupportProjectProductOfferings(ApiMetaParamBuilder.buildOnlyPage(page))

    /**
     * Returns the Response unchecked; the caller decides what a failure status means.
     */
    suspend fun postSupportProjectProductOffering(projectId: Long) = api.postSupportProjectProductOffering(projectId)

    /**
     * This is the only paged call here that also sets the page size. For example, page 2 with
     * perPage 20 adds both values through addPage and addPer.
     */
    suspend fun getSupportProjects(page: Int, perPage: Int): SupportProjectsResponse =
        api.getSupportProjects(ApiMetaParamBuilder().addPage(page).addPer(perPage).build())

    /**
     * Unwraps supportProject from its response.
     */
    suspend fun getSupportProject(projectId: Long): SupportProject = api.getSupportProject(projectId).supportProject

    /**
     * Sends only the page; the size of each page is left to the server.
     */
    suspend fun getSupportComments(projectId: Long, page: Int): SupportProjectCommentsResponse =
        api.getSupportComments(projectId, ApiMetaParamBuilder.buildOnlyPage(page))

    /**
     * Posts the text wrapped in SupportProjectCommentPost and returns the created comment taken
     * out of the response.
     */
    suspend fun postSupportProjectComment(projectId: Long, content: String): SupportProjectComment =
        api.postSupportProjectComment(projectId, SupportProjectCommentPost(content)).supportProjectComment
}
