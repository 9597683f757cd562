/*
 * Wraps a Retrofit HTTP error and parses its error body with Gson into Content.error once, at
 * construction. message() joins error.fullMessage with commas, so ["a","b"] gives "a,b", and falls
 * back to HttpException's message when that text is empty.
 */
package jp.co.cymefen.data.exception

import com.google.gson.Gson

import retrofit2.HttpException
import retrofit2.Response

class ApiException(response: Response<*>, gson: Gson) : HttpException(response) {
    inner class Error {
        var message: Message? = null
        var fullMessage: List<String>? = null
    }

    inner class Message {
        var reason: String? = null
    }

    inner class Content {
        var error: Error? = null
    }

    private var error: Error? = null

    init {
        try {
            // Reading errorBody consumes it; any parse failure leaves error null.
            error = gson.fromJson(response.errorBody()?.string(), Content::class.java).error
        } catch (ignored: Exception) {
        }
    }

    override fun message(): String {
        return if (error?.fullMessage?.joinToString(",")?.isNotEmpty() == true) {
            error!!.fullMessage!!.joinToString(",")
        } else {
            super.message()
        }
    }

    fun firstErrorMessage(): String {
        return error?.fullMessage?.firstOrNull() ?: message()
    }
}
