package jp.co.cymefen.data.repository

import apiserver.ApiServer
import jp.co.cymefen.data.api.ApiServerSetting
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.rules.ExternalResource

/**
 * Starts the replacement API server for a test, points the app's servers at it through the setting,
 * and puts test data on it.
 */
class ApiServerRule : ExternalResource() {
    private lateinit var server: ApiServer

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
}
