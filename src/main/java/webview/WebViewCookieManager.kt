package webview

import android.webkit.CookieManager
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.util.CookieNames

/**
 * The cookies that carry the app's session into its web pages: the signed-in user's id and the
 * app token, set for the page about to load (or the app's web site), and cleared at logout.
 */
class WebViewCookieManager(
    private val preferenceRepo: PreferenceRepository,
    private val cookieNames: CookieNames,
    private val cookieManager: CookieManager,
) {
    fun setCookie(url: String) {
        cookieManager.setAcceptCookie(true)
        val userId = preferenceRepo.getUser()?.id?.toString() ?: cookieNames.emptyValue()
        val token = preferenceRepo.getAppToken() ?: cookieNames.emptyValue()
        cookieManager.setCookie(url, cookieNames.userIdPrefix() + userId)
        cookieManager.setCookie(url, cookieNames.cymefenTokenPrefix() + token)
        cookieManager.flush()
    }

    fun setupCookies() = setCookie(WEB_URL)

    fun syncCookies(url: String = WEB_URL) = setCookie(url)

    fun clearCookies() {
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }

    private companion object {
        const val WEB_URL = "https://trail-app.example/"
    }
}
