/*
 * Runs Google sign-in through the Credential Manager API for the OAuthProvider interface.
 * startLogin builds a Google ID option from the web client id resource and launches getCredential
 * in the activity's lifecycleScope. The response goes to handleSignIn and any thrown error to
 * handleError, and both answer the app callback. The activity must be an AppCompatActivity, and
 * setActivity and setCallback must run first, since startLogin and logout cast and read those
 * lateinit fields. onActivityResult does nothing because results arrive through the coroutine.
 */
package app.login

import logging.AppLogger
import app.res.ResourceIds
import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import jp.co.cymefen.domain.entity.LoginWay
import jp.co.cymefen.util.LoggingExceptionHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class GoogleLoginProvider : OAuthProvider() {

    private lateinit var activity: Activity
    private lateinit var callback: OAuthProvider.Callback

    // logout で使う。ログイン開始前は null
    private var signInClient: CredentialManager? = null
    /**
     * handleSignIn and handleError read this field when the result arrives. A setLoading call made
     * while getCredential is pending therefore changes the flag the app callback receives.
     */
    private var loading = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log("onActivityResult: Nothing to do")
    }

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

    override fun startLogin(loading: Boolean) {
        log("auth start")

        setLoading(loading)

        val webClientId = activity.getString(ResourceIds.web_client_id)
        val googleIdOption = GetGoogleIdOption.Builder().setServerClientId(webClientId)
            .build()

        val request: GetCredentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        // Kept so logout can clear this client's credential state. Each startLogin replaces it.
        val client = CredentialManager.create(activity).also { signInClient = it }

        (activity as AppCompatActivity).lifecycleScope.launch(CoroutineExceptionHandler { _, throwable -> handleError(throwable) }) {
            // getCredential suspends until the user picks or dismisses a credential. Exceptions it
            // throws, including the cancellation exception for a dismissal, go to the
            // CoroutineExceptionHandler and from there to handleError.
            val result = client.getCredential(activity, request)
            handleSignIn(result)
        }
    }

    fun getLoginWay(): LoginWay {
        return LoginWay.GOOGLE
    }

    fun logout() {
        log("logout")

        // The cast throws ClassCastException if the activity is not an AppCompatActivity.
        val activity = activity as AppCompatActivity
        activity.lifecycleScope.launch(LoggingExceptionHandler()) {
            // Does nothing when startLogin has never run, because signInClient is still null.
            signInClient?.clearCredentialState(ClearCredentialStateRequest())
        }
    }

    private fun handleSignIn(result: GetCredentialResponse) {
        AppLogger.logger.log("handleSignIn: $result")
        val credential = result.credential
        // Only a CustomCredential of the Google ID token type leads to successOAuth. Every other
        // credential type is reported through errorOAuth with a plain Exception.
        when (credential) {
            is CustomCredential -> {
                log("credential is CustomCredential")
                if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        // createFrom parses the credential's data bundle. A malformed bundle
                        // throws GoogleIdTokenParsingException, which is handled below.
                        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                        val googleIdToken: String = googleIdTokenCredential.idToken
                        // Read straight from the bundle and may be null. It is passed as the id
                        // argument, while the ID token is passed as token.
                        val googleIdRaw: String? = credential.data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID")
                        callback.successOAuth(
                            loadingDialog = loading,
                            loginWay = getLoginWay(),
                            token = googleIdToken,
                            id = googleIdRaw
                        )
                    } catch (e: GoogleIdTokenParsingException) {
                        // An invalid token is logged and reported as an error.
                        log("Received an invalid google id token response")
                        callback.errorOAuth(loading, getLoginWay(), e)
                    }
                } else {
                    // Catch any unrecognized type here.
                    log("Unexpected type of credential")
                    callback.errorOAuth(loading, getLoginWay(), Exception("Unexpected type of credential"))
                }
            }

            else -> {
                // Catch any unrecognized credential type here.
                log("credential is else")
                callback.errorOAuth(loading, getLoginWay(), Exception("Credential is not CustomCredential"))
            }
        }
    }

    private fun handleError(e: Throwable) {
        AppLogger.logger.error(e)
        // User dismissal is reported as a cancel rather than an error. The cause is logged first
        // in both cases.
        if (e is GetCredentialCancellationException) {
            callback.cancelOAuth(loading, getLoginWay())
            return
        }

        callback.errorOAuth(loading, getLoginWay(), e)
    }

    companion object {
        private fun log(message: String) {
            AppLogger.logger.log("[OAuth_GOOGLE] " + message)
        }
    }
}
