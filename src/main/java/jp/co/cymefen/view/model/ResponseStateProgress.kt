/*
 * Request result like ResponseState, except loading carries a progress count against max.
 */
package jp.co.cymefen.view.model

sealed class ResponseStateProgress<out T> {

    data class Success<T>(val response: T) : ResponseStateProgress<T>()

    data class Failure(val throwable: Throwable?) : ResponseStateProgress<Nothing>()

    data class Loading(val progress: Int, val max: Int) : ResponseStateProgress<Nothing>()
}
