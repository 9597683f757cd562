/*
 * Handles sign-up, sign-in and logout, and keeps the signed-in session on the device. Every
 * sign-up and sign-in path gets a User from LoginRepository or UserRepository and then passes it
 * to saveUserSession. That method wipes downloaded maps, preferences and the local DB only when
 * the user id differs from the stored one. It then saves the token, user, account and function
 * capacity. Full logout clears maps, preferences, DB, caches, services, notifications, workers and
 * cookies on the IO dispatcher, while local logout clears preferences with false and stops
 * services.
 */
package jp.co.cymefen.domain.usecase

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.LoginRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.entity.LoginWay
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.LoginWayPost
import jp.co.cymefen.util.MapTileCache
import jp.co.cymefen.util.NotificationHelper
import jp.co.cymefen.util.worker.WorkerCanceller
import jp.co.cymefen.view.fragment.login.LoginMethod
import jp.co.cymefen.view.service.LogService
import jp.co.cymefen.view.service.MapDownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import random.RandomStringGenerator
import webview.WebViewCookieManager

/**
 * ログイン・アカウント認証に関するユースケース
 * サインアップ・サインイン・ログアウト処理を担当
 */
class LoginUseCase(
    private val app: Application,
    private val preferenceRepo: PreferenceRepository,
    private val localDbRepo: LocalDbRepository,
    private val loginRepo: LoginRepository,
    private val userRepo: UserRepository,
    private val mapboxOfflineRepo: MapboxOfflineRepository,
    private val brazeRepository: BrazeRepository,
    private val webViewCookieManager: WebViewCookieManager,
) {
    /**
     * Stops the download service first so no map is being written while deletion runs.
     */
    private suspend fun deleteDownloadedMaps(onDeleted: ((Int, Int) -> Unit)? = null) {
        MapDownloadService.stop(app)
        mapboxOfflineRepo.deleteMaps { mapId, isDeleted, downloadedMapCount, totalMapsCount ->
            if (isDeleted && mapId != null) {
                localDbRepo.updateDbMapIsDownloaded(mapId, false)
                localDbRepo.deleteMapMeta(mapId)
                preferenceRepo.clearLastNoCacheMemoUpdatedTime(mapId)

                onDeleted?.invoke(downloadedMapCount, totalMapsCount)
            }
        }
    }

    /**
     * Reuses the ID stored in preferences when it is non-null and non-empty; otherwise it
     * generates one and stores it, so later guest sign-ups on this install send the same value.
     */
    private fun getOrCreateDeviceId() : String {
        val cachedDeviceId = preferenceRepo.getDeviceId()
        // Return If Cached
        if (!cachedDeviceId.isNullOrEmpty()) {
            AppLogger.log("[LOGIN] DeviceID From Prefs: %s", cachedDeviceId)
            return cachedDeviceId
        }

        // Generate Device ID
        val deviceId = generateDeviceId(app)
        preferenceRepo.setDeviceId(deviceId)
        return deviceId
    }

    private fun generateDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val randomStringGenerator = RandomStringGenerator()
        // With an ANDROID_ID the result is Build.ID + ANDROID_ID + generate(10); when ANDROID_ID
        // is null it is Build.ID + generate(20).
        val deviceId = if (androidId != null) {
            Build.ID + androidId + randomStringGenerator.generate(10)
        } else {
            Build.ID + randomStringGenerator.generate(20)
        }

        AppLogger.log("[LOGIN] DeviceID From Generate: %s", deviceId)

        return deviceId
    }

    /**
     * 共通のユーザーセッション保存処理
     */
    private suspend fun saveUserSession(user: User) {
        val oldUser = preferenceRepo.getUser()
        // Compared by id: stored user A and new user B wipes maps, preferences and DB, but signing
        // in again as A keeps cached maps. No stored user also counts as a change.
        if (oldUser == null || oldUser.id != user.id) {
            // ユーザーが変わった時だけキャッシュやDBを初期化する
            deleteDownloadedMaps()
            preferenceRepo.clearValues(true)
            localDbRepo.deleteAll()
        }

        // A null or empty token leaves the currently stored token in place.
        if (!user.token.isNullOrEmpty()) {
            preferenceRepo.setAppToken(user.token)
        }
        preferenceRepo.setUser(user)

        // サインイン後に必要な設定を行う
        val account = userRepo.getMyAccount()
        preferenceRepo.setAccount(account)

        val functionCapacity = userRepo.getMyFunctionCapacity()
        preferenceRepo.setFunctionCapacity(functionCapacity)
    }

    /**
     * Email + Password でサインアップ
     * @return ログインに成功したユーザー情報
     */
    suspend fun signUpWithEmail(email: String, ttp: Boolean, password: String, nickname: String): User {
        // ゲスト認証の状態の場合は、loginWays を追加して ユーザー情報を更新する
        val user = if (!preferenceRepo.isGuest()) {
            loginRepo.signUpEmail(email, password, ttp, nickname)
        } else {
            // A guest gets the email login way added to the current account instead of a new
            // account. If the returned user keeps the guest's id, saveUserSession keeps the local
            // data.
            userRepo.postMyLoginWays(LoginWayPost.emailFromGuest(nickname, email, ttp, password))
        }

        AppLogger.log("[LOGIN] SignUp As Normal")
        saveUserSession(user)
        return user
    }

    /**
     * OAuth でサインアップ
     * @return ログインに成功したユーザー情報
     */
    suspend fun signUpWithOauth(provider: String, name: String, token: String, email: String?, ttp: Boolean): User {
        // ゲスト認証の状態の場合は、loginWays を追加して ユーザー情報を更新する
        val user = if (!preferenceRepo.isGuest()) {
            loginRepo.signUpOauth(provider, name, token, email, ttp)
        } else {
            // A null email is sent as an empty string.
            userRepo.postMyLoginWays(LoginWayPost.oauthFromGuest(name, provider, token, email ?: "", ttp))
        }

        AppLogger.log("[LOGIN] SignUp As %s", provider)
        saveUserSession(user)
        return user
    }

    /**
     * Email or PhoneNumber でサインイン
     * @return ログインに成功したユーザー情報
     */
    suspend fun signInWithEmailOrPhoneNumber(email: String, password: String): User {
        val user = loginRepo.signInEmailOrPhoneNumber(email, password)
        // Both branches save the session the same way; only the log text differs. Null loginWays
        // takes the Normal branch.
        if (user.loginWays?.contains(LoginWay.PHONE_NUMBER) == true) {
            AppLogger.log("[LOGIN] SignIn As PhoneNumber")
            saveUserSession(user)
        } else {
            AppLogger.log("[LOGIN] SignIn As Normal")
            saveUserSession(user)
        }

        return user
    }

    /**
     * OAuth でサインイン
     * @return ログインに成功したユーザー情報
     */
    suspend fun signInWithOauth(token: String, provider: String): User {
        val user = loginRepo.signInOauth(token, provider)

        AppLogger.log("[LOGIN] SignIn As %s", provider)
        saveUserSession(user)
        return user
    }

    /**
     * ゲストとしてサインアップ
     * @return ログインに成功したユーザー情報
     */
    suspend fun signUpAsGuest(): User {
        val deviceId = getOrCreateDeviceId()
        // The device ID comes from getOrCreateDeviceId, so it persists across guest sign-ups until
        // preferences lose it.
        val user = loginRepo.signUpGuest("", deviceId)

        AppLogger.log("[LOGIN] SignUp As Guest")
        saveUserSession(user)
        return user
    }

    /**
     * アプリ内で使用しているトークンを取得
     */
    fun getAppToken(): String? {
        return preferenceRepo.getAppToken()
    }

    /**
     * このデバイス内に保存されたログイン方法を取得
     */
    fun getLoginWay(): LoginWay {
        return preferenceRepo.getLoginWay()
    }

    /**
     * ユーザーのログイン方法一覧を取得する
     * YAHOO ログインは除いて返す
     */
    fun getAvailableLoginWays(): List<LoginWay> {
        // Example: stored loginWays [EMAIL, YAHOO, PHONE_NUMBER] gives [EMAIL, PHONE_NUMBER]. No
        // stored user, or null loginWays, gives an empty list.
        return preferenceRepo.getUser()?.loginWays?.filter {
            it != LoginWay.YAHOO
        }?.toList() ?: emptyList()
    }

    /**
     * ユーザーのログイン方法を取得する
     */
    suspend fun fetchUserLoginWays(userId: String): List<LoginWay> {
        return userRepo.getUserLoginWays(userId)
    }

    /**
     * このアプリユーザーが復元可能かを取得する
     */
    fun isUserRecoverable(): Boolean {
        val user = preferenceRepo.getUser()
        // No stored user yields false.
        return user?.isRecoverable ?: false
    }

    /**
     * このアプリユーザーがログイン方法を持っているかを取得する
     */
    fun hasLoginWay(): Boolean = !preferenceRepo.getLoginWay().isNone()

    /**
     * ログアウト
     */
    suspend fun logout(activity: Activity, onDeleted: ((Int, Int) -> Unit)?) {
        // Maps are deleted before preferences and DB are cleared, since deleteDownloadedMaps
        // updates both per map and reports progress through onDeleted.
        withContext(Dispatchers.IO) {
            deleteDownloadedMaps(onDeleted)
            LoginMethod.logoutFromAllOAuth(activity)

            // Prefs
            preferenceRepo.clearValues(true)

            // Local DB
            localDbRepo.deleteAll()

            // Map Tile Cache
            MapTileCache.clearAllTileCaches(activity)

            // Braze Cache
            brazeRepository.clearCache()

            // Services or Jobs
            LogService.stop(activity)
            NotificationHelper.cancelAllNotifications(activity)
            WorkerCanceller.cancelAll(activity)

            // WebView Cookies
            webViewCookieManager.clearCookies()
        }
    }

    /**
     * 端末内のみのログアウト
     */
    suspend fun logoutLocally(activity: Activity) {
        withContext(Dispatchers.IO) {
            // Unlike logout, this passes false to clearValues and keeps the local DB, downloaded
            // maps, tile cache, Braze cache and cookies. Map downloads are stopped but not
            // deleted.
            LoginMethod.logoutFromAllOAuth(activity)

            preferenceRepo.clearValues(false)

            // Services or Jobs
            MapDownloadService.stop(activity)
            LogService.stop(activity)
            NotificationHelper.cancelAllNotifications(activity)
            WorkerCanceller.cancelAll(activity)
        }
    }

    /**
     * ギフト配布
     */
    suspend fun postBonuses() {
        // Delegates straight to UserRepository; no stored session data is updated here.
        userRepo.postBonuses()
    }
}
