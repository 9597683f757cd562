/*
 * Wraps a Retrofit error response and, at construction, parses its error body with Gson into
 * Content and then Error, so message() can prefer the server's first full message over
 * HttpException's default text.
 */
package jp.co.cymefen.data.exception

import com.google.gson.Gson
import retrofit2.HttpException
import retrofit2.Response

class AndesApiException(response: Response<*>, gson: Gson) : HttpException(response) {
    private var error: Error? = null

    inner class Error {

        var message: jp.co.cymefen.data.exception.AndesApiException.Message? = null

        var fullMessage: List<String>? = null
    }

    inner class Message {

        var reason: String? = null

    }

    inner class Content {

        var error: jp.co.cymefen.data.exception.AndesApiException.Error? = null

    }

    init {
        try {
            // Reading errorBody consumes it; an empty body or any parse failure leaves error null,
            // and message() then falls back to super.message().
            error = gson.fromJson(response.errorBody()?.string(), AndesApiException.Content::class.java).error
        } catch (ignored: Exception) {
        }
    }

    override fun message(): String? {
        var message = error?.fullMessage?.firstOrNull()
        if (message.isNullOrEmpty()) {
            message = super.message()
        }
        return message
    }
}
