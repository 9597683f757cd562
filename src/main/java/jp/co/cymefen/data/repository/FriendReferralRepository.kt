package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.Referral
import jp.co.cymefen.domain.entity.ReferralCode
import jp.co.cymefen.domain.entity.response.IncentivesResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Friend referrals: the user's own code to hand out, the code of the friend who referred the user,
 * and the rewards on both sides.
 */
class FriendReferralRepository(retrofit: Retrofit) {

    private val api = retrofit.create(ApiService::class.java)

    interface ApiService {
        @GET("my/referral_code")
        suspend fun getMyReferralCode(): Map<String, ReferralCode>

        @GET("my/referral")
        suspend fun getMyReferral(): Map<String, Referral?>

        @POST("my/referral")
        suspend fun postMyReferral(@Body body: Map<String, String>): Response<Unit>

        @GET("referral_incentives")
        suspend fun getReferralIncentives(): IncentivesResponse
    }

    suspend fun getMyReferralCode(): ReferralCode = api.getMyReferralCode()["referral_code"] ?: ReferralCode()

    /** Null while no friend's code has been entered. */
    suspend fun getMyReferral(): Referral? = api.getMyReferral()["referral"]

    suspend fun postMyReferral(code: String) = api.postMyReferral(mapOf("code" to code))

    suspend fun getReferralIncentives(): IncentivesResponse = api.getReferralIncentives()
}
