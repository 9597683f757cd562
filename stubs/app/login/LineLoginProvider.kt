package app.login

import android.app.Activity
import android.content.Intent
import jp.co.cymefen.domain.entity.LoginWay

/**
 * Stand-in for the sign-in with LINE (the LINE SDK is not served, and a sign-in service is not
 * rebuilt): a sign-in started here fails and signs no one in, and there is no LINE session to end
 * at logout.
 */
class LineLoginProvider : OAuthProvider() {
    private var activity: Activity? = null
    private var callback: Callback? = null
    private var loading = false

    override fun setActivity(activity: Activity) {
        this.activity = activity
    }

    override fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun isLoading(): Boolean = loading

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun startLogin(loading: Boolean) {
        setLoading(loading)
        callback?.errorOAuth(loading, getLoginWay(), UnsupportedOperationException("LINE Login is not available"))
    }

    fun getLoginWay(): LoginWay = LoginWay.LINE

    fun logout() {
    }
}
