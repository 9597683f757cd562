/*
 * Like ResponseState, except that Loading carries progress and max counts.
 */
package jp.co.cymefen.presentation.model

/**
 * T is invariant, so Loading and Failure are only ResponseStateProgress<Nothing>.
 */
sealed class ResponseStateProgress<T> {
    data class Loading(val progress: Int, val max: Int) : ResponseStateProgress<Nothing>()
    data class Success<T>(val response: T) : ResponseStateProgress<T>()
    data class Failure(val throwable: Throwable?) : ResponseStateProgress<Nothing>()
}
