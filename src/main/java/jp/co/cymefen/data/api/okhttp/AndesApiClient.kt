/*
 * Builds one shared OkHttpClient with fixed timeouts and two interceptors, then keeps it for every
 * later call. The application interceptor can shorten or lengthen timeouts for a single request.
 * The network interceptor sets the User-Agent, accept and token headers, sends the request, and
 * passes each response to the error handler. For a 490 status, the handler reads the first JSON
 * error message from a copy of the body, so callers can still read the body.
 */
package jp.co.cymefen.data.api.okhttp

import android.app.Application
import android.os.Build
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.view.activity.APiErrorHandlingActivity
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.TimeUnit

class AndesApiClient(
        private val application: Application,
) {

    /**
     * Null until the first getOkHttpClient call, then reused.
     */
    private var okHttpClient: OkHttpClient? = null

    companion object {
        private const val TIMEOUT_DEFAULT = 20

        /**
         * Built on each call, so a locale change shows up in later requests.
         */
        private fun cymefenUserAgent(): String =
                "CYMEFEN/10.16.1 (${Build.MODEL}; Android ${Build.VERSION.RELEASE}; Locale/${Locale.getDefault()})"
    }

    /**
     * Returns null for any other status, a missing body, or a body that fails to parse.
     */
    private fun getErrorMessageIfCode490(response: Response): String? {
        if (response.code != 490) {
            return null
        }

        return try {
            val source = response.body?.source() ?: return null
            // Buffers the whole body, and the clone is then read so the original buffer stays
            // unread for the caller.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer.clone()
            val json = buffer.readString(Charset.forName("UTF-8"))
            val errorJson = JSONObject(json)
            // Expects {"error":{"full_message":[...]}} and takes only the first entry.
            errorJson.getJSONObject("error").getJSONArray("full_message").getString(0)
        } catch (e: Exception) {
            null
        }
    }

    internal fun handleErrorResponseIfNeeded(response: Response) {
        // Runs for every response; the message is null unless the status is 490.
        APiErrorHandlingActivity.startIfNeeded(application, response.code, getErrorMessageIfCode490(response))
    }

    /**
     * Once built, the client is returned as is, so only the first repository passed in is ever
     * read.
     */
    fun getOkHttpClient(repository: PreferenceRepository): OkHttpClient {
        if (okHttpClient != null) {
            return okHttpClient!!
        }
        val builder = OkHttpClient.Builder().apply {
            readTimeout(TIMEOUT_DEFAULT.toLong(), TimeUnit.SECONDS)
            writeTimeout(TIMEOUT_DEFAULT.toLong(), TimeUnit.SECONDS)
            connectTimeout(TIMEOUT_DEFAULT.toLong(), TimeUnit.SECONDS)
            addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    var response: Response? = null
                    val request = chain.request()
                    // A value of "5" sets connect, read and write timeouts to 5 seconds; a
                    // non-numeric value makes toInt throw.
                    val timeout = request.header("TIMEOUT_SEC")
                    if (timeout != null && timeout.isNotEmpty()) {
                        val timeoutSec = timeout.toInt()
                        response = chain.withConnectTimeout(timeoutSec, TimeUnit.SECONDS)
                                .withReadTimeout(timeoutSec, TimeUnit.SECONDS)
                                .withWriteTimeout(timeoutSec, TimeUnit.SECONDS)
                                .proceed(request)
                    } else {
                        response = chain.proceed(request)
                    }
                    return response
                }
            })
            // As a network interceptor it runs after OkHttp adds its own headers, so the default
            // User-Agent must be removed before ours is added.
            addNetworkInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val builder = chain.request().newBuilder()
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", cymefenUserAgent())
                            .addHeader("accept", "application/json, text/plain, image/webp, */*")

                    // Read on every request, so a new token takes effect without rebuilding the
                    // client.
                    val existingToken = repository.appToken
                    if (!existingToken.isNullOrEmpty()) {
                        builder.addHeader("Authorization", "Token token=$existingToken")
                    }

                    val request = builder.build()
                    val response = chain.proceed(request)
                    handleErrorResponseIfNeeded(response)
                    return response
                }
            })
            // Installed on the builder before build, so it is part of the cached client.
            if (DebugSettings.debugger.isEnabled) {
                DebugSettings.debugger.install(this)
            }
        }

        okHttpClient = builder.build()

        return okHttpClient!!
    }
}
