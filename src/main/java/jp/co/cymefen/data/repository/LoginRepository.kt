package jp.co.cymefen.data.repository

import io.reactivex.rxjava3.core.Observable
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.SessionPost
import jp.co.cymefen.domain.entity.request.UserPost
import jp.co.cymefen.domain.entity.response.UserResponse
import kotlinx.coroutines.rx3.awaitSingle
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Signs in (sessions) and signs up (users) on the API. It is given only the RxJava client, so each
 * call is awaited from its Observable.
 */
class LoginRepository(retrofitRx: Retrofit) {

    private val api = retrofitRx.create(ApiService::class.java)

    interface ApiService {
        @POST("sessions")
        fun postSession(@Body body: SessionPost): Observable<UserResponse>

        @POST("users")
        fun postUser(@Body body: UserPost): Observable<UserResponse>
    }

    suspend fun signInEmailOrPhoneNumber(emailOrPhoneNumber: String, password: String): User =
        api.postSession(SessionPost.emailOrPhoneNumber(emailOrPhoneNumber, password)).awaitSingle().user

    suspend fun signInOauth(token: String, provider: String): User =
        api.postSession(SessionPost.oauth(provider, token)).awaitSingle().user

    suspend fun signUpEmail(email: String, password: String, ttp: Boolean, nickname: String): User =
        api.postUser(UserPost.email(nickname, email, ttp, password)).awaitSingle().user

    suspend fun signUpOauth(provider: String, token: String, email: String?, deviceId: String, ttp: Boolean): User =
        api.postUser(UserPost.oauth("", provider, token, email ?: "", ttp)).awaitSingle().user

    suspend fun signUpGuest(name: String, deviceId: String): User =
        api.postUser(UserPost.guest(name, deviceId)).awaitSingle().user
}
