/*
 * Decorates a Retrofit Call so that enqueue reports every non-2xx response through onFailure as an
 * ApiException. Successful responses, transport failures and all other members go straight to the
 * delegate.
 */
package jp.co.cymefen.data.exception

import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CoroutineErrorHandlingCall<T>(private val delegate: Call<T>, internal val gson: Gson) : Call<T> by delegate {
    override fun enqueue(callback: Callback<T>) {
        // Delegating to callback forwards onFailure unchanged; only onResponse is overridden.
        delegate.enqueue(object : Callback<T> by callback {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    callback.onResponse(call, response)
                } else {
                    callback.onFailure(call, ApiException(response, gson))
                }
            }
        })
    }

    override fun clone(): Call<T> {
        // Wraps a clone of the delegate, so the copy still converts HTTP errors.
        return CoroutineErrorHandlingCall(delegate.clone(), gson)
    }
}
