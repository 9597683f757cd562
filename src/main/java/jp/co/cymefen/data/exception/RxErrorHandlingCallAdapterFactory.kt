/*
 * A Retrofit CallAdapter.Factory that delegates to RxJava3CallAdapterFactory and rewrites the
 * errors of the streams it returns. For Single, Completable and Observable results, an
 * HttpException on the error path is replaced by an ApiException built from the same response.
 * Other errors pass through unchanged, and other stream types come back exactly as the wrapped
 * adapter made them. Instances are made only through create.
 */
package jp.co.cymefen.data.exception

import com.google.gson.Gson

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

class RxErrorHandlingCallAdapterFactory private constructor(private val gson: Gson) : CallAdapter.Factory() {
    private val original: RxJava3CallAdapterFactory = RxJava3CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Null means the Rx factory does not handle this return type, so this factory declines it
        // too.
        val wrapped = original[returnType, annotations, retrofit] as CallAdapter<out Any, *>? ?: return null
        return RxCallAdapterWrapper(wrapped, gson)
    }

    private class RxCallAdapterWrapper<R>(private val wrapped: CallAdapter<R, *>, private val gson: Gson) : CallAdapter<R, Any> {
        override fun responseType(): Type {
            return wrapped.responseType()
        }

        override fun adapt(call: Call<R>): Any {
            // Each branch returns a stream of the same kind, so the value still matches the type
            // the service method declares.
            var returnValue = wrapped.adapt(call)
            if (returnValue is Single<*>) {
                returnValue = returnValue.onErrorResumeNext { e1: Throwable ->
                    Single.error(asApiException(e1))
                }
            } else if (returnValue is Completable) {
                returnValue = returnValue.onErrorResumeNext { e1: Throwable ->
                    Completable.error(asApiException(e1))
                }
            } else if (returnValue is Observable<*>) {
                returnValue = returnValue.onErrorResumeNext { e1: Throwable ->
                    Observable.error(asApiException(e1))
                }
            }
            return returnValue!!
        }

        private fun asApiException(e1: Throwable): Throwable {
            if (e1 is HttpException) {
                // The ApiException reuses the HttpException's response, so its error body is
                // parsed here at the time the error is emitted.
                val response = e1.response()!!
                return ApiException(response, gson)
            }
            return e1
        }
    }

    companion object {
        fun create(gson: Gson): CallAdapter.Factory = RxErrorHandlingCallAdapterFactory(gson)
    }
}
