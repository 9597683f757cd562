package app.login

import android.app.Activity
import android.content.Intent
import jp.co.cymefen.domain.entity.LoginWay

/**
 * A sign-in through another service's account (Google, Facebook): started from an activity, it
 * reports to its callback whether the user signed in (with the service's token), cancelled or
 * failed.
 */
interface OAuthProvider {
    fun setActivity(activity: Activity)

    fun setCallback(callback: Callback)

    fun setLoading(loading: Boolean)

    fun isLoading(): Boolean

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun startLogin(loading: Boolean)

    /** Told how the sign-in ended; loadingDialog is the loading flag that the sign-in started with. */
    interface Callback {
        fun successOAuth(loadingDialog: Boolean, loginWay: LoginWay, token: String?, id: String?)

        fun cancelOAuth(loadingDialog: Boolean, loginWay: LoginWay)

        fun errorOAuth(loadingDialog: Boolean, loginWay: LoginWay, error: Throwable)
    }
}
