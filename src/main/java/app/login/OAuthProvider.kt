package app.login

import android.app.Activity
import android.content.Intent
import jp.co.cymefen.domain.entity.LoginWay

/**
 * A sign-in through another service's account (Google, Facebook): started from an activity, it
 * reports to its callback whether the user signed in (with the service's token), cancelled or
 * failed.
 */
abstract class OAuthProvider {
    /**
     * The activity that hosts the sign-in (LoginMethod sets it): it is the callback that hears how
     * the sign-in ended.
     */
    var host: Host? = null
        set(value) {
            field = value
            value?.let { setCallback(it) }
        }

    /** Sets the activity that the sign-in starts from (LoginMethod's name for setActivity). */
    fun attach(activity: Activity) = setActivity(activity)

    abstract fun setActivity(activity: Activity)

    abstract fun setCallback(callback: Callback)

    abstract fun setLoading(loading: Boolean)

    abstract fun isLoading(): Boolean

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    abstract fun startLogin(loading: Boolean)

    /** Told how the sign-in ended; loadingDialog is the loading flag that the sign-in started with. */
    interface Callback {
        fun successOAuth(loadingDialog: Boolean, loginWay: LoginWay, token: String?, id: String?)

        fun cancelOAuth(loadingDialog: Boolean, loginWay: LoginWay)

        fun errorOAuth(loadingDialog: Boolean, loginWay: LoginWay, error: Throwable?)
    }

    /** An activity that hosts a sign-in: LoginMethod hands out providers only to one. */
    interface Host : Callback
}
