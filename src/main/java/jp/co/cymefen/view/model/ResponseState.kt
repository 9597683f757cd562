/*
 * Request result: a success value, a failure with nullable cause, or loading.
 */
package jp.co.cymefen.view.model

sealed class ResponseState<out T> {

    data class Success<T>(val response: T) : ResponseState<T>()

    data class Failure(val throwable: Throwable?) : ResponseState<Nothing>()

    data object Loading : ResponseState<Nothing>()
}
