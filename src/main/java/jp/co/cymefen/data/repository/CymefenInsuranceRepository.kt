package jp.co.cymefen.data.repository

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * The insurance service's documents: the checklist of things to take, as a PDF signed for one user,
 * and the certificate of an insurance found by its number and holder.
 */
class CymefenInsuranceRepository(retrofit: Retrofit) {

    private val api = retrofit.create(ApiService::class.java)

    interface ApiService {
        @Streaming
        @GET("checklist")
        suspend fun getChecklist(
            @Query("lead_id") leadId: String,
            @Query("user_id") userId: String,
            @Query("timestamp") timestamp: String,
            @Query("signature") signature: String
        ): Response<ResponseBody>

        @Streaming
        @GET("certificate")
        suspend fun getCertificate(
            @Query("number") number: String,
            @Query("last_name") lastName: String,
            @Query("first_name") firstName: String,
            @Query("birthday") birthday: String
        ): Response<ResponseBody>
    }

    suspend fun getChecklist(leadId: String, userId: String, timestamp: String, signature: String): Response<ResponseBody> =
        api.getChecklist(leadId, userId, timestamp, signature)

    suspend fun getCertificate(number: String, lastName: String, firstName: String, birthday: String): Response<ResponseBody> =
        api.getCertificate(number, lastName, firstName, birthday)
}
