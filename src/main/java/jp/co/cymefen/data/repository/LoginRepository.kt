/*
 * Each method builds a request body with a SessionPost or UserPost factory, posts it, suspends
 * until the reply arrives, and returns only the user it carries. Sign-ins go to the sessions
 * endpoint, and every sign-up, including a guest sign-up, goes to users.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.SessionPost
import jp.co.cymefen.domain.entity.request.UserPost
import jp.co.cymefen.domain.entity.response.UserResponse
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Signs in (sessions) and signs up (users) on the API, through the coroutine client that the app's
 * graph hands it (AppComponent's API client).
 */
class LoginRepository(retrofit: Retrofit) {

    /**
     * Created once, when the repository is built, and shared by every method below.
     */
    private val api = retrofit.create(ApiService::class.java)

    interface ApiService {
        @POST("sessions")
        suspend fun postSession(@Body body: SessionPost): UserResponse

        @POST("users")
        suspend fun postUser(@Body body: UserPost): UserResponse
    }

    suspend fun signInEmailOrPhoneNumber(emailOrPhoneNumber: String, password: String): User =
        api.postSession(SessionPost.emailOrPhoneNumber(emailOrPhoneNumber, password)).user

    /**
     * The factory takes the provider before the token, which is the reverse of this method's
     * parameters.
     */
    suspend fun signInOauth(token: String, provider: String): User =
        api.postSession(SessionPost.oauth(provider, token)).user

    suspend fun signUpEmail(email: String, password: String, ttp: Boolean, nickname: String): User =
        api.postUser(UserPost.email(nickname, email, ttp, password)).user

    /**
     * A null email is sent as an empty string.
     */
    suspend fun signUpOauth(provider: String, name: String, token: String, email: String?, ttp: Boolean): User =
        api.postUser(UserPost.oauth(name, provider, token, email ?: "", ttp)).user

    suspend fun signUpGuest(name: String, deviceId: String): User =
        api.postUser(UserPost.guest(name, deviceId)).user
}
