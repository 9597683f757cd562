/*
 * Runs Facebook login for the app's OAuthProvider interface. startLogin registers a result
 * callback on LoginManager and opens login with public_profile and email read permissions. The
 * host activity must forward its results through onActivityResult so callbackManager can deliver
 * them. On success, a Graph "me" request fetches the email before the app callback receives the
 * token. setActivity and setCallback must run before startLogin, because those lateinit fields are
 * read there and in the callbacks.
 */
package app.login

import logging.AppLogger
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import jp.co.cymefen.domain.entity.LoginWay
import org.json.JSONException

class FacebookLoginProvider : OAuthProvider() {

    private val permissions = listOf("public_profile", "email")
    private val loginManager = LoginManager.getInstance()
    private val callbackManager = CallbackManager.Factory.create()

    private lateinit var activity: Activity
    private lateinit var callback: OAuthProvider.Callback

    /**
     * Only stored and returned by isLoading. The login callbacks report the loading argument
     * captured when startLogin ran, not this field.
     */
    private var loading = false

    override fun setActivity(activity: Activity) {
        this.activity = activity
    }

    override fun setCallback(callback: OAuthProvider.Callback) {
        this.callback = callback
    }

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun isLoading(): Boolean {
        return loading
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log("onActivityResult")
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun startLogin(loading: Boolean) {
        log("auth start")

        setLoading(loading)

        // Registered anew on each startLogin call. The anonymous callback captures that call's
        // loading flag and passes it to every outcome.
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                log("auth end SUCCESS")
                requestEmail(loading, result.accessToken)
            }

            override fun onCancel() {
                log("auth end CANCEL")
                callback.cancelOAuth(loading, getLoginWay())
            }

            override fun onError(error: FacebookException) {
                log("auth end Error" + error.localizedMessage)
                // An authorization error while a token is still cached only logs out. In that case
                // the app callback is not told about the failure.
                if (error is FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                    logout()
                } else {
                    callback.errorOAuth(loading, getLoginWay(), error)
                }
            }
        })

        loginManager.logInWithReadPermissions(activity, permissions)
    }

    fun getLoginWay(): LoginWay {
        return LoginWay.FACEBOOK
    }

    fun logout() {
        log("logout")
        loginManager.logOut()
    }

    private fun requestEmail(loading: Boolean, token: AccessToken) {
        val request = GraphRequest.newMeRequest(token) { obj, response ->
            var email: String? = null
            try {
                // If obj is null, or get throws JSONException because there is no email key, email
                // stays null. successOAuth is still called with the token.
                email = obj?.get("email")?.toString()
                log(email.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            callback.successOAuth(loading, getLoginWay(), token.token, email)
        }
        val parameters = Bundle()
        // Restricts the Graph response to the email field.
        parameters.putString("fields", "email")
        request.parameters = parameters
        request.executeAsync()
    }

    companion object {
        private fun log(message: String) {
            AppLogger.logger.log("[OAuth_Facebook]" + message)
        }
    }
}
