package jp.co.cymefen.data.repository

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The user's phone number: asking for a code by SMS, verifying it with the code, and removing it.
 */
class PhoneNumberRepository(retrofit: Retrofit) {

    private val api = retrofit.create(ApiService::class.java)

    /** The phone (its status and number) as the server answers it. */
    class MyPhonePostResponse(val phone: MyPhone) {
        class MyPhone(val status: String, val number: String)
    }

    interface ApiService {
        @POST("my/phone")
        suspend fun postMyPhoneNumber(@Body body: Map<String, @JvmSuppressWildcards Any>): MyPhonePostResponse

        @POST("my/phone/authorization")
        suspend fun postMyAuthorizedPhone(@Body body: Map<String, String>): MyPhonePostResponse

        @DELETE("my/phone")
        suspend fun deleteMyPhone(@Query("number") number: String): Response<Unit>
    }

    /** With force a new code is sent even while an earlier one is still valid. */
    suspend fun postMyPhoneNumber(number: String, force: Boolean) =
        api.postMyPhoneNumber(mapOf("phone" to mapOf("number" to number, "force" to force)))

    suspend fun postMyAuthorizedPhone(code: String): MyPhonePostResponse =
        api.postMyAuthorizedPhone(mapOf("code" to code))

    suspend fun deleteMyPhone(number: String) = api.deleteMyPhone(number)
}
