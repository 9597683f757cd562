package jp.co.cymefen.data.repository

import apiserver.ApiServer
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import jp.co.cymefen.data.api.ApiServerSetting
import jp.co.cymefen.data.exception.CoroutineErrorHandlingCallAdapterFactory
import jp.co.cymefen.data.exception.RxErrorHandlingCallAdapterFactory
import jp.co.cymefen.domain.entity.Feed
import jp.co.cymefen.util.FeedDeserializer
import jp.co.cymefen.util.SerializableAsNullConverter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.rules.ExternalResource
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Starts the replacement API server for a test, points the app's servers at it through the setting,
 * and puts test data on it. Its clients are the app's API clients as AppGraph builds them (its
 * Gson naming, the error-handling call adapters of data/exception), which wait for the wiring part.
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

    /** Stores a body at a path, as the server's PUT does. */
    fun put(path: String, body: ByteArray, type: String = "application/json") {
        val request = Request.Builder().url(server.url + path).put(body.toRequestBody(type.toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) { "PUT $path: ${it.code}" } }
    }

    fun put(path: String, json: String) = put(path, json.toByteArray())

    /** What the server holds at a path. */
    fun get(path: String): String =
        OkHttpClient().newCall(Request.Builder().url(server.url + path).build()).execute().use { it.body!!.string() }

    /** The API client; the RxJava one when [rx], else the coroutine one. */
    fun retrofit(rx: Boolean, url: String = "https://api.trail-app.example/v3/"): Retrofit {
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setStrictness(Strictness.LENIENT).registerTypeAdapterFactory(SerializableAsNullConverter())
            .registerTypeAdapter(Feed::class.java, FeedDeserializer()).create()
        return Retrofit.Builder().baseUrl(ApiServerSetting.baseUrl(url))
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(
                if (rx) RxErrorHandlingCallAdapterFactory.create(gson) else CoroutineErrorHandlingCallAdapterFactory(gson)
            )
            .build()
    }
}
