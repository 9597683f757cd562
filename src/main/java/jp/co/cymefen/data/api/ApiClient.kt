/*
 * Builds and caches one OkHttpClient with a 100 MiB disk cache, 60-second default timeouts and two
 * interceptors. The application interceptor lets a single request override all three timeouts
 * through a TIMEOUT_SEC header. The network interceptor sets the User-Agent, accept and token
 * headers, and passes each network response to handleErrorResponseIfNeeded. That method pulls the
 * JSON error text out of a status 490 body and hands it, with the status code, to
 * APiErrorHandlingActivity.startIfNeeded.
 */
package jp.co.cymefen.data.api

import android.app.Application
import android.os.Build

import java.io.File
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.TimeUnit

import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.view.activity.APiErrorHandlingActivity

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import org.json.JSONObject

class ApiClient(private val application: Application) {
    private var okHttpClient: OkHttpClient? = null

    /**
     * Returns error.full_message[0] from a 490 body. Any other status, or a body that fails to
     * buffer or parse, gives null.
     */
    private fun getErrorMessageIfCode490(response: Response): String? {
        if (response.code != 490) return null

        try {
            response.body?.source()?.apply {
                request(Long.MAX_VALUE) // Buffer the entire body.
                // Reading a clone leaves the buffered bytes in place, so whoever receives the
                // response from chain.proceed can still consume the body.
                val responseBody = buffer.clone()
                responseBody.readString(Charset.forName("UTF-8")).also {
                    return JSONObject(it)
                        .getJSONObject("error")
                        .getJSONArray("full_message")
                        .getString(0)
                }
            }
        } catch (ignored: Exception) {
        }

        return null
    }

    fun handleErrorResponseIfNeeded(response: Response) {
        APiErrorHandlingActivity.startIfNeeded(application, response.code, getErrorMessageIfCode490(response))
    }

    fun getOkHttpClient(repository: PreferenceRepository): OkHttpClient {
        // Only the first call builds a client; later calls return that same client, whatever
        // repository they pass.
        okHttpClient?.let { return it }
        val builder = OkHttpClient.Builder()
        val cacheFile = File(application.cacheDir, "response_cache")
        val cache = Cache(cacheFile, 100 * 1024 * 1024)
        builder.cache(cache)
        builder.readTimeout(TIMEOUT_DEFAULT.toLong(), TimeUnit.SECONDS)
        builder.writeTimeout(TIMEOUT_DEFAULT.toLong(), TimeUnit.SECONDS)
        builder.connectTimeout(TIMEOUT_DEFAULT.toLong(), TimeUnit.SECONDS)

        builder.addInterceptor(Interceptor { chain ->
            val request = chain.request()
            val timeoutSec = request.header("TIMEOUT_SEC")
            return@Interceptor if (timeoutSec.isNullOrEmpty()) {
                chain.proceed(request)
            } else {
                // A header value of "15" sets connect, read and write timeouts to 15 seconds for
                // this call only; a non-numeric value makes toInt throw.
                val timeout = timeoutSec.toInt()
                chain.withConnectTimeout(timeout, TimeUnit.SECONDS)
                    .withReadTimeout(timeout, TimeUnit.SECONDS)
                    .withWriteTimeout(timeout, TimeUnit.SECONDS)
                    .proceed(request)
            }
        })

        builder.addNetworkInterceptor(Interceptor { chain ->
            val original = chain.request()
            val builder = original.newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", cymefenUserAgent())
                .addHeader("accept", "application/json, text/plain, image/webp, */*")
            // A null or empty token leaves the request without an Authorization header.
            repository.getAppToken()?.let { token ->
                if (token.isNotEmpty()) {
                    builder.addHeader("Authorization", "Token token=$token")
                }
            }
            return@Interceptor chain.proceed(builder.build()).also { handleErrorResponseIfNeeded(it) }
        })
        okHttpClient = builder.build()

        return okHttpClient!!
    }

    companion object {
        private const val TIMEOUT_DEFAULT = 60
        fun cymefenUserAgent(): String {
            return "CYMEFEN/10.33.0 (" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + "; Locale/" + Locale.getDefault() + ")"
        }
    }
}
