package app.login

import social.SocialAuthorizationException
import social.SocialCallback
import social.SocialCallbackManager
import social.SocialException
import logging.AppLogger
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.login.w_2
import com.facebook.login.x_2
import jp.co.cymefen.domain.entity.LoginWay
import org.json.JSONException

class FacebookLoginProvider : OAuthProvider {

    private val permissions = listOf("public_profile", "email")
    private val loginManager = w_2.j.c()
    private val callbackManager = SocialCallbackManager.Factory.create()

    private lateinit var activity: Activity
    private lateinit var callback: OAuthProvider.Callback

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

    /**
     * Login results reach the callbacks registered in startLogin only through this forwarding to
     * callbackManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log("onActivityResult")
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun startLogin(loading: Boolean) {
        log("auth start")

        setLoading(loading)

        // The callbacks use the loading argument of this call, not the field, so a later
        // setLoading does not change what they report.
        loginManager.p(callbackManager, object : SocialCallback<x_2> {
            override fun onSuccess(result: x_2) {
                log("auth end SUCCESS")
                requestEmail(loading, result.a())
            }

            override fun onCancel() {
                log("auth end CANCEL")
                callback.cancelOAuth(loading, getLoginWay())
            }

            override fun onError(error: SocialException) {
                log("auth end Error" + error.localizedMessage)
                // An authorization error while an access token still exists only logs out; no
                // callback method is invoked on this path.
                if (error is SocialAuthorizationException && com.facebook.AccessToken.l.e() != null) {
                    logout()
                } else {
                    callback.errorOAuth(loading, getLoginWay(), error)
                }
            }
        })

        loginManager.k(activity, permissions)
    }

    fun getLoginWay(): LoginWay {
        return LoginWay.FACEBOOK
    }

    fun logout() {
        log("logout")
        loginManager.l()
    }

    private fun requestEmail(loading: Boolean, token: AccessToken) {
        val request = GraphRequest.n.y(token) { obj, response ->
            var email: String? = null
            try {
                // A missing email field throws JSONException, leaving email null; success is still
                // reported, with a null email.
                email = obj!!.get("email").toString()
                log(email)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            callback.successOAuth(loading, getLoginWay(), token.n(), email)
        }
        val parameters = Bundle()
        // Limits the Graph response to the email field read above.
        parameters.putString("fields", "email")
        request.G(parameters)
        request.l()
    }

    companion object {
        private fun log(message: String) {
            AppLogger.logger.log("[OAuth_Facebook]" + message)
        }
    }
}
