/*
 * Models an async load as Loading, as Success with its response, or as Failure with an optional
 * throwable.
 */
package jp.co.cymefen.presentation.model

sealed class ResponseState<out T> {
    data object Loading : ResponseState<Nothing>()
    data class Success<T>(val response: T) : ResponseState<T>()
    data class Failure(val throwable: Throwable?) : ResponseState<Nothing>()
}
