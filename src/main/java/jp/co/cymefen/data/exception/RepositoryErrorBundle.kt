/*
 * Turns a Throwable into a user-facing message and can show it as a toast. getErrorMessage first
 * unwraps a non-empty CompositeException to its first entry. UnknownHostException gives a
 * no-connection string. An HTTP error gives its own message when the status is 490 or the text is
 * non-empty, and otherwise a server or generic string. Any other throwable gives its message, or
 * the generic string when it has none.
 */
package jp.co.cymefen.data.exception

import app.res.ResourceIds

import android.content.Context

import io.reactivex.rxjava3.exceptions.CompositeException

import java.net.UnknownHostException

import retrofit2.HttpException

import app.extension.showToast

class RepositoryErrorBundle constructor(override val throwable: Throwable?) : ErrorBundle {
    override fun getErrorMessage(context: Context?): String {
        // A CompositeException with entries is reduced to its first contained error before choosing a
        // message.
        var throwable = this.throwable
        // A null context returns this fixed English text before the throwable is examined, since
        // no string resources can be read.
        if (context == null) return "Cannot connect to the internet."
        if (this.throwable is CompositeException && (this.throwable as CompositeException).exceptions.isNotEmpty())
            throwable = (this.throwable as CompositeException).exceptions.first()

        return when (throwable) {
            is UnknownHostException -> {
                context.getString(ResourceIds.noConnectionMessage)
            }

            is HttpException -> {
                if (throwable.code() == 490) {
                    throwable.message()
                } else if (throwable.message().isNotEmpty()) {
                    throwable.message()
                } else {
                    // Reached only with an empty message: status 503 gives the server error
                    // string, and 404 gives the generic one.
                    when (throwable.code()) {
                        in 500..599 -> {
                            context.getString(ResourceIds.serverErrorMessage)
                        }

                        else -> {
                            context.getString(ResourceIds.genericErrorMessage)
                        }
                    }
                }
            }

            else -> {
                val message = throwable?.message
                if (!message.isNullOrEmpty()) {
                    message
                } else {
                    context.getString(ResourceIds.genericErrorMessage)
                }
            }
        }
    }

    companion object {
        fun getMessage(context: Context?, throwable: Throwable?): String {
            return RepositoryErrorBundle(throwable).getErrorMessage(context)
        }

        fun showToast(context: Context?, throwable: Throwable?) {
            // An ApiException with status 490 produces no toast; every other throwable, including
            // null, produces one when a context exists.
            if ((throwable is ApiException && throwable.code() == 490).not() && context != null) {
                context.showToast(getMessage(context, throwable))
            }
        }

        fun showToastIf404(context: Context?, throwable: Throwable?) {
            // Shows the ApiException's joined message only for status 404; every other case does
            // nothing.
            if (context != null && throwable is ApiException && throwable.code() == 404) {
                context.showToast(throwable.message())
            }
        }
    }
}
