/*
 * Builds and caches a single OkHttpClient for the API, reads the error text out of 490 responses,
 * and passes every response status to an error screen launcher. getOkHttpClient creates the client
 * on its first call with 20-second default timeouts and two interceptors. An application
 * interceptor applies per-request timeouts from a TIMEOUT_SEC header. A network interceptor then
 * sets headers and the token before sending, and hands the returned response to
 * handleErrorResponseIfNeeded. The cached client keeps the PreferenceRepository given on that
 * first call.
 */
package jp.co.cymefen.data.api

import android.app.Application
import android.os.Build
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.view.activity.APiErrorHandlingActivity
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AndesApiClient @Inject constructor(
    private val application: Application
) {
    private var okHttpClient: OkHttpClient? = null

    /**
     * Returns the first entry of error.full_message in a 490 JSON body, e.g.
     * {"error":{"full_message":["Update required"]}} gives "Update required". Any other status, a
     * missing body, bad JSON or a missing key gives null.
     */
    private fun getErrorMessageIfCode490(response: Response): String? {
        if (response.code != 490) return null
        val responseBody = response.body ?: return null
        return try {
            val source = responseBody.source()
            // Buffers the whole body and reads a clone of the buffer, so the body is still unread
            // for whoever consumes the response afterwards.
            source.request(java.lang.Long.MAX_VALUE)
            Charset.forName("UTF-8").let { charset ->
                val buffer = source.buffer.clone()
                val rawText = buffer.readString(charset)
                if (rawText != null) {
                    val jsonObject = JSONObject(rawText)
                    jsonObject.getJSONObject("error").getJSONArray("full_message").getString(0)
                } else {
                    null
                }
            }
        } catch (ignored: Exception) {
            null
        }
    }

    private fun handleErrorResponseIfNeeded(response: Response) {
        APiErrorHandlingActivity.startIfNeeded(application, response.code, getErrorMessageIfCode490(response))
    }

    /**
     * The repository argument is only used when the client is first built; later calls return the
     * cached client and ignore it.
     */
    fun getOkHttpClient(preferenceRepository: PreferenceRepository): OkHttpClient {
        val okHttpClient = this.okHttpClient
        if (okHttpClient != null) {
            return okHttpClient
        } else {
            val builder = OkHttpClient.Builder()
            builder.readTimeout(TIMEOUT_DEFAULT.toLong(), TimeUnit.SECONDS)
            builder.writeTimeout(TIMEOUT_DEFAULT.toLong(), TimeUnit.SECONDS)
            builder.connectTimeout(TIMEOUT_DEFAULT.toLong(), TimeUnit.SECONDS)

            // TIMEOUT_SEC ヘッダーがあればリクエストごとのタイムアウトを適用する
            builder.addInterceptor(Interceptor { chain ->
                val origin = chain.request()
                val timeout = origin.header("TIMEOUT_SEC")
                val newCall: Response
                if (timeout.isNullOrEmpty()) {
                    newCall = chain.proceed(origin)
                } else {
                    // A header of "5" gives 5-second connect, read and write timeouts for this
                    // call only; a non-numeric value makes toInt throw NumberFormatException.
                    val timeoutSec = timeout.toInt()
                    newCall = chain
                        .withConnectTimeout(timeoutSec, TimeUnit.SECONDS)
                        .withReadTimeout(timeoutSec, TimeUnit.SECONDS)
                        .withWriteTimeout(timeoutSec, TimeUnit.SECONDS)
                        .proceed(origin)
                }
                newCall
            })
            builder.addNetworkInterceptor(Interceptor { chain ->
                val origin = chain.request()
                val originRequestBuilder = origin.newBuilder()
                val originRequest = originRequestBuilder
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", cymefenUserAgent())
                    .addHeader("accept", "application/json, text/plain, image/webp, */*")
                // The token is read on every network request, so a newly saved token applies
                // without rebuilding the client; a null or empty token sends no Authorization
                // header.
                val anyToken: String? = preferenceRepository.getAppToken()
                if (anyToken != null && anyToken.isNotEmpty()) {
                    originRequest.addHeader("Authorization", "Token token=" + anyToken)
                }
                val response: Response = chain.proceed(originRequest.build())
                // As a network interceptor this runs for each network attempt, so a redirect can
                // report a status more than once.
                handleErrorResponseIfNeeded(response)
                response
            })
            val client = builder.build()
            this.okHttpClient = client
            return client
        }
    }

    companion object {
        private const val TIMEOUT_DEFAULT = 20

        fun cymefenUserAgent(): String {
            // Combines a fixed app identifier with the device model, Android release and default
            // locale.
            return "HikeApp/10.16.10 ("+ Build.MODEL + "; Android " + Build.VERSION.RELEASE + "; Locale/" + Locale.getDefault() +")"
        }
    }
}
