/*
 * A Retrofit CallAdapter.Factory that claims only methods returning Call<T>. It wraps each adapted
 * call in CoroutineErrorHandlingCall, so HTTP errors reach callers as ApiException.
 */
package jp.co.cymefen.data.exception

import com.google.gson.Gson

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class CoroutineErrorHandlingCallAdapterFactory constructor(private val gson: Gson) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        if (rawType != Call::class.java) {
            // Returning null lets Retrofit ask the next registered factory for this return type.
            return null
        }
        require(returnType is ParameterizedType) { "Call return type must be parameterized as Call<Foo> or Call<? extends Foo>" }
        // For Call<? extends Foo> the upper bound gives Foo, the type Retrofit converts the
        // response body into.
        val responseType = getParameterUpperBound(0, returnType)

        // We then return the delegate CallAdapter so we can proxy the call into the wrapper.
        return CoroutineCallAdapterWrapper<Any>(responseType, gson)
    }

    private class CoroutineCallAdapterWrapper<T>(private val responseType: Type, private val gson: Gson) : CallAdapter<T, Call<T>> {
        override fun responseType(): Type {
            return responseType
        }

        override fun adapt(call: Call<T>): Call<T> {
            // Proxy the delegate using our custom Call implementation.
            return CoroutineErrorHandlingCall(call, gson)
        }
    }
}
