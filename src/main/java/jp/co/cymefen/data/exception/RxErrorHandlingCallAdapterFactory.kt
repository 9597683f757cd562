package jp.co.cymefen.data.exception

import Nc.h_2

import com.google.gson.Gson

import fa.b_2
import fa.k_2
import fa.q_2

import java.lang.annotation.Annotation
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit

class RxErrorHandlingCallAdapterFactory private constructor(private val gson: Gson) : CallAdapter.Factory() {
    private val original: h_2 = h_2.a()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *> {
        // Delegates to the standard Rx adapter, then rewrites its error path.
        val wrapped = original[returnType, annotations, retrofit] as CallAdapter<out Any, *>
        return RxCallAdapterWrapper(wrapped, gson)
    }

    private class RxCallAdapterWrapper<R>(private val wrapped: CallAdapter<R, *>, private val gson: Gson) : CallAdapter<R, Any> {
        override fun responseType(): Type {
            return wrapped.responseType()
        }

        override fun adapt(call: Call<R>): Any {
            // Covers three stream types; HttpException errors become ApiException, other types and
            // errors pass through unchanged.
            var returnValue = wrapped.adapt(call)
            if (returnValue is q_2<*>) {
                returnValue = returnValue.i { e1: Throwable ->
                    q_2.e(asApiException(e1))
                }
            } else if (returnValue is b_2) {
                returnValue = returnValue.q { e1: Throwable ->
                    b_2.j(asApiException(e1))
                }
            } else if (returnValue is k_2<*>) {
                returnValue = returnValue.N { e1: Throwable ->
                    k_2.s(asApiException(e1))
                }
            }
            return returnValue!!
        }

        private fun asApiException(e1: Throwable): Throwable {
            if (e1 is HttpException) {
                // HttpException from Retrofit carries its response, so the assertion holds there.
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
