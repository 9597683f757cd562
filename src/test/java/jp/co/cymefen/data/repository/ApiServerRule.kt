package jp.co.cymefen.data.repository

import apiserver.ApiServer
import app.di.AppGraph
import jp.co.cymefen.data.api.ApiServerSetting
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/**
 * Starts the replacement API server for a test, points the app's servers at it through the setting,
 * and puts test data on it. Its clients are the app's own, as AppGraph builds them (ApiClient's HTTP
 * client, the Gson naming, the error-handling call adapters of data/exception).
 */
class ApiServerRule : ExternalResource() {
    private lateinit var server: ApiServer

    val url: String get() = server.url

    override fun before() {
        server = ApiServer().start()
        System.setProperty(ApiServerSetting.PROPERTY, server.url)
    }

    override fun after() {
        System.clearProperty(ApiServerSetting.PROPERTY)
        server.stop()
    }

    /** Stores a body at a path, as the server's PUT does (sent with a user's [token], where that user keeps it). */
    fun put(path: String, body: ByteArray, type: String = "application/json", token: String? = null) {
        val request = Request.Builder().url(server.url + path).put(body.toRequestBody(type.toMediaType()))
            .apply { token?.let { header("Authorization", "Token token=$it") } }.build()
        OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) { "PUT $path: ${it.code}" } }
    }

    fun put(path: String, json: String, token: String? = null) = put(path, json.toByteArray(), token = token)

    /** What the server holds at a path (asked with a user's [token], what it holds for that user). */
    fun get(path: String, token: String? = null): String = Request.Builder().url(server.url + path)
        .apply { token?.let { header("Authorization", "Token token=$it") } }.build()
        .let { OkHttpClient().newCall(it).execute().use { response -> response.body!!.string() } }

    private val graph = AppGraph()
    private val preferences by lazy { PreferenceRepository(RuntimeEnvironment.getApplication()) }
    private val client by lazy { graph.provideOkHttpClient(graph.provideApiClient(RuntimeEnvironment.getApplication()), preferences) }

    /** The API client (the RxJava one when [rx], else the coroutine one), or the store's for its address. */
    fun retrofit(rx: Boolean, url: String = "https://api.trail-app.example/v3/"): Retrofit = when {
        url == "https://store.trail-app.example/api/" -> graph.provideStoreRetrofit(preferences)
        rx -> graph.provideRxApiRetrofit(client, preferences)
        else -> graph.provideApiRetrofit(client, preferences)
    }
}
